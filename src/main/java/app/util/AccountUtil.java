/*
 * Wraps the account SDK: reads the account id and name through AccountManagerProxy into static
 * caches, reports login state, and opens the account app's main page or login flow for an
 * activity. Each public method returns null or false, or does nothing, when CollectionUtils
 * reports accounts disabled. Each also initializes the SDK singleton before using the proxy.
 * Intents go through ActivityWrapper, which holds the caller only weakly.
 */
package app.util;

import app.util.Va11yLog;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.lib.entity.AccountBean;

import java.lang.ref.WeakReference;

import support.PackageNames;
import app.account2.AccountChangeManager;
import app.account3.AccountInfoImpl;
import app.account3.AccountManagerProxy;
import app.account3.AccountSdkInitializer;
import app.account3.AidlManager;
import common.CollectionUtils;

public final class AccountUtil {

    public static String cachedAccountName;
    public static String cachedAccountId;

    public static volatile AccountBean currentAccount;

    public static String getAccountId() {
        if(!CollectionUtils.isAccountEnabled()){
            return null;
        }

        // A null or empty cached id triggers a new lookup, so an empty result is fetched again on
        // every call. The id is read from the info's content field.
        if(TextUtils.isEmpty(cachedAccountId)){
            AccountSdkInitializer.getInstance(BaseApplication.instance);
            cachedAccountId = AccountManagerProxy.getInfo().getContent();
        }

        return cachedAccountId;
    }

    public static String getAccountName(Context context) {
        if(context == null || !CollectionUtils.isAccountEnabled()){
            return null;
        }
        // Unlike the id, only null triggers a lookup, so an empty name stays cached. The value
        // comes from the info's package-name field.
        if (cachedAccountName == null) {
            AccountSdkInitializer.getInstance(context.getApplicationContext());
            cachedAccountName = AccountManagerProxy.getInfo().getPackageName();
        }
        return cachedAccountName;
    }

    public static boolean isLoggedIn() {
        if(!CollectionUtils.isAccountEnabled()){
            return false;
        }

        // Clears the shared state-changed flag as a side effect. The login state is not cached and
        // comes from isForceUpdate on each call.
        CollectionUtils.accountStateChanged = false;
        AccountSdkInitializer.getInstance(BaseApplication.instance);
        return AccountManagerProxy.getInfo().isForceUpdate();
    }

    /**
     * Does nothing for a missing, destroyed or finishing activity. A logged-in user is sent to the
     * account main page; otherwise startUpgrade runs the login flow.
     */
    public static void toVivoAccount(Activity activity) {
        if(activity == null || activity.isDestroyed() || activity.isFinishing() || !CollectionUtils.isAccountEnabled()){
            return;
        }

        if (isLoggedIn()) {
            AccountSdkInitializer.getInstance(activity.getApplicationContext());
            ActivityWrapper activityWrapper = new ActivityWrapper(activity);
            Va11yLog.info("ToVivoAccountPresenter", "toVivoAccount activity Name : ".concat(ActivityWrapper.class.getName()));
            // Double-checked creation of the shared AccountChangeManager, so that its listeners
            // can be read below.
            if (AccountChangeManager.instance == null) {
                synchronized (AccountChangeManager.class) {
                    if (AccountChangeManager.instance == null) {
                        AccountChangeManager.instance = new AccountChangeManager();
                    }
                }
            }
            // When any listener is registered, the AIDL service is bound again before the account
            // page opens.
            if (AccountChangeManager.instance.listeners.size() > 0) {
                Va11yLog.debug("ToVivoAccountPresenter", "account change listener size > 0");
                AidlManager.getInstance().bindService2();
            }
            // 账号应用版本不低于5300时直接打开账号主页
            if (PackageNames.getAccountVersionCode() >= 5300) {
                try {
                    Intent intent = new Intent("com.bbk.account.ACCOUNT_MAIN_LAUNCHER");
                    intent.setPackage("com.bbk.account");
                    // The extras carry the caller's package, the wrapper's class name and the
                    // wrapper's toString. Launch failures are logged and swallowed.
                    intent.putExtra("loginpkgName", activityWrapper.getPackageName());
                    intent.putExtra("fromDetail", ActivityWrapper.class.getName());
                    intent.putExtra("fromcontext", activityWrapper.toString());
                    if (PackageNames.shouldDecorateIntent()) {
                        PackageNames.decorateIntent(activityWrapper, intent);
                    }
                    activityWrapper.startActivity(intent);
                } catch (Exception e) {
                    Va11yLog.errorWithThrowable("ToVivoAccountPresenter", "", e);
                }
            } else {
                // For older account apps, a true isForceUpdate starts the main-screen action
                // directly; otherwise startUpgrade runs with no extra arguments.
                AccountInfoImpl aidlManager = AccountInfoImpl.getInstance();
                if (aidlManager.isForceUpdate()) {
                    try {
                        activityWrapper.startActivity(new Intent("com.bbk.account.ACCOUNT_MAIN_SCREEN"));
                    } catch (Exception e) {
                        Va11yLog.errorWithThrowable("ToVivoAccountPresenter", "", e);
                    }
                } else {
                    aidlManager.startUpgrade(activityWrapper.getPackageName(), null, null, activityWrapper);
                }
            }
        } else {
            AccountSdkInitializer.getInstance(activity.getApplicationContext());
            // Not logged in: asks the SDK to start its login flow for the caller's package.
            AccountManagerProxy.getInfo().startUpgrade(activity.getPackageName(), "login", "1", new ActivityWrapper(activity));
        }
    }

    /**
     * Activity subclass that forwards package name, component name, system services and
     * startActivity to a weakly held real activity. It does so only while that activity is alive
     * and neither finishing nor destroyed; otherwise the first three fall back to the inherited
     * implementation.
     */
    public static final class ActivityWrapper extends Activity {
        public WeakReference<Activity> activityRef = null;

        public ActivityWrapper(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public ComponentName getComponentName() {
            Activity activity = activityRef.get();
            if (null != activity && !activity.isFinishing() && !activity.isDestroyed()) {
                return activity.getComponentName();
            }
            return super.getComponentName();
        }

        @Override
        public String getPackageName() {
            Activity activity = activityRef.get();
            if (null != activity && !activity.isFinishing() && !activity.isDestroyed()) {
                return activity.getPackageName();
            }
            return super.getPackageName();
        }

        @Override
        public Object getSystemService(@NonNull String name) {
            Activity activity = activityRef.get();
            if (null != activity && !activity.isFinishing() && !activity.isDestroyed()) {
                return activity.getSystemService(name);
            }
            return super.getSystemService(name);
        }

        @Override
        public void startActivity(Intent intent) {
            Activity activity = activityRef.get();
            if (null != activity && !activity.isFinishing() && !activity.isDestroyed()) {
                // If the real activity is gone, finishing or destroyed, the intent is dropped
                // silently instead of started.
                activity.startActivity(intent);
            }
        }
    }
}
