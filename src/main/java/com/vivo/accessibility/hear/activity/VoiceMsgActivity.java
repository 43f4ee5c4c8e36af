/*
 * Ties a speech recognizer, a TTS player and a paged message list into one screen. onCreate builds
 * the views and watchers but starts the engines only after the privacy statement is agreed,
 * through initAfterAgreement. onResume starts listening; onStop stops both recognition and speech.
 * Recognizer events arrive in handleEvent, which grows one open bubble in asrMessage and stores it
 * through finishAsrMessage. Typed text is spoken through setPlayCallback, which first stops
 * recognition. msgHandler, a main-looper handler holding the activity weakly, carries callbacks
 * and posted tasks. listening, isSpeakMode and agreed are the flags most methods test before
 * acting.
 */
package com.vivo.accessibility.hear.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.media.AudioPlaybackConfiguration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.accessibility.hear.R;
import com.vivo.accessibility.hear.entity.HearMessage;
import com.vivo.accessibility.hear.entity.TtsEndEntity;
import com.vivo.accessibility.hear.ui.VoiceMsgEditView;
import com.vivo.accessibility.hear.ui.VoiceMsgRecyclerAdapter;
import com.vivo.accessibility.hear.ui.VoiceRecordView;
import com.vivo.accessibility.hear.ui.msg.BottomMsgManagerView;
import com.vivo.accessibility.lib.avtivity.PrivacyActivity;
import com.vivo.accessibility.lib.view.VSwipeRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callback2.ActivityCallback;
import app.callback2.HearActivityHost;
import app.database.HearMessageStore;
import app.database.PagedMessageQuery;
import app.hear.dialog.AppConstants;
import app.hear.dialog.ChannelConfirmListener;
import app.hear.dialog.CheckedCloseListener;
import app.hear.dialog.DialogUtils;
import app.hear.dialog.HearImproveStateUtil;
import app.hear.dialog.ShortcutHelper;
import app.hear.dialog.SlideSelectHelper;
import app.hear.listeners.ActivityFinishClickListener;
import app.hear.listeners.ActivityTask;
import app.hear.listeners.BackKeyListener;
import app.hear.listeners.DeleteMessageObserver;
import app.hear.listeners.DialogClickListener;
import app.hear.listeners.EnlargeViewClickListener;
import app.hear.listeners.HomeKeyReceiver;
import app.hear.listeners.MenuItemClickListener;
import app.hear.listeners.MessageSaveCallback;
import app.hear.listeners.NoteTitleFunction;
import app.hear.listeners.PopupMenuItemClickListener;
import app.hear.listeners.ScrollStateListener;
import app.hear.listeners.ScrollToPositionTask;
import app.hear.listeners.SettingChangeObserver;
import app.hear.listeners.VoiceMsgButtonClickListener;
import app.hear.listeners.VoiceMsgCallback;
import app.hear.listeners.VoiceMsgCheckListener;
import app.hear.listeners.VoiceMsgDeleteCallback;
import app.hear.listeners.VoiceMsgFocusListener;
import app.hear.listeners.VoiceMsgPlaybackCallback;
import app.hear.listeners.VoiceMsgReceiver;
import app.hear.listeners.VoiceMsgRecordingCallback;
import app.hear.listeners.VoicePrefsChangeListener;
import app.call.store.CallbackDispatcher;
import app.privacy.PrivacyDialog;
import app.privacy.PrivacyDialogCallback;
import app.util.AudioController;
import app.util.CopyAndNoteUtil;
import app.util.KeyboardPopupWindow;
import app.util.NetworkUtils;
import app.util.SharedPrefsUtils;
import app.util.TalkBackUtil;
import app.util.ThreadPools;
import app.util.ToastUtils;
import app.util.Va11yLog;
import asr.AsrResult;
import com.torviria.widget.dialog.CustomDialogBuilder;
import common.CollectionUtils;
import coroutine.PreferenceHelper;
import hear.ui.helpers.PopupHolder;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import messagemenu.MessageMenuClickHandler;
import report.ReportManager;
import tts.HearTtsPlayer;
import tts.ListenerVoiceController;
import tts.VoiceMsgView;

/**
 * The conversation screen: speech heard through the recognizer becomes left-hand bubbles, typed
 * text becomes right-hand bubbles that the TTS player speaks. Every bubble is kept in msg_info.
 * The helpers in app.hear.listeners act on the public fields below.
 */
public class VoiceMsgActivity extends BaseVigourCompactActivity implements View.OnClickListener, HearActivityHost,
        VoiceMsgView, VoiceMsgEditView.CommonWordsVisibilityListener, VoiceRecordView.RecordViewListener {
    public static final String TAG = "VoiceMsgActivity";
    /** Input modes: listening through the record button, or speaking typed text. */
    public static final int MODE_LISTEN = 0;
    public static final int MODE_SPEAK = 1;
    /**
     * Rows per query in loadMessages. Each pull-to-refresh asks for the next 20 older than those
     * already shown.
     */
    public static final int PAGE_SIZE = 20;

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public VoiceMsgRecyclerAdapter msgAdapter;
    public VSwipeRefreshLayout refreshAnchor;
    public View recordPanel;
    public VoiceRecordView recordButton;
    public View keyboardButton;
    public View moreButton;
    public VoiceMsgEditView editView;
    public BottomMsgManagerView bottomManagerView;
    public View emptyView;
    public View msgTipView;
    public View scrollToLatestView;
    public float panelOffsetY;
    /**
     * Stays -1 when there is no toolbar; otherwise it holds the id addMenuItem returned.
     */
    public int settingsMenuId = -1;
    public ListPopupWindow morePopup;
    public MessageMenuClickHandler messageMenu;
    public HearMessage menuMessage;
    public KeyboardPopupWindow keyboardPopup;

    public ViewStub enlargeViewStub;
    public View enlargeView;
    public TextView enlargeTextView;
    public ImageView enlargeImageView;
    public ScrollView enlargeScrollView;
    public View enlargeGradientTop;
    public View enlargeGradientBottom;
    public int enlargePaddingAround;
    public int enlargePaddingAroundTop;
    /**
     * Rotation in degrees of the enlarged text. The enlarge image toggles it between 180 and 0 and
     * saves it to preferences.
     */
    public int textDirection = 180;
    public int lastEnlargedId = -1;
    public boolean enlargeDisabled;
    public boolean functionNotSupported;
    public HearMessage currentBubble;
    public Runnable pendingTask;

    public MsgHandler msgHandler;
    public HearMessageStore messageStore;
    public HearMessage pendingDeleteMessage;
    /** The recognized bubble that partial results still change; null between utterances. */
    public HearMessage asrMessage;

    public ListenerVoiceController voiceController;
    public HearTtsPlayer ttsPlayer;
    /**
     * Receives TTS progress. Every callback that touches the adapter is reposted to msgHandler.
     */
    public final PreferenceHelper speakListener = new SpeakListener();
    public ActivityCallback playCallback;
    public Runnable playbackRunnable;
    public AudioController audioController;
    /**
     * True from startListening until stopRecognize or an error event. stopRecognize checks it, so
     * a second stop does nothing.
     */
    public boolean listening;
    public boolean isSpeakMode;
    public boolean speakEnabled = true;
    public boolean controllerBusy;
    public boolean hasAudioFocus;
    /**
     * Set by prepareSpeak when it stops recognition to free the microphone for speech.
     */
    public boolean ignoreRecordConflict;
    public String conflictAppName = "";
    public long lastRecordingChangeTime;
    /**
     * Cleared at each start. handleEmptyResult refreshes the record view only while it is still
     * false.
     */
    public boolean emptyResultReceived;
    /**
     * Lifecycle flags: stopped is set by onStart and onStop, paused by onResume and onPause.
     */
    public boolean stopped;
    public boolean paused;
    public boolean offline;
    public boolean improveListening;
    public boolean talkBackEnabled;
    public boolean freeformSupported;
    public ContentObserver freeformObserver;
    public boolean leftBySystemKey;
    /**
     * A Boolean object read in onCreate. Checks use Boolean.TRUE.equals, so null counts as not
     * agreed.
     */
    public Boolean agreed;
    public String askHint;
    /**
     * Set when the microphone permission is requested. After that, onResume auto-starts only if
     * the permission was granted, so a denial is not re-prompted on every resume.
     */
    private boolean micPermissionAsked;

    /**
     * Filled by SpeakListener with the result, error code and reason of the last playback.
     */
    public final TtsEndEntity playRecord = new TtsEndEntity();
    public long playStartTime;
    /**
     * Both reports are built up across events, sent by reportStats and cleared right after, so
     * each report starts empty.
     */
    public final StatsRecord recognizeReport = new StatsRecord();
    public final StatsRecord stopReport = new StatsRecord();
    public long recognizeStartTime;

    public PowerManager powerManager;
    public PowerManager.WakeLock wakeLock;
    public Dialog noteVersionDialog;
    public Dialog exitDialog;
    public PrivacyDialog privacyDialog;
    public PopupWindow guidePopup;
    public PopupHolder popupHolder;
    public boolean guideShown;
    public boolean guideFinished;
    public int guideStep;
    public boolean dismissCheckEnabled;
    public long popupShowTime;

    public final VoicePrefsChangeListener prefsListener = new VoicePrefsChangeListener(this);
    public DeleteMessageObserver deleteObserver;
    public SettingChangeObserver talkBackObserver;
    public VoiceMsgReceiver netReceiver;
    public HomeKeyReceiver homeKeyReceiver;
    public VoiceMsgRecordingCallback recordingCallback;
    public VoiceMsgPlaybackCallback playbackCallback;
    public VoiceMsgFocusListener focusListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The exit extra finishes before anything is built. msgHandler stays null, which onDestroy
        // uses to skip its cleanup.
        if (getIntent() != null && getIntent().getBooleanExtra("exit", false)) {
            finish();
            return;
        }
        // The handler is made first, because the adapter, the watchers and the voice controller
        // all take it.
        msgHandler = new MsgHandler(this);
        messageStore = new HearMessageStore();
        // Inflated without attaching and then added, so the layout's root params are resolved
        // against contentFrame.
        contentFrame.addView(getLayoutInflater().inflate(R.layout.hear_activity_voice_msg, contentFrame, false));
        askHint = getString(R.string.hear_msg_enquire_default);
        if (toolbar != null) {
            toolbar.setTitle(getString(R.string.hear_app_name));
            // addMenuItem returns the id that the content description and the click listener use.
            settingsMenuId = toolbar.addMenuItem(3871);
            toolbar.setMenuItemContentDescription(settingsMenuId, getString(R.string.hear_settings_title));
            toolbar.setMenuItemClickListener(new MenuItemClickListener(this));
        }
        recyclerView = findViewById(R.id.msg_recycler);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        msgAdapter = new VoiceMsgRecyclerAdapter(this, msgHandler);
        msgAdapter.itemClickListener = new EnlargeViewClickListener(this, 0);
        msgAdapter.actionListener = new VoiceMsgCallback(this, 8);
        // The font size defaults to 20. onResume reads it again and redraws only if it changed.
        msgAdapter.fontSize = (Integer) SharedPrefsUtils.getPreference(20, "hear_font_size");
        recyclerView.setAdapter(msgAdapter);
        recyclerView.addOnScrollListener(new ScrollStateListener(this));
        // The helper watches the list for slides over rows and reports to VoiceMsgCheckListener;
        // selectViewId names the check box inside each row.
        SlideSelectHelper slideSelect = new SlideSelectHelper(recyclerView);
        slideSelect.listener = new VoiceMsgCheckListener(this);
        slideSelect.selectViewId = R.id.msg_check;
        refreshAnchor = findViewById(R.id.msg_refresh_layout);
        // One VoiceMsgCallback object serves as both the refresh listener and the touch-intercept
        // listener.
        VoiceMsgCallback refreshCallback = new VoiceMsgCallback(this, 9);
        refreshAnchor.setOnRefreshListener(refreshCallback);
        refreshAnchor.setInterceptTouchListener(refreshCallback);
        emptyView = findViewById(R.id.msg_empty_view);
        msgTipView = findViewById(R.id.msg_tip_view);
        scrollToLatestView = findViewById(R.id.msg_scroll_latest);
        scrollToLatestView.setOnClickListener(this);
        enlargeViewStub = findViewById(R.id.enlarge_view_stub);
        recordPanel = findViewById(R.id.record_panel);
        recordButton = findViewById(R.id.record_button);
        recordButton.setRecordViewListener(this);
        recordButton.setOnClickListener(new VoiceMsgButtonClickListener(this));
        keyboardButton = findViewById(R.id.keyboard_button);
        keyboardButton.setOnClickListener(this);
        moreButton = findViewById(R.id.more_button);
        moreButton.setOnClickListener(this);
        panelOffsetY = getResources().getDimensionPixelSize(R.dimen.hear_record_panel_offset);
        bottomManagerView = findViewById(R.id.bottom_manager_view);
        bottomManagerView.setOnClickListener(this);
        initEditView();
        // offline, improveListening and talkBackEnabled are read before the watchers are
        // registered, which later keep them current.
        offline = (Boolean) SharedPrefsUtils.getPreference(Boolean.FALSE, "sp_voice_offline");
        improveListening = (Boolean) SharedPrefsUtils.getPreference(Boolean.FALSE, "sp_improve_listening");
        talkBackEnabled = TalkBackUtil.isTalkBackEnabled(getContentResolver());
        SharedPrefsUtils.registerPreferenceListener("com.vivo.accessibility_preferences", prefsListener);
        registerWatchers();
        agreed = CollectionUtils.isPrivacyAgreed();
        // Without agreement, no messages are loaded and no engines are made; onStart then shows
        // the privacy dialog.
        if (agreed) {
            // The null cast picks the refresh-layout overload with no layout, meaning the newest
            // page after clearing the list.
            loadMessages((VSwipeRefreshLayout) null);
            initAfterAgreement();
        }
    }

    /** Wires the typing panel: its field, send and common-word buttons and its word list. */
    public final void initEditView() {
        editView = findViewById(R.id.msg_edit_view);
        editView.editText = findViewById(R.id.msg_edit_text);
        // setFilters replaces any filters set in the layout with the edit view's single
        // inputFilter.
        editView.editText.setFilters(new android.text.InputFilter[]{editView.inputFilter});
        editView.clearButton = findViewById(R.id.msg_send_button);
        editView.clearButton.setOnClickListener(new hear.ui.helpers.VoiceMsgSendClickListener(editView));
        editView.hintIcon = findViewById(R.id.msg_common_word_button);
        editView.hintIcon.setOnClickListener(new hear.ui.helpers.VoiceMsgEditClickListener(editView));
        editView.commonWordView = findViewById(R.id.common_words_panel);
        editView.inputMethodManager = getSystemService(android.view.inputmethod.InputMethodManager.class);
        editView.commonWordListener = this;
        editView.setCommonWordsVisibilityListener(this);
        // The keyboard popup is anchored on recordButton, and keyboard height changes go to
        // SoftKeyboardCallback.
        keyboardPopup = new KeyboardPopupWindow(this, recordButton, new SoftKeyboardCallback());
        editView.setKeyBoardHelper(keyboardPopup);
        findViewById(R.id.msg_listen_button).setOnClickListener(this);
    }

    /** Registers the observers and receivers that the listeners act for; onDestroy removes them. */
    public final void registerWatchers() {
        deleteObserver = new DeleteMessageObserver(this, msgHandler);
        // With descendants on, a change to any row under the message URI reaches deleteObserver.
        getContentResolver().registerContentObserver(AppConstants.ModelUris.MESSAGE_URI, true, deleteObserver);
        talkBackObserver = new SettingChangeObserver(this, msgHandler, getContentResolver());
        // Watches the list of enabled accessibility services, so turning TalkBack on or off is
        // noticed while the screen is up.
        getContentResolver().registerContentObserver(Settings.Secure.getUriFor(Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES), false, talkBackObserver);
        netReceiver = new VoiceMsgReceiver(this);
        registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        homeKeyReceiver = new HomeKeyReceiver(this);
        registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        // getAudioController creates the controller lazily the first time it is used, here or
        // earlier.
        AudioManager audioManager = getAudioController().audioManager;
        recordingCallback = new VoiceMsgRecordingCallback(this);
        playbackCallback = new VoiceMsgPlaybackCallback(this);
        focusListener = new VoiceMsgFocusListener(this);
        if (audioManager != null) {
            // The callbacks are delivered through msgHandler, on the main thread.
            audioManager.registerAudioRecordingCallback(recordingCallback, msgHandler);
            audioManager.registerAudioPlaybackCallback(playbackCallback, msgHandler);
        }
        new VoiceMsgCallback(this, 10).apply(android.os.Build.VERSION.SDK_INT);
    }

    /** Runs once the privacy statement is agreed: the engines are made ready and the guide may show. */
    public final void initAfterAgreement() {
        // The null checks make repeated calls reuse the existing controller and player instead of
        // making new ones.
        if (voiceController == null) {
            voiceController = new ListenerVoiceController(this, msgHandler, new VoiceMsgCallback(this, 1));
        }
        // Network state is sampled here, again before each start, and again on handler message 1.
        voiceController.netEnabled = NetworkUtils.isWifiOrMobileConnected();
        if (ttsPlayer == null) {
            ttsPlayer = new HearTtsPlayer(this);
        }
        HearImproveStateUtil.uploadImproveState(improveListening);
        // With TalkBack on the screen opens in speak mode; otherwise it opens in listen mode.
        switchMode(getDefaultMode());
    }

    @Override
    public void onStart() {
        super.onStart();
        stopped = false;
        // The dialog is shown on every start until the statement is agreed.
        if (!Boolean.TRUE.equals(agreed)) {
            showPrivacyDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        leftBySystemKey = false;
        int fontSize = (Integer) SharedPrefsUtils.getPreference(20, "hear_font_size");
        // The whole list is redrawn only when the font size changed in settings.
        if (msgAdapter != null && msgAdapter.fontSize != fontSize) {
            msgAdapter.fontSize = fontSize;
            msgAdapter.notifyDataSetChanged();
        }
        // Listening auto-starts on resume only when all of these hold: agreed, listen mode,
        // TalkBack off, and either no permission request made by this instance or the permission
        // already granted.
        if (Boolean.TRUE.equals(agreed) && !isSpeakMode && !talkBackEnabled && (!micPermissionAsked
                || checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)) {
            startListening();
        }
        // Posted, so the task runs after onResume returns.
        msgHandler.post(new ActivityTask(this, 5));
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        msgHandler.post(new ActivityTask(this, 2));
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
        // The reason code is "5" when leftBySystemKey was set since the last resume, otherwise
        // "3".
        stopRecognize(leftBySystemKey ? "5" : "3");
        // Stops speech too; stopPlaying also marks any playing bubble as finished.
        stopPlaying(null);
        if (privacyDialog != null) {
            privacyDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // msgHandler is null only when onCreate returned early for the exit extra. Nothing was
        // registered then, and unregisterReceiver throws for a receiver that was never registered.
        if (msgHandler == null) {
            return;
        }
        // Pending posts are removed first, so no queued task runs against a destroyed activity.
        msgHandler.removeCallbacksAndMessages(null);
        SharedPrefsUtils.unregisterPreferenceListener("com.vivo.accessibility_preferences", prefsListener);
        getContentResolver().unregisterContentObserver(deleteObserver);
        getContentResolver().unregisterContentObserver(talkBackObserver);
        if (freeformObserver != null) {
            getContentResolver().unregisterContentObserver(freeformObserver);
        }
        unregisterReceiver(netReceiver);
        unregisterReceiver(homeKeyReceiver);
        AudioManager audioManager = getAudioController().audioManager;
        if (audioManager != null) {
            audioManager.unregisterAudioRecordingCallback(recordingCallback);
            audioManager.unregisterAudioPlaybackCallback(playbackCallback);
            audioManager.abandonAudioFocus(focusListener);
        }
        if (voiceController != null) {
            // Stops recognition, releases the engine, resets recording state and quits the
            // controller's thread. quitSafely lets messages already due finish first.
            voiceController.stopRecognize();
            if (voiceController.engine != null) {
                voiceController.engine.release();
            }
            ListenerVoiceController.resetRecord(voiceController);
            voiceController.handlerThread.quitSafely();
        }
        if (ttsPlayer != null) {
            ttsPlayer.stopSpeaking();
        }
        dismissPopups();
    }

    @Override
    public void onBackPressed() {
        // Each back press undoes one layer, in this order: multi-select, then the common-word
        // panel, then the enlarged view; otherwise it exits.
        if (msgAdapter != null && msgAdapter.checkMode) {
            exitMultiSelect();
        } else if (editView != null && editView.isCommonWordShown()) {
            editView.setCommonWordsShown(false);
        } else if (enlargeView != null && enlargeView.getVisibility() == View.VISIBLE) {
            enlargeView.setVisibility(View.GONE);
        } else {
            exitVoiceMsg();
        }
    }

    /** Leaves the screen; before the first exit without a desktop shortcut it offers to add one. */
    public final void exitVoiceMsg() {
        // A back press while the shortcut dialog shows closes it and finishes.
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
            finish();
            return;
        }
        // Finishes at once when a shortcut exists or the reminder preference is false. The default
        // TRUE means reminders stay on until turned off.
        if (ShortcutHelper.hasShortcut() || !(Boolean) SharedPrefsUtils.getPreference(Boolean.TRUE, "sp_short_cut_notify")) {
            finish();
            return;
        }
        CustomDialogBuilder builder = new CustomDialogBuilder(this, -2);
        // The listeners hold the activity through a weak reference, so the dialog does not keep it
        // alive.
        WeakReference<VoiceMsgActivity> ref = new WeakReference<>(this);
        builder.setMessage(R.string.hear_short_cut_dialog_content)
                .setCheckBox(getString(R.string.hear_short_cut_not_notify))
                .setPositiveButton(R.string.hear_short_cut_dialog_btn_positive, new ChannelConfirmListener(builder, ref))
                .setNegativeButton(R.string.hear_short_cut_dialog_btn_negative, new CheckedCloseListener(builder, ref));
        exitDialog = builder.create();
        exitDialog.setOnKeyListener(new BackKeyListener(this, 2));
        exitDialog.show();
    }

    public final void showPrivacyDialog() {
        // Does not stack a second privacy dialog over one that is already showing.
        if (privacyDialog != null && privacyDialog.dialog != null && privacyDialog.dialog.isShowing()) {
            return;
        }
        PrivacyDialog.PrivacyDialogBuilder builder = DialogUtils.buildPrivacyDialog(this);
        builder.positiveText = getString(R.string.hear_user_privacy_policy_dialog_agree);
        builder.negativeText = getString(R.string.hear_user_privacy_policy_dialog_exit);
        // Agree goes to DialogClickListener code 0 and exit to code 1.
        builder.callback = new PrivacyDialogCallback() {
            @Override
            public void onPositive() {
                new DialogClickListener(VoiceMsgActivity.this, 0).onClick(privacyDialog, Dialog.BUTTON_POSITIVE);
            }

            @Override
            public void onNegative() {
                new DialogClickListener(VoiceMsgActivity.this, 1).onClick(privacyDialog, Dialog.BUTTON_NEGATIVE);
            }
        };
        privacyDialog = builder.create();
        // The dialog cannot be cancelled; the back key goes to BackKeyListener code 0.
        privacyDialog.dialog.setCancelable(false);
        privacyDialog.dialog.setOnKeyListener(new BackKeyListener(this, 0));
        privacyDialog.show();
    }

    // ---- messages ----

    /**
     * Loads a page of stored messages. Without a refresh layout it is the first load, of the newest
     * page; with one, the page before those already shown.
     */
    public final void loadMessages(VSwipeRefreshLayout swipe) {
        // The offset is the number of rows already shown. With 40 shown, a refresh asks for the
        // next 20 from offset 40. A first load clears the list and starts at 0.
        int offset = swipe == null ? 0 : msgAdapter.getItemCount();
        if (swipe == null) {
            msgAdapter.messages.clear();
            msgAdapter.notifyDataSetChanged();
        }
        // PagedMessageQuery runs on the IO scheduler. CallbackDispatcher, with code 2, gets the
        // page and the refresh layout on the main thread. Errors are only logged.
        Observable.just(0).map(new PagedMessageQuery(messageStore, PAGE_SIZE, offset, 0))
                .subscribeOn(ThreadPools.getIoScheduler()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackDispatcher(2, this, swipe), error -> Va11yLog.errorWithThrowable(TAG, "load error ", (Throwable) error));
    }

    /**
     * Shows the messages from the one the search screen asked for onwards (it is first), when it
     * lay outside the pages already loaded.
     */
    public final void loadMessages(ArrayList<HearMessage> fromSearched) {
        // A null or empty list leaves the current list untouched.
        if (CollectionUtils.isEmpty(fromSearched)) {
            return;
        }
        msgAdapter.messages.clear();
        msgAdapter.messages.addAll(fromSearched);
        msgAdapter.notifyDataSetChanged();
        // Position 0 holds the searched message.
        recyclerView.scrollToPosition(0);
    }

    /** After the first page: shows the newest message, or the one that the search screen asked for. */
    public final void onInitialLoad() {
        refreshMessages();
        Intent intent = getIntent();
        // The search screen passes message_content and message_id. The content extra is removed,
        // so a later reload does not scroll to it again.
        String content = intent == null ? null : intent.getStringExtra("message_content");
        if (!TextUtils.isEmpty(content)) {
            int id = intent.getIntExtra("message_id", -1);
            intent.removeExtra("message_content");
            // Posted on the list so it runs after the new rows are laid out. The one-element array
            // is a mutable holder starting at -1.
            recyclerView.post(new ScrollToPositionTask(this, content, id, new int[]{-1}));
        } else {
            scrollToBottom();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The exit extra also finishes an instance that is already running.
        if (intent.getBooleanExtra("exit", false)) {
            finish();
        } else if (intent.hasExtra("message_content") && Boolean.TRUE.equals(agreed)) {
            loadMessages((VSwipeRefreshLayout) null);
        }
    }

    /** Keeps a bubble in msg_info; its row id comes back to the message. */
    public final void onMessageSent(HearMessage message) {
        // The message is written as content values by an asynchronous insert.
        messageStore.insertAsync(messageStore.context, AppConstants.ModelUris.MESSAGE_URI,
                HearMessageStore.toContentValues(message), new MsgIdCallback(message));
    }

    public final void updateMessageStatus(HearMessage message) {
        android.content.ContentValues values = new android.content.ContentValues();
        // Only the success column changes, in the row chosen by getMsgId, with no callback.
        values.put("success", message.getStatus());
        messageStore.updateAsync(messageStore.context, AppConstants.ModelUris.MESSAGE_URI, values, "_id = ?",
                new String[]{String.valueOf(message.getMsgId())}, null);
    }

    public final void updateCurrentMessage(HearMessage message) {
        // Null clears the adapter's playing marker; -1 means nothing is playing. A non-null
        // message changes nothing here.
        if (message == null) {
            msgAdapter.playingPosition = -1;
            msgAdapter.playingTime = -1L;
        }
    }

    /** Shows the empty hint when there is nothing to show. */
    public final void refreshMessages() {
        emptyView.setVisibility(msgAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    public final void scrollToBottom() {
        if (msgAdapter.getItemCount() > 0) {
            // The scroll is posted so it happens after layout. The jump-to-latest button is hidden
            // whether or not there are rows.
            recyclerView.post(new ActivityTask(this, 0));
        }
        scrollToLatestView.setVisibility(View.GONE);
    }

    public final void onListScrollChanged() {
        if (enlargeScrollView == null) {
            return;
        }
        // When the enlarged text cannot scroll up it is at the top, so the top fade hides; the
        // bottom fade follows the same rule.
        boolean top = !enlargeScrollView.canScrollVertically(-1);
        boolean bottom = !enlargeScrollView.canScrollVertically(1);
        enlargeGradientTop.setVisibility(top ? View.GONE : View.VISIBLE);
        enlargeGradientBottom.setVisibility(bottom ? View.GONE : View.VISIBLE);
    }

    // ---- listening ----

    public final void handleVoiceButtonClick() {
        // The button toggles: it stops with reason "1", or switches to listen mode and starts.
        if (listening) {
            stopRecognize("1");
        } else {
            switchMode(MODE_LISTEN);
            startListening();
        }
    }

    public final void startListening() {
        if (!Boolean.TRUE.equals(agreed) || voiceController == null) {
            return;
        }
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Uses request code 1. The answer arrives in onRequestPermissionsResult, which calls
            // startListening again on a grant.
            micPermissionAsked = true;
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            return;
        }
        AudioManager audioManager = getAudioController().audioManager;
        if (audioManager != null) {
            // Transient focus is requested for the recording. hasAudioFocus is set only when a
            // manager exists, so abandonListenFocus skips otherwise.
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            hasAudioFocus = true;
        }
        listening = true;
        emptyResultReceived = false;
        recognizeStartTime = System.currentTimeMillis();
        // Network state is sampled just before the recognizer starts.
        voiceController.netEnabled = NetworkUtils.isWifiOrMobileConnected();
        voiceController.startRecognize();
        refreshRecordView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant starts listening. A denial where no rationale should be shown means further
        // prompts will not appear, so a dialog explains instead; its positive button goes to
        // DialogClickListener code 2.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startListening();
        } else if (!shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
            new android.app.AlertDialog.Builder(this).setTitle(R.string.hear_permission_dialog_title)
                    .setMessage(R.string.hear_permission_dialog_content)
                    .setPositiveButton(R.string.hear_dialog_btn_positive, new DialogClickListener(this, 2))
                    .setNegativeButton(R.string.hear_dialog_btn_negative, null).show();
        }
    }

    /** Stops listening; the reason code goes into the stop report. */
    public final void stopRecognize(String reason) {
        // The guard means a repeated stop sends no second stop report.
        if (!listening) {
            return;
        }
        listening = false;
        // Reason codes passed in this class: "1" for the button or record end, "2" for switching
        // to speak, "3" for onStop, "5" for onStop after a system key, "7" before speaking, "8"
        // for another app's playback, "9" for multi-select, "10" for enlarging.
        stopReport.setReason(reason);
        stopReport.setTrigger("auto");
        recognizeReport.setStopReason(reason);
        if (voiceController != null) {
            voiceController.stopRecognize();
        }
        // The open bubble is closed and stored before the state is cleared, so partial text is not
        // lost.
        finishAsrMessage();
        abandonListenFocus();
        refreshRecordView();
        reportStats(stopReport);
        // Cleared after reporting, so the next stop starts from an empty map.
        stopReport.clear();
    }

    private void abandonListenFocus() {
        AudioManager audioManager = getAudioController().audioManager;
        if (hasAudioFocus && audioManager != null) {
            audioManager.abandonAudioFocus(focusListener);
            hasAudioFocus = false;
        }
    }

    public final void refreshRecordView() {
        if (recordButton != null) {
            // Record state 3 while listening and 1 otherwise, as passed to the view.
            recordButton.setRecordState(listening ? 3 : 1);
        }
    }

    public final void onRecordEnd() {
        if (listening) {
            stopRecognize("1");
        }
    }

    /**
     * Recognizer events, on the main thread: 0 started, 1 a result, 2 the end of an utterance, 4 an
     * engine event, -1 and -2 errors.
     */
    public final void handleEvent(int code, Object obj) {
        switch (code) {
            case 1:
                onAsrResult((AsrResult) obj);
                break;
            case 2:
                finishAsrMessage();
                // At the end of an utterance, if still listening and not stopped, the recognizer
                // restarts for the next one, so listening continues across pauses.
                if (listening && !stopped) {
                    voiceController.startRecognize();
                } else {
                    handleEmptyResult();
                }
                break;
            case -1:
            case -2:
                // An error does the same cleanup as a stop but sends recognizeReport instead of
                // stopReport. The error map's "code" becomes stop_reason, or "" when the map is
                // null. Code -2 shows the other-recording tip; -1 shows the network hint.
                finishAsrMessage();
                listening = false;
                abandonListenFocus();
                refreshRecordView();
                Map<?, ?> error = (Map<?, ?>) obj;
                recognizeReport.setStatus("0");
                recognizeReport.setStopReason(error == null ? "" : String.valueOf(error.get("code")));
                reportStats(recognizeReport);
                recognizeReport.clear();
                ToastUtils.showToast(0, code == -2 ? getString(R.string.hear_other_record_tip) : getNetErrorHint());
                break;
            default:
                break;
        }
    }

    /** Partial text changes the open bubble; the last result closes it and stores it. */
    public final void onAsrResult(AsrResult result) {
        // Empty text shows nothing, but a last result with empty text still closes the open
        // bubble.
        if (result == null || TextUtils.isEmpty(result.text)) {
            if (result != null && result.isLast) {
                finishAsrMessage();
            }
            return;
        }
        // The first non-empty partial creates a bubble marked lastAsr; later partials replace its
        // text rather than append. For "hel", "hello", "hello there" the result is one bubble
        // ending as "hello there".
        if (asrMessage == null) {
            asrMessage = new HearMessage(result.text, 1, 0, System.currentTimeMillis(), "");
            asrMessage.setLastAsr(true);
            msgAdapter.addMessage(asrMessage);
        } else {
            asrMessage.setMsgContent(result.text);
            msgAdapter.notifyDataSetChanged();
        }
        refreshMessages();
        scrollToBottom();
        if (result.isLast) {
            finishAsrMessage();
        }
    }

    public final void finishAsrMessage() {
        HearMessage message = asrMessage;
        // The field is cleared before storing, so a repeated call cannot store the same bubble
        // twice.
        asrMessage = null;
        // A bubble with empty content is dropped, not stored.
        if (message != null && !TextUtils.isEmpty(message.getMsgContent())) {
            message.setLastAsr(false);
            onMessageSent(message);
            recognizeReport.setStatus("1");
            recognizeReport.setCount(1);
            msgAdapter.notifyDataSetChanged();
        }
    }

    public final void handleEmptyResult() {
        if (!emptyResultReceived && !listening) {
            refreshRecordView();
        }
    }

    public final boolean isBusy() {
        // Busy means this screen's TTS is speaking. hasActivePlayback ignores playback during that
        // time, since the sound is its own.
        return ttsPlayer != null && ttsPlayer.isSpeaking();
    }

    public final String getHintText() {
        return listening ? getString(R.string.hear_guide_record) : "";
    }

    public final String getNetErrorHint() {
        return getString(R.string.hear_net_error_hint);
    }

    public final int getDefaultMode() {
        return talkBackEnabled ? MODE_SPEAK : MODE_LISTEN;
    }

    /** Shows the record panel (listen) or the typing panel (speak). */
    public final void switchMode(int mode) {
        // Speak mode hides the record panel and stops recognition with "2". Listen mode only hides
        // the typing panel; callers start listening themselves.
        isSpeakMode = mode == MODE_SPEAK;
        recordPanel.setVisibility(isSpeakMode ? View.GONE : View.VISIBLE);
        if (isSpeakMode) {
            stopRecognize("2");
            editView.setVisibility(View.VISIBLE);
            editView.editText.requestFocus();
        } else {
            editView.hideMsgEditView();
        }
    }

    // ---- speaking ----

    /** Runs a queued playback request, after recognition has given up the microphone. */
    public final void setPlayCallback(ActivityCallback callback) {
        playCallback = callback;
        if (callback == null) {
            cancelPendingTask(null);
            return;
        }
        prepareSpeak();
        // The request runs later on msgHandler, and only if it is still the current one. If
        // request A is replaced by B, or cancelled, before the post runs, A does not execute.
        msgHandler.post(() -> {
            if (playCallback == callback) {
                callback.execute();
            }
        });
    }

    public final void prepareSpeak() {
        if (listening) {
            // The flag is set before stopRecognize runs.
            ignoreRecordConflict = true;
            stopRecognize("7");
        }
        if (ttsPlayer == null) {
            ttsPlayer = new HearTtsPlayer(this);
        }
        playStartTime = System.currentTimeMillis();
    }

    public final void cancelPendingTask(Object reason) {
        // Clearing playCallback makes any posted request skip when it runs.
        playCallback = null;
        if (ttsPlayer != null) {
            ttsPlayer.stopSpeaking();
        }
    }

    /** Stops the message that is being spoken and marks its bubble finished. */
    public final void stopPlaying(Object reason) {
        cancelPendingTask(reason);
        // playingTime -1 means nothing is playing; otherwise that bubble is marked as 100% and
        // finished.
        if (msgAdapter != null && msgAdapter.playingTime != -1L) {
            msgAdapter.finishPlayback(100, msgAdapter.playingTime, true, false);
        }
    }

    /** Whether some other app plays audio; while it does, listening stops so its sound is not transcribed. */
    public final Map<String, String> hasActivePlayback(List<AudioPlaybackConfiguration> configs) {
        HashMap<String, String> stats = new HashMap<>();
        // Playback counts only when the list is non-empty and this screen is not speaking. The map
        // holds stop_reason only when listening was stopped; otherwise it is empty. runOnUiThread
        // runs the stop at once when already on the main thread.
        boolean active = configs != null && !configs.isEmpty() && !isBusy();
        if (active && listening) {
            stats.put("stop_reason", "playback");
            runOnUiThread(() -> stopRecognize("8"));
        }
        return stats;
    }

    public final AudioController getAudioController() {
        // Created lazily and kept for the activity's lifetime.
        if (audioController == null) {
            audioController = new AudioController(this);
        }
        return audioController;
    }

    // ---- multi-select, copy, notes, delete ----

    public final void onMessageLongClick(HearMessage message, boolean isSend) {
        // Long presses are ignored during multi-select.
        if (msgAdapter.checkMode) {
            return;
        }
        // Kept so that onClick knows which message the menu acts on.
        menuMessage = message;
        if (messageMenu == null) {
            messageMenu = new MessageMenuClickHandler(this);
            messageMenu.clickListener = this;
        }
        // A new popup is built on each long press; the click handler is reused.
        PopupHolder.Builder builder = new PopupHolder.Builder(this);
        builder.holder.layoutResId = R.layout.hear_popup_msg_menu;
        messageMenu.popup = builder.build();
        View menu = messageMenu.popup.contentView;
        for (int id : new int[]{R.id.copy_msg, R.id.mark_msg, R.id.enquire_msg, R.id.del_msg, R.id.multi_msg}) {
            menu.findViewById(id).setOnClickListener(messageMenu);
        }
        // The enquire item is hidden for sent messages.
        menu.findViewById(R.id.enquire_msg).setVisibility(isSend ? View.GONE : View.VISIBLE);
        messageMenu.popup.popupWindow.showAtLocation(recyclerView, android.view.Gravity.CENTER, 0, 0);
    }

    public final void enterMultiSelect() {
        // Stops recognition with "9", hides both input panels and shows the bottom bar.
        stopRecognize("9");
        msgAdapter.checkMode = true;
        msgAdapter.notifyDataSetChanged();
        recordPanel.setVisibility(View.GONE);
        editView.hideMsgEditView();
        bottomManagerView.setVisibility(View.VISIBLE);
        ((VoiceMsgCallback) msgAdapter.actionListener).updateSelectionState(msgAdapter.checkedMessages);
    }

    public final void exitMultiSelect() {
        // Does nothing unless multi-select is on.
        if (msgAdapter == null || !msgAdapter.checkMode) {
            return;
        }
        msgAdapter.checkMode = false;
        msgAdapter.clearCheckedMessages();
        msgAdapter.notifyDataSetChanged();
        bottomManagerView.setVisibility(View.GONE);
        if (toolbar != null) {
            toolbar.setTitle(getString(R.string.hear_app_name));
        }
        // isSpeakMode was not changed by multi-select, so this restores the panel that was shown
        // before.
        switchMode(isSpeakMode ? MODE_SPEAK : MODE_LISTEN);
    }

    /** Joins message texts by line, under an optional title. */
    public static String joinMessages(String title, List messages) {
        // With title "T" and messages "a", "b" the result is "T\na\nb". With no title it is
        // "a\nb". With null messages it is the title or "".
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            builder.append(title);
        }
        if (messages != null) {
            for (Object message : messages) {
                if (builder.length() > 0) {
                    builder.append('\n');
                }
                builder.append(((HearMessage) message).getMsgContent());
            }
        }
        return builder.toString();
    }

    public final void deleteCheckedMessages() {
        // Copied, so later changes to the adapter's selection do not affect this delete.
        ArrayList<HearMessage> checked = new ArrayList<>(msgAdapter.checkedMessages);
        if (checked.isEmpty()) {
            return;
        }
        StringBuilder where = new StringBuilder("_id IN (");
        String[] args = new String[checked.size()];
        // For three messages this builds "_id IN (?,?,?)" with three id arguments, all removed in
        // one delete call.
        for (int i = 0; i < args.length; i++) {
            where.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(checked.get(i).getMsgId());
        }
        messageStore.deleteAsync(messageStore.context, AppConstants.ModelUris.MESSAGE_URI, where.append(')').toString(),
                args, new VoiceMsgDeleteCallback(this, checked));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Read once; the menu actions below need it to be non-null.
        HearMessage message = menuMessage;
        if (id == R.id.keyboard_button) {
            switchMode(MODE_SPEAK);
        } else if (id == R.id.msg_listen_button) {
            switchMode(MODE_LISTEN);
            startListening();
        } else if (id == R.id.more_button) {
            showMorePopup();
        } else if (id == R.id.msg_scroll_latest) {
            scrollToBottom();
        } else if (id == R.id.enlarge_view_img) {
            // Toggles between 0 and 180 degrees and saves the value.
            textDirection = textDirection == 0 ? 180 : 0;
            SharedPrefsUtils.putPreference(textDirection, "sp_text_direction");
            enlargeTextView.setRotation(textDirection);
        } else if (id == R.id.copy_msg && message != null) {
            CopyAndNoteUtil.copyToClipboard(message.getMsgContent());
            ToastUtils.showToast(0, getString(R.string.hear_msg_copy_success));
            ReportManager.getInstance().reportEvent("A678|1|8|10", buildClickStats("copy", false), CollectionUtils.getReportOption());
        } else if (id == R.id.mark_msg && message != null) {
            // Marks the whole text, from 0 to its length.
            message.addMark(0, message.getMsgContent().length());
            updateMark(message);
        } else if (id == R.id.enquire_msg && message != null) {
            switchMode(MODE_SPEAK);
            editView.setEnquireContent(getString(R.string.hear_msg_enquire_default));
        } else if (id == R.id.del_msg && message != null) {
            // Kept for MessageSaveCallback, which handles the result of the delete.
            pendingDeleteMessage = message;
            messageStore.deleteAsync(messageStore.context, AppConstants.ModelUris.MESSAGE_URI, "_id = ?",
                    new String[]{String.valueOf(message.getMsgId())}, new MessageSaveCallback(this));
        } else if (id == R.id.multi_msg) {
            enterMultiSelect();
        } else if (id == R.id.msg_copy) {
            // VoiceMsgCallback code 4 handles the copy and code 5 the note, both for the checked
            // messages.
            new VoiceMsgCallback(this, 4).accept(joinMessages(null, msgAdapter.checkedMessages));
        } else if (id == R.id.msg_note) {
            new VoiceMsgCallback(this, 5).accept(new NoteTitleFunction(this, msgAdapter.checkedMessages, 1).apply(null));
        } else if (id == R.id.msg_delete) {
            deleteCheckedMessages();
        }
    }

    public final void updateMark(HearMessage message) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("mark", message.getMark());
        messageStore.updateAsync(messageStore.context, AppConstants.ModelUris.MESSAGE_URI, values, "_id = ?",
                new String[]{String.valueOf(message.getMsgId())}, null);
        // The list redraws at once, without waiting for the database update.
        msgAdapter.notifyDataSetChanged();
    }

    public final void showMorePopup() {
        // Built once and then reused. Its three items are, in order, search, clear messages and
        // add common word.
        if (morePopup == null) {
            morePopup = new ListPopupWindow(this);
            morePopup.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new String[]{
                    getString(R.string.hear_more_search), getString(R.string.hear_dialog_clear_msg),
                    getString(R.string.hear_add_common_word)}));
            morePopup.setAnchorView(moreButton);
            morePopup.setWidth(getResources().getDimensionPixelSize(R.dimen.hear_more_popup_width));
            morePopup.setModal(true);
            morePopup.setOnItemClickListener(new PopupMenuItemClickListener(this));
        }
        morePopup.show();
    }

    public final void dismissPopups() {
        if (morePopup != null) {
            morePopup.dismiss();
        }
        if (messageMenu != null) {
            messageMenu.hideMenu();
        }
        if (popupHolder != null) {
            popupHolder.dismissPopup();
        }
    }

    public final void updateTalkBackViews() {
        if (enlargeView != null) {
            enlargeView.setVisibility(View.GONE);
        }
    }

    public final void closeView() {
        if (editView != null) {
            editView.setCommonWordsShown(false);
        }
    }

    // ---- enlarged bubble ----

    public final void prepareEnlarge() {
        stopRecognize("10");
        closeView();
    }

    public final void updateBubbleStatus(int status) {
        // A non-zero status gives the text a "play failed" description for accessibility; zero
        // removes it.
        enlargeTextView.setContentDescription(status == 0 ? null : getString(R.string.hear_msg_play_fail));
    }

    public final void showEnlargeView() {
        // The padding is applied and then the view is raised above its siblings.
        enlargeView.setPadding(enlargePaddingAround, enlargePaddingAroundTop, enlargePaddingAround, enlargePaddingAround);
        enlargeView.bringToFront();
    }

    // ---- settings that change while the screen is shown ----

    public final void refreshOfflineState() {
        offline = (Boolean) SharedPrefsUtils.getPreference(Boolean.FALSE, "sp_voice_offline");
    }

    public final void onFreeformSettingChanged() {
        // A value above 0 counts as supported; the setting defaults to 0.
        freeformSupported = Settings.System.getInt(getContentResolver(), "freeform_support_accessibility", 0) > 0;
    }

    public final void onRefreshDragStart() {
        closeView();
    }

    public final void onRefreshDragIntercepted() {
        dismissPopups();
    }

    // ---- guide ----

    public final boolean isGuideDisabled() {
        // The guide is off when it has finished, when TalkBack is on, or when its preference is
        // false.
        return guideFinished || talkBackEnabled || !(Boolean) SharedPrefsUtils.getPreference(Boolean.TRUE, "sp_voice_guide");
    }

    public final String getGuideText() {
        return getString(R.string.hear_guide_keyboard);
    }

    /** Shows the next guide bubble; each dismissal moves the guide on by one step. */
    public static void initGuidePopup2(VoiceMsgActivity activity) {
        String[] steps = {activity.getString(R.string.hear_guide_record), activity.getString(R.string.hear_guide_keyboard),
                activity.getString(R.string.hear_guide_more), activity.getString(R.string.hear_guide_msg)};
        // Past the last step, or when finishing, the guide is marked finished and the preference
        // saved as false, so it does not show again.
        if (activity.guideStep >= steps.length || activity.isFinishing()) {
            activity.guideFinished = true;
            SharedPrefsUtils.putPreference(Boolean.FALSE, "sp_voice_guide");
            return;
        }
        PopupHolder.Builder builder = new PopupHolder.Builder(activity);
        builder.holder.layoutResId = R.layout.hear_layout_guide_popup;
        // The popup shows the text for guideStep.
        activity.popupHolder = builder.build();
        ((TextView) activity.popupHolder.contentView.findViewById(R.id.guide_content)).setText(steps[activity.guideStep]);
        activity.popupHolder.contentView.findViewById(R.id.guide_next).setOnClickListener(v -> activity.popupHolder.dismissPopup());
        // Skip sets guideFinished before dismissing, so the dismiss listener sees the guide as
        // finished.
        activity.popupHolder.contentView.findViewById(R.id.guide_skip).setOnClickListener(v -> {
            activity.guideFinished = true;
            activity.popupHolder.dismissPopup();
        });
        activity.guidePopup = activity.popupHolder.popupWindow;
        activity.guidePopup.setOnDismissListener(new DismissListener(activity));
        activity.popupShowTime = System.currentTimeMillis();
        activity.guideShown = true;
        activity.guidePopup.showAtLocation(activity.recyclerView, android.view.Gravity.CENTER, 0, 0);
    }

    // ---- reports ----

    public static HashMap<String, String> buildClickStats(String btn, boolean multi) {
        HashMap<String, String> map = new HashMap<>();
        map.put("btn", btn);
        // The mode is "2" for multi-select and "1" for a single message.
        map.put("mode", multi ? "2" : "1");
        return map;
    }

    public static HashMap<String, String> buildStatsMap(String btn, boolean multi, String result, String code, String count) {
        HashMap<String, String> map = buildClickStats(btn, multi);
        map.put("result", result);
        map.put("code", code);
        map.put("c_num", count);
        return map;
    }

    public final void reportStats(Map map) {
        // Empty maps are not reported. The map is copied, so clearing the record afterwards does
        // not change what was sent.
        if (map != null && !map.isEmpty()) {
            ReportManager.getInstance().reportEvent("A678|1|3|10", new HashMap<String, String>(map), CollectionUtils.getReportOption());
        }
    }

    /** A report under construction: each setter fills one key. */
    public static final class StatsRecord extends HashMap<String, String> {
        /**
         * Values are stored as strings, and each setter overwrites any earlier value for its key.
         */
        public void setStatus(String status) { put("status", status); }
        public void setCount(int count) { put("count", String.valueOf(count)); }
        public void setStopReason(String reason) { put("stop_reason", reason); }
        public void setStopMode(String mode) { put("stop_mode", mode); }
        public void setType(String type) { put("type", type); }
        public void setState(int state) { put("state", String.valueOf(state)); }
        public void setReason(String reason) { put("reason", reason); }
        public void setTrigger(String trigger) { put("trigger", trigger); }
    }

    /** Speech progress of typed messages, moved to the main thread and onto their bubbles. */
    public final class SpeakListener extends PreferenceHelper {
        @Override
        public void onSpeakBegin(long requestId) {
            // Restamps playStartTime when speech actually begins.
            playStartTime = System.currentTimeMillis();
        }

        @Override
        public void onPlayProgress(long requestId, int percent) {
            // Progress percentages move the bubble's playback marker on the main thread.
            msgHandler.post(() -> msgAdapter.finishPlayback(percent, requestId, false, false));
        }

        @Override
        public void onPlayCompleted(long requestId) {
            msgHandler.post(() -> {
                // The result is "0" on completion and "1" on error. An error finishes the bubble
                // at 0% with the error flag set.
                playRecord.setResult("0");
                msgAdapter.finishPlayback(100, requestId, true, false);
            });
        }

        @Override
        public void onError(String description, int engineType, long requestId, int code) {
            msgHandler.post(() -> {
                playRecord.setErrorCode(code);
                playRecord.setReason(description);
                playRecord.setResult("1");
                msgAdapter.finishPlayback(0, requestId, true, true);
            });
        }
    }

    /** Main-thread handler: 1 a connectivity broadcast, 4 messages deleted elsewhere. */
    public static final class MsgHandler extends Handler {
        public final WeakReference<VoiceMsgActivity> activityRef;

        public MsgHandler(VoiceMsgActivity activity) {
            super(Looper.getMainLooper());
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            VoiceMsgActivity activity = activityRef.get();
            // Messages that arrive after the activity is gone or destroyed are dropped.
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            // Message 1 refreshes network state. Message 4 reloads the newest page, but only when
            // agreed and not in multi-select.
            if (msg.what == 1 && activity.voiceController != null) {
                activity.voiceController.netEnabled = NetworkUtils.isWifiOrMobileConnected();
            } else if (msg.what == 4 && Boolean.TRUE.equals(activity.agreed) && !activity.msgAdapter.checkMode) {
                activity.loadMessages((VSwipeRefreshLayout) null);
            }
        }
    }

    /** Gives the common-word panel the height of the keyboard it replaces. */
    public final class SoftKeyboardCallback implements KeyboardPopupWindow.KeyboardListener {
        @Override
        public void onSoftKeyboardShow(int height) {
            // Show and change both set the panel height; hide leaves it as it was.
            editView.setCommonWordHeight(height);
        }

        @Override
        public void onSoftKeyboardHide(int height) {
        }

        @Override
        public void onSoftKeyboardChange(int oldHeight, int newHeight) {
            editView.setCommonWordHeight(newHeight);
        }
    }

    /** Opens the privacy statement from a link in a dialog text. */
    public final class LinkClickSpan extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            startActivity(new Intent(VoiceMsgActivity.this, PrivacyActivity.class));
        }

        @Override
        public void updateDrawState(@NonNull TextPaint paint) {
            // The link is drawn in the button blue colour.
            paint.setColor(getColor(R.color.hear_btn_blue_color));
        }
    }
}
