/*
 * Mutable holder for the mode flags plus the display and orientation. The calculator fills in the
 * fields, and the controller copies the mode fields one by one.
 */
package responsive;

import android.view.Display;

public class ResponsiveState {
  public int windowMode;
  public int deviceMode;
  public int romMode;
  public int categoryMode;
  public int modelMode;
  public Display display;
  public int orientation;

  public ResponsiveState() {
  }

  @Override
  public String toString() {
    // Only positive mode fields are printed, and display and orientation never are. With
    // windowMode 0 and deviceMode 2 the result is "{, device = 2}".
    StringBuffer sb = new StringBuffer("{");
    if(this.windowMode > 0) {
      sb.append(" window = ");
      sb.append(this.windowMode);
    }
    if(this.deviceMode > 0) {
      sb.append(", device = ");
      sb.append(this.deviceMode);
    }
    if(this.romMode > 0) {
      sb.append(", rom = ");
      sb.append(this.romMode);
    }
    if(this.categoryMode > 0) {
      sb.append(", category = ");
      sb.append(this.categoryMode);
    }
    if(this.modelMode > 0) {
      sb.append(", model = ");
      sb.append(this.modelMode);
    }
    sb.append('}');
    String str = sb.toString();
    sb.setLength(0);
    return str;
  }
}
