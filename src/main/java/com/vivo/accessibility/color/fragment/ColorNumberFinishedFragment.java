/*
 * Result screen of the colour test. It reads isGood and type from its arguments, shows one of two
 * icons and summaries, fades in the texts and buttons, and lets the user finish or restart.
 * Finishing hands the type back to the hosting ColorTestMainActivity as a RESULT_OK intent, stores
 * it in the activity's preferences under accessibility_display_daltonizer, and closes the
 * activity. Restarting swaps the activity's d15TestFragment into fragmentContent. onCreateView
 * captures the activity and views that onClick later uses, so it must run first.
 */
package com.vivo.accessibility.color.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.color.listeners.AnimatableStartListener;
import app.util.Va11yLog;

import com.torviria.widget.button.VButton;
import com.vivo.accessibility.color.R;
import com.vivo.accessibility.color.activity.ColorTestMainActivity;

import display.color.DisplayUtils;
import display.color.EyeProtectionStore;

public class ColorNumberFinishedFragment extends Fragment implements View.OnClickListener {

    public ColorTestMainActivity testActivity;
    public ImageView finishAnim;
    public TextView resultTitle;
    public TextView resultExplanation;
    public VButton finishButton;
    public VButton restartButton;
    /**
     * Inverse of the isGood argument. When true, it picks the colorblend icon and the positive
     * summary.
     */
    public Boolean positiveResult;
    /**
     * Result code from the type argument. It is sent back as the result extra and saved to
     * preferences on finish.
     */
    public int resultType;

    @Override
    public void onClick(View view) {
        // Both buttons share this listener, and the clicked view's id picks the action.
        if (view.getId() == R.id.finish_color_test) {
            Va11yLog.debug("ColorNumberFinishedFragment", "Finish the test, result is " + resultType);
            Intent data = new Intent();
            // The caller receives the type under result and the fixed value picture under from.
            data.putExtra("result", resultType);
            data.putExtra("from", "picture");
            testActivity.setResult(Activity.RESULT_OK, data);
            EyeProtectionStore store = testActivity.testSession;
            // apply() writes the preference asynchronously, so finish() does not wait for the disk
            // write.
            store.prefs.edit().putInt("accessibility_display_daltonizer", resultType).apply();
            testActivity.finish();
        } else if (view.getId() == R.id.restart_color_test) {
            // 重新访问(d15测试)
            testActivity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragmentContent, testActivity.d15TestFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout params on the inflated root are not resolved against a
        // container, and the related lint warning is suppressed.
        @SuppressLint("InflateParams")
        View rootView = inflater.inflate(R.layout.color_number_finished, null);
        // The cast requires a ColorTestMainActivity host. onClick relies on this reference for
        // setting the result, the preferences and fragment replacement.
        testActivity = (ColorTestMainActivity) getActivity();
        testActivity.toolbar.setTitle(getResources().getString(R.string.color_test_title));
        positiveResult = true;
        Bundle bundle = getArguments();
        // getArguments must not be null. Missing keys read as false and 0, which yields a positive
        // result with type 0.
        positiveResult = !bundle.getBoolean("isGood");
        resultType = bundle.getInt("type");
        finishAnim = rootView.findViewById(R.id.finish_anim);
        resultTitle = rootView.findViewById(R.id.result_title);
        resultExplanation = rootView.findViewById(R.id.result_explaination);
        finishButton = rootView.findViewById(R.id.finish_color_test);
        restartButton = rootView.findViewById(R.id.restart_color_test);
        DisplayUtils.applyButtonBottomMargin(restartButton);
        if (positiveResult) {
            finishAnim.setImageResource(R.drawable.color_colorblend);
        } else {
            finishAnim.setImageResource(R.drawable.color_tick);
        }
        // The drawable is read after setImageResource, so the listener receives the icon that was
        // just chosen.
        Drawable anim = finishAnim.getDrawable();
        // The property animation changes nothing and only supplies a 150 ms start delay before
        // AnimatableStartListener is called with that drawable.
        finishAnim.animate().setStartDelay(150).setListener(new AnimatableStartListener(anim)).start();
        if (positiveResult) {
            resultExplanation.setText(R.string.color_test_positive_summary);
        } else {
            resultExplanation.setText(R.string.color_test_success_summary);
        }
        finishButton.setOnClickListener(this);
        restartButton.setOnClickListener(this);
        // Runs after every findViewById above, so all four views that alphaAnim animates are
        // already assigned.
        alphaAnim();
        return rootView;
    }

    /**
     * 标题、说明和按钮淡入
     */
    private void alphaAnim() {
        // Each view starts at alpha 0 and rises to 1 over 250 ms with the cubic-bezier curve
        // (0.25, 0.1, 0.25, 1). All four fades start together with no stagger.
        resultTitle.setAlpha(0f);
        resultTitle.animate().alpha(1f).setDuration(250).setInterpolator(
                new PathInterpolator(0.25f, 0.1f, 0.25f, 1f)).start();
        resultExplanation.setAlpha(0f);
        resultExplanation.animate().alpha(1f).setDuration(250).setInterpolator(
                new PathInterpolator(0.25f, 0.1f, 0.25f, 1f)).start();
        finishButton.setAlpha(0f);
        finishButton.animate().alpha(1f).setDuration(250).setInterpolator(
                new PathInterpolator(0.25f, 0.1f, 0.25f, 1f)).start();
        restartButton.setAlpha(0f);
        restartButton.animate().alpha(1f).setDuration(250).setInterpolator(
                new PathInterpolator(0.25f, 0.1f, 0.25f, 1f)).start();
    }

}
