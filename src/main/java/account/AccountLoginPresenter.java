/*
 * Tracks whether an account of one fixed type is present on the device and tells registered
 * listeners when that presence changes. The first addListener call registers this object with
 * AccountManager. Removing the last listener unregisters it and resets loginState to 0.
 * AccountManager then calls onAccountsUpdated, which compares current presence with loginState and
 * calls onAccountUpdated on every listener only on a change or from the initial state.
 */
package account;

import app.util.Va11yLog;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.OnAccountsUpdateListener;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.account3.AccountUpdateListener;
import app.model.MusicMainUpdateCallback;
import app.upgrade.api.UpgradeListenerRegistry;
import common.CollectionUtils;

import vivo.util.VLog;

public final class AccountLoginPresenter implements OnAccountsUpdateListener, UpgradeListenerRegistry {
    /** 单例实例引用 */
    public static volatile AccountLoginPresenter instance;

    /** 监听器的线程安全列表 */
    public final CopyOnWriteArrayList<AccountUpdateListener> listeners = new CopyOnWriteArrayList<>();

    /** last login state.
     *  -1 :logoff, 1: login , 0: init state; */
    public final AtomicInteger loginState = new AtomicInteger(0);

    /**
     * 注册账户更新监听器。
     * 当监听器首次注册时，会向 AccountManager 注册系统级监听。
     *
     * @param musicMainUpdateCallback 要注册的监听器实例
     */
    @Override
    public final void addListener(MusicMainUpdateCallback musicMainUpdateCallback) {
        Va11yLog.info("AMLoginPresenter", "registBBKAccountsUpdateListener");

        // Only the move from no listeners to one registers with AccountManager. The null handler
        // means notifications arrive on the main thread, false skips an immediate callback at
        // registration, and the type array limits reports to that one account type. Any failure is
        // swallowed and logged only when debug logging is on.
        if (listeners.size() == 0) {
            AccountManager accountManager = AccountManager.get(CollectionUtils.getContext());
            try {
                Va11yLog.debug("AMLoginPresenter", "registBBKAccountsUpdateListener add accountmanger");
                accountManager.addOnAccountsUpdatedListener(
                        AccountLoginPresenter.this,
                        null,
                        false,
                        new String[]{"BBKOnLineService"}
                );
            } catch (Exception e) {
                if (Va11yLog.debugEnabled) {
                    VLog.w("AccountSDK-AMLoginPresenter", "", e);
                }
            }
        }

        // Duplicates are ignored, so a listener added twice is notified once and a single
        // removeListener call detaches it.
        if (!listeners.contains(musicMainUpdateCallback)) {
            listeners.add(musicMainUpdateCallback);
        }
    }

    /**
     * 移除账户更新监听器。
     * 当所有监听器都被移除时，会取消系统级监听。
     *
     * @param musicMainUpdateCallback 要移除的监听器实例
     */
    @Override
    public final void removeListener(MusicMainUpdateCallback musicMainUpdateCallback) {
        Va11yLog.info("AMLoginPresenter", "unRegistBBKAccountsUpdateListener");
        listeners.remove(musicMainUpdateCallback);

        // Runs whenever the list is empty after removal, including when the removed listener was
        // never present.
        if (listeners.size() == 0) {
            AccountManager accountManager = AccountManager.get(CollectionUtils.getContext());
            try {
                Va11yLog.debug("AMLoginPresenter", "unRegistBBKAccountsUpdateListener remove accountmanager");
                // Cleared before unregistering, so after a later registration the first update is
                // treated as fresh and always notifies.
                loginState.set(0);
                accountManager.removeOnAccountsUpdatedListener(AccountLoginPresenter.this);
            } catch (Exception e) {
                if (Va11yLog.debugEnabled) {
                    VLog.w("AccountSDK-AMLoginPresenter", "", e);
                }
            }
        }
    }

    /**
     * 处理账户更新回调的实现。
     * 当检测到账户状态发生变化时，会通知所有注册的监听器。
     * 通过原子操作维护当前登录状态。
     */
    @Override
    public final void onAccountsUpdated(Account[] accounts) {
        Va11yLog.info("AMLoginPresenter", "onAccountsUpdated ...");
        int size = accounts.length;

        Account currentAccount = null;
        Account acc;
        // Picks the first account whose type matches the registered type and ignores all others.
        // An empty array leaves currentAccount null, which is treated as logged off.
        for (int i = 0; i < size; i++) {
            acc = accounts[i];
            if ("BBKOnLineService".equals(acc.type)) {
                Va11yLog.debug("AMLoginPresenter", "-------currentLogin Type is account-------");
                currentAccount = acc;
                break;
            }
        }

        Va11yLog.debug("AMLoginPresenter", "lastLogin state is: " + loginState.get());
        // These two checks drop repeat notifications: state 1 with an account, or state -1 without
        // one, returns silently. From state 0 either outcome falls through. Example: state 0 with
        // an account sets 1 and notifies; a second update that still has the account returns here;
        // a later update with none sets -1 and notifies once.
        if (loginState.get() == 1 && null != currentAccount) {
            Va11yLog.debug("AMLoginPresenter", "lastLogin is Login && currentAccount is login,do not call back");
            return;
        }

        if (loginState.get() == -1 && null == currentAccount) {
            Va11yLog.debug("AMLoginPresenter", "lastLogin is logoff && currentAccount is null,do not call back");
            return;
        }

        if (null == currentAccount) {
            loginState.set(-1);
        } else {
            loginState.set(1);
        }

        Va11yLog.debug("AMLoginPresenter", "mListeners size is: " + listeners.size());
        // 通知所有注册的监听器登录状态已更新
        for (AccountUpdateListener accountUpdateListener : listeners) {
            Va11yLog.debug("AMLoginPresenter", "----------------accountUpdateListener---------");
            accountUpdateListener.onAccountUpdated();
        }
    }
}
