/*
 * Plays a score shown in a web view and keeps the native controls and the page in step. onCreate
 * reads the MusicMsg, builds the toolbar, controls and LiveData observers, and loads the page;
 * once the page has loaded, the current settings are pushed into it. Controls, dialogs and voice
 * commands all end in PlaybackCommandReceiver.dispatchCommand, which turns them into JavaScript
 * calls, while the page reports back through ScoreBridge.onState and updatePlayState shows the
 * result. loadScore parses on an io thread; the measures it keeps are read by the page and by
 * playSection and playNote for speech.
 */
package com.vivo.accessibility.music.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.torviria.widget.dialog.Rom14DialogBuilder;
import com.torviria.widget.dialog.VDialog;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.vgearseekbar.VGearSeekbarCompat;
import com.vivo.accessibility.music.R;
import com.vivo.accessibility.music.entity.JsFunObject;
import com.vivo.accessibility.music.entity.Measure;
import com.vivo.accessibility.music.entity.MusicMsg;
import com.vivo.accessibility.music.entity.MusicPlayState;
import com.vivo.accessibility.music.entity.MusicSwitch;
import com.vivo.accessibility.music.entity.SimpleMeasure;
import com.vivo.accessibility.music.entity.SimpleMeasureTick;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.model.AudioFocusListener;
import app.model.CollectStateCallback;
import app.model.MusicApiDispatcher;
import app.model.MusicPlayAccessibilityRunnable;
import app.model.MusicPlayCallback;
import app.model.MusicPlayDialogListener;
import app.model.MusicPlayJsCallback;
import app.model.MusicPlayMetronomeObserver;
import app.model.MusicPlayNetworkReceiver;
import app.model.MusicPlayTransposeObserver;
import app.model.MusicPlayVoiceInitRunnable;
import app.model.MusicPlayVoiceObserver;
import app.model.PlayAccessibilityDelegate;
import app.model.PlayMenuItemListener;
import app.model.PlayVisibilityObserver;
import app.model.TalkbackModeObserver;
import app.music.pagedialog.ChangePageDialogListener;
import app.music.pagedialog.ClearInputListener;
import app.music.pagedialog.ClearTextOnClick;
import app.music.pagedialog.KeyboardDismissListener;
import app.music.pagedialog.KeyboardHideOnDismiss;
import app.music.pagedialog.MeasureIndexConfirmListener;
import app.music.pagedialog.MeasureInputShowListener;
import app.music.pagedialog.MusicDialogUtil;
import app.music.pagedialog.PageInputWatcher;
import app.music.pagedialog.PageSelectShowListener;
import app.music.pagedialog.PermissionPrefs;
import app.music.pagedialog.SpeedConfirmListener;
import app.music.pagedialog.SpeedSelectListener;
import app.music.pagedialog.TrackNumberWatcher;
import app.task.RecordingAndScoreTask;
import app.util.AccountUtil;
import app.util.NetworkUtils;
import app.util.TalkBackUtil;
import app.util.ToastUtils;
import app.util.Va11yLog;
import bravalor.BravaLorController;
import callback.PlaybackCommandTarget;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * The score player. The score shows in a web view (assets/music/score.html) that this screen
 * drives with JavaScript calls; the page reports its state back through the "MusicScore" bridge.
 * The score file is parsed here (MusicPlayCallback) into the measures the page draws and the text
 * read aloud per the read-mode settings. Extra "musicScore" carries the MusicMsg to play.
 */
public class MusicPlayActivity extends AppCompatActivity implements View.OnClickListener {
    public static String nullPlaceholder;
    public static final String SCORE_PAGE = "file:///android_asset/music/score.html";
    /**
     * The only message handleMessage acts on. All other messages are still reported as handled.
     */
    public static final int MSG_VOICE_COMMAND = 10;
    /**
     * Indexed 0 to 7 by getZoomText, which throws for any other level. zoomLevel starts at -1, so
     * it must be set before it is passed there.
     */
    public static final int[] ZOOM_TEXTS = {R.string.music_zoom_80, R.string.music_zoom_90, R.string.music_zoom_100,
            R.string.music_zoom_110, R.string.music_zoom_120, R.string.music_zoom_130, R.string.music_zoom_140,
            R.string.music_zoom_150};

    /**
     * Stays null only when onCreate finishes early, and onDestroy then skips all teardown.
     */
    public MusicMsg musicMsg;
    public ContentResolver contentResolver;
    /**
     * Runs on the main looper and sends its messages to handleMessage. The TalkBack observer is
     * also given this handler.
     */
    public Handler handler;
    public TextToSpeech tts;
    public VToolbar toolbar;
    public WebView webView;
    public CheckBox playCheck;
    public ImageView collectIcon;
    public View pageNavView;
    public TextView pageInfoView;
    public TextView speedView;
    public TextView measureView;
    public ImageView voiceView;
    public TextView voiceCommandView;
    /**
     * Navigation shown beside the score in the landscape layout; absent in the others.
     */
    public Group landNaviGroup;
    /**
     * The zoom bar, inflated from its stub on first use.
     */
    public View placeholderView;
    public VGearSeekbarCompat speedSeekbar;
    public TextView speedLabel;
    public int zoomLevel = -1;
    /**
     * Zoom value picked on the bar, and the one the page shows.
     */
    public String lastValue;
    /**
     * The string value of the 100 percent zoom entry.
     */
    public String defaultSpeed;
    /**
     * Toolbar menu ids: metronome, zoom bar, settings.
     */
    public final List<Integer> iconIds = new ArrayList<>();

    /**
     * Null until the page first reports its state. The page and measure dialogs get whatever value
     * it holds when they open.
     */
    public MusicPlayState playState;
    public final MutableLiveData<Boolean> metronomeLive = new MutableLiveData<>();
    public final MutableLiveData<Boolean> voiceLive = new MutableLiveData<>();
    public final MutableLiveData<Integer> transposeLive = new MutableLiveData<>();
    public final MutableLiveData<MusicSwitch> switchLive = new MutableLiveData<>();
    /**
     * Starts true, so navigation is shown until the first reported state says playback is running.
     */
    public final MutableLiveData<Boolean> navVisibleLive = new MutableLiveData<>(true);

    /**
     * Filled by the first parse. loadScore reads its emptiness to decide whether to parse again,
     * and the page receives it through ScoreBridge.getMeasures.
     */
    public final ArrayList<Measure> measureList = new ArrayList<>();
    /**
     * Read by playSection and playNote, whose indexes start at 0 while the page's start at 1.
     */
    public final ArrayList<SimpleMeasure> simpleMeasureList = new ArrayList<>();
    public final ArrayList<SimpleMeasureTick> measureTickList = new ArrayList<>();
    /**
     * Null until the score has been converted. onScorePageLoaded sends the title and this text
     * only when it is set.
     */
    public String talkbackContent;
    public String titleText;
    /**
     * True when the first parsed measure is numbered 0 (a pickup measure).
     */
    public boolean scoreReady;
    /**
     * True once the page has loaded, so calls into it can run.
     */
    public boolean contentLoaded;
    /**
     * Holds a measure or note command while the page is asked for its cursor position. The answer
     * goes to MusicPlayJsCallback.
     */
    public JsFunObject jsCall;

    /**
     * The single entry point for playback commands: click handlers, dialog listeners and voice
     * control all call into it.
     */
    public final PlaybackCommandReceiver voiceCallback = new PlaybackCommandReceiver();
    public final MusicPlayCallback stubListener = new MusicPlayCallback(this, 0);
    public BravaLorController voiceCommand;
    /**
     * Read once in onCreate, and it decides whether the voice icon is shown.
     */
    public boolean voiceCommandOn;
    public MusicPlayNetworkReceiver networkReceiver;

    public AudioManager audioManager;
    public final AudioFocusListener audioFocusListener = new AudioFocusListener(this);
    public boolean windowFocused;
    /**
     * Set when leaving the screen stopped playback, so coming back resumes it.
     */
    public boolean resumeFlag;
    public TalkbackModeObserver talkbackObserver;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final Gson gson = new Gson();
    /**
     * A checkbox change becomes the command "play" with "true" or "false". It falls to the default
     * branch and reaches the page as play("true") or play("false").
     */
    public final CompoundButton.OnCheckedChangeListener playListener =
            (button, checked) -> voiceCallback.dispatchCommand("play", String.valueOf(checked));

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to come before setContentView, which runs only after the score check.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        musicMsg = (MusicMsg) getIntent().getSerializableExtra("musicScore");
        // Without a score the screen closes before any view, service or receiver is set up.
        if (musicMsg == null) {
            Va11yLog.error("MusicPlayActivity", "no score to play");
            finish();
            return;
        }
        setContentView(R.layout.activity_music_play);
        contentResolver = getContentResolver();
        // Uses handleMessage as the Handler's callback; because that always returns true, no
        // message goes on to Handler's own handleMessage.
        handler = new Handler(Looper.getMainLooper(), this::handleMessage);
        // Created with no init listener, so nothing here waits for the speech engine before speak
        // is called.
        tts = new TextToSpeech(this, null);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        defaultSpeed = getString(R.string.music_zoom_100_value);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(musicMsg.getFileName());
        toolbar.setNavigationIcon(3859);
        toolbar.setNavigationOnClickListener(v -> finish());
        // The order of these calls fixes the indexes in iconIds, which the title calls below and
        // the menu listener rely on.
        iconIds.add(toolbar.addMenuItem(R.drawable.music_metronome_off_state));
        iconIds.add(toolbar.addMenuItem(R.drawable.music_play_zoom_ic));
        iconIds.add(toolbar.addMenuItem(3871));
        updateMenuItemTitle(iconIds.get(0), getString(R.string.music_metronome));
        updateMenuItemTitle(iconIds.get(1), getString(R.string.music_zoom));
        updateMenuItemTitle(iconIds.get(2), getString(R.string.music_settings_text));
        toolbar.setMenuItemClickListener(new PlayMenuItemListener(this));

        webView = findViewById(R.id.webview);
        // Needed both for evaluateJavascript calls and for the page to reach the bridge.
        webView.getSettings().setJavaScriptEnabled(true);
        // The page reaches ScoreBridge under the name MusicScore, and only its
        // @JavascriptInterface methods are exposed.
        webView.addJavascriptInterface(new ScoreBridge(), "MusicScore");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs on the main thread after onCreate has returned, so all fields that
                // onScorePageLoaded uses are already set.
                onScorePageLoaded();
            }
        });
        webView.loadUrl(SCORE_PAGE);

        playCheck = findViewById(R.id.cb_play_pause);
        playCheck.setOnCheckedChangeListener(playListener);
        playCheck.setAccessibilityDelegate(new PlayAccessibilityDelegate(this));
        collectIcon = findViewById(R.id.view_collect);
        pageNavView = findViewById(R.id.view_page_navigation);
        pageInfoView = findViewById(R.id.tv_page_num);
        speedView = findViewById(R.id.tv_multi_speed);
        measureView = findViewById(R.id.callMeasure);
        voiceView = findViewById(R.id.ic_voice);
        voiceCommandView = findViewById(R.id.voice_command_tv);
        // All these views share onClick, which chooses the action by view id.
        for (View view : new View[]{collectIcon, pageInfoView, speedView, measureView, voiceView,
                findViewById(R.id.page_prev), findViewById(R.id.page_next)}) {
            view.setOnClickListener(this);
        }

        // A stored Boolean with false as its default.
        voiceCommandOn = (Boolean) PermissionPrefs.getPreference(Boolean.FALSE, "voice_command");
        voiceView.setVisibility(voiceCommandOn ? View.VISIBLE : View.GONE);
        // Sets a starting value that onResume compares against to detect a read-mode change.
        switchLive.setValue(readSwitch());
        // The transpose amount, stored under the key "value" with 0 as its default.
        transposeLive.setValue((Integer) PermissionPrefs.getPreference(0, "value"));
        metronomeLive.observe(this, new MusicPlayMetronomeObserver(this));
        voiceLive.observe(this, new MusicPlayVoiceObserver(this));
        transposeLive.observe(this, new MusicPlayTransposeObserver(this));
        navVisibleLive.observe(this, new PlayVisibilityObserver(this));
        talkbackObserver = new TalkbackModeObserver(this, handler);
        // Watches the secure setting that lists enabled accessibility services. The observer is
        // unregistered in onDestroy.
        contentResolver.registerContentObserver(Settings.Secure.getUriFor("enabled_accessibility_services"), false,
                talkbackObserver);
        // The collect icon state is asked for only with an account, since the request needs one.
        if (AccountUtil.isLoggedIn()) {
            requestCollectState();
        }
    }

    /**
     * Reads what is read aloud from the read-mode settings.
     */
    public final MusicSwitch readSwitch() {
        // Every read-mode option defaults to on except the tick number.
        MusicSwitch musicSwitch = new MusicSwitch();
        musicSwitch.setNote((Boolean) PermissionPrefs.getPreference(true, "read_content_note"));
        musicSwitch.setTimeValue((Boolean) PermissionPrefs.getPreference(true, "read_content_time_value"));
        musicSwitch.setMeasureNum((Boolean) PermissionPrefs.getPreference(true, "read_content_measure_num"));
        musicSwitch.setTickNum((Boolean) PermissionPrefs.getPreference(false, "read_content_ticks_num"));
        musicSwitch.setFingering((Boolean) PermissionPrefs.getPreference(true, "read_content_fingering"));
        musicSwitch.setOther((Boolean) PermissionPrefs.getPreference(true, "read_content_symbol"));
        return musicSwitch;
    }

    /**
     * Parses the score file the first time, and re-converts the parsed measures with the current
     * transpose and read-mode settings after that. The result goes to the page.
     */
    public final void loadScore() {
        // The first call passes 0 to both the map step and the subscriber; later calls pass 1 and
        // 2 and reuse the stored measures. Parsing runs on an io thread, results arrive on the
        // main thread, and errors go to MusicApiDispatcher(0).
        boolean parsed = !measureList.isEmpty();
        // Kept in disposables, so onDestroy disposes of a parse that is still running.
        disposables.add(Single.just(musicMsg)
                .map(new MusicPlayCallback(this, parsed ? 1 : 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MusicPlayCallback(this, parsed ? 2 : 0), new MusicApiDispatcher(0)));
    }

    public final void onScorePageLoaded() {
        // Set first, marking that calls into the page can now run.
        contentLoaded = true;
        // Pushes the current TalkBack state, transpose amount and voice setting, each as a quoted
        // string.
        sendJs("setTalkbackMode", String.valueOf(TalkBackUtil.isTalkBackEnabled(contentResolver)));
        sendJs("changeTranspose", String.valueOf(transposeLive.getValue()));
        sendJs("changeVoice", String.valueOf(voiceLive.getValue()));
        if (talkbackContent != null) {
            sendTitle();
            sendJs("setTalkbackContent", talkbackContent);
        }
    }

    public final void sendTitle() {
        sendJs("setTitle", titleText);
    }

    /**
     * Calls a page function with one string argument.
     */
    public final void sendJs(String function, String value) {
        // JSONObject.quote writes a JavaScript string literal with quotes and escapes; a null
        // value becomes a bare null. sendJs("play", "true") runs javascript:play("true").
        callRecyclerJs(function, value == null ? "null" : JSONObject.quote(value));
    }

    /**
     * Calls a page function with arguments already written as JavaScript, such as "3","8".
     */
    public final void callRecyclerJs(String function, String args) {
        if (webView != null) {
            // The args are inserted as given: callRecyclerJs("setMeasureAndNoteIndex",
            // "\"3\",\"8\"") runs javascript:setMeasureAndNoteIndex("3","8"). The result is
            // ignored.
            webView.evaluateJavascript("javascript:" + function + "(" + args + ")", null);
        }
    }

    public final void callJsForResult(String function) {
        if (webView != null) {
            // Passes the function name with the callback so it can tell which call the returned
            // value answers.
            webView.evaluateJavascript("javascript:" + function + "()", new MusicPlayJsCallback(this, function));
        }
    }

    /**
     * Reads measure index (from 0) aloud and moves the page cursor to it.
     */
    public final void playSection(int index) {
        // An index outside the measures shows a toast, and neither the cursor nor the speech
        // changes.
        if (index < 0 || index >= simpleMeasureList.size()) {
            ToastUtils.showToastById(R.string.music_list_over, 0);
            return;
        }
        SimpleMeasure measure = simpleMeasureList.get(index);
        StringBuilder text = new StringBuilder();
        // Title, content and every note of every staff are joined with a comma after each. Title
        // "Measure 3", empty content and staves [C4, E4] and [G3] give "Measure 3,C4,E4,G3,".
        append(text, measure.getTitle());
        append(text, measure.getContent());
        if (measure.getRows() != null) {
            for (List<String> row : measure.getRows()) {
                for (String note : row) {
                    append(text, note);
                }
            }
        }
        // The page counts from 1: index 2 moves its cursor to measure "3", note "1".
        callRecyclerJs("setMeasureAndNoteIndex", "\"" + (index + 1) + "\",\"1\"");
        // QUEUE_FLUSH drops whatever was still being spoken.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
    }

    /**
     * Reads the note at noteIndex of measure measureIndex (both from 0) in every staff; past the
     * last note it goes on to the next measure's first note. withPosition also reads the measure
     * number.
     */
    public final void playNote(int measureIndex, int noteIndex, boolean withPosition) {
        if (measureIndex < 0 || measureIndex >= simpleMeasureList.size()) {
            ToastUtils.showToastById(R.string.music_list_over, 0);
            return;
        }
        List<List<String>> rows = simpleMeasureList.get(measureIndex).getRows();
        // The width is the longest staff, so a note index counts as valid if any staff has a note
        // there.
        int width = 0;
        if (rows != null) {
            for (List<String> row : rows) {
                width = Math.max(width, row.size());
            }
        }
        // Past the last note it goes to note 0 of the next measure. Staves of 4 and 3 notes with
        // noteIndex 4 call playNote(measureIndex + 1, 0). Recursion stops because index 0 either
        // reads a note, shows the toast for an empty measure, or runs out of measures.
        if (noteIndex >= width) {
            if (noteIndex > 0) {
                playNote(measureIndex + 1, 0, withPosition);
            } else {
                ToastUtils.showToastById(R.string.music_list_over, 0);
            }
            return;
        }
        StringBuilder text = new StringBuilder();
        if (withPosition) {
            append(text, simpleMeasureList.get(measureIndex).getTitle());
        }
        // rows is never null here: reaching this line needs width greater than noteIndex, which
        // needs at least one row.
        for (List<String> row : rows) {
            // A staff shorter than noteIndex is skipped at that position.
            if (noteIndex < row.size()) {
                append(text, row.get(noteIndex));
            }
        }
        // Measure 2, note 4 (from 0) moves the page cursor to "3","5".
        callRecyclerJs("setMeasureAndNoteIndex", "\"" + (measureIndex + 1) + "\",\"" + (noteIndex + 1) + "\"");
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
    }

    private static void append(StringBuilder text, String part) {
        // Null or empty parts are skipped, so no empty fields appear between commas.
        if (!TextUtils.isEmpty(part)) {
            text.append(part).append(',');
        }
    }

    public final String getZoomText(int level) {
        return getString(ZOOM_TEXTS[level]);
    }

    public final void updateMenuItemTitle(int itemId, String title) {
        if (toolbar != null) {
            toolbar.setMenuItemContentDescription(itemId, title);
        }
    }

    /**
     * The metronome runs alone: the other controls wait until it stops.
     */
    public final void setMetronomeMode(boolean on) {
        // Unchecking play fires playListener, which sends play("false") to the page.
        if (on && playCheck.isChecked()) {
            playCheck.setChecked(false);
        }
        if (playState != null) {
            playState.setMetronomeStatus(on);
        }
        // Controls are disabled while the metronome runs and enabled again when it stops.
        setControlsEnabledWithSpeed(!on);
    }

    public final void setControlsEnabledWithSpeed(boolean enabled) {
        for (View view : new View[]{playCheck, collectIcon, pageNavView, pageInfoView, speedView, measureView,
                voiceView, findViewById(R.id.page_prev), findViewById(R.id.page_next), speedSeekbar}) {
            // speedSeekbar stays null until the zoom bar has been inflated, so nulls are skipped.
            if (view != null) {
                view.setEnabled(enabled);
            }
        }
    }

    /**
     * Takes the state the page reports: page, zoom, speed, play and loop status, measures.
     */
    public final void updatePlayState(MusicPlayState state) {
        playState = state;
        pageInfoView.setText(getString(R.string.music_page_info, state.getCurrentPage(), state.getTotalPage()));
        measureView.setText(getString(R.string.music_measure_info, state.getCurrentMeasure(), state.getTotalMeasure()));
        speedView.setText(getString(R.string.music_speed_info, String.valueOf(state.getSpeed())));
        // The listener is detached while the checkbox follows the page, so reflecting the page's
        // state does not send a play command back to it.
        if (playCheck.isChecked() != state.isPlayStatus()) {
            playCheck.setOnCheckedChangeListener(null);
            playCheck.setChecked(state.isPlayStatus());
            playCheck.setOnCheckedChangeListener(playListener);
        }
        // Navigation is hidden while playing and shown when stopped.
        navVisibleLive.setValue(!state.isPlayStatus());
        if (state.isPlayStatus()) {
            // Audio focus is held only while playing. The same listener instance is used in both
            // calls, so abandoning releases the request made here.
            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        } else {
            audioManager.abandonAudioFocus(audioFocusListener);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.view_collect) {
            collect();
        } else if (id == R.id.page_prev) {
            voiceCallback.dispatchCommand("changePrevPage", null);
        } else if (id == R.id.page_next) {
            voiceCallback.dispatchCommand("changeNextPage", null);
        } else if (id == R.id.tv_page_num) {
            showPageDialog();
        } else if (id == R.id.callMeasure) {
            showMeasureDialog();
        } else if (id == R.id.tv_multi_speed) {
            showSpeedDialog();
        } else if (id == R.id.ic_voice) {
            startVoiceControl();
        }
    }

    /**
     * Collecting needs an account; the server toggles the collect state, and the icon then shows
     * the state it reports.
     */
    @SuppressWarnings("unchecked")
    public final void collect() {
        // Without an account a login dialog opens and nothing is sent.
        if (!AccountUtil.isLoggedIn()) {
            MusicDialogUtil.createLoginDialog(this, new MusicPlayDialogListener(this)).show();
            return;
        }
        // The task builds the request on an io thread and dispatcher 13 sends it. On success the
        // state is queried again instead of assumed, and errors go to MusicApiDispatcher(2).
        disposables.add(((Single<Object>) Single.fromCallable(new RecordingAndScoreTask(3, this))
                .flatMap((Function) new MusicApiDispatcher(13)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> requestCollectState(), new MusicApiDispatcher(2)));
    }

    @SuppressWarnings("unchecked")
    public final void requestCollectState() {
        ((Single<Object>) Single.fromCallable(new RecordingAndScoreTask(3, this))
                .flatMap((Function) new MusicApiDispatcher(1)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CollectStateCallback(this));
    }

    /**
     * A dialog with a number field, whose confirm button the field's watcher enables. Cancel clears
     * the field and closing hides the keyboard.
     */
    public final VDialog createInputDialog(int titleId, View content, DialogInterface.OnClickListener confirmListener,
            DialogInterface.OnClickListener cancelListener, DialogInterface.OnDismissListener dismissListener) {
        return new Rom14DialogBuilder(this, -2)
                .setTitle(titleId)
                .setView(content)
                .setPositiveButton(R.string.music_main_multi_select_sure, confirmListener)
                .setNegativeButton(R.string.music_dialog_request_recording_negative, cancelListener)
                .setOnDismissListener(dismissListener)
                .build();
    }

    public final View inflateNumberInput() {
        // Inflated without a parent; setView in createInputDialog attaches it.
        return LayoutInflater.from(this).inflate(R.layout.music_dialog_number_input, null);
    }

    public final void showPageDialog() {
        View content = inflateNumberInput();
        EditText input = content.findViewById(R.id.number_input_et);
        TextView tip = content.findViewById(R.id.number_input_tip);
        tip.setText(R.string.music_page_over);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The dialog is built before the watcher is attached because the watcher needs it to
        // enable the confirm button.
        VDialog dialog = createInputDialog(R.string.music_page_select_title, content,
                new ChangePageDialogListener(voiceCallback, input), new ClearInputListener(input, tip),
                new KeyboardDismissListener(imm, this));
        // The watcher and the show listener get playState as it is now, which may be null if the
        // page has not reported yet.
        input.addTextChangedListener(new PageInputWatcher(playState, tip, dialog, this));
        dialog.setOnShowListener(new PageSelectShowListener(input, imm, playState, this));
        dialog.show();
    }

    public final void showMeasureDialog() {
        View content = inflateNumberInput();
        EditText input = content.findViewById(R.id.number_input_et);
        TextView tip = content.findViewById(R.id.number_input_tip);
        tip.setText(R.string.music_track_over);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Same flow as the page dialog, with the measure count as the limit and
        // MeasureIndexConfirmListener sending the command.
        VDialog dialog = createInputDialog(R.string.music_measure_select_title, content,
                new MeasureIndexConfirmListener(voiceCallback, input), new ClearTextOnClick(input, tip),
                new KeyboardHideOnDismiss(imm, this));
        input.addTextChangedListener(new TrackNumberWatcher(playState, tip, dialog, this));
        dialog.setOnShowListener(new MeasureInputShowListener(input, imm, playState, this));
        dialog.show();
    }

    public final void showSpeedDialog() {
        new Rom14DialogBuilder(this, -4)
                .setTitle(R.string.music_speed_select_title)
                .setSingleChoiceItems(getResources().getTextArray(R.array.music_speed_items), MusicDialogUtil.speedIndex,
                        new SpeedSelectListener())
                .setPositiveButton(R.string.music_main_multi_select_sure, new SpeedConfirmListener(voiceCallback, this))
                .setNegativeButton(R.string.music_dialog_request_recording_negative, null)
                .build().show();
    }

    /**
     * Voice control needs the network and the microphone; recognition runs until the network drops
     * or the user closes it by voice.
     */
    public final void startVoiceControl() {
        // The network is checked before the permission, so a missing connection never triggers a
        // permission prompt.
        if (!NetworkUtils.isWifiOrMobileConnected()) {
            ToastUtils.showToastById(R.string.music_control_net_disconnect, 0);
            return;
        }
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1. The result handler calls this method again on grant, repeating the
            // network check.
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            return;
        }
        // Registered only once per session; releaseReceiver sets it back to null so the next start
        // registers it again.
        if (networkReceiver == null) {
            networkReceiver = new MusicPlayNetworkReceiver(this);
            registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        // Posted, so the recognizer starts after the current click or permission callback has
        // returned.
        handler.post(new MusicPlayVoiceInitRunnable(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as from an interrupted request, counts as a denial and shows the
        // explanation dialog.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startVoiceControl();
        } else {
            MusicDialogUtil.createRecordingDialog(this, getString(R.string.music_dialog_request_recording_msg)).show();
        }
    }

    /**
     * Stops voice control and its network watch.
     */
    public final void releaseReceiver() {
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            // Nulled so a second call does not unregister the same receiver again, which would
            // throw.
            networkReceiver = null;
        }
        if (voiceCommand != null) {
            // Only stops recognition; the controller is kept for the next start and released in
            // onDestroy.
            voiceCommand.stopRecognize();
        }
    }

    /**
     * Message 10 shows a recognized command (arg1 1) or hides it again (arg1 0).
     */
    public final boolean handleMessage(Message msg) {
        if (msg.what == MSG_VOICE_COMMAND) {
            if (msg.arg1 == 1) {
                voiceCommandView.setText((String) msg.obj);
                voiceCommandView.setVisibility(View.VISIBLE);
            } else {
                voiceCommandView.setVisibility(View.GONE);
            }
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume and pushed to voiceLive, whose observer applies it.
        voiceLive.setValue((Boolean) PermissionPrefs.getPreference(Boolean.FALSE, "music_settings_voice"));
        MusicSwitch musicSwitch = readSwitch();
        // The old and new switches are compared by their toString text; String.valueOf covers a
        // switchLive that has no value.
        boolean switchChanged = !musicSwitch.toString().equals(String.valueOf(switchLive.getValue()));
        switchLive.setValue(musicSwitch);
        Integer transpose = (Integer) PermissionPrefs.getPreference(0, "value");
        // A transpose change goes through transposeLive's observer. A change only in read mode
        // reloads the score here, and with both changed only the transpose path runs.
        if (!transpose.equals(transposeLive.getValue())) {
            transposeLive.setValue(transpose);
        } else if (switchChanged) {
            loadScore();
        }
        if (resumeFlag) {
            resumeFlag = false;
            // Checking play fires playListener, so the page gets play("true").
            playCheck.setChecked(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving while playing sends play("false") and remembers to start again in onResume.
        if (playCheck.isChecked()) {
            resumeFlag = true;
            playCheck.setChecked(false);
        }
        if (Boolean.TRUE.equals(metronomeLive.getValue())) {
            handler.post(new MusicPlayAccessibilityRunnable(this, 2));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        windowFocused = hasFocus;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nothing was set up when onCreate finished early.
        if (musicMsg == null) {
            return;
        }
        // Disposed first, so a pending parse or collect result cannot reach views that are being
        // destroyed.
        disposables.dispose();
        releaseReceiver();
        if (voiceCommand != null) {
            voiceCommand.release();
            voiceCommand.onDestroy();
        }
        contentResolver.unregisterContentObserver(talkbackObserver);
        audioManager.abandonAudioFocus(audioFocusListener);
        tts.shutdown();
        // Destroyed last, after the receivers, observer, audio focus and speech engine are
        // released.
        webView.destroy();
    }

    /**
     * What the score page calls.
     */
    public final class ScoreBridge {
        @JavascriptInterface
        public void onState(String json) {
            // Bridge methods are called on a WebView background thread, so the UI update is posted
            // to the main thread.
            MusicPlayState state = gson.fromJson(json, MusicPlayState.class);
            runOnUiThread(() -> updatePlayState(state));
        }

        /**
         * The parsed measures, for the page to draw.
         */
        @JavascriptInterface
        public String getMeasures() {
            // Returned as a JSON string, which the page parses itself.
            return gson.toJson(measureList);
        }

        /**
         * Reads text aloud while playing, when reading is switched on.
         */
        @JavascriptInterface
        public void speak(String text) {
            // Called from the bridge thread; QUEUE_FLUSH cuts off any earlier speech.
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
        }
    }

    /**
     * Runs playback commands from the controls, the dialogs and voice control on the page.
     */
    public final class PlaybackCommandReceiver implements PlaybackCommandTarget {
        /**
         * Voice results arrive off the main thread, so the command is run there.
         */
        @Override
        public void onCommand(String action, String value) {
            runOnUiThread(() -> dispatchCommand(action, value));
        }

        public void dispatchCommand(String action, String value) {
            // Logs every command with its value, whatever its source.
            Va11yLog.info("MusicPlayActivity", "command " + action + " " + value);
            // Actions not listed below go to the page as sendJs(action, value): ("changeSpeed",
            // "1.5") runs changeSpeed("1.5").
            switch (action) {
                case "controlError":
                    // A null message means the command asked for what is already so.
                    if (value != null) {
                        // An empty message shows the generic not-supported text; any other message
                        // is shown as it is.
                        ToastUtils.showToast(0, value.isEmpty() ? getString(R.string.music_control_not_support) : value);
                    }
                    break;
                case "controlClose":
                    // Closing by voice stops recognition and the network watch.
                    releaseReceiver();
                    break;
                case "stopread":
                    tts.stop();
                    break;
                case "speedPlay":
                    // Already sent as changeSpeed and play.
                    break;
                case "measureOperate":
                case "noteOperate":
                    // Measure and note operations need the cursor position first. The command
                    // waits in jsCall until getCursorPosition answers.
                    jsCall = new JsFunObject(action, value);
                    callJsForResult("getCursorPosition");
                    break;
                case "changeZoomIn":
                case "changeZoomOut":
                    // Zoom changes ask the page for a result, which MusicPlayJsCallback receives.
                    callJsForResult(action);
                    break;
                case "setLoopRegion":
                    // The value is passed unquoted as JavaScript arguments, so it must already be
                    // text like "2","5".
                    callRecyclerJs(action, value);
                    break;
                default:
                    sendJs(action, value);
                    break;
            }
        }
    }
}
