/*
 * Gates a MasIdentifier behind an init flag: until init runs, every getter returns an empty string
 * and isSupported is false. init calls JLibrary.InitEntry and then initializes the wrapped source,
 * which answers all later queries.
 */
package identifier;

import app.util.Va11yLog;
import android.content.Context;

import com.bun.miitmdid.core.JLibrary;


public class IdentifierWrapper implements IdentifierSource {
  public boolean initialized;
  public final MasIdentifier mas;

  public IdentifierWrapper(int timeoutSeconds) {
    this.mas = new MasIdentifier(timeoutSeconds);
  }

  @Override
  public boolean isSupported() {
    return this.initialized && this.mas.isSupported();
  }

  @Override
  public void init(Context context) {
    // Set before the library call, so a failed load is only logged and queries still reach the
    // wrapped source.
    this.initialized = true;
    try {
      JLibrary.InitEntry(context);
    } catch (Throwable t) {
      Va11yLog.errorWithThrowable("ExIdentifier", "", t);
    }
    this.mas.init(context);
  }

  @Override
  public String getAaid() {
    return !this.initialized ? "" : this.mas.getAaid();
  }

  @Override
  public String getOaid() {
    return !this.initialized ? "" : this.mas.getOaid();
  }

  @Override
  public String getVaid() {
    return !this.initialized ? "" : this.mas.getVaid();
  }
}
