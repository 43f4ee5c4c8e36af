/*
 * Runs the number-plate test as a loop over plates. startTest draws one random entry per palette.
 * showPlate shows the current plate and restarts the timer through resetViews. Each confirm
 * records whether the typed text matched, then moves on to the next plate or to showResult. Digit
 * keys feed the input through a touch listener, and delete removes the last character. When time
 * runs out, the TimerTextView sends message 0 to handleMessage on the main looper, which stops the
 * timer and opens the retest-or-finish dialog. plates, misread and current hold the state, and
 * startTest resets all three together.
 */
package com.vivo.accessibility.color.fragment;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.color.listeners.ColorNumberTouchListener;
import app.color.listeners.FinishTestDialogListener;
import app.color.listeners.ResetTestDialogListener;

import com.vivo.accessibility.color.R;
import com.vivo.accessibility.color.activity.ColorTestMainActivity;
import com.vivo.accessibility.color.view.TimerTextView;

import display.color.ColorPalette;
import model.ColorEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Number-plate test: one plate from each palette (red, green, blue) in turn. The number read in
 * the plate is keyed in on the dial and confirmed. Each plate has eight seconds; when they run
 * out, a dialog offers to start again or to end the test. After the last plate the result screen
 * shows the outcome.
 */
public class ColorNumberTestFragment extends Fragment implements View.OnClickListener, Handler.Callback {
    /** Result for a misread plate of the red, green and blue palette; more than one gives 1024. */
    public static final int[] PALETTE_RESULTS = {1035, 1036, 1037};
    public static final int ALL_RESULT = 1024;
    public static final int SECONDS_PER_PLATE = 8;

    public ColorTestMainActivity testActivity;
    public ImageView plateView;
    public TextView inputView;
    public TimerTextView timerView;
    public ViewGroup dialView;
    /** Shared by every key: the press turns a key's background to the pressed colour, the release back. */
    public ValueAnimator pressAnimator;
    public ValueAnimator releaseAnimator;
    public final List<ColorEntry> plates = new ArrayList<>();
    /**
     * misread[current] uses the plate index, so plates, misread and PALETTE_RESULTS must line up,
     * one plate per palette.
     */
    public final boolean[] misread = new boolean[PALETTE_RESULTS.length];
    /**
     * The index into plates of the plate on screen. It reaches plates.size() only after the last
     * confirm.
     */
    public int current;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the fragment to be hosted by ColorTestMainActivity.
        testActivity = (ColorTestMainActivity) getActivity();
        View rootView = inflater.inflate(R.layout.color_number_test, container, false);
        if (testActivity.toolbar != null) {
            testActivity.toolbar.setTitle(getString(R.string.color_test_title));
        }
        plateView = rootView.findViewById(R.id.plate);
        inputView = rootView.findViewById(R.id.input);
        timerView = rootView.findViewById(R.id.timer);
        dialView = rootView.findViewById(R.id.dial);
        int unpressed = testActivity.getColor(R.color.color_dial_number_unpressed);
        int pressed = testActivity.getColor(R.color.color_dial_number_pressed);
        // Press takes 100 ms and release 200 ms. ofArgb interpolates the values as colours rather
        // than plain integers.
        pressAnimator = ValueAnimator.ofArgb(unpressed, pressed).setDuration(100);
        releaseAnimator = ValueAnimator.ofArgb(pressed, unpressed).setDuration(200);
        for (int row = 0; row < dialView.getChildCount(); row++) {
            ViewGroup keys = (ViewGroup) dialView.getChildAt(row);
            for (int i = 0; i < keys.getChildCount(); i++) {
                View key = keys.getChildAt(i);
                // Each key gets its own background, so colouring one leaves the others alone.
                if (key.getBackground() != null) {
                    // mutate gives this key's drawable its own state, which resetViews later
                    // recolours through setColor.
                    key.getBackground().mutate();
                }
                // The dial is two levels deep, rows of keys. Only keys whose text is all digits
                // get the touch listener; delete and confirm get click listeners below.
                if (key instanceof TextView && TextUtils.isDigitsOnly(((TextView) key).getText())) {
                    key.setOnTouchListener(new ColorNumberTouchListener(this, (TextView) key));
                }
            }
        }
        rootView.findViewById(R.id.delete_number).setOnClickListener(this);
        rootView.findViewById(R.id.confirm_number).setOnClickListener(this);
        // The handler's callback is this fragment, so timer messages arrive in handleMessage on
        // the main thread.
        timerView.setHandler(new Handler(Looper.getMainLooper(), this));
        // The test starts as soon as the view is created, so the first plate's countdown runs from
        // then.
        startTest();
        return rootView;
    }

    /**
     * Draws a new plate from each palette and shows the first.
     */
    public void startTest() {
        Random random = new Random();
        plates.clear();
        // Palettes are read as raw objects and cast to List; their order sets both the plate order
        // and the PALETTE_RESULTS index. Each palette must be non-empty, because Random.nextInt(0)
        // throws.
        for (Object palette : ColorPalette.palettes) {
            List<?> entries = (List<?>) palette;
            plates.add((ColorEntry) entries.get(random.nextInt(entries.size())));
        }
        // The array is final and reused, so a retest must clear the flags from the previous run.
        for (int i = 0; i < misread.length; i++) {
            misread[i] = false;
        }
        current = 0;
        showPlate();
    }

    public void showPlate() {
        // The shown plate's drawable comes from its imageRes.
        plateView.setImageResource(plates.get(current).imageRes);
        resetViews(true);
    }

    /**
     * Clears the input and the keys' colours. The plate's countdown starts afresh when
     * timerRunning is set, and stops otherwise.
     */
    public void resetViews(boolean timerRunning) {
        inputView.setText("");
        int unpressed = testActivity.getColor(R.color.color_dial_number_unpressed);
        for (int row = 0; row < dialView.getChildCount(); row++) {
            ViewGroup keys = (ViewGroup) dialView.getChildAt(row);
            for (int i = 0; i < keys.getChildCount(); i++) {
                // Only GradientDrawable backgrounds are recoloured; other key backgrounds keep
                // their current look.
                if (keys.getChildAt(i).getBackground() instanceof GradientDrawable) {
                    ((GradientDrawable) keys.getChildAt(i).getBackground()).setColor(unpressed);
                }
            }
        }
        // The timer view is its own Runnable, so this cancels its pending tick. A reset therefore
        // never leaves two countdowns running. When restarting, the second count is set to 8 and
        // run is called directly to start ticking.
        timerView.removeCallbacks(timerView);
        timerView.running = timerRunning;
        if (timerRunning) {
            timerView.setSecond(SECONDS_PER_PLATE);
            timerView.run();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.delete_number) {
            CharSequence input = inputView.getText();
            // On empty input, delete does nothing.
            if (input.length() > 0) {
                inputView.setText(input.subSequence(0, input.length() - 1));
            }
        } else if (view.getId() == R.id.confirm_number) {
            // The match is exact. If the plate's number is "12", typing "012" or confirming with
            // an empty field counts as misread.
            misread[current] = !plates.get(current).number.contentEquals(inputView.getText());
            // current advances whether or not the answer was right; each plate gets one attempt.
            current++;
            if (current < plates.size()) {
                showPlate();
            } else {
                showResult();
            }
        }
    }

    /**
     * No misread plate is a good result (type 0); otherwise the type names the misread palette's
     * deficiency, or 1024 when more than one palette was misread.
     */
    public void showResult() {
        // Stops the countdown before the result screen replaces this fragment.
        resetViews(false);
        int type = 0;
        int misreadCount = 0;
        for (int i = 0; i < misread.length; i++) {
            if (misread[i]) {
                misreadCount++;
                // If more than one palette is misread, the last one wins here and is then replaced
                // by ALL_RESULT. Only green misread (index 1) gives 1036 with isGood false. Red
                // and blue misread give 1024. None misread gives 0 with isGood true.
                type = PALETTE_RESULTS[i];
            }
        }
        if (misreadCount > 1) {
            type = ALL_RESULT;
        }
        Bundle args = new Bundle();
        args.putBoolean("isGood", misreadCount == 0);
        args.putInt("type", type);
        ColorNumberFinishedFragment finishedFragment = new ColorNumberFinishedFragment();
        finishedFragment.setArguments(args);
        // commitAllowingStateLoss lets the switch go through even after the activity has saved its
        // state, at the risk of losing the switch on restore.
        testActivity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContent, finishedFragment).commitAllowingStateLoss();
    }

    /**
     * The timer's message 0: the plate's time has run out.
     */
    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Other codes, or a fragment no longer added, return false so the message falls through
        // unhandled. This keeps the dialog from opening on an activity the fragment has left.
        if (msg.what != 0 || !isAdded()) {
            return false;
        }
        // The timer is marked stopped before the dialog opens. The dialog cannot be cancelled, so
        // the user must choose retest or finish.
        timerView.running = false;
        new AlertDialog.Builder(testActivity)
                .setMessage(R.string.color_number_timeout)
                .setCancelable(false)
                .setPositiveButton(R.string.color_btn_retest, new ResetTestDialogListener(this))
                .setNegativeButton(R.string.color_btn_finish, new FinishTestDialogListener(this))
                .show();
        return true;
    }
}
