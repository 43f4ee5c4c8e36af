/*
 * Bridges account events from AidlManager to local listeners. The constructor adds this object to
 * AidlManager's callback list. Account changes and service disconnects both go into dispatch.
 * Dispatch posts one task through MainThreadExecutor's handler, and that task notifies every
 * registered listener after dispatch has returned. The connect and release callbacks do nothing.
 */
package app.account2;

import app.util.Va11yLog;
import app.account3.AidlManager;
import app.account3.OnAccountsChangeListener;
import app.accountevents.AccountsChangeCallback;
import support.MainThreadExecutor;
import support.PackageNames;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 监听账号的变化，并在主线程通知已注册的监听器
 */
public final class AccountChangeManager implements AccountsChangeCallback {
    public static AccountChangeManager instance;
    /**
     * Copy-on-write list, so the posted task iterates a snapshot, and other threads can add or
     * remove listeners during a dispatch without a ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList<OnAccountsChangeListener> listeners;

    public AccountChangeManager() {
        this.listeners = new CopyOnWriteArrayList<>();
        AidlManager mgr = AidlManager.getInstance();
        Va11yLog.info(mgr.tag, "addListener");
        ArrayList callbacks = mgr.callbacks;
        // The contains check keeps this manager from being registered twice, which would deliver
        // each event twice; with a null list nothing is registered and no callbacks arrive.
        if (callbacks != null && !callbacks.contains(this)) {
            callbacks.add(this);
        }
    }

    @Override
    public final void onServiceConnected() {
    }

    @Override
    public final void onAccountsChange(int stat, String msg, String fromContext) {
        Va11yLog.info("AccountChangeAidlManager", "----- onAccountsChange stat : " + stat + ", msg : " + msg + " -----");
        this.dispatch(stat, msg, fromContext);
    }

    @Override
    public final void onServiceDisconnected() {
        Va11yLog.info("AccountChangeAidlManager", "----- onServiceDisConnected -----");
        // A disconnect is reported through the same path as a change, with stat -2 and
        // "service_disconnected" as both message and source.
        this.dispatch(-2, "service_disconnected", "service_disconnected");
    }

    @Override
    public final void onServiceReleased() {
    }

    /**
     * 根据状态，在主线程通知各个账号变化监听器
     */
    public final void dispatch(final int stat, final String msg, final String fromContext) {
        // Built before posting and captured by the task; stat is stored as text, so -2 becomes
        // "-2".
        final HashMap map = new HashMap();
        Va11yLog.debug("AccountChangeAidlManager", "----- onAccountsChange stat:" + stat + ", msg: " + msg + ", fromcontext: " + fromContext + " -----");
        map.put("stat", String.valueOf(stat));
        map.put("msg", msg);
        map.put("fromcontext", fromContext);
        Va11yLog.debug("AccountChangeAidlManager", "----- onAccountsChange mOnAccountsChangeListeners size: " + this.listeners.size() + " -----");
        MainThreadExecutor.getHandler().post(new Runnable() {
            @Override
            public final void run() {
                // The size is read when the task runs, not when it was posted, so listeners added
                // in between are notified too.
                if (AccountChangeManager.this.listeners.size() > 0) {
                    for (OnAccountsChangeListener listener : AccountChangeManager.this.listeners) {
                        PackageNames.fromMap(map).toString();
                        listener.onAccountsChange();
                        Va11yLog.debug("AccountChangeAidlManager", "--------onAccountsChange callBack----------");
                    }
                }

            }
        });
    }

}
