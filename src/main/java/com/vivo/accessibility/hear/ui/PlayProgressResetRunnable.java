/*
 * Restarts a voice message from the beginning. It zeroes the stored and shown progress, asks the
 * adapter to play it by modify time, marks its position as playing and clears the adapter's
 * pending task.
 */
package com.vivo.accessibility.hear.ui;

/**
 * 播放消息进度重置
 */
public final class PlayProgressResetRunnable implements Runnable {

    /**
     * 播放消息callback
     */
    public final VoiceMsgRecyclerAdapter.PlayMessageCallback holder;

    public PlayProgressResetRunnable(VoiceMsgRecyclerAdapter.PlayMessageCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.message.setPlayProgress(0);
        holder.ttsHolder.setProgress(0);
        holder.adapter.playMessage(holder.ttsHolder, holder.message.getModifyTime());
        holder.adapter.playingPosition = holder.position;
        holder.adapter.pendingRunnable = null;
    }
}
