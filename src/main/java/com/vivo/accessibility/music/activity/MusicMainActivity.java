/*
 * Hosts the music app's main screen: a toolbar, a bottom navigation with find, AI and mine at
 * indexes 0, 1 and 2, and one container in which switchTab hides every fragment and then shows the
 * chosen one. If privacy has not been agreed, onCreate first opens the privacy screen and returns
 * early, so later lifecycle callbacks check their fields for null. Otherwise it builds the views,
 * shows a first-launch hint that a main-looper handler hides automatically, loads account details
 * and registers accountListener, which onDestroy unregisters. Nickname answers arrive in
 * onNickNameResult, and theme-color changes rebuild the navigation tint.
 */
package com.vivo.accessibility.music.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.activity.result.SharedHelpers;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torviria.widget.button.VButton;
import com.torviria.widget.navigation.VBottomNavigationView;
import com.torviria.widget.navigation.navigation.VNavMenuItem;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.lib.entity.AccountBean;
import com.vivo.accessibility.music.R;
import com.vivo.accessibility.music.ui.BeltaRaFragment;
import com.vivo.accessibility.music.ui.MusicFindFragment;
import com.vivo.accessibility.music.ui.MusicMineFragment;

import common.CollectionUtils;

import app.util.AccountUtil;
import app.util.ActivitySplitUtils;
import app.util.AppUtils;
import app.util.ColorChangeListener;
import app.util.SystemColorAdapter;
import app.util.TalkBackUtil;
import app.util.TaskScheduler;
import app.util.Va11yLog;

import app.model.MusicMainFinishRunnable;
import app.model.MusicMainMenuItemListener;
import app.model.MusicMainNavigationListener;
import app.model.MusicMainRefreshRunnable;
import app.model.MusicMainUpdateCallback;

import app.account3.AccountManagerProxy;
import app.account3.AccountSdkInitializer;
import app.account3.LoginProxy;
import app.account3.NickNameCallback;
import app.account3.PhotoResultCallback;

import app.upgrade.api.UpgradeListenerRegistry;

import app.music.pagedialog.MusicAnalyzeUtils;
import app.music.pagedialog.PermissionPrefs;
import app.music.pagedialog.ShortCutUtil;

import command.Command;
import command.CommandManager;
import command.CommandServiceManager;
import command.NickNameCommand;

import env.AccountEnv;
import env.RegionConfig;

import report.ReportManager;


import account.AccountPhotoPresenter;
import domestic.DefaultPhotoPresenter;
import oversea.OverseaPhotoPresenter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import vivo.util.VLog;

/**
 * The activity is itself the click listener for both hint buttons, the nickname and photo callback
 * for refreshAccountInfo, and the theme-color listener registered in onCreate.
 */
public class MusicMainActivity extends AppCompatActivity implements View.OnClickListener, NickNameCallback,
        ColorChangeListener, PhotoResultCallback {
    public static final int INITIAL_POSITION = 0;
    public VToolbar toolbar;
    public ImageView titleBg;
    public VBottomNavigationView bottomNavigation;
    public VNavMenuItem findNavItem;
    public VNavMenuItem aiNavItem;
    public VNavMenuItem mineNavItem;
    // 首次加载提示tips
    public View hintView;
    /**
     * Bound to the main looper with hideHintCallback. Message 1 is the only one acted on; it is
     * queued for the hint auto-hide and removed whenever the hint is dismissed by hand.
     */
    public Handler handler;
    public MusicFindFragment findFragment;
    public BeltaRaFragment aiFragment;
    public MusicMineFragment mineFragment;
    public FragmentManager fragmentManager;
    /**
     * Filled in onCreate in the order find, AI, mine. switchTab hides each entry before showing
     * one, so a fragment missing from this list would not be hidden by a switch.
     */
    public List<Fragment> fragments = null;
    /**
     * Holds the id returned by toolbar.addMenuItem. It is replaced whenever the item is added
     * again, so checks go through this field rather than a saved copy.
     */
    public int settingsMenuId;
    /**
     * Collects the phone number from refreshAccountInfo and the nickname from onNickNameResult. It
     * is final, so the same instance is updated in place.
     */
    public final AccountBean accountBean = new AccountBean();
    // 当前选中的导航项位置，用于状态恢复
    public int currentPosition = 0;
    /**
     * 处理提示浮窗自动隐藏的消息回调
     */
    public final Handler.Callback hideHintCallback = new Handler.Callback() {
        // Returning true marks every message as handled, but only what == 1 hides the hint, and
        // only when the hint was inflated.
        @Override
        public final boolean handleMessage(Message msg) {
            if (msg.what == 1 && hintView != null) {
                hintView.setVisibility(View.GONE);
            }
            return true;
        }
    };
    /**
     * 账号状态变化监听器
     */
    public final MusicMainUpdateCallback accountListener = new MusicMainUpdateCallback(this);

    /**
     * Set only when accountListener is added in onCreate and cleared when onDestroy removes it.
     * Removal therefore happens at most once, and not at all when onCreate returned early.
     */
    public boolean isCallbackRegistered;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        boolean privacyAgreed = CollectionUtils.isPrivacyAgreed();
        if (!privacyAgreed) {
            Intent intent = new Intent();
            intent.setClass(this, MusicPrivacyPermissionActivity.class);
            startActivity(intent);
            AppUtils.openActivityAnimation(this);
            // The privacy screen is started with the opening animation, and
            // MusicMainFinishRunnable is scheduled to run 300 ms later.
            TaskScheduler.getInstance().schedule(new MusicMainFinishRunnable(this), 300, TimeUnit.MILLISECONDS);
        }
        if (!privacyAgreed) {
            // Without privacy consent nothing below runs, so no views, fragments, handler or
            // account listener exist. This is why onResume, onPause and onDestroy guard their
            // fields.
            return;
        }
        // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets the layout extend behind the status bar, and
        // LIGHT_STATUS_BAR draws dark status-bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_music_main);
        // 恢复保存的Fragment实例
        if (savedInstanceState != null) {
            // Only fragments that were already added are saved in onSaveInstanceState, so any of
            // these lookups can return null; that fragment is then created fresh below.
            findFragment = (MusicFindFragment) getSupportFragmentManager().getFragment(savedInstanceState, "find");
            mineFragment = (MusicMineFragment) getSupportFragmentManager().getFragment(savedInstanceState, "mine");
            aiFragment = (BeltaRaFragment) getSupportFragmentManager().getFragment(savedInstanceState, "ai");
        }
        // 创建新的Fragment实例（如果恢复失败）
        if (findFragment == null) {
            findFragment = new MusicFindFragment();
        }
        if (aiFragment == null) {
            aiFragment = new BeltaRaFragment();
        }
        if (mineFragment == null) {
            mineFragment = new MusicMineFragment();
        }
        // 初始化Fragment列表
        fragments = Arrays.asList(findFragment, aiFragment, mineFragment);
        // The handler is created before the hint block below, which queues the auto-hide message
        // on it.
        handler = new Handler(Looper.getMainLooper(), hideHintCallback);
        if (savedInstanceState != null) {
            // 恢复导航位置
            currentPosition = savedInstanceState.getInt("key_musicmain_position");
        }
        // 初始化Toolbar和菜单
        toolbar = findViewById(R.id.toolbar);
        toolbar.setHeadingLevel(1);
        // The returned id is used right away for the content description and the click listener,
        // and again in the title block below.
        settingsMenuId = toolbar.addMenuItem(3871);
        toolbar.setMenuItemContentDescription(settingsMenuId, getString(R.string.music_settings_text));
        toolbar.setMenuItemClickListener(new MusicMainMenuItemListener(this));
        // 标题背景
        titleBg = findViewById(R.id.title_bg);
        // 配置底部导航栏
        bottomNavigation = findViewById(R.id.view_bottom_desk);
        // 添加导航项：查找、AI、我的
        bottomNavigation.addNavItem(R.drawable.music_selector_desk_find_icon, getString(R.string.music_home_find));
        bottomNavigation.addNavItem(R.drawable.music_selector_desk_ai_icon, getString(R.string.music_home_ai));
        bottomNavigation
                .addNavItem(R.drawable.music_selector_desk_mine_icon, getString(R.string.music_home_mine));
        // 获取导航项引用并设置ID
        findNavItem = bottomNavigation.getItemView(0);
        // Each nav item gets a distinct generated id, which updateAccessibilityOrder needs to link
        // the items for screen-reader traversal.
        findNavItem.setId(View.generateViewId());
        aiNavItem = bottomNavigation.getItemView(1);
        aiNavItem.setId(View.generateViewId());
        mineNavItem = bottomNavigation.getItemView(2);
        mineNavItem.setId(View.generateViewId());

        // State lists are matched in order: an item without state_selected gets the unselected
        // color, and a selected item gets the current theme color.
        int[][] states = {{-android.R.attr.state_selected}, {android.R.attr.state_selected}};
        int[] colors = {getColor(R.color.music_home_bottom_unselect), SystemColorAdapter.
                getThemeColor(this, true)};
        ColorStateList navIconTintList = new ColorStateList(states, colors);
        bottomNavigation.setItemIconTintList(navIconTintList);

        // 设置跟随系统主题色
        bottomNavigation.setFollowSystemColor(true);
        // 处理首次加载提示
        ViewStub vsFirstLoadHint = findViewById(R.id.vs_first_load_hint);
        // The preference defaults to TRUE and is set to FALSE right after inflating, so the hint
        // appears on the first launch only.
        if ((Boolean) PermissionPrefs.getPreference(Boolean.TRUE, "music_first_load_main")
                && hintView == null) {
            hintView = vsFirstLoadHint.inflate();
            hintView.bringToFront();

            VButton shortCutsButton = hintView.findViewById(R.id.tv_add_short_cut);
            ImageButton cancelHintButton = hintView.findViewById(R.id.ib_cancel_hint);
            shortCutsButton.setOnClickListener(this);
            cancelHintButton.setOnClickListener(this);
            PermissionPrefs.putPreference(Boolean.FALSE, "music_first_load_main");
            // 5秒后自动隐藏提示
            Message msg = handler.obtainMessage(1);
            msg.what = 1;
            // With TalkBack on, no auto-hide is queued, so the hint stays until one of its buttons
            // is pressed or the activity pauses.
            if (!TalkBackUtil.isTalkBackEnabled(BaseApplication.instance.getContentResolver())) {
                handler.sendMessageDelayed(msg, 5000L);
            }
            // 延迟2秒执行
            TaskScheduler.getInstance().schedule(new MusicMainRefreshRunnable(this, 1),
                    2000L, TimeUnit.MILLISECONDS);
        }
        // 设置导航项选择监听器
        bottomNavigation.setItemSelectedListener(new MusicMainNavigationListener(this));

        // 刷新账号信息
        refreshAccountInfo();

        // switchTab begins its transaction on this field; if it runs while the field is still
        // null, the exception is caught and only logged.
        fragmentManager = getSupportFragmentManager();

        // 设置标题和菜单
        if (TextUtils.equals("find", "find")) {
            toolbar.setTitle(getString(R.string.music_app_name));
            if (!toolbar.containsMenuItem(settingsMenuId)) {
                settingsMenuId = toolbar.addMenuItem(3871);
            }
        } else if (TextUtils.equals("find", "ai")) {
            toolbar.setTitle(getString(R.string.music_home_ai));
            if (toolbar.containsMenuItem(settingsMenuId)) {
                toolbar.removeMenuItem(settingsMenuId);
            }
        } else {
            toolbar.setTitle(getString(R.string.music_home_mine));
            if (!toolbar.containsMenuItem(settingsMenuId)) {
                settingsMenuId = toolbar.addMenuItem(3871);
            }
        }
        // The find item starts selected, and setItemSelected below then moves the selection to
        // currentPosition, which is 0 unless it was restored from saved state.
        findNavItem.setSelected(true);
        // 更新背景
        updateBackground();
        bottomNavigation.setNightMode(0);

        // 设置导航栏选中项
        bottomNavigation.setItemSelected(currentPosition);

        bottomNavigation.setBackgroundColor(getColor(R.color.common_web_bg_color));

        // The flag stops a second registration, and it tells onDestroy that there is a listener to
        // remove.
        if (CollectionUtils.isPrivacyAgreed() && !isCallbackRegistered) {
            isCallbackRegistered = true;
            loginRegistry().addListener(accountListener);
        }

        // Registers for onThemeChanged; onDestroy removes this listener.
        SystemColorAdapter.addListener(this);

        Intent intent = getIntent();
        boolean isFromOld = false;
        if (intent != null) {
            String fromFlag = CollectionUtils.getSafeStringExtra(intent, "KEY_SOURCE");
            // A KEY_SOURCE of "icon" is reported below as src "1"; any other or missing value is
            // reported as "2".
            isFromOld = "icon".equals(fromFlag);

            String fragmentFlag = CollectionUtils.getSafeStringExtra(intent, "fragment");
            // A "fragment" extra of "ai" selects index 1, the AI tab.
            if ("ai".equals(fragmentFlag)) {
                bottomNavigation.setItemSelected(1);
            }

            int targetPage = -1;
            try {
                if (!TextUtils.isEmpty("TARGET_PAGE")) {
                    targetPage = intent.getIntExtra("TARGET_PAGE", -1);
                }
            } catch (Exception e) {
                VLog.e("IntentUtil", e.getMessage());
            }
            // TARGET_PAGE 1 also selects the AI tab and announces the selection to accessibility
            // services; the default of -1 leaves the tab unchanged.
            if (targetPage == 1) {
                bottomNavigation.setItemSelected(1);
                aiNavItem.announceForAccessibility(getString(R.string.music_talkback_ai,
                        getString(R.string.music_talkback_selected)));
            }
        }

        // The entry event A678|10019 is skipped when the activity was opened straight onto the AI
        // tab.
        if (!"ai".equals(CollectionUtils.getSafeStringExtra(getIntent(), "fragment"))) {
            // 上报页面进入事件
            HashMap<String, String> traceParamsResume = new HashMap<>();
            SharedHelpers.putTwoParams(traceParamsResume, "mode",
                    TalkBackUtil.isTalkBackEnabled(BaseApplication.instance.getContentResolver()) ? "2" : "1",
                    "src", isFromOld ? "1" : "2").reportEvent(2, "A678|10019", traceParamsResume);
        }
    }

    /**
     * 切换到指定的标签页（查找、AI、我的）
     *
     * @param value 标签页类型
     */
    public final void switchTab(String value) {
        try {
            // Hiding all three fragments first leaves only the chosen one visible; an unknown
            // value leaves every fragment hidden.
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // 隐藏所有Fragment
            for (Fragment fragment : fragments) {
                fragmentTransaction.hide(fragment);
            }
            // 根据不同标签页显示相应Fragment
            if (TextUtils.equals(value, "find")) {
                // A fragment is added to fragContainer on its first selection only. Later
                // selections just show it again, so it keeps its state.
                if (!findFragment.isAdded()) {
                    fragmentTransaction.add(R.id.fragContainer, findFragment);
                }
                fragmentTransaction.show(findFragment);
                // 上报查找页面切换事件
                HashMap<String, String> traceParamsStop = new HashMap<>();
                // Page values are "1" for find, "13" for mine and "11" for AI, all sent under
                // A678|10022; mode is "2" with TalkBack on and "1" otherwise.
                traceParamsStop.put("mode",
                        TalkBackUtil.isTalkBackEnabled(BaseApplication.instance.getContentResolver())
                                ? "2" : "1");
                traceParamsStop.put("page", "1");
                ReportManager.getInstance().reportEvent(2, "A678|10022",
                        traceParamsStop);
            } else if (TextUtils.equals(value, "mine")) {
                if (!mineFragment.isAdded()) {
                    fragmentTransaction.add(R.id.fragContainer, mineFragment);
                }
                fragmentTransaction.show(mineFragment);
                // 上报我的页面切换事件
                HashMap<String, String> traceParamsMine = new HashMap<>();
                traceParamsMine.put("mode",
                        TalkBackUtil.isTalkBackEnabled(BaseApplication.instance.getContentResolver())
                                ? "2" : "1");
                traceParamsMine.put("page", "13");
                ReportManager.getInstance().reportEvent(2, "A678|10022",
                        traceParamsMine);
            } else if (TextUtils.equals(value, "ai")) {
                if (!aiFragment.isAdded()) {
                    fragmentTransaction.add(R.id.fragContainer, aiFragment);
                }
                fragmentTransaction.show(aiFragment);
                // 上报页面进入事件
                HashMap<String, String> traceParamsResume = new HashMap<>();
                traceParamsResume.put("mode",
                        TalkBackUtil.isTalkBackEnabled(BaseApplication.instance.getContentResolver())
                                ? "2" : "1");
                traceParamsResume.put("page", "11");
                ReportManager.getInstance().reportEvent(2, "A678|10022",
                        traceParamsResume);
            }
            // 提交事务
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            // commitAllowingStateLoss does not throw when the tab switch happens after the state
            // has been saved.
            fragmentTransaction.commitAllowingStateLoss();

            // The tint is rebuilt on each switch, so the selected color follows the current theme
            // color.
            updateNavTint();
        } catch (Exception e) {
            Va11yLog.error("MusicMainActivity", "error is " + e);
        }
    }

    /**
     * Builds the same two-state list as onCreate, reading the theme color again at each call.
     */
    public final void updateNavTint() {
        int[][] states = {{-android.R.attr.state_selected}, {android.R.attr.state_selected}};
        int[] colors = {getColor(R.color.music_home_bottom_unselect), SystemColorAdapter.
                getThemeColor(this, true)};
        ColorStateList navIconTintList = new ColorStateList(states, colors);
        bottomNavigation.setItemIconTintList(navIconTintList);
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        // A change in fold state or window mode picks a new title background, and the find list is
        // refreshed.
        super.onConfigurationChanged(newConfig);
        updateBackground();
        if (findFragment != null) {
            findFragment.refreshList();
        }
    }

    @Override
    public final void finish() {
        super.finish();
        // Every call to finish plays the closing animation from AppUtils.
        AppUtils.closeActivityAnimation(this);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onClick(View v) {
        // Both hint buttons remove the pending message 1 before hiding the hint, so the queued
        // auto-hide does not fire later. The shortcut button adds the shortcut and reports way "2"
        // only when none exists yet, and closes the hint either way.
        int id = v.getId();
        if (id == R.id.tv_add_short_cut) {
            if (!ShortCutUtil.hasShortcut()) {
                ShortCutUtil.addShortcut();
                HashMap<String, String> traceParams = new HashMap<>();
                SharedHelpers.putTwoParams(traceParams, "mode",
                        TalkBackUtil.isTalkBackEnabled(BaseApplication.instance.getContentResolver())
                                ? "2" : "1", "way", "2").reportEvent(2, "A678|10025", traceParams);
            }
            if (hintView != null && handler != null) {
                handler.removeMessages(1);
                hintView.setVisibility(View.GONE);
            }
        } else if (id == R.id.ib_cancel_hint) {
            if (hintView != null && handler != null) {
                handler.removeMessages(1);
                hintView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public final void onResume() {
        super.onResume();
        // 确保无障碍焦点顺序正确
        updateAccessibilityOrder();
        // The find list is refreshed only while that tab is visible; the null check covers the
        // early return in onCreate.
        if (findFragment != null && findFragment.isVisible()) {
            findFragment.refreshList();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // handler is null when onCreate returned early for privacy consent.
        if (handler == null) {
            return;
        }

        // Leaving the screen hides the hint for good and drops its pending auto-hide.
        if (hintView != null) {
            handler.removeMessages(1);
            hintView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Va11yLog.debug("MusicMainActivity", "onDestroy");
        // Pairs with the registration in onCreate and goes through the same loginRegistry
        // instance.
        if (isCallbackRegistered) {
            isCallbackRegistered = false;
            loginRegistry().removeListener(accountListener);
        }
        MusicAnalyzeUtils.clearData();
        SystemColorAdapter.removeListener(this);
    }



    // 无障碍支持
    public final void updateAccessibilityOrder() {
        // Returns until all three nav items exist. The before and after pairs form the ring find,
        // AI, mine and back to find, the order in which the items were added.
        if (mineNavItem == null || findNavItem == null || aiNavItem == null) {
            return;
        }
        mineNavItem.setAccessibilityTraversalBefore(findNavItem.getId());
        mineNavItem.setAccessibilityTraversalAfter(aiNavItem.getId());
        findNavItem.setAccessibilityTraversalBefore(aiNavItem.getId());
        findNavItem.setAccessibilityTraversalAfter(mineNavItem.getId());
        aiNavItem.setAccessibilityTraversalBefore(mineNavItem.getId());
        aiNavItem.setAccessibilityTraversalAfter(findNavItem.getId());
    }

    /**
     * 根据折叠状态及多窗口模式更新背景图
     */
    public final void updateBackground() {
        // The fold background is used only when isFoldedState, isInMultiWindowMode and
        // isActivityEmbedded are all false. Any one of them true selects music_main_content_bg,
        // for example an unfolded screen in multi-window mode.
        boolean isFoldScreen = !CollectionUtils.isFoldedState() && !isInMultiWindowMode()
                && !ActivitySplitUtils.isActivityEmbedded(this);
        if (isFoldScreen) {
            titleBg.setBackground(getDrawable(R.drawable.music_bg_fold));
        } else {
            titleBg.setBackground(getDrawable(R.drawable.music_main_content_bg));
        }
        // The mine fragment adjusts its layout only while it is visible.
        if (mineFragment.isVisible()) {
            mineFragment.updateLayoutForScreen();
        }
    }

    /**
     * 检查账号信息
     */
    public final void refreshAccountInfo() {
        // When logged in, the phone number, nickname and photo each require privacy consent;
        // without it the stored phone number is null and no request is sent.
        if (AccountUtil.isLoggedIn()) {
            //获取手机号
            String phoneNumber = null;
            if (CollectionUtils.isPrivacyAgreed()) {
                AccountSdkInitializer.getInstance(getApplicationContext());
                phoneNumber = AccountManagerProxy.getInfo().getTitle();
            }
            accountBean.setPhoneNum(phoneNumber);
            if (CollectionUtils.isPrivacyAgreed()) {
                AccountSdkInitializer.getInstance(getApplicationContext());
                // 获取昵称，命令服务未连接时先绑定服务
                Va11yLog.debug("CommandExecutor", "getNickNameRealTime");
                // The activity, which implements NickNameCallback, is handed to the command, and
                // the answer comes back through onNickNameResult.
                Command nickNameCommand = new NickNameCommand(this, this);
                Va11yLog.debug(nickNameCommand.tag, "Command start");
                nickNameCommand.packageName = AccountEnv.getAppInfo(CollectionUtils.getAppContext());
                // Double-checked creation under the class lock gives one shared
                // CommandServiceManager.
                if (CommandServiceManager.instance == null) {
                    synchronized (CommandServiceManager.class) {
                        if (CommandServiceManager.instance == null) {
                            CommandServiceManager.instance = new CommandServiceManager();
                        }
                    }
                }
                CommandServiceManager serviceManager = CommandServiceManager.instance;
                Va11yLog.debug("CommandServiceManager", "bindCommandService");
                // When the service is connected, the command is registered with CommandManager and
                // run now. Otherwise it is queued in pendingCommands and the account app's command
                // service is bound with BIND_AUTO_CREATE, which starts that service if needed.
                if (serviceManager.connected && serviceManager.service != null) {
                    Va11yLog.debug("CommandServiceManager", "Service is Connected");
                    nickNameCommand.createCommand();
                    CommandManager.getInstance().addCommand(nickNameCommand);
                    nickNameCommand.execute();
                } else {
                    Va11yLog.debug("CommandServiceManager", "Service is not Connected");
                    nickNameCommand.createCommand();
                    serviceManager.pendingCommands.add(nickNameCommand);
                    Context context = CollectionUtils.getAppContext();
                    Intent intent = new Intent("com.bbk.account.commandService");
                    intent.setPackage("com.bbk.account");
                    context.bindService(intent, serviceManager.connection, Context.BIND_AUTO_CREATE);
                }
            }
            if (CollectionUtils.isPrivacyAgreed()) {
                AccountSdkInitializer.getInstance(getApplicationContext());
                // 按地区及账号类型选择头像获取方式
                AccountPhotoPresenter accountPhotoPresenter = null;
                // System accounts choose by region. Other accounts try the passport presenter by
                // reflection when passports are supported, and fall back to DefaultPhotoPresenter
                // when it is not supported or cannot be created, so this path always ends with a
                // presenter.
                if (AccountEnv.isSystemAccount()) {
                    if (RegionConfig.getInstance().isOversea) {
                        Va11yLog.debug("PresenterFactory", " getAccountPhotoPresenter is oversea");
                        accountPhotoPresenter = new OverseaPhotoPresenter();
                    } else {
                        Va11yLog.debug("PresenterFactory", "getAccountPhotoPresenter not oversea");
                        accountPhotoPresenter = new DefaultPhotoPresenter();
                    }
                } else {
                    if (AccountEnv.isPassportSupported()) {
                        try {
                            accountPhotoPresenter = (AccountPhotoPresenter) Class.forName(
                                    "com.bbk.account.base.passport.AccountPassportPhotoPresenter").newInstance();
                        } catch (Exception e) {
                            Va11yLog.errorWithThrowable("PresenterFactory", "", e);
                        }
                    }
                    if (accountPhotoPresenter == null) {
                        accountPhotoPresenter = new DefaultPhotoPresenter();
                    }
                }
                if (accountPhotoPresenter != null) {
                    // The activity is passed as the PhotoResultCallback that receives the photo
                    // result.
                    accountPhotoPresenter.request(this);
                }
            }

        } else {
            // Logged out: the cached account is cleared and a visible mine tab redraws its login
            // area.
            AccountUtil.currentAccount = null;
            if (mineFragment.isVisible()) {
                mineFragment.updateLoginInfo();
            }
        }
    }

    /**
     * Where account changes are registered: the account layer's login presenter for this device,
     * made once.
     */
    public static UpgradeListenerRegistry loginRegistry() {
        // Double-checked creation under the LoginProxy class lock, so onCreate and onDestroy reach
        // the same presenter and the listener removed is the one that was added.
        if (LoginProxy.instance == null) {
            synchronized (LoginProxy.class) {
                if (LoginProxy.instance == null) {
                    LoginProxy.instance = new LoginProxy();
                }
            }
        }
        return LoginProxy.instance.presenter;
    }

    /**
     * The account app's nickname answer: the name goes into the account shown on the mine tab,
     * which is refreshed when showing.
     */
    @Override
    public final void onNickNameResult(int stat, Bundle result) {
        // stat is not read. A null bundle changes nothing; an empty nickname keeps the earlier
        // name, but a visible mine tab is still refreshed.
        if (result == null) {
            return;
        }
        String nickName = result.getString("nickName");
        if (!TextUtils.isEmpty(nickName)) {
            accountBean.setName(nickName);
        }
        if (mineFragment != null && mineFragment.isVisible()) {
            mineFragment.updateLoginInfo();
        }
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        // The keys match those read in onCreate; fragments not yet added are skipped and rebuilt
        // there.
        super.onSaveInstanceState(outState);
        // 保存导航位置
        outState.putInt("key_musicmain_position", currentPosition);
        // 保存各Fragment状态
        if (findFragment != null && findFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "find", findFragment);
        }
        if (aiFragment != null && aiFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "ai", aiFragment);
        }
        if (mineFragment != null && mineFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "mine", mineFragment);
        }
    }

    @Override
    public final void refreshTabs() {
        // Hands MusicMainRefreshRunnable with argument 0 to TaskScheduler.post, while onCreate
        // schedules the same runnable with argument 1 after two seconds.
        TaskScheduler.getInstance().post(new MusicMainRefreshRunnable(this, 0));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new intent on the existing activity is handled as in onCreate for "fragment" and
        // TARGET_PAGE, without the KEY_SOURCE check or the entry report.
        if ("ai".equals(CollectionUtils.getSafeStringExtra(intent, "fragment"))) {
            bottomNavigation.setItemSelected(1);
        }

        int targetPage = -1;
        try {
            if (intent != null && !TextUtils.isEmpty("TARGET_PAGE")) {
                targetPage = intent.getIntExtra("TARGET_PAGE", -1);
            }
        } catch (Exception e) {
            VLog.e("IntentUtil", e.getMessage());
        }
        if (targetPage == 1) {
            bottomNavigation.setItemSelected(1);
            aiNavItem.announceForAccessibility(getString(R.string.music_talkback_ai,
                    getString(R.string.music_talkback_selected)));
        }
    }

    @Override
    public final void onThemeChanged() {
        // Rebuilds the tint so the selected color picks up the new theme color.
        updateNavTint();
    }
}
