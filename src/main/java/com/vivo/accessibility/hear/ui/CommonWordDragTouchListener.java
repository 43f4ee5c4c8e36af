/*
 * Touch listener on a common-word row. On the first finger-down it notifies the adapter's optional
 * action callback, then asks the adapter's touch helper to start dragging this row's holder.
 */
package com.vivo.accessibility.hear.ui;

import android.view.MotionEvent;
import android.view.View;

import app.callback2.ActionCallback;

/**
 * 单词拖拽touch监听
 */
public final class CommonWordDragTouchListener implements View.OnTouchListener {

    /**
     * 要触摸的 view 对应的 holder
     */
    public final CommonWordAdapter.CommonWordActivityViewHolder holder;

    public final CommonWordAdapter adapter;

    public CommonWordDragTouchListener(CommonWordAdapter adapter,
                                       CommonWordAdapter.CommonWordActivityViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View pressedView, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // 通知adapter拖拽开始
            ActionCallback callback = adapter.actionCallback;
            if (callback != null) {
                callback.onAction();
            }

            // 更新adapter的拖拽 Holder
            adapter.touchHelper.startDrag(holder);
        }
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs. Move and up events are ignored here.
        return false;
    }
}
