/*
 * Runs when the conversation list's show animation ends. It restores scale and alpha to 1. Then,
 * only while the float_first preference reads true, it builds a tips popup with text and a close
 * button and anchors it above the list frame. It writes false to float_first and opens the list's
 * drop-down. Because the preference is cleared right after showing, later animations skip the
 * whole popup branch.
 */
package app.obtedor.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VViewUtils;
import com.vivo.accessibility.call.R;
import com.vivo.accessibility.call.win.ConvListView;

import app.util.SharedPrefsUtils;
import lorvovio.ContentLayoutListener;
import lorvovio.DismissClickListener;
import lorvovio.LorvoVioWindow;
import lorvovio.TipsViewHolder;

public final class ConvListFloatTipListener extends AnimatorListenerAdapter {

    public final ConvListView listView;

    public ConvListFloatTipListener(ConvListView listView) {
        this.listView = listView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        ConvListView listView = this.listView;
        listView.setScaleX(1);
        listView.setScaleY(1);
        listView.setAlpha(1);
        if ((Boolean) SharedPrefsUtils.getPreference(Boolean.TRUE, "float_first")) {
            LorvoVioWindow popup = new LorvoVioWindow(listView.getContext());
            // Stored on the list view; the anchoring steps below read it back from there.
            listView.tipPopup = popup;
            // The popup is told to ignore system colors, so the white text set below stays as
            // given.
            popup.followSystemColor = false;
            // Text content with a close button
            LorvoVioWindow tipPopup = listView.tipPopup;
            String text = listView.getContext().getString(R.string.call_float_first_show);
            int textColor = listView.getContext().getColor(R.color.white);
            tipPopup.tipType = 0;
            Context context = tipPopup.context;
            View content = LayoutInflater.from(context)
                    .inflate(context.getResources().getLayout(
                            com.torviria.widget.tipspopupwindow.R.layout.torviria_tipspopupwindow_text_rom14_0),
                            null, false);
            TextView textView = (TextView) content.findViewById(com.torviria.widget.tipspopupwindow.R.id.tips_text);
            // A fixedValue of -1 leaves the tip text width unconstrained.
            int maxWidth = tipPopup.fixedValue;
            if (maxWidth != -1) {
                textView.setMaxWidth(maxWidth);
            }
            VTextWeightUtils.setTextWeight60(textView);
            ImageButton closeButton = (ImageButton) content.findViewById(com.torviria.widget.tipspopupwindow.R.id.tips_img);
            // Tapping the close button dismisses this popup.
            closeButton.setOnClickListener(new DismissClickListener(tipPopup));
            // The holder ties the text and close button to the popup, and it is read back below to
            // attach the layout listener.
            TipsViewHolder holder = new TipsViewHolder();
            tipPopup.viewWrap = holder;
            holder.text = textView;
            holder.icon = closeButton;
            VResUtils.dp2Px(62);
            if (textView != null) {
                textView.setText(text);
                textView.setTextColor(textColor);
            }
            VViewUtils.setClickAnimByTouchListener(closeButton);
            TipsViewHolder viewHolder = tipPopup.viewWrap;
            if (viewHolder != null) {
                // Layout changes of the text view are reported to the popup through
                // ContentLayoutListener.
                viewHolder.text.addOnLayoutChangeListener(new ContentLayoutListener(tipPopup));
            }
            tipPopup.setFocusable(false);
            // The content is set only after its text, color and listeners are in place.
            tipPopup.updateContent(content);
            listView.tipPopup.setTipGravity(Gravity.TOP | Gravity.LEFT);
            // The x offset is minus half the frame width, e.g. a 300 px frame shifts the tip 150
            // px left; y comes from the call_float_tip_y dimension.
            listView.tipPopup
                    .showAnchored(listView.frameView, -listView.frameView.getWidth() / 2,
                            listView.res.getDimensionPixelSize(R.dimen.call_float_tip_y));
            SharedPrefsUtils.putPreference(Boolean.FALSE, "float_first");
            // The drop-down opens only on this first-show path.
            listView.showDropDown();
        }
    }
}
