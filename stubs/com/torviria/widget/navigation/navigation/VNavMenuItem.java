// Stand-in for the vendor widget library's bottom navigation item
// (com.torviria.widget.navigation.navigation.VNavMenuItem): an icon over a title, shown checked or not.
package com.torviria.widget.navigation.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class VNavMenuItem extends LinearLayout {
    private final int itemId;
    private final ImageView iconView;
    private final TextView titleView;

    public VNavMenuItem(Context context, int itemId, CharSequence title) {
        super(context);
        this.itemId = itemId;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        int size = Math.round(24 * getResources().getDisplayMetrics().density);
        iconView = new ImageView(context);
        iconView.setDuplicateParentStateEnabled(true);
        addView(iconView, new LayoutParams(size, size));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        titleView.setDuplicateParentStateEnabled(true);
        titleView.setText(title);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setContentDescription(title);
    }

    public int getItemId() {
        return itemId;
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
    }

    void setIconTintList(ColorStateList tint) {
        iconView.setImageTintList(tint);
    }

    void setTextColor(ColorStateList colors) {
        if (colors != null) {
            titleView.setTextColor(colors);
        }
    }

    void setLabelVisible(boolean visible) {
        titleView.setVisibility(visible ? VISIBLE : GONE);
    }
}
