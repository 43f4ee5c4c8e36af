/*
 * Ties a dialog's listeners to the life of its activity. findActivity walks the dialog's context
 * back to an Activity. A LifecycleCallbacks registered with that activity collects each dialog's
 * releaseListener and runs them all when the activity is destroyed. release() then sets the
 * dialog's dismiss, cancel and show listeners to null. ListenerWrapper lets one object stand in
 * for any of the three listener kinds.
 */
package com.torviria.widget.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Keeps a dialog from leaking its activity: when the activity is destroyed, the dialog drops its listeners.
 */
public final class PropertyDeserializer {
    public final Dialog dialog;
    /**
     * One Runnable per instance, made at construction, so the same object can be added to a
     * LifecycleCallbacks list and run later.
     */
    public final Runnable releaseListener = this::release;

    public PropertyDeserializer(Dialog dialog) {
        this.dialog = dialog;
    }

    /** Drops the dialog's listeners, and with them what they hold of the activity. */
    public void release() {
        dialog.setOnDismissListener(null);
        dialog.setOnCancelListener(null);
        dialog.setOnShowListener(null);
    }

    /** The activity at the end of a chain of context wrappers; the set guards against a cycle. */
    public static Activity findActivity(ContextWrapper wrapper, Set<Context> seen) {
        Context context = wrapper;
        // The loop stops when seen already holds the context, as in a chain that leads back to
        // itself, or when a base context is not a ContextWrapper; both cases give null. The
        // contexts visited stay in the caller's set.
        while (context instanceof ContextWrapper && seen.add(context)) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** A dialog listener that hands on to the caller's listener until it is released. */
    public static final class ListenerWrapper implements DialogInterface.OnDismissListener,
            DialogInterface.OnCancelListener, DialogInterface.OnShowListener {
        /**
         * Kept as Object and tested against each interface on every call, so a delegate that lacks
         * one kind of listener is skipped for that event without error.
         */
        private final Object delegate;

        public ListenerWrapper(Object delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            if (delegate instanceof DialogInterface.OnDismissListener) {
                ((DialogInterface.OnDismissListener) delegate).onDismiss(dialog);
            }
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            if (delegate instanceof DialogInterface.OnCancelListener) {
                ((DialogInterface.OnCancelListener) delegate).onCancel(dialog);
            }
        }

        @Override
        public void onShow(DialogInterface dialog) {
            if (delegate instanceof DialogInterface.OnShowListener) {
                ((DialogInterface.OnShowListener) delegate).onShow(dialog);
            }
        }
    }

    /** Registered once per activity: when it is destroyed, each dialog shown on it releases its listeners. */
    public static final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        public final List<Runnable> releaseListeners = new ArrayList<>();

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Every collected release runs; the list is then cleared and the callbacks
            // unregistered, so they fire once and keep no dialogs once the activity is gone.
            for (Runnable listener : releaseListeners) {
                listener.run();
            }
            releaseListeners.clear();
            activity.unregisterActivityLifecycleCallbacks(this);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
