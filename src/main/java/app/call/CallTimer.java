/*
 * Counts one-second ticks from a CountDownTimer in two phases, told apart by recognitionStopped.
 * Phase one ends on the five-minute tick. Phase two notifies listeners after fifteen more ticks
 * and cancels the timer. tickCount restarts at zero between phases, and the static
 * firstTickReached records that phase two has completed at least once.
 */
package app.call;

import android.os.CountDownTimer;
import android.widget.Toast;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.call.R;
import com.vivo.accessibility.call.win.ConvListView.TimerCallback;

import common.CollectionUtils;
import app.util.ToastUtils;
import app.util.Va11yLog;

import java.util.concurrent.TimeUnit;

/**通话语音识别计时器，每秒计数一次
 * 计到5分钟时提示停止识别，此后再过15秒通知各通话状态监听者停止
 */
public final class CallTimer extends CountDownTimer {

    private static final String TAG = "CallTimer";

    public static boolean firstTickReached = false;
    public boolean running = false;
    public boolean recognitionStopped = false;
    public TimerListener listener;
    public int tickCount = 0;
    public CallTimer(TimerCallback listener) {
        // Integer.MAX_VALUE milliseconds is about 24.8 days, so onFinish only runs if the timer is
        // never cancelled. The 1000 ms interval makes each onTick one second.
        super(Integer.MAX_VALUE, TimeUnit.SECONDS.toMillis(1));
        this.listener = listener;
    }

    @Override
    public void onFinish() {
        CollectionUtils.logWarning(TAG, "time too long, count down timer finish");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        tickCount++;
        // Phase two acts only on the fifteenth tick after the five-minute mark, and only when a
        // listener was given at construction.
        if (recognitionStopped && tickCount == 15) {
            if (listener != null) {
                Va11yLog.info(TAG, "onFirstTimeTick");
                for (CallStateManager.CallStateListener stateListener
                        : CallStateManager.InstanceHolder.INSTANCE.listeners) {
                    if (stateListener != null) {
                        stateListener.onStop();
                    }
                }
                // Cancelling clears both flags, so a later start begins again in phase one.
                if (running) {
                    cancel();
                    running = false;
                    recognitionStopped = false;
                }
                tickCount = 0;
                CollectionUtils.logInfo(TAG, "timer stop");
                firstTickReached = true;
            }
        } else if (tickCount == TimeUnit.MINUTES.toSeconds(5)) {
            Va11yLog.info(TAG, "TIME_MINUTES_5");
            ToastUtils.showToast(Toast.LENGTH_LONG, BaseApplication.instance.getString(R.string.call_stop_recognize));
            recognitionStopped = true;
            tickCount = 0;
        }
    }

    public interface TimerListener {}

}
