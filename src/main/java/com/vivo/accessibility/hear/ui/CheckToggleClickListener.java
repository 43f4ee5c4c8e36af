/*
 * Click listener for a common-word row that flips the row's checkbox, but only while that checkbox
 * is visible.
 */
package com.vivo.accessibility.hear.ui;

import android.view.View;
import android.widget.CompoundButton;

/**
 * 切换勾选状态点击监听
 */
public final class CheckToggleClickListener implements View.OnClickListener {

    /**
     * 要触摸的 view 对应的 holder
     */
    public final CommonWordAdapter.CommonWordActivityViewHolder holder;

    public CheckToggleClickListener(CommonWordAdapter.CommonWordActivityViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
            // 勾选框可见时才切换
            if (holder.checkBox.getVisibility() == View.VISIBLE) {
                CompoundButton v = holder.checkBox;
                // setChecked also fires the checkbox's own change listener when the state flips,
                // so a row click behaves like a tap on the box.
                v.setChecked(!v.isChecked());
            }
    }
}
