/*
 * Manages the binding to the account app's AIDL service. bindService2 binds with an intent
 * carrying this app's package name and AccountInfoImpl's sign key, and keeps that intent in
 * pendingIntent. When the platform reports the connection, ServiceConnectionImpl stores the
 * service interface. It then, on the main thread, pushes pendingIntent to the service and
 * registers ProxyCallback. On disconnection it clears bound and notifies the listeners in
 * callbacks; bound and service together decide whether a new bind is needed.
 */
package app.account3;

import app.util.Va11yLog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import java.util.ArrayList;
import java.util.Iterator;

import aidl.AccountCallback;
import aidl.ConnectServiceAidl;
import common.CollectionUtils;
import listener.ConnectionListener;
import support.MainThreadExecutor;

public final class AidlManager {
    public static AidlManager instance;
    /**
     * True once bindService has accepted the request. It is cleared on disconnection, which makes
     * the next bindService2 call bind again.
     */
    public boolean bound;
    public final ArrayList callbacks;
    public final ServiceConnectionImpl connection;
    public final ProxyCallback callback;
    /**
     * The intent last used to bind; once connected, it is replayed to the service through
     * updateIntent.
     */
    public Intent pendingIntent;
    /**
     * Set in onServiceConnected; null until then, or if the binder conversion failed.
     */
    public ConnectServiceAidl service;
    public final String tag = "AIDLManager";

    public AidlManager() {
        Va11yLog.debug(tag, "AIDLManager Constructor");
        callbacks = new ArrayList();
        connection = new ServiceConnectionImpl();
        callback = new ProxyCallback();
    }

    /**
     * Class-level synchronization makes sure only one manager is ever created.
     */
    public static synchronized AidlManager getInstance() {
        if (instance == null) {
            synchronized (AidlManager.class) {
                if (instance == null) {
                    instance = new AidlManager();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing when already bound with a service interface. Otherwise it builds the bind
     * intent and names the account package explicitly, because the platform requires explicit
     * intents to bind services. The sign key is "-1" when no account is logged in.
     */
    public final void bindService2() {
        String tag = this.tag;
        Va11yLog.debug(tag, "tryBindService for normal");
        boolean connected = this.bound && this.service != null;
        Va11yLog.debug(tag, "isConnected : " + connected);
        if (!connected) {
            Intent intent = new Intent("com.bbk.account.aidlService");
            intent.setPackage("com.bbk.account");
            intent.putExtra("signKey", AccountInfoImpl.getInstance().getSignedKey());
            intent.putExtra("PackageName", CollectionUtils.getAppContext().getPackageName());
            this.pendingIntent = intent;
            Va11yLog.debug(tag, "bindService start");
            this.pendingIntent = intent;
            // BIND_AUTO_CREATE starts the service if needed. bound only records
            // that the request was accepted, not that onServiceConnected has run.
            this.bound = CollectionUtils.getAppContext().bindService(this.pendingIntent, this.connection, Context.BIND_AUTO_CREATE);
            Va11yLog.debug(tag, "bindService end mIsBind : " + this.bound);
        }
    }

    public final class ProxyCallback extends AccountCallback {
    }

    public final class ServiceConnectionImpl implements ServiceConnection {
        @Override // android.content.ServiceConnection
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            AidlManager aidlManager = AidlManager.this;
            String str = aidlManager.tag;
            Va11yLog.debug(str, "onServiceConnected start");
            try {
                int stubCode = ConnectServiceAidl.Stub.code;
                ConnectServiceAidl connectedService;
                if (iBinder == null) {
                    connectedService = null;
                } else {
                    IInterface localInterface = iBinder.queryLocalInterface("com.bbk.account.aidl.ConnectServiceAIDL");
                    connectedService = localInterface != null && localInterface instanceof ConnectServiceAidl
                            ? (ConnectServiceAidl) localInterface
                            : new ConnectServiceAidl.Stub.Proxy(iBinder);
                }
                aidlManager.service = connectedService;
            } catch (Exception e) {
                Va11yLog.errorWithThrowable(aidlManager.tag, "", e);
            }
            // The follow-up calls are posted rather than run inline, so they happen after this
            // callback returns. The intent update comes before callback registration, and each
            // step catches its own failure so that one cannot block the other.
            MainThreadExecutor.getHandler().post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    ConnectServiceAidl registerService;
                    ConnectServiceAidl updateService;
                    AidlManager aidlManager2 = ServiceConnectionImpl.this.getOuter();
                    Intent intent = aidlManager2.pendingIntent;
                    String tag2 = aidlManager2.tag;
                    Va11yLog.debug(tag2, "updateIntent");
                    if (intent != null) {
                        try {
                            Va11yLog.debug(tag2, "updateIntent start");
                            aidlManager2.pendingIntent = intent;
                            updateService = aidlManager2.service;
                            if (updateService != null) {
                                updateService.updateIntent(intent);
                            }
                            Va11yLog.debug(tag2, "updateIntent end");
                        } catch (Exception e) {
                            Va11yLog.errorWithThrowable(tag2, "", e);
                        }
                    }
                    AidlManager aidlManager3 = ServiceConnectionImpl.this.getOuter();
                    String str2 = aidlManager3.tag;
                    try {
                        Va11yLog.info(str2, "registerCallback start");
                        registerService = aidlManager3.service;
                        if (registerService != null) {
                            // Registers with this app's package name and a freshly computed sign
                            // key, which is "-1" if no account is logged in at that moment.
                            registerService.registerCallback(CollectionUtils.getAppContext().getPackageName(), AccountInfoImpl.getInstance().getSignedKey(), aidlManager3.callback);
                        }
                        Va11yLog.info(str2, "registerCallback end");
                    } catch (Exception e) {
                        Va11yLog.errorWithThrowable(str2, "", e);
                    }
                }
            });
            Va11yLog.debug(aidlManager.tag, "onServiceConnected end");
        }

        @Override // android.content.ServiceConnection
        public final void onServiceDisconnected(ComponentName componentName) {
            AidlManager aidlManager = AidlManager.this;
            String str = aidlManager.tag;
            Va11yLog.debug(str, "onServiceDisconnected start !!!");
            // service keeps its old value; clearing bound alone is enough to make bindService2
            // rebind.
            aidlManager.bound = false;
            ArrayList arrayList = aidlManager.callbacks;
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                // Null entries are skipped; every non-null ConnectionListener is told of the
                // disconnection.
                ConnectionListener listener = (ConnectionListener) it.next();
                if (listener != null) {
                    listener.onDisconnected();
                }
            }
            Va11yLog.debug(str, "onServiceDisconnected end !!!");
        }

        /**
         * Lets the posted Runnable reach the enclosing manager.
         */
        final AidlManager getOuter() {
            return AidlManager.this;
        }
    }
}
