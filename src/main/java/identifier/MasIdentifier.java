/*
 * Starts the MdidSdkHelper SDK and tracks readiness with a one-shot latch. For result codes other
 * than 0 and 1008614, init marks the source ready and opens the latch at once. Otherwise the latch
 * stays closed, and each query blocks in waitUntilReady for up to timeoutSeconds before returning.
 */
package identifier;

import app.util.Va11yLog;
import android.content.Context;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;


public class MasIdentifier implements IdentifierSource {
  public final int timeoutSeconds;
  public boolean ready;
  /**
   * Only init counts this down, and only on the early-release result codes.
   */
  public final CountDownLatch readyLatch = new CountDownLatch(1);

  public final class IdentifierListener implements IIdentifierListener {}

  public MasIdentifier(int timeoutSeconds) {
    this.timeoutSeconds = timeoutSeconds;
  }

  @Override
  public boolean isSupported() {
    if (!this.ready) waitUntilReady();
    return false;
  }

  @Override
  public void init(Context context) {
    int code;
    try {
      Va11yLog.debug("ExIdentifier", "init mas sdk");
      code = MdidSdkHelper.InitSdk(context, true, new IdentifierListener());
    } catch (Throwable ex) {
      Va11yLog.debug("ExIdentifier", ex.toString());
      // Any failure, including a missing SDK class, is treated as code -1, so it takes the release
      // branch below.
      code = -1;
    }
    Va11yLog.debug("ExIdentifier", "init mas code: " + code);
    // On any other result code, stop making callers wait.
    if (code != 0 && code != 1008614) {
      this.ready = true;
      this.readyLatch.countDown();
    }
  }

  @Override
  public String getAaid() {
    if (!this.ready) waitUntilReady();
    return null;
  }

  @Override
  public String getOaid() {
    if (!this.ready) waitUntilReady();
    return null;
  }

  @Override
  public String getVaid() {
    if (!this.ready) waitUntilReady();
    return null;
  }

  public void waitUntilReady() {
    Va11yLog.debug("ExIdentifier", "checkIsReady");
    try {
      // Returns when the latch opens or the timeout ends, for example after 3 seconds when
      // timeoutSeconds is 3. An interrupt is only printed, and the caller then goes on as if the
      // wait had timed out.
      this.readyLatch.await(this.timeoutSeconds, TimeUnit.SECONDS);
    } catch (InterruptedException ex) {
      ex.printStackTrace();
    }
  }
}
