/*
 * Relays content-change notifications to a floating container. Each onChange posts a task carrying
 * this observer onto the container's view queue, so the follow-up work runs there and not inside
 * the observer callback.
 */
package app.obtedor.anim;

import android.database.ContentObserver;
import android.os.Handler;

import com.vivo.accessibility.call.win.AbsFloatContainer;

public final class ContainerChangeObserver extends ContentObserver {

    /**
     * Container whose queue receives the posted task.
     */
    public final AbsFloatContainer container;

    public ContainerChangeObserver(AbsFloatContainer container, Handler handler) {
        super(handler);
        this.container = container;
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        final androidx.appcompat.widget.OpcodeTask task = new androidx.appcompat.widget.OpcodeTask(11, this);
        container.post(task);
    }
}
