/*
 * Handles clicks that open the enlarged message view of VoiceMsgActivity, reading and writing that
 * activity's fields directly. Action type 0 cancels the activity's pending task and checks its
 * disable and support flags. It then inflates the view stub once and caches its child views, fills
 * the view from the clicked message's tag and reports a character-count event. Any other action
 * type is passed on to the activity's own onClick.
 */
package app.hear.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import com.vivo.accessibility.hear.R;
import com.vivo.accessibility.hear.activity.VoiceMsgActivity;
import com.vivo.accessibility.hear.entity.HearMessage;

import java.util.HashMap;

import common.CollectionUtils;
import report.ReportManager;
import app.util.SharedPrefsUtils;
import app.util.ToastUtils;

/**
 * EnlargeView 的各个点击事件封装
 */
public final class EnlargeViewClickListener implements View.OnClickListener {
    /**
     * Set at construction; 0 opens the enlarged view, and any other value forwards the click to
     * the activity.
     */
    public final int actionType; // 动作类型
    public final VoiceMsgActivity activity;

    public EnlargeViewClickListener(VoiceMsgActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (actionType) {
            case 0: // 展开放大视图
                // The pending callback is removed before the flag checks, so it is cancelled even
                // when enlarging is refused.
                activity.msgHandler.removeCallbacks(activity.pendingTask);
                // 根据状态进行展示
                if (activity.enlargeDisabled) return;
                if (activity.functionNotSupported) {
                    ToastUtils.showToast(0, activity.getString(R.string.hear_function_no_support));
                    return;
                }
                // A stub can be inflated only once, so a null enlargeView marks first use; later
                // clicks reuse the cached child views and listeners.
                if (activity.enlargeView == null) {
                    activity.enlargeView = activity.enlargeViewStub.inflate();
                    activity.enlargePaddingAround = activity.getResources().getDimensionPixelSize(R.dimen.hear_enlarge_padding_around);
                    activity.enlargePaddingAroundTop = activity.getResources().getDimensionPixelSize(R.dimen.hear_enlarge_padding_around_top);
                    activity.enlargeTextView = activity.enlargeView.findViewById(R.id.enlarge_view_text);
                    activity.enlargeImageView = activity.enlargeView.findViewById(R.id.enlarge_view_img);
                    activity.enlargeGradientTop = activity.enlargeView.findViewById(R.id.enlarge_view_gradient_top);
                    activity.enlargeGradientBottom = activity.enlargeView.findViewById(R.id.enlarge_view_gradient_bottom);
                    ScrollView scrollView = activity.enlargeView.findViewById(R.id.enlarge_view_scroll);
                    activity.enlargeScrollView = scrollView;
                    ScrollChangeListener scrollChangeListener = new ScrollChangeListener(0, activity);
                    scrollView.setOnScrollChangeListener(scrollChangeListener);
                    activity.enlargeImageView.setOnClickListener(activity);
                }
                activity.enlargeView.setVisibility(View.VISIBLE);
                // Without a tag the view is made visible but is neither filled nor reported.
                if (v.getTag() != null) {
                    activity.currentBubble = (HearMessage) v.getTag();
                    activity.prepareEnlarge();
                    activity.updateBubbleStatus(activity.currentBubble.getStatus());
                    HearMessage msg = (HearMessage) v.getTag();
                    String content = msg.getMsgContent();
                    activity.enlargeTextView.setText(content);
                    // The stored direction both picks the icon and is applied as the text rotation
                    // in degrees: 0 gives the reverse icon and posts task 3, and any other value
                    // gives the forward icon and task 4.
                    activity.textDirection = (int) SharedPrefsUtils.getPreference(180, "sp_text_direction");
                    // 根据文字方向切换图标
                    if (activity.textDirection == 0) {
                        activity.enlargeScrollView.post(new ActivityTask(activity, 3));
                        activity.enlargeImageView.setImageResource(R.drawable.hear_selector_enlarge_reverse);
                    } else {
                        activity.enlargeScrollView.post(new ActivityTask(activity, 4));
                        activity.enlargeImageView.setImageResource(R.drawable.hear_selector_enlarge_forward);
                    }
                    activity.enlargeTextView.setRotation(activity.textDirection);
                    activity.showEnlargeView();
                    activity.lastEnlargedId = activity.currentBubble.getMsgId();
                    // 埋点
                    String count = TextUtils.isEmpty(content.replaceAll("\\s", "")) ? "0" : String.valueOf(content
                            .replaceAll("\\s", "")
                            .length());
                    HashMap<String, String> paramMap = androidx.activity.result.SharedHelpers.paramsOf("c_num", count);
                    ReportManager.getInstance()
                            .reportEvent("A678|1|5|121",
                                    paramMap, CollectionUtils.getReportMode());
                }
                return;
            // Other action types reuse the activity's own click handling.
            default:
                activity.onClick(v);
                return;
        }

    }
}
