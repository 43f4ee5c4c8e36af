/*
 * Holds a PopupWindow together with the settings used to create it. Callers fill in the holder's
 * fields through a Builder, then call build once. build inflates or takes the content view,
 * creates and configures the window, and records its final size back into width and height. The
 * holder registers itself as the window's dismiss listener and can close the window through
 * dismissPopup.
 */
package hear.ui.helpers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public final class PopupHolder implements PopupWindow.OnDismissListener {

    public final Context context;
    /**
     * Stays null until Builder.build runs.
     */
    public PopupWindow popupWindow;
    public View contentView;
    public View anchorView;
    /**
     * The layout resource is used only when no content view was given, so it must be set in that
     * case; -1 is not a valid resource. A width or height of 0 means the popup wraps its content.
     */
    public int layoutResId = -1, width, height;
    public boolean focusable = true;

    public PopupHolder(Context context) {
        this.context = context;
    }

    /**
     * Dismisses only a window that exists and is showing, so calling this before build or twice in
     * a row does nothing.
     */
    public final void dismissPopup() {
        final View anchorView = this.anchorView;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * PopupWindow calls this after a dismissal; the isShowing guard in dismissPopup decides
     * whether anything more happens.
     */
    @Override
    public void onDismiss() {
        dismissPopup();
    }

    /**
     * Wraps a fresh PopupHolder; its fields are set directly before build is called.
     */
    public static final class Builder {

        public final PopupHolder holder;

        public Builder(Context context) {
            holder = new PopupHolder(context);
        }

        public PopupHolder build() {
            // A preset content view takes priority over layoutResId.
            if (holder.contentView == null) {
                holder.contentView = LayoutInflater.from(holder.context)
                        .inflate(holder.layoutResId, null);
            }
            final Activity _context = ((Activity) holder.contentView.getContext());
            // An explicit size is used only when both dimensions are non-zero. For example, width
            // 300 with height 0 falls back to WRAP_CONTENT for both.
            if (holder.width != 0 && holder.height != 0) {
                holder.popupWindow = new PopupWindow(holder.contentView, holder.width, holder.height);
            } else {
                holder.popupWindow = new PopupWindow(holder.contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
            PopupWindow popupWindow = holder.popupWindow;
            popupWindow.setClippingEnabled(true);
            popupWindow.setTouchable(true);
            // When either dimension was 0, the content is measured unconstrained and its measured
            // size replaces both fields, so width and height hold real pixel sizes after build.
            if (holder.width == 0 || holder.height == 0) {
                holder.popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                holder.width = holder.popupWindow.getContentView().getMeasuredWidth();
                holder.height = holder.popupWindow.getContentView().getMeasuredHeight();
            }
            holder.popupWindow.setOnDismissListener(holder);
            holder.popupWindow.setFocusable(holder.focusable);
            // A background drawable is set together with outside touchability, letting touches
            // outside the popup close it.
            holder.popupWindow.setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            holder.popupWindow.setOutsideTouchable(true);
            // Applies the settings above to the window.
            holder.popupWindow.update();
            return holder;
        }
    }
}
