/*
 * Queries the vendor IdentifierManager once in init and caches the support flag and the three ids.
 * The getters return only these cached fields, which stay null until init has run. Each lookup has
 * its own try block, so one failure leaves the others intact. An outer catch logs anything that
 * escapes them.
 */
package identifier;

import app.util.Va11yLog;
import android.content.Context;

import com.vivo.identifier.IdentifierManager;


public class VivoIdentifier implements IdentifierSource {
  public boolean supported;
  public String oaid;
  public String vaid;
  public String aaid;

  @Override
  public boolean isSupported() {
    return this.supported;
  }

  @Override
  public void init(Context context) {
    try {
      boolean supported;
      try {
        // A failure here is logged and reported as unsupported, but the id lookups below still
        // run.
        supported = IdentifierManager.isSupported(context.getApplicationContext());
      } catch (Throwable t) {
        Va11yLog.errorWithThrowable("IdentifierManagerHelper", "", t);
        supported = false;
      }
      this.supported = supported;
      try {
        String oaid = IdentifierManager.getOAID(context.getApplicationContext());
        // A null result or a thrown failure is stored as an empty string, so after init none of
        // the id fields is null.
        this.oaid = oaid == null ? "" : oaid;
      } catch (Throwable t) {
        Va11yLog.errorWithThrowable("IdentifierManagerHelper", "", t);
        this.oaid = "";
      }

      try {
        String vaid = IdentifierManager.getVAID(context.getApplicationContext());
        this.vaid = vaid == null ? "" : vaid;
      } catch (Throwable t) {
        Va11yLog.errorWithThrowable("IdentifierManagerHelper", "", t);
        this.vaid = "";
      }

      try {
        String aaid = IdentifierManager.getAAID(context.getApplicationContext());
        this.aaid = aaid == null ? "" : aaid;
      } catch (Throwable t) {
        Va11yLog.errorWithThrowable("IdentifierManagerHelper", "", t);
        this.aaid = "";
      }
    } catch (Throwable t) {
      Va11yLog.debug("InIdentifier", "InIdentifier init call exception");
    }
    Va11yLog.debug("InIdentifier", "InIdentifier init run complete");
  }

  @Override
  public String getAaid() {
    return this.aaid;
  }

  @Override
  public String getOaid() {
    return this.oaid;
  }

  @Override
  public String getVaid() {
    return this.vaid;
  }
}
