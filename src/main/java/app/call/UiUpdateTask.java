/*
 * Runs one of several main-thread UI actions chosen by an integer code. Code 0 starts call-app
 * init, 1 reads a field of ConvListView, 2 to 9 switch the BeltaRa XML float panel between
 * converting, ready and error states or close it, and 10 shows a timeout toast. Any other code
 * empties the MusicAnalyzeUtils.mxlDir directory. It touches views, so it has to run on the thread
 * that owns the float panel.
 */
package app.call;

import android.view.View;

import com.vivo.accessibility.call.util.ReflexUtil;
import com.vivo.accessibility.call.win.ConvListView;
import com.vivo.accessibility.music.R;
import com.vivo.accessibility.music.ui.BeltaRaXmlFloatPanelView;

import app.util.ToastUtils;
import app.util.Va11yLog;

import beltara.socket.BeltaRaHolder;
import beltara.socket.DisableBeltaRaAction;

import app.music.pagedialog.MusicAnalyzeUtils;

import java.io.File;

public final class UiUpdateTask
implements Runnable {
    /**
     * Codes 0 to 10 have their own cases; any other value, including negatives, falls to the
     * default branch.
     */
    public final int taskId;

    public UiUpdateTask(int n) {
        this.taskId = n;
    }

    @Override
    public final void run() {
        int n = this.taskId;
        switch (n) {
            // The default branch is matched only after every case label fails, even though it
            // comes first in the source.
            default: {
                String dirPath = MusicAnalyzeUtils.mxlDir;
                File file = new File(MusicAnalyzeUtils.mxlDir);
                // A missing directory means there is nothing to clean.
                if (!file.exists()) return;
                try {
                    File[] fileArray = file.listFiles();
                    // listFiles returns null when the path is not a directory or cannot be read,
                    // so that case is skipped.
                    if (fileArray != null && fileArray.length > 0) {
                        for (int i = 0; i < fileArray.length; ++i) {
                            File file2 = fileArray[i];
                            // Only regular files are deleted; subdirectories and their contents
                            // stay, and a failed delete is ignored.
                            if (!file2.isFile()) continue;
                            file2.delete();
                        }
                    }
                }
                catch (Exception exception) {
                    // The exception is logged without its stack trace, and the task still ends
                    // normally.
                    Va11yLog.error("MusicAnalyzeUtils", "error");
                }
                return;
            }
            case 10: {
                // Shows the conversion-timeout string with duration argument 0.
                ToastUtils.showToastById(R.string.music_beltara_convert_time_out, 0);
                return;
            }
            case 9: {
                // Converting state: the tip becomes a plain, non-clickable "converting" text, and
                // both the close and convert controls are disabled. They stay disabled until case
                // 2, 3, 4 or 6 enables them again.
                BeltaRaXmlFloatPanelView beltaRaXmlFloatPanelView = BeltaRaHolder.floatWindowManager.getBeltaRaXmlFloatPanelView();
                beltaRaXmlFloatPanelView.textViewTips.setCompoundDrawables(null, null, null, null);
                beltaRaXmlFloatPanelView.textViewTips.setText(R.string.music_aimusicxml_tip_converting);
                beltaRaXmlFloatPanelView.textViewTips.setOnClickListener(null);
                beltaRaXmlFloatPanelView.textViewTips.setClickable(false);
                beltaRaXmlFloatPanelView.imageViewClose.setEnabled(false);
                beltaRaXmlFloatPanelView.textViewConvert.setEnabled(false);
                BeltaRaHolder.floatWindowManager.getBeltaRaXmlFloatPanelView().scheduleTipRefresh();
                return;
            }
            case 8: {
                BeltaRaHolder.floatWindowManager.getBeltaRaXmlFloatPanelView().showReadyState();
                return;
            }
            case 7: {
                // The panel's convert state depends on whether the AudioManager currently reports
                // music playing.
                BeltaRaHolder.floatWindowManager.getBeltaRaXmlFloatPanelView().updateConvertState(BeltaRaHolder.recognizer.getAudioManager().isMusicActive());
                BeltaRaHolder.floatWindowManager.getBeltaRaXmlFloatPanelView().scheduleTipRefresh();
                return;
            }
            case 6: {
                // Error state for the end of an AI step: the tip shows the end error, the convert
                // button text goes back to the ready label, and both controls are enabled again.
                BeltaRaXmlFloatPanelView beltaRaXmlFloatPanelView = BeltaRaHolder.floatWindowManager.getBeltaRaXmlFloatPanelView();
                beltaRaXmlFloatPanelView.textViewTips.setCompoundDrawables(null, null, null, null);
                beltaRaXmlFloatPanelView.textViewTips.setText((CharSequence)beltaRaXmlFloatPanelView.getContext().getString(R.string.music_aimusicxml_tip_end_ai_error));
                beltaRaXmlFloatPanelView.textViewTips.setOnClickListener(null);
                beltaRaXmlFloatPanelView.textViewTips.setClickable(false);
                beltaRaXmlFloatPanelView.textViewConvert.setText((CharSequence)beltaRaXmlFloatPanelView.getContext().getString(R.string.music_aimusicxml_tip_convert_ready));
                beltaRaXmlFloatPanelView.imageViewClose.setEnabled(true);
                beltaRaXmlFloatPanelView.textViewConvert.setEnabled(true);
                BeltaRaHolder.floatWindowManager.getBeltaRaXmlFloatPanelView().scheduleTipRefresh();
                return;
            }
            case 5: {
                // When the float icon is showing, the disable action runs;
                // otherwise only the float window is closed.
                if (BeltaRaHolder.floatWindowManager.getBeltaRaXmlFloatIconView().getVisibility() == View.VISIBLE) {
                    // DisableBeltaRaAction.INSTANCE is passed to showFloatPanel.
                    BeltaRaHolder.floatWindowManager.showFloatPanel(DisableBeltaRaAction.INSTANCE);
                    return;
                }
                BeltaRaHolder.closeFloatWindow();
                return;
            }
            case 4: {
                // Conversion error: same steps as case 6 but with the convert-error tip.
                BeltaRaXmlFloatPanelView beltaRaXmlFloatPanelView = BeltaRaHolder.floatWindowManager.getBeltaRaXmlFloatPanelView();
                beltaRaXmlFloatPanelView.textViewTips.setCompoundDrawables(null, null, null, null);
                beltaRaXmlFloatPanelView.textViewTips.setText(R.string.music_aimusicxml_tip_convert_ai_error);
                beltaRaXmlFloatPanelView.textViewTips.setOnClickListener(null);
                beltaRaXmlFloatPanelView.textViewTips.setClickable(false);
                beltaRaXmlFloatPanelView.textViewConvert.setText((CharSequence)beltaRaXmlFloatPanelView.getContext().getString(R.string.music_aimusicxml_tip_convert_ready));
                beltaRaXmlFloatPanelView.imageViewClose.setEnabled(true);
                beltaRaXmlFloatPanelView.textViewConvert.setEnabled(true);
                BeltaRaHolder.floatWindowManager.getBeltaRaXmlFloatPanelView().scheduleTipRefresh();
                return;
            }
            case 3: {
                // Connection error: like case 4, and it also calls resetConvertButtonBias, which
                // only this case does.
                BeltaRaXmlFloatPanelView beltaRaXmlFloatPanelView = BeltaRaHolder.floatWindowManager.getBeltaRaXmlFloatPanelView();
                beltaRaXmlFloatPanelView.textViewTips.setCompoundDrawables(null, null, null, null);
                beltaRaXmlFloatPanelView.textViewTips.setText(R.string.music_aimusicxml_tip_connect_error);
                beltaRaXmlFloatPanelView.textViewTips.setOnClickListener(null);
                beltaRaXmlFloatPanelView.textViewConvert.setText((CharSequence)beltaRaXmlFloatPanelView.getContext().getString(R.string.music_aimusicxml_tip_convert_ready));
                beltaRaXmlFloatPanelView.textViewTips.setClickable(false);
                beltaRaXmlFloatPanelView.imageViewClose.setEnabled(true);
                beltaRaXmlFloatPanelView.textViewConvert.setEnabled(true);
                beltaRaXmlFloatPanelView.resetConvertButtonBias();
                BeltaRaHolder.floatWindowManager.getBeltaRaXmlFloatPanelView().scheduleTipRefresh();
                return;
            }
            case 2: {
                // Start error: unlike cases 3, 4 and 6, it leaves the convert button's text as it
                // is and only re-enables the controls.
                BeltaRaXmlFloatPanelView beltaRaXmlFloatPanelView = BeltaRaHolder.floatWindowManager.getBeltaRaXmlFloatPanelView();
                beltaRaXmlFloatPanelView.textViewTips.setCompoundDrawables(null, null, null, null);
                beltaRaXmlFloatPanelView.textViewTips.setText(R.string.music_aimusicxml_tip_start_ai_error);
                beltaRaXmlFloatPanelView.textViewTips.setOnClickListener(null);
                beltaRaXmlFloatPanelView.textViewTips.setClickable(false);
                beltaRaXmlFloatPanelView.imageViewClose.setEnabled(true);
                beltaRaXmlFloatPanelView.textViewConvert.setEnabled(true);
                BeltaRaHolder.floatWindowManager.getBeltaRaXmlFloatPanelView().scheduleTipRefresh();
                return;
            }
            case 1: {
                // only reads the field, which makes sure ConvListView is loaded
                int listState = ConvListView.unusedFlag;
                return;
            }
            case 0: {
                // Code 0 hands off to ReflexUtil.startCallAppInit.
                ReflexUtil.startCallAppInit();
                return;
            }
        }
    }
}
