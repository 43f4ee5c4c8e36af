/*
 * Inflates the home layout, checks its five required child views one by one and wraps them in a
 * ColorNumberHomeBinding. If any lookup fails, it throws a NullPointerException naming that id. On
 * success it clears the activity's toolbar title and moves the picture from an offset of
 * dpToPx(71) back to its place while fading it in. It fades in the title and summary over 400 ms
 * and attaches a MultiClickListener to the start button.
 */
package com.vivo.accessibility.color.fragment;

import common.CollectionUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torviria.widget.button.VButton;
import com.vivo.accessibility.color.R;
import com.vivo.accessibility.color.activity.ColorTestMainActivity;
import com.vivo.accessibility.color.databinding.ColorNumberHomeBinding;

import app.listener.MultiClickListener;

import display.color.DisplayUtils;

/**
 * Landing screen of the number-plate test. The start button replaces it with the test.
 */
public class ColorNumberHomeFragment extends Fragment {
    public ColorNumberHomeBinding binding;
    public ColorTestMainActivity testActivity;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // The host must be a ColorTestMainActivity, because its toolbar and context are used
        // below.
        testActivity = (ColorTestMainActivity) getActivity();
        // attachToRoot is false, so the container's layout params apply while the fragment manager
        // adds the view itself.
        View view = inflater.inflate(R.layout.color_number_home, container, false);
        // id always holds the id currently being looked up, so after a failed check it names the
        // missing view for the exception below.
        int id = R.id.home_content;
        LinearLayout homeContent = view.findViewById(id);
        if (homeContent != null) {
            id = R.id.home_pic;
            ImageView homePic = view.findViewById(id);
            if (homePic != null) {
                id = R.id.home_summary;
                TextView homeSummary = view.findViewById(id);
                if (homeSummary != null) {
                    id = R.id.home_title;
                    TextView homeTitle = view.findViewById(id);
                    if (homeTitle != null) {
                        id = R.id.start_color_test;
                        VButton startColorTest = view.findViewById(id);
                        if (startColorTest != null) {
                            // The cast expects the layout root to be a RelativeLayout, which is
                            // the binding's root type.
                            binding = new ColorNumberHomeBinding((RelativeLayout) view,
                                homeContent, homePic, homeSummary, homeTitle, startColorTest);
                            testActivity.toolbar.setTitle(null);
                            binding.homePic.setAlpha(0f);
                            // The picture starts offset downward and animates back to translationY
                            // 0 over 400 ms, fading in at the same time.
                            binding.homePic.setTranslationY(CollectionUtils.dpToPx(testActivity,71));
                            binding.homePic.animate().alpha(1f).setInterpolator(
                                new PathInterpolator(0.25f, 0.1f, 0.25f, 1f))
                                .setDuration(400).translationY(0f).start();
                            binding.homeTitle.setAlpha(0f);
                            // The title and summary use the default interpolator, unlike the
                            // picture's bezier curve.
                            binding.homeTitle.animate().alpha(1f).setDuration(400).start();
                            binding.homeSummary.setAlpha(0f);
                            binding.homeSummary.animate().alpha(1f).setDuration(400).start();
                            DisplayUtils.applyButtonBottomMargin(binding.startColorTest);

                            // The screen fades out, then the number-plate test replaces it.
                            binding.startColorTest.setOnClickListener(new MultiClickListener(2, this));

                            // The binding's root is the inflated view, returned as the fragment's
                            // content.
                            return binding.rootView;

                        }
                    }
                }
            }
        }
        // Reached only when one of the five lookups returned null.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Only delegates, because all setup already happens in onCreateView.
        super.onViewCreated(view, savedInstanceState);
    }
}
