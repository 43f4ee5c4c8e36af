// Stand-in for the vendor widget library's privacy consent screen
// (com.torviria.widget.privacycompliance.VPrivacyComplianceView): the app's icon, name and slogan, the scrollable
// privacy statement and the disagree/agree buttons, with an intro view that the host animates away on first show.
package com.torviria.widget.privacycompliance;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torviria.widget.button.VButton;
import com.torviria.widget.scrollbar.VFastScrollView;

import app.privacy.PrivacyPermissionCallback;

public class VPrivacyComplianceView extends RelativeLayout {
    /** The intro animation is still to run (once per process). */
    public static boolean W = true;

    public PrivacyPermissionCallback listener;
    /** The screen's smallest width in dp. */
    public final int S;
    /** The intro animation that the host builds. */
    public AnimatorSet w;
    public final int screenHeight;
    public final LinearLayout contentLayout;
    public final LinearLayout animationView;
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView sloganView;
    public final TextView stateView;
    public final View accessibilityFocusView;
    public final VFastScrollView scrollView;
    public final View navigationBarView;
    public final VButton negativeButton;
    public final VButton positiveButton;
    private final ImageView introIconView;
    private final TextView introTitleView;

    public VPrivacyComplianceView(Context context) {
        this(context, null);
    }

    public VPrivacyComplianceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Configuration config = getResources().getConfiguration();
        S = config.smallestScreenWidthDp;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        int pad = dp(24);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setId(View.generateViewId());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(pad, dp(12), pad, dp(12));
        negativeButton = new VButton(context);
        negativeButton.setDrawType(VButton.DRAW_TYPE_STROKE);
        positiveButton = new VButton(context);
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        half.setMarginEnd(dp(12));
        buttons.addView(negativeButton, half);
        buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        navigationBarView = new View(context);
        navigationBarView.setId(View.generateViewId());
        LayoutParams navLp = new LayoutParams(LayoutParams.MATCH_PARENT, dp(24));
        navLp.addRule(ALIGN_PARENT_BOTTOM);
        addView(navigationBarView, navLp);
        LayoutParams buttonsLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonsLp.addRule(ABOVE, navigationBarView.getId());
        addView(buttons, buttonsLp);

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        contentLayout.setPadding(pad, pad, pad, 0);
        iconView = new ImageView(context);
        contentLayout.addView(iconView, new LinearLayout.LayoutParams(dp(64), dp(64)));
        titleView = text(context, 22, true);
        contentLayout.addView(titleView);
        sloganView = text(context, 14, false);
        contentLayout.addView(sloganView);
        scrollView = new VFastScrollView(context);
        stateView = text(context, 15, false);
        stateView.setGravity(Gravity.START);
        scrollView.addView(stateView);
        LinearLayout.LayoutParams scrollLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f);
        scrollLp.topMargin = dp(16);
        contentLayout.addView(scrollView, scrollLp);
        accessibilityFocusView = titleView;
        LayoutParams contentLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentLp.addRule(ABOVE, buttons.getId());
        addView(contentLayout, contentLp);

        animationView = new LinearLayout(context);
        animationView.setOrientation(LinearLayout.VERTICAL);
        animationView.setGravity(Gravity.CENTER_HORIZONTAL);
        introIconView = new ImageView(context);
        animationView.addView(introIconView, new LinearLayout.LayoutParams(dp(64), dp(64)));
        introTitleView = text(context, 22, true);
        animationView.addView(introTitleView);
        LayoutParams introLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        introLp.addRule(CENTER_IN_PARENT);
        addView(animationView, introLp);
        // Until the intro runs, the content waits hidden behind the intro view.
        if (W) {
            contentLayout.setVisibility(INVISIBLE);
        } else {
            animationView.setVisibility(GONE);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private static TextView text(Context context, int sp, boolean bold) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        if (bold) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return view;
    }

    public void setAppIcon(int resId) {
        iconView.setImageResource(resId);
        introIconView.setImageResource(resId);
    }

    public void setAppName(CharSequence name) {
        titleView.setText(name);
        introTitleView.setText(name);
    }

    public void setAppSlogan(CharSequence slogan) {
        sloganView.setText(slogan);
    }

    public void setPrivacyState(CharSequence text) {
        stateView.setText(text);
    }

    public TextView getPrivacyStateView() {
        return stateView;
    }

    public void setNegativeButtonText(CharSequence text) {
        negativeButton.setText(text);
    }

    public void setPositiveButtonText(CharSequence text) {
        positiveButton.setText(text);
    }

    /** Calls a static method by name when the runtime has its class (an optional effect library); else nothing. */
    public static Object invokeStaticMethod(String className, String method, Class<?>[] types, Object... args) {
        try {
            return Class.forName(className).getMethod(method, types).invoke(null, args);
        } catch (Throwable e) {
            return null;
        }
    }
}
