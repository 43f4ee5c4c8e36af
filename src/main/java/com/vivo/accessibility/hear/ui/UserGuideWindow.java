/*
 * Walks the user through a four-step guide of floating bubbles, each pointing at one anchor view:
 * record, keyboard, more, then message. showGuidePopup stores the four anchors and builds two
 * windows on first use: a full-screen mask and a bubble inflated from one layout. It then calls
 * updateStep, which sizes, fills and places the bubble and its arrow for mStep. The next button
 * closes the bubble, advances mStep and calls updateStep again, and after the fourth step
 * updateStep closes both windows. The skip button closes both windows at once, and finish also
 * drops the anchor references.
 */
package com.vivo.accessibility.hear.ui;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.accessibility.hear.R;
import app.util.ScreenUtils;

public class UserGuideWindow implements View.OnClickListener {

    /**
     * Holds an empty layout sized to the whole screen; it is built on the first showGuidePopup and
     * reused by later calls.
     */
    public BaseBubbleCustomPopWindow mMaskWindow;
    /**
     * The bubble's width and height are changed by the third and fourth steps, so a step that
     * needs the default size must set it again.
     */
    public BaseBubbleCustomPopWindow mPopWindow;
    public ShapeTriangleView mTopTriangleView;
    public BottomShapeTriangleView mBottomTriangleView;
    public TextView mContentText;
    public TextView mNextButton;

    public View mRecordAnchor;
    public View mKeyboardAnchor;
    public View mMoreAnchor;
    public View mMsgAnchor;
    /**
     * Index of the step to show: 0 to 3 each show a bubble, and any other value closes the guide;
     * only the next button changes it.
     */
    public int mStep = 0;
    public Context mContext;
    /**
     * All sizes are read once in the constructor; the Width3 and Height4 values override the
     * bubble size in the third and fourth steps.
     */
    public final int mPopupWinWidth;
    public final int mPopupWinHeight;
    public final int mMarginX;
    public final int mMarginY1;
    public final int mMarginY2;
    public final int mMarginY3;
    public final int mPopupWinWidth3;
    public final int mPopupWinHeight4;

    public UserGuideWindow(Context context) {
        mContext = context;
        mPopupWinWidth = mContext.getResources().getDimensionPixelSize(R.dimen.hear_guide_width);
        mPopupWinHeight = mContext.getResources().getDimensionPixelSize(R.dimen.hear_guide_height);
        // getDimensionPixelOffset truncates to whole pixels, while getDimensionPixelSize rounds
        // and keeps any nonzero size at least one pixel.
        mMarginX = mContext.getResources().getDimensionPixelOffset(R.dimen.hear_guide_x_offset);
        mMarginY1 = mContext.getResources().getDimensionPixelOffset(R.dimen.hear_guide_first_y_offset);
        mMarginY2 = mContext.getResources().getDimensionPixelOffset(R.dimen.hear_guide_second_y_offset);
        mMarginY3 = mContext.getResources().getDimensionPixelOffset(R.dimen.hear_guide_third_y_offset);
        mPopupWinWidth3 = mContext.getResources().getDimensionPixelSize(R.dimen.hear_guide_third_width);
        mPopupWinHeight4 = mContext.getResources().getDimensionPixelSize(R.dimen.hear_guide_forth_height);
    }

    // Shows the guide bubble of the current step; any step after the last one closes the guide
    public final void updateStep() {
        // Receives the anchor's x and y; only the y value is used below.
        int offset[] = new int[2];
        // One params object serves whichever arrow this step places; only its left margin differs
        // between steps.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
        switch (mStep) {
            case 0:
                // Centers the bubble horizontally: a 1080 px screen and a 900 px bubble give (1080
                // - 900) >> 1 = 90 px from the left.
                int defaultMarginX = (ScreenUtils.getScreenWidth(mContext) - mPopupWinWidth) >> 1;
                mRecordAnchor.getLocationOnScreen(offset);
                // Centers the arrow inside the bubble: a 900 px bubble and a 40 px arrow give (900
                // - 40) >> 1 = 430.
                params.setMargins((mPopupWinWidth - mBottomTriangleView.getTriangleWidth()) >> 1, 0, 0, 0);
                mBottomTriangleView.setLayoutParams(params);
                mContentText.setText(Html.fromHtml(mContext.getString(R.string.hear_guide_record),
                        Html.FROM_HTML_MODE_LEGACY));
                // The bubble's top is mMarginY1 pixels above the anchor's top, so the bubble sits
                // above the anchor with its bottom arrow pointing down.
                mPopWindow.showAtLocation(mRecordAnchor, Gravity.START | Gravity.TOP,
                        defaultMarginX, offset[1] - mMarginY1);
                break;

            case 1:
                mKeyboardAnchor.getLocationInWindow(offset);
                // The arrow's left margin is half the anchor's width, for example 48 px for a 96
                // px anchor, measured from the bubble's left edge at mMarginX.
                params.setMargins(mKeyboardAnchor.getWidth() >> 1, 0, 0, 0);
                mBottomTriangleView.setLayoutParams(params);
                mContentText.setText(Html.fromHtml(mContext.getString(R.string.hear_guide_keyboard),
                        Html.FROM_HTML_MODE_LEGACY));
                mPopWindow.showAtLocation(mKeyboardAnchor, Gravity.START | Gravity.TOP,
                        mMarginX, offset[1] - mMarginY2);
                break;

            case 2:
                // This narrower width stays on the window until the next step sets mPopupWinWidth
                // again.
                mPopWindow.setWidth(mPopupWinWidth3);
                mMoreAnchor.getLocationInWindow(offset);
                // Puts the arrow near the bubble's right end: a 600 px bubble, a 40 px arrow and a
                // 120 px anchor give 600 - 40 - 60 = 500.
                params.setMargins(mPopupWinWidth3 - mBottomTriangleView.getTriangleWidth() - (mMoreAnchor.getWidth() >> 1), 0, 0, 0);
                mBottomTriangleView.setLayoutParams(params);
                mContentText.setText(Html.fromHtml(mContext.getString(R.string.hear_guide_more),
                        Html.FROM_HTML_MODE_LEGACY));
                // With Gravity.END the x offset mMarginX is counted from the right edge of the
                // window rather than the left.
                mPopWindow.showAtLocation(mMoreAnchor, Gravity.END | Gravity.TOP,
                        mMarginX, offset[1] - mMarginY3);
                break;

            case 3:
                mPopWindow.setWidth(mPopupWinWidth);
                mPopWindow.setHeight(mPopupWinHeight4);
                // The arrow moves to the top because this bubble is placed below its anchor rather
                // than above it.
                mBottomTriangleView.setVisibility(View.GONE);
                mTopTriangleView.setVisibility(View.VISIBLE);
                // For example, mMarginX of 48 and a 40 px arrow give (48 + 40) >> 1 = 44.
                params.setMargins((mMarginX + mTopTriangleView.getTriangleWidth()) >> 1, 0, 0, 0);
                mTopTriangleView.setLayoutParams(params);
                mMsgAnchor.getLocationInWindow(offset);
                mContentText.setText(Html.fromHtml(mContext.getString(R.string.hear_guide_msg),
                        Html.FROM_HTML_MODE_LEGACY));
                // The y value is the anchor's top plus its height, which is its bottom edge, so
                // the bubble opens just under the anchor.
                mPopWindow.showAtLocation(mMsgAnchor, Gravity.START | Gravity.TOP,
                        mMarginX, offset[1] + mMsgAnchor.getHeight());
                // On this last step the next button is relabeled; pressing it makes mStep 4, and
                // updateStep then takes the default branch.
                mNextButton.setText(mContext.getString(R.string.hear_guide_complete));
                break;

            default:
                dismiss();
                break;
        }
    }

    /**
     * The null checks let this run before showGuidePopup has built either window; mStep is left as
     * it is.
     */
    public void dismiss() {
        if (mMaskWindow != null) {
            mMaskWindow.dissmiss();
        }
        if (mPopWindow != null) {
            mPopWindow.dissmiss();
        }
    }

    /**
     * After the anchors are cleared, updateStep for steps 0 to 3 needs showGuidePopup to supply
     * them again.
     */
    public void finish() {
        dismiss();
        mRecordAnchor = null;
        mKeyboardAnchor = null;
        mMoreAnchor = null;
        mMsgAnchor = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.guide_next) {
            // The bubble is closed first so that updateStep can show it afresh at the next anchor,
            // with new size and text.
            mPopWindow.dissmiss();
            mStep++;
            updateStep();
        } else if (v.getId() == R.id.guide_skip) {
            // Skip closes both windows but leaves mStep unchanged.
            dismiss();
        }
    }

    /**
     * The four views become the anchors for steps 0 to 3, in argument order.
     */
    public void showGuidePopup(View userGuide, View keyboard, View more, View msg) {
        mRecordAnchor = userGuide;
        mKeyboardAnchor = keyboard;
        mMoreAnchor = more;
        mMsgAnchor = msg;
        if (mMaskWindow == null) {
            LinearLayout maskContent = new LinearLayout(mContext);
            maskContent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            BaseBubbleCustomPopWindow.PopupWindowBuilder builder = new BaseBubbleCustomPopWindow.PopupWindowBuilder(mContext);
            mMaskWindow = builder.setView(maskContent)
                    .size(ScreenUtils.getScreenWidth(mContext), ScreenUtils.getScreenHeight(mContext))
                    .create();
        }
        // The isShowing check keeps a repeated call from showing the mask a second time while it
        // is already up.
        if (!mMaskWindow.isShowing()) {
            mMaskWindow.showAsDropDown(userGuide);
        }

        if (mPopWindow == null) {
            View popView = LayoutInflater.from(mContext).inflate(R.layout.hear_layout_guide_popup, null);
            mContentText = (TextView) popView.findViewById(R.id.guide_content);
            mNextButton = (TextView) popView.findViewById(R.id.guide_next);
            // This object handles clicks for both the next and skip buttons, and onClick tells
            // them apart by view id.
            mNextButton.setOnClickListener(this);
            popView.findViewById(R.id.guide_skip).setOnClickListener(this);
            mTopTriangleView = popView.findViewById(R.id.guide_top_direction_view);
            mBottomTriangleView = popView.findViewById(R.id.guide_bottom_direction_view);
            // Both arrows get the guide background color, the same color resource for each.
            mTopTriangleView.setColor(mContext.getColor(R.color.hear_guide_bg_color));
            mBottomTriangleView.setColor(mContext.getColor(R.color.hear_guide_bg_color));
            BaseBubbleCustomPopWindow.PopupWindowBuilder builder = new BaseBubbleCustomPopWindow.PopupWindowBuilder(mContext);
            mPopWindow = builder.setView(popView)
                    .size(mPopupWinWidth, mPopupWinHeight)
                    .setOutsideTouchable(false)
                    .setFocusable(false)
                    .create();
        }

        // Shows the bubble for the current mStep, which is 0 for a new instance.
        updateStep();
    }
}
