/*
 * Shows a list of music scores in one of two modes picked from the launching intent: a "local"
 * page of imported scores, whose toolbar offers multi-select delete and a new import, or a
 * "collect" page of scores loaded for a logged-in account. onResume fetches the
 * MusicLeadViewModel, attaches its observers on the first resume only and starts loading.
 * updateMusicList, showEmptyView and showErrorView then switch the screen between the list, a
 * lazily inflated empty view and the network error layout. Selection state lives in the adapter's
 * checked messages and in selectionMode, which the mark-up delete button and the toolbar's
 * select-all item follow. A content observer on the imported-score URI is registered on the first
 * resume and removed in onDestroy.
 */
package com.vivo.accessibility.music.activity;

import app.call.NightModeUtil;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Animatable2;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Annotation;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.SharedHelpers;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.obtedor.anim.ConvListObserver;

import com.airbnb.lottie.LottieAnimationView;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.button.VBaseButton;
import com.torviria.widget.dialog.BaseDialogBuilder;
import com.torviria.widget.dialog.Rom13DialogBuilder;
import com.torviria.widget.dialog.Rom14DialogBuilder;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.lib.view.CommonMarkUpView;
import com.vivo.accessibility.lib.view.DividerItemDecoration;
import com.vivo.accessibility.music.R;
import com.vivo.accessibility.music.entity.MusicMsg;
import com.vivo.accessibility.music.ui.MusicMainScoreAdapter;
import com.vivo.accessibility.music.viewmodel.MusicLeadViewModel;

import app.util.AccountUtil;
import app.util.AppUtils;
import app.util.TalkBackUtil;
import app.util.Va11yLog;
import app.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.model.CancelDialogListener;
import app.model.CollectDataObserver;
import app.model.CollectStateObserver;
import app.model.FinishDialogListener;
import app.model.MultiSelectObserver;
import app.model.MusicCollectDeleteListener;
import app.model.MusicCollectScrollListener;

import app.music.data.MusicMsgDao;
import data.model.ContentModel;

import app.music.pagedialog.MusicConstants;
import app.music.pagedialog.MusicDialogUtil;
import app.music.pagedialog.NullSafeClickListener;

import common.CollectionUtils;


import calvivo.AsrLog;

/**
 * Serves as the adapter's ScoreListener, the mark-up view's action listener and the click listener
 * for the two error-screen buttons. Its fields are public and are read and changed by the observer
 * and listener objects built with this activity.
 */
public class MusicCollectActivity extends AppCompatActivity
        implements View.OnClickListener, MusicMainScoreAdapter.ScoreListener, CommonMarkUpView.ActionClickListener {

    /**
     * Assigned in onResume, so onConfigurationChanged, onBackPressed, onClick and onDestroy all
     * rely on at least one resume having run.
     */
    public MusicLeadViewModel viewModel;

    // 多选状态下的多选按钮的menu id
    public int menuSelectId = -1;

    // 新增导谱menu id
    public int menuAddId = -1;

    /**
     * The same fixed id is passed when initToolbar removes the select-all item and when
     * onSelectionChanged adds it back as a text item.
     */
    public final int selectAllMenuId = 101;
    /**
     * Last orientation seen; onConfigurationChanged compares against it to tell a plain rotation
     * from other changes.
     */
    public int orientation = Configuration.ORIENTATION_UNDEFINED;

    /**
     * 1 while no score is checked and 2 once at least one is; onActionClick opens the delete
     * dialog only in mode 2, and the value is passed straight to markUpView.setButtonState.
     */
    public int selectionMode = 1;
    public static final int TYPE_NONE = 0;
    /**
     * Checked as "local" or "collect". Any other value takes the non-local branches everywhere,
     * but it gets neither the scroll listener nor autoPlay, which test for "collect" explicitly.
     */
    public String pageType = "local";

    /**
     * Built lazily on the first delete and reused; its title is refreshed before every show.
     */
    public Dialog deleteDialog;

    /**
     * Login dialog created once and shown again on each resume while no account is logged in.
     */
    public Dialog networkDialog;
    public String extraText;

    public boolean pendingRefresh = false;

    // 标题栏
    public VToolbar toolbar;

    public int pageIndex = 1;
    public int pageSize = 100;
    public boolean isFirstLoad = false;
    public int scrollState = 0;
    /**
     * Set by onMultiWindowModeChanged and cleared by the next onConfigurationChanged that redraws;
     * while it is set, even an orientation change takes the redraw branch.
     */
    public Boolean multiWindowMode = false;
    public Toast toast;
    /**
     * showErrorView shows the toast only when at least 1000 ms have passed since this timestamp.
     */
    public long lastToastTime = 0;

    /**
     * Also serves as the "observers already attached" flag in onResume; onDestroy unregisters it
     * and sets it back to null.
     */
    public CollectStateObserver mediaObserver;

    // 网络错误界面
    public ConstraintLayout errorLayout;

    public LottieAnimationView errorAnimView;
    public AppCompatTextView errorTextView;
    public VBaseButton retryButton;
    public VBaseButton setNetworkButton;

    // 无乐谱
    public ViewStub noMusicStub;
    /**
     * Stays null until showEmptyView inflates noMusicStub; onConfigurationChanged and
     * showErrorView check for null before touching it.
     */
    public View emptyView;
    public TextView emptyTitleView;
    public TextView emptyContentView;
    public ImageView emptyAnimView;

    //乐谱列表
    public RecyclerView musicList;

    /**
     * Null until the first updateMusicList call; onConfigurationChanged replaces it with a new
     * adapter over the same list.
     */
    public MusicMainScoreAdapter adapter;

    public CommonMarkUpView markUpView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Without a "type" extra on the launching intent, pageType stays "local".
        super.onCreate(savedInstanceState);
        // The theme and the no-title feature are applied before setContentView, because the layout
        // inflates with the theme and a window feature cannot be requested once content has been
        // added.
        setTheme(R.style.Common_VigourTheme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_music_collect);
        String type;
        // Any exception while reading the extra is logged and treated as a missing type.
        try {
            Intent intent = getIntent();
            type = intent.getStringExtra("type");
        } catch (Exception e) {
            AsrLog.logInfo("MusicSettingsActivity", "error" + e);
            type = null;
        }
        if (type != null) {
            pageType = type;
        }
        noMusicStub =  findViewById(R.id.no_music);
        musicList = findViewById(R.id.music_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        musicList.setLayoutManager(linearLayoutManager);
        markUpView = findViewById(R.id.mark_up_music_delete);
        markUpView.setActionClickListener(this);
        markUpView.announceDeleteMusic();
        errorLayout = findViewById(R.id.error_ly);
        errorAnimView = findViewById(R.id.error_view);
        errorTextView = findViewById(R.id.appCompatTextView4);
        retryButton = findViewById(R.id.appCompatTextViewRetry);
        setNetworkButton = findViewById(R.id.appCompatTextViewSetNetWork);
        retryButton.setOnClickListener(this);
        setNetworkButton.setOnClickListener(this);
        Configuration configuration = getResources().getConfiguration();
        orientation = configuration.orientation;
        // Checked once at creation, so logging in later in the same instance does not add the
        // scroll listener.
        if (pageType.equals("collect")
                && AccountUtil.isLoggedIn()) {
            musicList.addOnScrollListener(new MusicCollectScrollListener(this));
        }
        initToolbar();
    }

    @Override
    public final void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        Va11yLog.info("MusicSettingsActivity", "onMultiWindowModeChanged:" + isInMultiWindowMode);
        // Only ever sets the flag; it is cleared in onConfigurationChanged.
        if (isInMultiWindowMode()) {
            multiWindowMode = true;
        }
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int newOrientation = getResources().getConfiguration().orientation;
        // A real orientation change in full screen with no forced refresh only records the new
        // orientation. Every other change, such as the same orientation, a forced refresh or
        // multi-window, redraws. Example: portrait to landscape in full screen updates orientation
        // and returns; after entering multi-window the flag sends the next change to the else
        // branch, which also clears it.
        if (orientation != newOrientation && !CollectionUtils.isConfigRefreshForced() && !multiWindowMode
                && !isInMultiWindowMode()) {
            orientation = newOrientation;
        } else {
            if (multiWindowMode) {
                multiWindowMode = false;
            }
            // The error layout takes priority over the empty view, and the empty view over the
            // list; the show methods run again to reapply text, buttons and animation.
            if (null != errorLayout && errorLayout.getVisibility() == View.VISIBLE) {
                showErrorView();
            } else if (null != emptyView && emptyView.getVisibility() == View.VISIBLE) {
                showEmptyView();
            } else if (adapter != null) {
                // The new adapter is built over the old adapter's list, so loaded scores survive
                // without reloading, but the listener has to be set again on the new instance.
                MusicMainScoreAdapter newAdapter = new MusicMainScoreAdapter(this,
                        adapter.musicList);
                adapter = newAdapter;
                newAdapter.listener = this;
                musicList.setAdapter(newAdapter);
                newAdapter.notifyDataSetChanged();
            }
            // Reposts the status so its observers run again for the rebuilt views: 0 stays 0 and
            // any other value becomes 1.
            if (viewModel.statusLive.getValue() == 0) {
                viewModel.statusLive.postValue(0);
            } else {
                viewModel.statusLive.postValue(1);
            }
        }
    }

    /**
     * 初始化标题栏
     */
    public final void initToolbar() {
        if (toolbar == null) {
            toolbar = findViewById(R.id.toolbar);
        }
        // The toolbar starts without the select-all item; onSelectionChanged adds it when the
        // selection changes.
        toolbar.removeMenuItem(selectAllMenuId);
        toolbar.setNavigationIcon(3859);
        toolbar.setNavigationOnClickListener(v -> {
            try {
                finish();
            } catch (Exception e) {
                Va11yLog.errorWithThrowable("MusicSettingsActivity", "error is ", e);
            }
        });
        if (pageType.equals("local")) {
            // 添加选择菜单，添加导谱菜单
            if (!toolbar.containsMenuItem(menuSelectId)) {
                menuSelectId = toolbar.addMenuItem(R.drawable.file_select_icon);
            }
            if (!toolbar.containsMenuItem(menuAddId)) {
                menuAddId = toolbar.addMenuItem(3874);
            }
            toolbar.setMenuItemClickListener(item -> {
                if (item.getItemId() == menuSelectId) {
                    // Posting 1 switches the page into multi-select. The reported mode is "2" when
                    // TalkBack is enabled and "1" otherwise.
                    viewModel.statusLive.postValue(1);
                    HashMap<String, String> params = new HashMap<>();
                    SharedHelpers.putTwoParams(params, "mode",
                            TalkBackUtil.isTalkBackEnabled(BaseApplication.appContext.getContentResolver())
                                    ? "2" : "1", "page", "3")
                            .reportEvent(2, "A678|10022", params);
                } else if (item.getItemId() == menuAddId) {
                    // 新增导谱tab
                    startActivity(new Intent(this, MusicLeadActivity.class));
                    AppUtils.openActivityAnimation(this);
                }
                return true;
            });
            toolbar.setTitle(getString(R.string.music_local));
            // Content descriptions can only be set after the items exist, because they are looked
            // up by the ids assigned above.
            toolbar.setMenuItemContentDescription(menuSelectId, getString(R.string.music_talkback_score_choose));
            toolbar.setMenuItemContentDescription(menuAddId, getString(R.string.music_talkback_score_add));
        } else {
            toolbar.setTitle(getString(R.string.music_my_music));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // ViewModelProvider keeps one instance per activity in its ViewModelStore, so fetching on
        // each resume returns the same object; NewInstanceFactory needs the class's no-argument
        // constructor.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory())
                .get(MusicLeadViewModel.class);

        // History is reloaded on every resume, so scores imported from MusicLeadActivity appear on
        // return.
        if (pageType.equals("local")) {
            viewModel.loadHistory();
        }
        // Observers are added on the first resume only, so each update is handled once.
        if (mediaObserver == null) {
            if (pageType.equals("local")) {
                viewModel.historyMusicList.observe(this, new ConvListObserver(1, this));
                viewModel.statusLive.observe(this, new MultiSelectObserver(this));
            } else {
                viewModel.musicJsonLive.observe(this, new CollectDataObserver(this));
            }
            mediaObserver = new CollectStateObserver(this);
            MusicMsgDao contentModel = viewModel.historyRepository;
            // The observer is registered with notifyForDescendants set to true, so changes to
            // child URIs under the imported-score URI also notify it.
            contentModel.resolver.registerContentObserver(MusicConstants.UriConstants.musicLeadedInfoUri, true, mediaObserver);
        }
        // Each resume leaves multi-select by posting 0 and scrolls back to the top.
        viewModel.statusLive.postValue(0);
        musicList.scrollToPosition(0);
        if (!pageType.equals("local")) {
            if (AccountUtil.isLoggedIn()) {
                viewModel.loadMusicData("1-100");
            } else {
                // While logged out, the login dialog is built once and shown on every resume
                // instead of loading.
                if (networkDialog == null) {
                    networkDialog = MusicDialogUtil.createLoginDialog(this, new FinishDialogListener(this));
                }
                networkDialog.show();
            }
        }
    }

    /**
     * The first call creates the adapter, the divider decoration and the collect page's autoPlay
     * exactly once. Later calls change the adapter's own list in place: isRefresh false replaces
     * its contents and true appends. Example: with 100 scores shown and 50 arriving, true gives
     * 150 and false gives 50. A null isRefresh throws on unboxing once an adapter exists.
     */
    public final void updateMusicList(ArrayList<MusicMsg> musicMsgs, Boolean isRefresh) {
        if (adapter == null) {
            adapter = new MusicMainScoreAdapter(this, musicMsgs);
            adapter.listener = this;
            int decorateHeight = getResources().getDimensionPixelSize(R.dimen.music_item_decorate_height);
            Rect itemIndent = new Rect();
            itemIndent.top = decorateHeight;
            musicList.addItemDecoration(new DividerItemDecoration(-1, itemIndent));
            if (pageType.equals("collect")) {
                adapter.autoPlay = true;
            }
            musicList.setAdapter(adapter);
        } else {
            // isRefresh为false时先清空数据；为true时在原有数据后追加
            ArrayList<MusicMsg> msgs = adapter.musicList;
            if (!isRefresh) {
                msgs.clear();
            }
            msgs.addAll(musicMsgs);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActionClick(@NonNull View v) {
        // Mode 2 means a selection exists, which implies the adapter has been created.
        if (selectionMode == 2) {
            if (deleteDialog == null) {
                MusicCollectDeleteListener deleteListener = new MusicCollectDeleteListener(this);
                int count = adapter.checkedMsgs.size();
                BaseDialogBuilder builder = null;
                // At a merged ROM version of 13.0 or above Rom14DialogBuilder is used, below it
                // Rom13DialogBuilder.
                if (VRomVersionUtils.getMergedRomVersion(this) >= 13.0f) {
                    builder = new Rom14DialogBuilder(this, -3);
                } else {
                    builder = new Rom13DialogBuilder(this, -3);
                }
                builder.setTitle(getResources()
                        .getQuantityString(R.plurals.music_del_confirm, count, String.valueOf(count)));
                builder.setPositiveButton(R.string.music_main_multi_select_sure,
                        new NullSafeClickListener(deleteListener));
                builder.setNegativeButton(R.string.music_dialog_request_recording_negative, new CancelDialogListener());
                deleteDialog = builder.create();
            }
            // The cached dialog keeps the count from when it was built, so the title is rebuilt
            // from the current selection. Example: built for 3 scores, then opened with 1 checked,
            // it shows the singular form for 1.
            deleteDialog.setTitle(getResources().getQuantityString(R.plurals.music_del_confirm,
                            adapter.checkedMsgs.size(), String.valueOf(adapter.checkedMsgs.size())));
            deleteDialog.show();
            HashMap<String, String> params = new HashMap<>();
            params.put("mode",
                    TalkBackUtil.isTalkBackEnabled(BaseApplication.appContext.getContentResolver())
                    ? "2" : "1");
            SharedHelpers.putTwoParams(params, "page", "3", "btn", "delete")
                    .reportEvent(2, "A678|10023", params);
        }
    }

    @Override
    public final void onBackPressed() {
        // While the adapter is in edit mode, back leaves edit mode, redraws the rows and posts
        // status 0 instead of closing the page.
        if (adapter != null && adapter.editMode) {
            if (adapter.editMode) {
                adapter.editMode = false;
                adapter.notifyDataSetChanged();
            }
            viewModel.statusLive.postValue(0);
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.appCompatTextViewSetNetWork) {
            try {
                // Opened in a new task; a device with no wireless settings screen only logs the
                // ActivityNotFoundException.
                Intent networkIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                networkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(networkIntent);
            } catch (ActivityNotFoundException exception) {
                Va11yLog.info("MusicSettingsActivity", exception.getMessage());
            }
        } else if (id == R.id.appCompatTextViewRetry) {
            // Retry reloads the same "1-100" range that onResume requests.
            viewModel.loadMusicData("1-100");
        }
    }

    /**
     * Hides the list and empty view, then restarts the error animation from frame 0. With no
     * connection it shows the no-network text with retry and settings buttons; when connected it
     * shows the engine error text with both buttons hidden. The toast is rebuilt on each call but
     * shown at most once per 1000 ms: shown at 5000, skipped at 5600, shown again at 6000.
     */
    public final void showErrorView() {
        musicList.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        if (null != emptyView) {
            emptyView.setVisibility(View.GONE);
        }
        errorAnimView.setProgress(0f);
        errorAnimView.playAnimation();
        long currentTime = System.currentTimeMillis();
        if (!Boolean.valueOf(NetworkUtils.isWifiOrMobileConnected())) {
            errorTextView.setText(getString(R.string.music_no_network));
            retryButton.setVisibility(View.VISIBLE);
            setNetworkButton.setVisibility(View.VISIBLE);
            toast = Toast.makeText(this, R.string.music_error_toast, Toast.LENGTH_SHORT);
        } else {
            errorTextView.setText(getString(R.string.music_engine_error_tip));
            retryButton.setVisibility(View.GONE);
            setNetworkButton.setVisibility(View.GONE);
            toast = Toast.makeText(this, R.string.music_engine_error_tip, Toast.LENGTH_SHORT);
        }
        if (currentTime - lastToastTime >= 1000) {
            toast.show();
            lastToastTime = currentTime;
        }
    }

    public final void showEmptyView() {
        // A ViewStub can inflate only once, so the stub is inflated only while emptyView is still
        // null; the later calls need emptyView, so at least the stub must exist.
        if (null == emptyView) {
            if (null != noMusicStub) {
                emptyView = noMusicStub.inflate();
                emptyTitleView = emptyView.findViewById(R.id.no_music_title);
                emptyContentView = emptyView.findViewById(R.id.no_music_content1);
                NightModeUtil.disableNightMode(emptyAnimView);
            }
        }
        if (null != errorLayout) {
            errorLayout.setVisibility(View.GONE);
        }
        musicList.setVisibility(View.GONE);
        if (null != emptyView) {
            emptyView.setVisibility(View.VISIBLE);
        }
        if (pageType.equals("local")) {
            emptyTitleView.setText(getString(R.string.music_empty));
            emptyContentView.setText(getString(R.string.music_import_music));
        } else {
            emptyTitleView.setText(getString(R.string.music_no_collect));
            // The cast requires the resource to carry markup, because getText returns a plain
            // String for unstyled text. Each annotation with key "img" and value "icon" is covered
            // by an ImageSpan of the collect icon at the same start and end.
            SpannedString text = (SpannedString) getText(R.string.music_light);
            SpannableString sp = new SpannableString(text);
            Annotation[] annotations = text.getSpans(0, text.length(), Annotation.class);
            for (Annotation annotation : annotations) {
                if (annotation.getKey().equals("img") && annotation.getValue().equals("icon")) {
                    ImageSpan imageSpan = new ImageSpan(this, R.drawable.music_collect_ic, ImageSpan.ALIGN_CENTER);
                    sp.setSpan(imageSpan, text.getSpanStart(annotation), text.getSpanEnd(annotation), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            emptyContentView.setText(sp);
        }
        // Looked up again on each call; the drawable is started only when it implements
        // Animatable2.
        emptyAnimView = emptyView.findViewById(R.id.no_music_anim);
        if (emptyAnimView.getDrawable() != null
                && emptyAnimView.getDrawable() instanceof Animatable2) {
            ((Animatable2) emptyAnimView.getDrawable()).start();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Va11yLog.debug("MusicSettingsActivity", "onDestroy");
        // viewModel is non-null here because mediaObserver is only created after onResume has
        // assigned it.
        if (mediaObserver != null) {
            viewModel.historyRepository.resolver.unregisterContentObserver(mediaObserver);
            mediaObserver = null;
        }
    }

    @Override
    public final void onSelectionChanged() {
        // An empty selection gives mode 1 and any checked score gives mode 2; the select-all text
        // changes to "select none" once every item is checked.
        selectionMode = CollectionUtils.isEmpty(adapter.checkedMsgs) ? 1 : 2;
        markUpView.setButtonState(selectionMode);
        markUpView.announceDeleteMusic();

        // 改标题栏的全选按钮
        String title = getString(
                adapter.isAllChecked() ? R.string.music_main_multi_select_none
                        : R.string.music_main_multi_select_all);
        toolbar.addMenuTextItem(title, selectAllMenuId);
    }

    @Override
    public final void onEditCancel() {
        showErrorView();
    }

    @Override
    public final void onScoreLeaded(MusicMsg musicMsg) {
        // A null message is ignored.
        if (musicMsg == null) {
            return;
        }
        // The modify time is stored as wall-clock millis.
        musicMsg.setModifyTime(System.currentTimeMillis());
        // 保存更新数据
        MusicMsgDao contentModel = viewModel.historyRepository;
        ContentValues values = new ContentValues();
        values.put("music_modify_time", Long.valueOf(musicMsg.getModifyTime()));
        String[] selectionArgs = {String.valueOf(musicMsg.getFileId())};
        // Updates only music_modify_time on the row whose _id equals the score's file id, in the
        // same URI the content observer watches.
        ContentModel.update(contentModel.context, MusicConstants.UriConstants.musicLeadedInfoUri, values, "_id = ?", selectionArgs);
    }
}
