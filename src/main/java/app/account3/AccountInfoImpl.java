/*
 * Implements UpgradeInfo on top of the platform AccountManager. Each getter finds the first
 * account of type "BBKOnLineService" through getLoggedAccount and reads one user-data key or auth
 * token from it. Phone and email values are masked when no pre-encrypted copy is stored.
 * startUpgrade picks a login route from the account app's version and the login state.
 * getSignedKey builds the sign key that AidlManager sends when it binds the account service; the
 * class is a lazily created singleton, and the static helpers need no instance.
 */
package app.account3;

import app.util.Va11yLog;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.md5.Wave;

import java.net.URLDecoder;
import java.util.ArrayList;

import app.account2.AccountChangeManager;
import common.CollectionUtils;
import support.PackageNames;
import app.upgrade.api.UpgradeInfo;
import app.util.AccountUtil.ActivityWrapper;

public final class AccountInfoImpl implements UpgradeInfo {
    /**
     * Application context taken once, when the singleton is built; getPackageName and getSignedKey
     * use it.
     */
    public final Context context = CollectionUtils.getAppContext();

    /**
     * Volatile so the double-checked creation in getInstance hands a fully built object to other
     * threads.
     */
    public static volatile AccountInfoImpl instance;

    /**
     * Returns null when no account is logged in or when AccountManager throws; otherwise returns
     * the stored value for the key, which may itself be null.
     */
    public static String getUserData(String str) {
        try {
            Account loggedAccount = getLoggedAccount();
            AccountManager accountManager = AccountManager.get(CollectionUtils.getAppContext());
            if (loggedAccount == null) {
                return null;
            }
            Va11yLog.debug("AccountBase", "getAccountInfo key: ".concat(str));
            return accountManager.getUserData(loggedAccount, str);
        } catch (Exception e) {
            Va11yLog.errorWithThrowable("AccountBase", "", e);
            return null;
        }
    }

    /**
     * Unlike getUserData, this yields an empty string rather than null when no account is logged
     * in, and it lets exceptions from AccountManager.getUserData propagate.
     */
    public static String getRegionCode() {
        Account loggedAccount = getLoggedAccount();
        AccountManager accountManager = AccountManager.get(CollectionUtils.getAppContext());
        String userData = loggedAccount != null ? accountManager.getUserData(loggedAccount, "regionCode") : "";
        Va11yLog.info("AccountBase", "getAccountRegionCode regioncode:" + userData);
        return userData;
    }

    public static AccountInfoImpl getInstance() {
        if (instance == null) {
            synchronized (AccountInfoImpl.class) {
                if (instance == null) {
                    instance = new AccountInfoImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Takes the first account of the "BBKOnLineService" type. It returns null both when none
     * exists and when the lookup throws, so callers treat any failure as logged out.
     */
    public static Account getLoggedAccount() {
        try {
            Account[] accountsByType = AccountManager.get(CollectionUtils.getAppContext()).getAccountsByType("BBKOnLineService");
            if (accountsByType.length > 0) {
                return accountsByType[0];
            }
        } catch (Exception e) {
            Va11yLog.errorWithThrowable("AccountBase", "", e);
        }
        return null;
    }

    /**
     * Returns the stored "encryptPhone" value when present. Otherwise it masks "phonenum", which
     * passes through unchanged if it is empty or contains "@". The stars are centred, four at most
     * and never more than half the length: "13812345678" has length 11, so min is 4 and start is
     * 3, giving "138" + "****" + "5678". Any exception falls back to the raw number.
     */
    @Override // app.upgrade.api.UpgradeInfo
    public final String getTitle() {
        String str = getUserData("phonenum");
        String userData = getUserData("encryptPhone");
        if (TextUtils.isEmpty(userData)) {
            if (TextUtils.isEmpty(str) || str.contains("@")) {
                userData = str;
            } else {
                try {
                    int length = str.length();
                    int min = Math.min(length / 2, 4);
                    if (length >= min + 1) {
                        int start = (length - min) / 2;
                        StringBuilder sb = new StringBuilder();
                        sb.append(str.substring(0, start));
                        for (int i = 0; i < min; i++) {
                            sb.append("*");
                        }
                        sb.append(str.substring(min + start));
                        userData = sb.toString();
                    } else {
                        userData = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    userData = str;
                }
            }
        }
        return userData;
    }

    /**
     * Returns the logged account's "openid" user data, or null in the cases getUserData describes.
     */
    @Override // app.upgrade.api.UpgradeInfo
    public final String getContent() {
        return getUserData("openid");
    }

    /**
     * Takes the first login route that applies and returns. If the account app version is at least
     * 5300, it launches that app's launcher activity by explicit package. Otherwise, if an account
     * is already logged in (isForceUpdate), it opens the account main screen. Otherwise it calls
     * AccountManager.addAccount with the caller's package details. Before any route, a non-empty
     * AccountChangeManager listener list makes AidlManager bind the account service. Launch
     * failures are logged and swallowed.
     */
    @Override // app.upgrade.api.UpgradeInfo
    public final void startUpgrade(String str, String str2, String str3, ActivityWrapper activityWrapper) {
        Va11yLog.debug("AccountBase", "Account not exist. Do login");
        if (AccountChangeManager.instance == null) {
            synchronized (AccountChangeManager.class) {
                if (AccountChangeManager.instance == null) {
                    AccountChangeManager.instance = new AccountChangeManager();
                }
            }
        }
        if (AccountChangeManager.instance.listeners.size() > 0) {
            Va11yLog.debug("AccountBase", "account change listener size > 0");
            AidlManager.getInstance().bindService2();
        }
        if (PackageNames.getAccountVersion() >= 5300) {
            try {
                Intent intent = new Intent("com.bbk.account.ACCOUNT_MAIN_LAUNCHER");
                intent.setPackage("com.bbk.account");
                intent.putExtra("loginpkgName", activityWrapper.getPackageName());
                intent.putExtra("fromDetail", ActivityWrapper.class.getName());
                intent.putExtra("fromcontext", activityWrapper.toString());
                // Extra intent setup runs only when PackageNames reports it is needed, and before
                // startActivity so that it takes effect.
                if (PackageNames.needsIntentSetup()) {
                    PackageNames.setupIntent(activityWrapper, intent);
                }
                activityWrapper.startActivity(intent);
                return;
            } catch (Exception e) {
                Va11yLog.errorWithThrowable("AccountBase", "", e);
                return;
            }
        }
        if (isForceUpdate()) {
            try {
                activityWrapper.startActivity(new Intent("com.bbk.account.ACCOUNT_MAIN_SCREEN"));
                return;
            } catch (Exception e) {
                Va11yLog.errorWithThrowable("AccountBase", "", e);
                return;
            }
        }
        Va11yLog.debug("AccountBase", "loginFromAddAccount()");
        try {
            // An empty package name defaults to the caller activity's package, and an empty
            // fromDetail then defaults to that package name.
            if (TextUtils.isEmpty(str)) {
                str = activityWrapper.getPackageName();
            }
            if (TextUtils.isEmpty(str2)) {
                str2 = str;
            }
            Va11yLog.info("AccountBase", "login pkgName : " + str + "\tfromDetail : " + str2 + "\tactivity : " + activityWrapper.toString());
            AccountManager accountManager = AccountManager.get(activityWrapper);
            Bundle bundle = new Bundle();
            bundle.putString("loginpkgName", str);
            bundle.putString("fromDetail", str2);
            bundle.putString("fromcontext", activityWrapper.toString());
            bundle.putString("loginJumpPage", str3);
            // No callback or handler is passed, so the result is not observed here. Passing the
            // activity lets AccountManager start the authenticator's login screen directly, and
            // the bundle tells it the login origin and the target page.
            accountManager.addAccount("BBKOnLineService", null, null, bundle, activityWrapper, null, null);
        } catch (Exception e) {
            Va11yLog.errorWithThrowable("AccountBase", "", e);
        }
    }

    /**
     * Returns true exactly when getLoggedAccount finds an account; startUpgrade uses this to
     * choose the main-screen route.
     */
    @Override // app.upgrade.api.UpgradeInfo
    public final boolean isForceUpdate() {
        boolean loggedIn = getLoggedAccount() != null;
        Va11yLog.debug("AccountBase", "account isLogin : " + loggedIn);
        return loggedIn;
    }

    /**
     * Looks for a token in three steps. First it uses the "vivotoken" user data when that is
     * non-empty and the account app version is at least 24. Next it tries the cached auth token of
     * type "BBKOnLineServiceAuthToken". Last it reads the "vivoToken" user data (a different key
     * case), which is also written back as that auth token so the next peek finds it. The result
     * can be null when all three are missing.
     */
    @Override // app.upgrade.api.UpgradeInfo
    public final String getPackageName() {
        String str;
        String userData = getUserData("vivotoken");
        if (!TextUtils.isEmpty(userData) && PackageNames.getAccountVersion() >= 24) {
            return userData;
        }
        Context context = this.context;
        try {
            Account loggedAccount = getLoggedAccount();
            if (loggedAccount != null) {
                str = AccountManager.get(context).peekAuthToken(loggedAccount, "BBKOnLineServiceAuthToken");
            } else {
                str = null;
            }
        } catch (Exception e) {
            Va11yLog.errorWithThrowable("AccountBase", "", e);
            str = null;
        }
        if (TextUtils.isEmpty(str)) {
            str = getUserData("vivoToken");
            try {
                Account loggedAccount2 = getLoggedAccount();
                if (loggedAccount2 != null) {
                    AccountManager accountManager = AccountManager.get(context);
                    accountManager.setAuthToken(loggedAccount2, "BBKOnLineServiceAuthToken", str);
                }
            } catch (Exception e) {
                Va11yLog.errorWithThrowable("AccountBase", "", e);
            }
        }
        return str;
    }

    /**
     * Returns "encryptEmail" when stored; otherwise masks "email". Values that are empty or lack
     * "@" pass through, and so do local parts of three characters or fewer. Otherwise it keeps up
     * to four leading characters, never more than the length minus three, then adds "**", the last
     * character, "@" and the domain. For example, "abcdefgh@host" keeps 4 and gives
     * "abcd**h@host", while "abcde@host" keeps 2 and gives "ab**e@host".
     */
    @Override // app.upgrade.api.UpgradeInfo
    public final String getDownloadUrl() {
        String str;
        String userData = getUserData("email");
        String userData2 = getUserData("encryptEmail");
        if (TextUtils.isEmpty(userData2)) {
            if (TextUtils.isEmpty(userData) || !userData.contains("@")) {
                str = userData;
            } else {
                try {
                    String[] split = userData.split("@");
                    int length = split[0].length();
                    if (length > 3) {
                        int visible = length - 3;
                        int prefixLength = visible > 4 ? 4 : visible;
                        String substring = split[0].substring(0, prefixLength);
                        String localPart = split[0];
                        str = substring + "**" + localPart.substring(localPart.length() - 1) + "@" + split[1];
                    } else {
                        str = userData;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    str = userData;
                }
            }
            userData2 = str;
        }
        return userData2;
    }

    /**
     * Builds the sign key sent to the account service. A list holding this app's package name and
     * the logged account's name is passed with the context to Wave.a, and the result is
     * URL-decoded as UTF-8. Returns "-1" when there is no account name or when that call or the
     * decoding throws.
     */
    public final String getSignedKey() {
        String str;
        ArrayList arrayList = new ArrayList();
        Context context = this.context;
        arrayList.add(context.getPackageName());
        getInstance();
        Account loggedAccount = getLoggedAccount();
        if (loggedAccount != null) {
            str = loggedAccount.name;
        } else {
            str = null;
        }
        if (!TextUtils.isEmpty(str)) {
            arrayList.add(str);
            try {
                return URLDecoder.decode(Wave.a(context, arrayList), "utf-8");
            } catch (Exception e) {
                Va11yLog.errorWithThrowable("AccountBase", "", e);
            }
        }
        return "-1";
    }
}
