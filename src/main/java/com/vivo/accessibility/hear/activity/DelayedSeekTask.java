/*
 * Deferred seek: when run, it sends the stored position to the activity's message presenter as
 * event 20, with both flags false.
 */
package com.vivo.accessibility.hear.activity;

public final class DelayedSeekTask implements Runnable {
    public final ProgressListener controller;
    public final long position;

    public DelayedSeekTask(ProgressListener controller, long totalPosition) {
        this.controller = controller;
        this.position = totalPosition;
    }

    @Override
    public void run() {
        controller.activity.msgPresenter.handleEvent(20, position, false, false);
    }

}
