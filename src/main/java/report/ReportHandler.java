/*
 * Turns handler messages into Reporter calls. For what 101, the id in obj goes to finish and is
 * then removed from pending while holding pending's lock. For what 102, a null id becomes
 * "unknown" and timeout runs while holding the reporter lock. Any other code, or any throwable, is
 * only logged, and the message is always reported as handled.
 */
package report;

import android.os.Handler;
import android.os.Message;

import com.vivo.vcodecommon.logcat.LogUtil;

public final class ReportHandler implements Handler.Callback {
  public final Reporter owner;

  public ReportHandler(Reporter owner) {
    this.owner = owner;
  }

  @Override
  public final boolean handleMessage(Message message) {
    Reporter reporter = this.owner;
    try {
      switch (message.what) {
        case 101:
          String id1 = (String) message.obj;
          reporter.finish(id1);
          synchronized (reporter.pending) {
            reporter.pending.remove(id1);
            break;
          }
        case 102:
          String id2 = (String) message.obj;
          if (id2 == null) {
            id2 = "unknown";
          }
          synchronized (reporter.lock) {
            reporter.timeout(id2);
            break;
          }
        default:
          LogUtil.e(Reporter.TAG, "forever reach");
          break;
      }
    } catch (Throwable t) {
      LogUtil.e(Reporter.TAG, "report error ", t);
    }
    return true;
  }
}
