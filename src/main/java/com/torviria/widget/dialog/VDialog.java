/*
 * Builds and runs an alert-style dialog. Its content, buttons and title are stored in a
 * RequestListener (mAlert) and turned into views in onCreate, so setters called before showing
 * only store values, while some setters also update the live views afterwards. onCreate sets the
 * layout and fills or hides each panel. It then derives panel-presence flags from the resulting
 * visibility and adjusts margins, paddings, scroll covers and window animations from those flags.
 * A DialogSlideHelper keeps the window's initial position and dim amount; dealTouchEvent uses it
 * to drag a bottom-gravity window and then either spring it back or slide it away. show() also
 * ties the dialog to its activity's lifecycle through PropertyDeserializer.
 */
package com.torviria.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Choreographer;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.widget.button.VButton;

import java.util.HashSet;

import androidx.dynamicanimation.animation.FloatValueHolder;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

public class VDialog extends Dialog implements DialogInterface, ComponentCallbacks {
    private static final String TAG = "VDialog";
    private OnDialogBackPressedListener backPressedListener;
    /**
     * Holds the content set before creation (texts, icons, custom view, adapter) and the views
     * onCreate assigns from it; the view getters below read these fields, so they return what
     * onCreate stored.
     */
    final RequestListener mAlert;
    /**
     * When false, dealTouchEvent does nothing and returns false, so the window cannot be dragged;
     * set through setWindowSlide.
     */
    private boolean mSupportSlide = true;
    /**
     * Created in the constructor and again lazily in dealTouchEvent if missing; holds the drag
     * state plus the window's initial y and dim amount.
     */
    private DialogSlideHelper mDialogSlideHelper = null;
    /**
     * Mirrors the value passed to setCancelable, because onTouchEvent needs it for cancelling on
     * outside touches.
     */
    protected boolean mCancelable = true;
    /**
     * When false, dismiss() leaves the dialog showing; dismissDialog() ignores it.
     */
    private boolean mDialogDismissible = true;
    /**
     * Mirrors setCanceledOnTouchOutside for the outside-touch check in onTouchEvent.
     */
    private boolean mCloseOnTouchOutside = true;
    /**
     * Links this dialog to its activity's lifecycle in show() and wraps the dismiss, cancel and
     * show listeners.
     */
    private final PropertyDeserializer leakTool = new PropertyDeserializer(this);

    @Deprecated
    public void onTitleScrollableChanged(boolean z) {
    }

    /**
     * Turns the stored content into views. Order matters: panels are filled or hidden first, the
     * has*Panel flags are then read from visibility, and only after that are margins, paddings and
     * scroll covers tuned from those flags. A visibility change moved below that point would leave
     * the flags stale.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        RequestListener requestListener = this.mAlert;
        // The content view is set first because every panel below is looked up in it.
        requestListener.dialog.setContentView(requestListener.layoutRes);
        Context context = requestListener.context;
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService("accessibility");
        boolean z = accessibilityManager != null && accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled();
        Window window = requestListener.window;
        // With touch exploration on, the window gets the platform's default popup title, looked up
        // by name in the android package, so accessibility services have a window title to read.
        if (z) {
            window.setTitle(context.getString(VGlobalThemeUtils.getGlobalIdentifier(context, "popup_window_default_title", "string", "android")));
        }
        View findViewById = window.findViewById(R.id.parentPanel);
        // Only a VCustomRoundRectLayout root is kept as backgroundLayout and receives the fillet
        // level given to setMaxFilletLevel.
        if (findViewById instanceof VCustomRoundRectLayout) {
            VCustomRoundRectLayout vCustomRoundRectLayout = (VCustomRoundRectLayout) findViewById;
            requestListener.backgroundLayout = vCustomRoundRectLayout;
            vCustomRoundRectLayout.setMaxFilletLevel(requestListener.maxFilletLevel);
        }
        View findViewById2 = findViewById.findViewById(R.id.topPanel);
        View findViewById3 = findViewById.findViewById(R.id.contentPanel);
        View findViewById4 = findViewById.findViewById(R.id.buttonPanel);
        ViewGroup viewGroup = (ViewGroup) findViewById.findViewById(R.id.customPanel);
        View inflate = requestListener.customView;
        // A view given through setView wins; a layout id is inflated only when no view is set,
        // using customPanel for its layout params without attaching to it.
        if (inflate == null && requestListener.customLayoutId != 0) {
            inflate = LayoutInflater.from(context).inflate(requestListener.customLayoutId, viewGroup, false);
        }
        boolean z2 = inflate != null;
        requestListener.hasInputView = z2 && DialogUtils.isInputView(inflate);
        // 131072 is WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, which flips a focusable
        // window's soft-keyboard focusability. It is set only when DialogUtils.isInputView finds
        // no input view in the custom content.
        if (!requestListener.hasInputView) {
            window.setFlags(131072, 131072);
        }
        if (z2) {
            FrameLayout frameLayout = (FrameLayout) window.findViewById(R.id.custom);
            // The custom view fills the custom frame in both directions (-1 is MATCH_PARENT);
            // padding from the five-argument setView goes on the frame, not on the view.
            frameLayout.addView(inflate, new ViewGroup.LayoutParams(-1, -1));
            if (requestListener.hasCustomPadding) {
                frameLayout.setPadding(requestListener.customPaddingLeft, requestListener.customPaddingTop, requestListener.customPaddingRight, requestListener.customPaddingBottom);
            }
            // With a list present, the custom panel's LinearLayout weight drops to 0, so it stops
            // taking a weighted share of leftover height.
            if (requestListener.listView != null) {
                ((LinearLayout.LayoutParams) viewGroup.getLayoutParams()).weight = 0.0f;
            }
        } else {
            // Without custom content the whole custom panel is GONE, which later makes
            // hasCustomPanel false.
            viewGroup.setVisibility(View.GONE);
        }
        // A custom view may carry its own topPanel, contentPanel and buttonPanel. mergePanel
        // receives each of these, or null, together with the default panel, and its results serve
        // as the title, content and button panels for the rest of this method.
        View findViewById5 = viewGroup.findViewById(R.id.topPanel);
        View findViewById6 = viewGroup.findViewById(R.id.contentPanel);
        View findViewById7 = viewGroup.findViewById(R.id.buttonPanel);
        ViewGroup mergePanel = RequestListener.mergePanel(findViewById5, findViewById2);
        ViewGroup mergePanel2 = RequestListener.mergePanel(findViewById6, findViewById3);
        View mergePanel3 = RequestListener.mergePanel(findViewById7, findViewById4);
        TextView textView = (TextView) mergePanel2.findViewById(android.R.id.message);
        requestListener.messageView = textView;
        // With no message, the message view is removed. A list view then replaces everything in
        // contentPanel at full size; without a list, the content panel is hidden.
        if (textView != null) {
            CharSequence charSequence = requestListener.message;
            if (charSequence != null) {
                textView.setText(charSequence);
            } else {
                textView.setVisibility(View.GONE);
                mergePanel2.removeView(requestListener.messageView);
                if (requestListener.listView != null) {
                    ViewGroup viewGroup2 = (ViewGroup) window.findViewById(R.id.contentPanel);
                    viewGroup2.removeAllViews();
                    viewGroup2.addView(requestListener.listView, new ViewGroup.LayoutParams(-1, -1));
                } else {
                    mergePanel2.setVisibility(View.GONE);
                }
            }
        }
        // Bit mask of the visible buttons: 1 positive, 2 negative, 4 neutral
        int i = 0;
        VButton vButton = (VButton) mergePanel3.findViewById(android.R.id.button1);
        requestListener.positiveButton = vButton;
        vButton.setOnClickListener(requestListener.clickListener);
        if (DialogUtils.nightModeEnabled) {
            VReflectionUtils.setNightMode(requestListener.positiveButton, VRomVersionUtils.getCurrentRomVersion() > 13.5f ? 11 : 1);
        }
        // A button shows when it has text or an icon; the icon gets square bounds of iconSize,
        // e.g. 24 gives bounds 0, 0, 24, 24.
        if (TextUtils.isEmpty(requestListener.positiveText) && requestListener.positiveIcon == null) {
            requestListener.positiveButton.setVisibility(View.GONE);
        } else {
            requestListener.positiveButton.setText(requestListener.positiveText);
            Drawable drawable = requestListener.positiveIcon;
            int i3 = requestListener.iconSize;
            if (drawable != null) {
                drawable.setBounds(0, 0, i3, i3);
                requestListener.positiveButton.setIcon(requestListener.positiveIcon);
            }
            requestListener.positiveButton.setVisibility(View.VISIBLE);
            i = 1;
        }
        // The negative and neutral buttons follow the same rules as the positive one, adding 2 and
        // 4 to the mask.
        VButton vButton2 = (VButton) mergePanel3.findViewById(android.R.id.button2);
        requestListener.negativeButton = vButton2;
        vButton2.setOnClickListener(requestListener.clickListener);
        if (DialogUtils.nightModeEnabled) {
            VReflectionUtils.setNightMode(requestListener.negativeButton, VRomVersionUtils.getCurrentRomVersion() > 13.5f ? 11 : 1);
        }
        if (TextUtils.isEmpty(requestListener.negativeText) && requestListener.negativeIcon == null) {
            requestListener.negativeButton.setVisibility(View.GONE);
        } else {
            requestListener.negativeButton.setText(requestListener.negativeText);
            Drawable drawable2 = requestListener.negativeIcon;
            int i4 = requestListener.iconSize;
            if (drawable2 != null) {
                drawable2.setBounds(0, 0, i4, i4);
                requestListener.negativeButton.setIcon(requestListener.negativeIcon);
            }
            requestListener.negativeButton.setVisibility(View.VISIBLE);
            i |= 2;
        }
        VButton vButton3 = (VButton) mergePanel3.findViewById(android.R.id.button3);
        requestListener.neutralButton = vButton3;
        vButton3.setOnClickListener(requestListener.clickListener);
        if (DialogUtils.nightModeEnabled) {
            VReflectionUtils.setNightMode(requestListener.neutralButton, VRomVersionUtils.getCurrentRomVersion() > 13.5f ? 11 : 1);
        }
        if (TextUtils.isEmpty(requestListener.neutralText) && requestListener.neutralIcon == null) {
            requestListener.neutralButton.setVisibility(View.GONE);
        } else {
            requestListener.neutralButton.setText(requestListener.neutralText);
            Drawable drawable3 = requestListener.neutralIcon;
            int i5 = requestListener.iconSize;
            if (drawable3 != null) {
                drawable3.setBounds(0, 0, i5, i5);
                requestListener.neutralButton.setIcon(requestListener.neutralIcon);
            }
            requestListener.neutralButton.setVisibility(View.VISIBLE);
            i |= 4;
        }
        // When all three buttons show on a screen that DialogUtils.isSpecialScreen accepts, each
        // button whose draw type is not 2 gets a 40dp minimum height.
        if (requestListener.positiveButton.getVisibility() == View.VISIBLE && requestListener.neutralButton.getVisibility() == View.VISIBLE && requestListener.negativeButton.getVisibility() == View.VISIBLE && DialogUtils.isSpecialScreen(context)) {
            if (requestListener.positiveButton.getDrawType() != 2) {
                requestListener.positiveButton.setMinHeight(VPixelUtils.dp2Px(40.0f));
            }
            if (requestListener.neutralButton.getDrawType() != 2) {
                requestListener.neutralButton.setMinHeight(VPixelUtils.dp2Px(40.0f));
            }
            if (requestListener.negativeButton.getDrawType() != 2) {
                requestListener.negativeButton.setMinHeight(VPixelUtils.dp2Px(40.0f));
            }
        }
        // Exactly one visible button gets the single-button style; e.g. only a negative button
        // leaves i at 2. With mask 0 the button panel is hidden, which later clears
        // hasButtonPanel.
        if (i == 1) {
            RequestListener.setSingleButtonStyle(requestListener.positiveButton);
        }
        if (i == 2) {
            RequestListener.setSingleButtonStyle(requestListener.negativeButton);
        }
        if (i == 4) {
            RequestListener.setSingleButtonStyle(requestListener.neutralButton);
        }
        if (i == 0) {
            mergePanel3.setVisibility(View.GONE);
        }
        // A custom title replaces every child of the title panel and is added first, full width
        // and wrapping its height (-1, -2); titleView, subTitleView and iconView are then left
        // unassigned.
        if (requestListener.customTitleView != null) {
            mergePanel.removeAllViews();
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -2);
            mergePanel.addView(requestListener.customTitleView, 0, layoutParams);
        } else {
            requestListener.titleView = (TextView) window.findViewById(R.id.alertTitle);
            requestListener.iconView = (ImageView) window.findViewById(android.R.id.icon);
            requestListener.subTitleView = (TextView) window.findViewById(R.id.description_title);
            boolean z3 = !TextUtils.isEmpty(requestListener.title);
            boolean z4 = !TextUtils.isEmpty(requestListener.subTitle);
            // The title panel appears only when there is a title or an icon and titleEnabled is
            // true; a subtitle alone leaves the panel GONE.
            if ((z3 || requestListener.iconResId != 0 || requestListener.iconDrawable != null) && requestListener.titleEnabled) {
                if (z3) {
                    requestListener.titleView.setText(requestListener.title);
                    VTextWeightUtils.setTextWeight75(requestListener.titleView);
                } else {
                    requestListener.titleView.setVisibility(View.GONE);
                }
                if (z4) {
                    requestListener.subTitleView.setText(requestListener.subTitle);
                    requestListener.subTitleView.setVisibility(View.VISIBLE);
                } else {
                    requestListener.subTitleView.setVisibility(View.GONE);
                }
                // An icon resource id takes priority over iconDrawable. Without any icon, the
                // title borrows the icon view's padding and the subtitle switches to weight 55.
                int i7 = requestListener.iconResId;
                if (i7 != 0 || requestListener.iconDrawable != null) {
                    if (i7 != 0) {
                        requestListener.iconView.setImageResource(i7);
                    } else {
                        requestListener.iconView.setImageDrawable(requestListener.iconDrawable);
                    }
                    requestListener.iconView.setVisibility(View.VISIBLE);
                } else {
                    requestListener.titleView.setPadding(requestListener.iconView.getPaddingLeft(), requestListener.iconView.getPaddingTop(), requestListener.iconView.getPaddingRight(), requestListener.iconView.getPaddingBottom());
                    if (z4) {
                        VTextWeightUtils.setTextWeight55(requestListener.subTitleView);
                    }
                    requestListener.iconView.setVisibility(View.GONE);
                }
            } else {
                mergePanel.setVisibility(View.GONE);
            }
        }
        // When this style check passes, the button color is looked up by name in the global theme;
        // a zero id means it is missing, and the button colors stay as they are.
        if (DialogUtils.isVivoDialogStyle(context)) {
            int globalIdentifier = VGlobalThemeUtils.getGlobalIdentifier(context, "dialog_btn_text_normal_light", "color", "vivo");
            if (globalIdentifier != 0) {
                int color = context.getResources().getColor(globalIdentifier);
                // If any button has draw type 2, those buttons take the looked-up color for text
                // and stroke, while the rest take the default button text color. The positive
                // button also takes the default color when its text already shows the delete
                // color. If no button has draw type 2, all three take the looked-up color as text
                // color.
                if (requestListener.positiveButton.getDrawType() == 2 || requestListener.neutralButton.getDrawType() == 2 || requestListener.negativeButton.getDrawType() == 2) {
                    if (requestListener.positiveButton.getDrawType() != 2 || requestListener.positiveButton.getCurrentTextColor() == context.getResources().getColor(R.color.torviria_dialog_btn_del)) {
                        requestListener.positiveButton.setTextColor(context.getResources().getColor(R.color.torviria_vdialog_btn_default_text_color));
                    } else {
                        requestListener.positiveButton.setTextColor(color);
                        requestListener.positiveButton.setStrokeColor(color);
                    }
                    if (requestListener.neutralButton.getDrawType() == 2) {
                        requestListener.neutralButton.setTextColor(color);
                        requestListener.neutralButton.setStrokeColor(color);
                    } else {
                        requestListener.neutralButton.setTextColor(context.getResources().getColor(R.color.torviria_vdialog_btn_default_text_color));
                    }
                    if (requestListener.negativeButton.getDrawType() == 2) {
                        requestListener.negativeButton.setTextColor(color);
                        requestListener.negativeButton.setStrokeColor(color);
                    } else {
                        requestListener.negativeButton.setTextColor(context.getResources().getColor(R.color.torviria_vdialog_btn_default_text_color));
                    }
                } else {
                    requestListener.positiveButton.setTextColor(color);
                    requestListener.neutralButton.setTextColor(color);
                    requestListener.negativeButton.setTextColor(color);
                }
            }
        }
        // Panel presence is read from the final visibility here, so every layout tweak below
        // depends on the filling steps above having run first.
        requestListener.hasCustomPanel = viewGroup.getVisibility() != View.GONE;
        requestListener.hasContentPanel = mergePanel2.getVisibility() != View.GONE;
        requestListener.hasTitlePanel = (mergePanel == null || mergePanel.getVisibility() == View.GONE) ? false : true;
        requestListener.hasButtonPanel = mergePanel3.getVisibility() != View.GONE;
        // When there is a title and buttons but no body, an icon shrinks the title's bottom margin
        // by 4dp (converted by VPixelUtils.dp2Px); without an icon, a text title gets the
        // no-content margin instead.
        if (requestListener.hasTitlePanel && requestListener.hasButtonPanel && !requestListener.hasContentPanel && !requestListener.hasCustomPanel) {
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) mergePanel.getLayoutParams();
            if (requestListener.iconResId != 0 || requestListener.iconDrawable != null) {
                layoutParams2.bottomMargin -= VPixelUtils.dp2Px(4.0f);
            } else if (!TextUtils.isEmpty(requestListener.title)) {
                layoutParams2.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_title_bottom_margin_no_content);
            }
            mergePanel.setLayoutParams(layoutParams2);
        } else if (!requestListener.hasTitlePanel && requestListener.hasContentPanel) {
            View view = requestListener.messageView;
            if (view != null) {
                view.setTextAlignment(4);
                TextView textView2 = requestListener.messageView;
                textView2.setPadding(textView2.getPaddingLeft(), context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_message_padding_top_no_title), requestListener.messageView.getPaddingRight(), context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_message_padding_bottom_no_title));
            }
        } else if (!requestListener.hasTitlePanel && requestListener.hasCustomPanel) {
            View findViewById8 = viewGroup.findViewById(R.id.scroll_ll);
            if ((findViewById8 instanceof LinearLayout) && ((LinearLayout) findViewById8).getChildCount() == 1) {
                View findViewById9 = findViewById8.findViewById(R.id.message_custom);
                if (findViewById9 == null) {
                    findViewById9 = findViewById8.findViewById(R.id.message1);
                }
                if (findViewById9 == null) {
                    findViewById9 = findViewById8.findViewById(R.id.message2);
                }
                View view2 = findViewById9;
                if (view2 instanceof TextView) {
                    view2.setTextAlignment(4);
                    view2.setPadding(view2.getPaddingLeft(), context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_message_padding_top_no_title) - context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_center_content_padding_top_no_title), view2.getPaddingRight(), context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_message_padding_bottom_no_title));
                }
            }
            View findViewById10 = (ScrollView) window.findViewById(R.id.torviria_dialog_top_scroll_view);
            if (findViewById10 != null) {
                findViewById10.setPadding(findViewById10.getPaddingLeft(), 0, findViewById10.getPaddingRight(), findViewById10.getPaddingBottom());
            }
        }
        // An icon-only title above content needs no bottom margin
        if (requestListener.hasTitlePanel && mergePanel != null) {
            View view3 = requestListener.titleView;
            if (view3 != null && view3.getVisibility() == View.GONE) {
                View view4 = requestListener.subTitleView;
                if (view4 != null && view4.getVisibility() == View.GONE && (requestListener.iconResId != 0 || requestListener.iconDrawable != null) && (requestListener.hasCustomPanel || requestListener.hasContentPanel)) {
                    LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) mergePanel.getLayoutParams();
                    layoutParams3.bottomMargin = 0;
                    mergePanel.setLayoutParams(layoutParams3);
                }
            }
        }
        // These views may be absent from the layout; the scroll views and the cover view are
        // null-checked before use below.
        requestListener.topScrollView = (VCustomScrollView) window.findViewById(R.id.torviria_dialog_top_scroll_view);
        requestListener.topCoverView = (VBoundsCoverView) window.findViewById(R.id.torviria_dialog_top_cover_view);
        requestListener.bottomScrollView = (VCustomScrollView) window.findViewById(R.id.torviria_dialog_bottom_scroll_view);
        requestListener.dividerView = window.findViewById(R.id.torviria_dialog_divider);
        // The cover padding depends on the fillet level. The top scroll view's bottom cover
        // padding is 0 when buttons sit below it, and the bottom scroll view gets 0 on top and the
        // full padding at the bottom.
        int coverPadding = DialogUtils.getCoverPadding(context, requestListener.maxFilletLevel);
        requestListener.backgroundLayout.addOnLayoutChangeListener(new LayoutChangeListener(requestListener));
        VCustomScrollView vCustomScrollView = requestListener.topScrollView;
        if (vCustomScrollView != null) {
            int bottomCoverPadding = requestListener.hasButtonPanel ? 0 : coverPadding;
            ScrollCoverHelper coverHelper = vCustomScrollView.coverHelper;
            if (coverHelper != null) {
                coverHelper.setCoverPadding(coverPadding, bottomCoverPadding);
            }
            requestListener.topScrollView.setOnScrollableChangeListener(new ScrollListener(requestListener));
        }
        VCustomScrollView vCustomScrollView2 = requestListener.bottomScrollView;
        if (vCustomScrollView2 != null) {
            ScrollCoverHelper coverHelper2 = vCustomScrollView2.coverHelper;
            if (coverHelper2 != null) {
                coverHelper2.setCoverPadding(0, coverPadding);
            }
            requestListener.bottomScrollView.setOnScrollableChangeListener(new BottomScrollListener(requestListener));
        }
        RecycleListView recycleListView = requestListener.listView;
        // The list keeps its current top and bottom padding next to a title or button panel; an
        // edge without one falls back to the list's defaultTopPadding or defaultBottomPadding.
        // With both panels present, nothing changes.
        if (recycleListView instanceof RecycleListView) {
            boolean z5 = requestListener.hasTitlePanel;
            boolean z6 = requestListener.hasButtonPanel;
            if (!z6 || !z5) {
                int paddingLeft = recycleListView.getPaddingLeft();
                int defaultTopPadding = z5 ? recycleListView.getPaddingTop() : recycleListView.defaultTopPadding;
                int paddingRight = recycleListView.getPaddingRight();
                int defaultBottomPadding = z6 ? recycleListView.getPaddingBottom() : recycleListView.defaultBottomPadding;
                recycleListView.setPadding(paddingLeft, defaultTopPadding, paddingRight, defaultBottomPadding);
            }
        }
        RecycleListView recycleListView2 = requestListener.listView;
        if (recycleListView2 != null) {
            ArrayAdapter listAdapter = requestListener.adapter;
            if (listAdapter != null) {
                recycleListView2.setAdapter(listAdapter);
                // A checkedItem of -1 or less means no preselection; otherwise the item is checked
                // and scrolled into view.
                int i8 = requestListener.checkedItem;
                if (i8 > -1) {
                    recycleListView2.setItemChecked(i8, true);
                    recycleListView2.setSelection(i8);
                }
            }
        }
        // Input dialogs on non-pad devices with merged ROM version 13 or later use the IME window
        // animation. Otherwise, a centered dialog (gravity 17 is Gravity.CENTER) whose custom view
        // holds the loading progress bar uses the loading animation. Other dialogs keep the
        // theme's animation.
        if (this.mAlert.hasInputView && !VDeviceUtils.isPad() && !DialogUtils.isSpecialScreen(getContext()) && VRomVersionUtils.getMergedRomVersion(getContext()) >= 13.0f) {
            getWindow().setWindowAnimations(R.style.VAnimation_Dialog_Menu_Ime);
        } else {
            View view5 = this.mAlert.customView;
            if (((view5 == null || view5.findViewById(R.id.content_loading_layout_progressbar) == null) ? false : true) && getWindow().getAttributes() != null && getWindow().getAttributes().gravity == 17) {
                getWindow().setWindowAnimations(R.style.VAnimation_Dialog_Center_Loading);
            }
        }
        // Touches on the top cover view go to the drag handler, so the dialog can also be dragged
        // from there.
        View view6 = this.mAlert.topCoverView;
        if (view6 != null) {
            view6.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public final boolean onTouch(View view7, MotionEvent motionEvent) {
                    return VDialog.this.dealTouchEvent(motionEvent);
                }
            });
        }
    }

    @Deprecated
    public void setAutoTitleScrollable() {
    }

    /**
     * Returns null until onCreate has found a VCustomRoundRectLayout root.
     */
    public View getBackgroundView() {
        return this.mAlert.backgroundLayout;
    }

    @Deprecated
    public boolean getTitleScrollable() {
        return true;
    }

    public TextView getTitleView() {
        return this.mAlert.titleView;
    }

    public TextView getSubTitleView() {
        return this.mAlert.subTitleView;
    }

    public TextView getMessageView() {
        return this.mAlert.messageView;
    }

    /**
     * -3, -2 and -1 are DialogInterface.BUTTON_NEUTRAL, BUTTON_NEGATIVE and BUTTON_POSITIVE. Any
     * other value gives null, and all three fields are null until onCreate assigns them.
     */
    public VButton getButton(int i) {
        RequestListener requestListener = this.mAlert;
        if (i == -3) {
            return requestListener.neutralButton;
        }
        if (i == -2) {
            return requestListener.negativeButton;
        }
        if (i == -1) {
            return requestListener.positiveButton;
        }
        return null;
    }

    public ImageView getTitleIconView() {
        return this.mAlert.iconView;
    }

    public ListView getListView() {
        return this.mAlert.listView;
    }

    public VCustomScrollView getTopScrollView() {
        return this.mAlert.topScrollView;
    }

    public VCustomScrollView getBottomScrollView() {
        return this.mAlert.bottomScrollView;
    }

    /**
     * True when a view passed through setView holds the loading progress bar; a view inflated from
     * customLayoutId is not checked, because only customView is read.
     */
    public boolean isLoadingDialog() {
        View view = this.mAlert.customView;
        return (view == null || view.findViewById(R.id.content_loading_layout_progressbar) == null) ? false : true;
    }

    /**
     * Meaningful only after onCreate, which computes it from the custom content.
     */
    public boolean hasInputView() {
        return this.mAlert.hasInputView;
    }

    public VDialog(Context context) {
        this(context, R.style.Vigour_VDialog_Alert);
    }

    /**
     * The theme is resolved before super, so a plain 0 picks up the alertDialogTheme attribute.
     * The slide helper then records the window's initial y and dim amount so drags can return to
     * them; show() records them again in case they change in between.
     */
    public VDialog(Context context, int i) {
        super(context, resolveDialogTheme(context, i));
        VLogUtils.d("VDialog", "version info = vdialog_4.1.0.13");
        VLogUtils.d("VDialog", "context = " + context.toString());
        this.mAlert = new RequestListener(getContext(), this, getWindow());
        if (this.mDialogSlideHelper == null) {
            this.mDialogSlideHelper = new DialogSlideHelper(this, getWindow(), getContext());
        }
        DialogSlideHelper dialogSlideHelper = this.mDialogSlideHelper;
        WindowManager.LayoutParams attributes = dialogSlideHelper.window.getAttributes();
        dialogSlideHelper.initialAttributes = attributes;
        dialogSlideHelper.initialWindowY = attributes.y;
        dialogSlideHelper.initialDimAmount = attributes.dimAmount;
        if (dialogSlideHelper.choreographer == null) {
            dialogSlideHelper.choreographer = Choreographer.getInstance();
        }
        dialogSlideHelper.slideHandler = new DialogSlideHelper.SlideHandler(dialogSlideHelper);
    }

    /**
     * Uses the default alert style; the cancel listener goes through setOnCancelListener and so
     * gets wrapped.
     */
    public VDialog(Context context, boolean z, DialogInterface.OnCancelListener onCancelListener) {
        this(context, R.style.Vigour_VDialog_Alert);
        setCancelable(z);
        setOnCancelListener(onCancelListener);
    }

    public void setOnDialogBackPressedListener(OnDialogBackPressedListener onDialogBackPressedListener) {
    }

    public void setMaxFilletLevel(int i) {
        this.mAlert.maxFilletLevel = i;
    }

    /**
     * Read only in onCreate, so it takes effect only when set before the dialog is first created.
     */
    public void setCustomTitle(View view) {
        this.mAlert.customTitleView = view;
    }

    /**
     * Clears customLayoutId and any custom padding, so this view replaces an earlier layout id; it
     * is read only in onCreate.
     */
    public void setView(View view) {
        RequestListener requestListener = this.mAlert;
        requestListener.customView = view;
        requestListener.customLayoutId = 0;
        requestListener.hasCustomPadding = false;
    }

    /**
     * Same as setView(View), but the four values pad the custom frame in left, top, right, bottom
     * order.
     */
    public void setView(View view, int i, int i2, int i3, int i4) {
        RequestListener requestListener = this.mAlert;
        requestListener.customView = view;
        requestListener.customLayoutId = 0;
        requestListener.hasCustomPadding = true;
        requestListener.customPaddingLeft = i;
        requestListener.customPaddingTop = i2;
        requestListener.customPaddingRight = i3;
        requestListener.customPaddingBottom = i4;
    }

    /**
     * Stores the message for onCreate and, once the view exists, updates it directly; hiding an
     * empty message happens only in onCreate.
     */
    public void setMessage(CharSequence charSequence) {
        RequestListener requestListener = this.mAlert;
        requestListener.message = charSequence;
        TextView textView = requestListener.messageView;
        if (textView != null) {
            textView.setText(charSequence);
        }
    }

    @Override
    public void setTitle(CharSequence charSequence) {
        super.setTitle(charSequence);
        RequestListener requestListener = this.mAlert;
        requestListener.title = charSequence;
        TextView textView = requestListener.titleView;
        if (textView != null) {
            textView.setText(charSequence);
        }
    }

    /**
     * Each variant forwards to RequestListener.setButton, passing null for whatever it lacks: this
     * one gives a message instead of a click listener, and the next adds an icon drawable.
     */
    public void setButton(int i, CharSequence charSequence, Message message) {
        this.mAlert.setButton(i, charSequence, null, message, null);
    }

    public void setButton(int i, CharSequence charSequence, Drawable drawable, DialogInterface.OnClickListener onClickListener) {
        this.mAlert.setButton(i, charSequence, onClickListener, null, drawable);
    }

    public void setButton(int i, CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        this.mAlert.setButton(i, charSequence, onClickListener, null, null);
    }

    @Override
    public void show() {
        DialogSlideHelper dialogSlideHelper = this.mDialogSlideHelper;
        if (dialogSlideHelper != null) {
            Window window = dialogSlideHelper.window;
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                dialogSlideHelper.initialAttributes = attributes;
                dialogSlideHelper.initialWindowY = attributes.y;
                dialogSlideHelper.initialDimAmount = attributes.dimAmount;
            }
            dialogSlideHelper.showTime = System.currentTimeMillis();
        }
        super.show();
        // After showing, the owning activity is taken from getOwnerActivity, else from the context
        // itself, else from PropertyDeserializer.findActivity on the ContextWrapper, given an
        // empty HashSet.
        PropertyDeserializer propertyDeserializer = this.leakTool;
        Dialog dialog = propertyDeserializer.dialog;
        Activity activity = dialog.getOwnerActivity();
        if (activity == null) {
            Context context = dialog.getContext();
            if (context instanceof Activity) {
                activity = (Activity) context;
            } else if (context instanceof ContextWrapper) {
                activity = PropertyDeserializer.findActivity((ContextWrapper) context, new HashSet<>());
            }
        }
        if (activity != null) {
            // An activity already finishing or destroyed triggers release at once instead of
            // registering.
            if (activity.isFinishing() || activity.isDestroyed()) {
                propertyDeserializer.release();
            } else {
                // One lifecycle listener per activity, kept on its decor view
                View decorView = activity.getWindow().getDecorView();
                PropertyDeserializer.LifecycleCallbacks lifecycleCallbacks = null;
                int i = R.id.torviria_dialog_lifecycle_listener;
                Object tag = decorView.getTag(i);
                if (tag instanceof PropertyDeserializer.LifecycleCallbacks) {
                    lifecycleCallbacks = (PropertyDeserializer.LifecycleCallbacks) tag;
                }
                // The decor view tag lets every dialog of the same activity share one callbacks
                // object, registered only the first time; each show adds this dialog's release
                // listener to it.
                if (lifecycleCallbacks == null) {
                    lifecycleCallbacks = new PropertyDeserializer.LifecycleCallbacks();
                    activity.getWindow().getDecorView().setTag(i, lifecycleCallbacks);
                    activity.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                }
                lifecycleCallbacks.releaseListeners.add(propertyDeserializer.releaseListener);
            }
        }
        VLogUtils.d(TAG, "show dialog = " + hashCode() + ", windowAttributes = " + getWindow().getAttributes().toString());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void onScrollableChanged(boolean z, boolean z2) {
    }

    public void setDialogDismissible(boolean z) {
        this.mDialogDismissible = z;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void dismiss() {
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        if (this.mDialogDismissible) {
            super.dismiss();
        }
        VLogUtils.d(TAG, "dismiss dialog = " + hashCode());
    }

    /**
     * Closes through Dialog.dismiss without the activity and dismissible checks.
     */
    public void dismissDialog() {
        super.dismiss();
    }

    /**
     * Clears iconResId so this drawable is used, because onCreate prefers a resource id; after
     * creation, a null drawable hides the icon view.
     */
    public void setIcon(Drawable drawable) {
        RequestListener requestListener = this.mAlert;
        requestListener.iconDrawable = drawable;
        requestListener.iconResId = 0;
        ImageView imageView = requestListener.iconView;
        if (imageView != null) {
            if (drawable != null) {
                imageView.setVisibility(View.VISIBLE);
                requestListener.iconView.setImageDrawable(drawable);
                return;
            }
            imageView.setVisibility(View.GONE);
        }
    }

    public void setIcon(int i) {
        this.mAlert.setIcon(i);
    }

    /**
     * Resolves a theme attribute to a resource id and sets it as the icon; an attribute that does
     * not resolve leaves resourceId at 0.
     */
    public void setIconAttribute(int i) {
        TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(i, typedValue, true);
        this.mAlert.setIcon(typedValue.resourceId);
    }

    /**
     * Drives the drag gesture and returns true when the window moved during the current gesture;
     * onTouchEvent and the top cover listener use that to consume the touch. DOWN decides whether
     * dragging may start, MOVE shifts the window's y, and UP or CANCEL either springs the window
     * back or slides it away.
     */
    private boolean dealTouchEvent(MotionEvent motionEvent) {
        if (this.mSupportSlide) {
            if (this.mDialogSlideHelper == null) {
                this.mDialogSlideHelper = new DialogSlideHelper(this, getWindow(), getContext());
            }
            DialogSlideHelper dialogSlideHelper = this.mDialogSlideHelper;
            int action = motionEvent.getAction();
            Context context = dialogSlideHelper.context;
            // On DOWN, the drag height limit becomes the screen height minus 50dp; e.g. 2400px
            // with 50dp as 150px gives 2250px.
            if (action == 0 && context != null) {
                WindowManager windowManager = (WindowManager) context.getSystemService("window");
                DisplayMetrics displayMetrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                dialogSlideHelper.maxWindowY = displayMetrics.heightPixels - VPixelUtils.dp2Px(50.0f);
            }
            if (dialogSlideHelper.choreographer == null) {
                dialogSlideHelper.choreographer = Choreographer.getInstance();
            }
            Window window = dialogSlideHelper.window;
            // Dragging can start only on a DOWN inside the dialog.
            boolean z = context != null && window != null && motionEvent.getAction() == 0 && !dialogSlideHelper.isTouchOutside(context, motionEvent);
            if (z) {
                // Only bottom dialogs without a visible IME can be dragged
                boolean z2 = false;
                if (window != null && context != null && window.getAttributes().gravity == 80 && (window.getDecorView().getRootWindowInsets() == null || !window.getDecorView().getRootWindowInsets().isVisible(WindowInsets.Type.ime()))) {
                    // In multi-window mode, dragging is refused when navigation_gesture_on is 0 or
                    // pref_task_bar_show_for_others is 1. If reading the settings throws, the
                    // taskbar value counts as 0, and the gesture value keeps whatever was read, or
                    // its default of 1.
                    boolean contains = context.getResources().getConfiguration().toString().contains("multi-window");
                    int i = 1;
                    int i2;
                    try {
                        i = Settings.Secure.getInt(context.getContentResolver(), "navigation_gesture_on", 1);
                        i2 = Settings.Secure.getInt(context.getContentResolver(), "pref_task_bar_show_for_others", 0);
                    } catch (Exception e) {
                        VLogUtils.e("VDialog/VDialogSlideHelper", "error = " + e.toString());
                        i2 = 0;
                    }
                    z2 = !(contains && (i == 0 || i2 == 1));
                }
                if (z2) {
                    dialogSlideHelper.dragging = true;
                }
            }
            if (dialogSlideHelper.dragging) {
                int action2 = motionEvent.getAction();
                if (action2 == 0) {
                    motionEvent.getRawX();
                    // DOWN records the touch start and window start, stops a running spring and
                    // starts a new velocity tracker. It allows dragging below the start only if
                    // more than 600 ms have passed since show().
                    dialogSlideHelper.touchStartY = motionEvent.getRawY();
                    int i4 = window.getAttributes().x;
                    dialogSlideHelper.startWindowY = window.getAttributes().y;
                    motionEvent.getRawX();
                    dialogSlideHelper.lastRawY = motionEvent.getRawY();
                    dialogSlideHelper.swipedUp = false;
                    SpringAnimation springAnimator = dialogSlideHelper.springAnimator;
                    if (springAnimator != null && springAnimator.isRunning()) {
                        dialogSlideHelper.springAnimator.cancel();
                    }
                    dialogSlideHelper.velocityTracker = VelocityTracker.obtain();
                    if (System.currentTimeMillis() - dialogSlideHelper.showTime > 600) {
                        dialogSlideHelper.allowDrag = true;
                    }
                } else if (action2 == 1 || action2 == 3) {
                    // i7 is how far the window y moved from the initial y; for this bottom-gravity
                    // window, a negative value means it moved down.
                    dialogSlideHelper.touchStartY = 0.0f;
                    int i5 = window.getAttributes().y;
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d("VDialog/VDialogSlideHelper", "onBackDownAnimator windowFrom: " + i5 + " windowTo:" + dialogSlideHelper.initialWindowY);
                    }
                    int i6 = dialogSlideHelper.initialWindowY;
                    if (i5 != i6) {
                        int i7 = i5 - i6;
                        // The window slides away only when all of these hold: it was pulled more
                        // than 200px below its initial y, the touch ended inside, and
                        // cancel-on-slide-down, outside-touch dismissal and cancelable are all on.
                        // E.g. initial 0 and final -250 gives -250, which passes. In every other
                        // case it springs back, unless a spring is already running.
                        if (i7 >= -200 || dialogSlideHelper.isTouchOutside(context, motionEvent) || !dialogSlideHelper.cancelOnSlideDown || !dialogSlideHelper.dismissOnOutsideTouch || !dialogSlideHelper.cancelable) {
                            // Spring the window back to its original position
                            float f = i5;
                            float f2 = dialogSlideHelper.initialWindowY;
                            SpringAnimation springAnimator2 = dialogSlideHelper.springAnimator;
                            if (springAnimator2 == null || !springAnimator2.isRunning()) {
                                dialogSlideHelper.springBack(f, f2);
                            }
                        } else {
                            // Slide the window off the bottom of the screen
                            dialogSlideHelper.velocity = 0;
                            VelocityTracker velocityTracker = dialogSlideHelper.velocityTracker;
                            if (velocityTracker != null) {
                                dialogSlideHelper.velocity = (int) Math.abs(velocityTracker.getYVelocity());
                            }
                            // Speeds of 150 or less count as 0, and faster flings lower stiffness
                            // and damping. The tracker caps speed at 1500, so 1500 gives stiffness
                            // 300 - 5 = 295 and damping 0.95 - 0.015 = 0.935.
                            int i8 = dialogSlideHelper.velocity;
                            if (i8 <= 150) {
                                i8 = 0;
                            }
                            dialogSlideHelper.velocity = i8;
                            float abs = 300.0f - ((Math.abs(i8) / 15000.0f) * 50.0f);
                            float abs2 = 0.95f - ((Math.abs(dialogSlideHelper.velocity) / 15000.0f) * 0.15f);
                            if (abs < 160.0f && abs2 < 0.5d) {
                                abs2 = 0.54f;
                                abs = 163.0f;
                            }
                            float f3 = window.getAttributes().dimAmount;
                            // The target y is the decor height plus 400 below zero, e.g. -1200 for
                            // an 800px window, so the spring carries the window off the bottom;
                            // the update listener receives the starting dim amount, the start y
                            // and the target.
                            int i9 = (window.getDecorView().getHeight() + 400) * (-1);
                            float f4 = i9;
                            SpringAnimation springAnimation = new SpringAnimation(new FloatValueHolder(f4));
                            springAnimation.setStartValue(i5);
                            SpringForce springForce = new SpringForce(f4);
                            springForce.setDampingRatio(abs2);
                            springForce.setStiffness(abs);
                            springAnimation.setSpring(springForce);
                            springAnimation.setStartVelocity(dialogSlideHelper.velocity);
                            springAnimation.addUpdateListener(new SlideDismissUpdateListener(dialogSlideHelper, f3, i5, i9));
                            springAnimation.addEndListener(new SlideDismissEndListener(dialogSlideHelper));
                            springAnimation.start();
                            dialogSlideHelper.animStartTime = System.currentTimeMillis();
                        }
                    }
                    // Dragging ends and the tracker is recycled whichever branch ran.
                    dialogSlideHelper.dragging = false;
                    VelocityTracker velocityTracker2 = dialogSlideHelper.velocityTracker;
                    if (velocityTracker2 != null) {
                        velocityTracker2.recycle();
                    }
                } else if (action2 == 2) {
                    VelocityTracker velocityTracker3 = dialogSlideHelper.velocityTracker;
                    if (velocityTracker3 != null) {
                        velocityTracker3.addMovement(motionEvent);
                        // Velocity is computed in pixels per second, capped at 1500.
                        dialogSlideHelper.velocityTracker.computeCurrentVelocity(1000, 1500.0f);
                    }
                    // rawY is the total finger travel since DOWN (negative when upward); rawY2
                    // below is the travel since lastRawY.
                    float rawY = motionEvent.getRawY() - dialogSlideHelper.touchStartY;
                    // A window taller than the limit may not be dragged further up
                    if (rawY >= 0.0f || dialogSlideHelper.maxWindowY <= 0 || window.getDecorView().getHeight() <= dialogSlideHelper.maxWindowY) {
                        float rawY2 = motionEvent.getRawY() - dialogSlideHelper.lastRawY;
                        dialogSlideHelper.moved = true;
                        // More than 10px upward from the start marks the gesture as swiped up.
                        // Later below-start moves then follow the per-event delta instead of the
                        // total travel.
                        if (rawY < -10.0f) {
                            dialogSlideHelper.swipedUp = true;
                        }
                        WindowManager.LayoutParams attributes = window.getAttributes();
                        float f5 = window.getAttributes().y - dialogSlideHelper.startWindowY;
                        // Damped movement, fading out the further the window was pulled
                        float f6 = 0.0f;
                        // The window's offset from its start scales the step down. At offset 0 the
                        // step is 0.3 of the finger delta; at offset 175, a 10px delta gives 0.3 *
                        // 0.5 * 10 = 1.5, cast to 1; at 350 or more the step is 0. The sign flips
                        // because a finger moving down must lower y.
                        if (f5 != 0.0f) {
                            if (Math.abs(f5) < 350) {
                                f6 = 0.3f * ((1.0f - (Math.abs(f5) / 350)) * rawY2);
                            }
                        } else {
                            f6 = rawY2 * 0.3f;
                        }
                        int i10 = ((int) f6) * (-1);
                        int i11 = attributes.y + i10;
                        int i12 = dialogSlideHelper.startWindowY;
                        // Above the start, the damped position is used. Below it, once allowDrag
                        // is set, the window follows the finger one to one when cancelOnSlideDown
                        // is on or the merged ROM version is under 14, and keeps the damped step
                        // otherwise. Before allowDrag, the window is held at its start. 512 is
                        // FLAG_LAYOUT_NO_LIMITS, which lets the window extend past the screen
                        // edge.
                        if (i11 > i12) {
                            attributes.y = i11;
                        } else if (dialogSlideHelper.allowDrag) {
                            if (dialogSlideHelper.cancelOnSlideDown || VRomVersionUtils.getMergedRomVersion(context) < 14.0f) {
                                if (dialogSlideHelper.swipedUp) {
                                    attributes.y = (int) (attributes.y - rawY2);
                                } else {
                                    attributes.y = (int) (dialogSlideHelper.startWindowY - rawY);
                                }
                            } else {
                                attributes.y = i11;
                            }
                            dialogSlideHelper.lastRawY = motionEvent.getRawY();
                            window.setFlags(512, 512);
                        } else {
                            attributes.y = i12;
                        }
                        window.setAttributes(attributes);
                        // Outside the allowDrag branch, lastRawY advances only after a nonzero
                        // step that moved down or more than 3.5px up, so tiny upward deltas add up
                        // until they count.
                        if (i10 != 0 && (rawY2 < -3.5f || rawY2 > 0.0f)) {
                            dialogSlideHelper.lastRawY = motionEvent.getRawY();
                        }
                    }
                }
            }
            // The moved flag is returned for this event and cleared at the end of a gesture, so an
            // UP that finishes a drag still reports true.
            DialogSlideHelper dialogSlideHelper3 = this.mDialogSlideHelper;
            boolean z3 = dialogSlideHelper3.moved;
            if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
                dialogSlideHelper3.moved = false;
            }
            return z3;
        }
        return false;
    }

    @Override
    public void setOnDismissListener(final DialogInterface.OnDismissListener onDismissListener) {
        // Non-null listeners are wrapped in PropertyDeserializer.ListenerWrapper before reaching
        // Dialog, and null clears the listener directly; the cancel and show setters below do the
        // same.
        if (onDismissListener == null) {
            super.setOnDismissListener(null);
        } else {
            super.setOnDismissListener(new PropertyDeserializer.ListenerWrapper(onDismissListener));
        }
    }

    @Override
    public void setOnCancelListener(final DialogInterface.OnCancelListener onCancelListener) {
        if (onCancelListener == null) {
            super.setOnCancelListener(null);
        } else {
            super.setOnCancelListener(new PropertyDeserializer.ListenerWrapper(onCancelListener));
        }
    }

    @Override
    public void setOnShowListener(final DialogInterface.OnShowListener onShowListener) {
        if (onShowListener == null) {
            super.setOnShowListener(null);
        } else {
            super.setOnShowListener(new PropertyDeserializer.ListenerWrapper(onShowListener));
        }
    }

    @Override
    public void setCancelable(boolean z) {
        // Stores the flag for onTouchEvent and passes it to the slide helper, where cancelable is
        // one of the conditions for slide-to-dismiss.
        this.mCancelable = z;
        super.setCancelable(z);
        DialogSlideHelper dialogSlideHelper = this.mDialogSlideHelper;
        if (dialogSlideHelper != null) {
            dialogSlideHelper.cancelable = z;
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean z) {
        // Turning outside-touch cancelling on also makes a non-cancelable dialog cancelable; that
        // step and the helper update happen only while the slide helper exists.
        this.mCloseOnTouchOutside = z;
        super.setCanceledOnTouchOutside(z);
        DialogSlideHelper dialogSlideHelper = this.mDialogSlideHelper;
        if (dialogSlideHelper != null) {
            if (z && !this.mCancelable) {
                setCancelable(true);
            }
            dialogSlideHelper.dismissOnOutsideTouch = z;
        }
    }

    @Deprecated
    public void setTitleScrollable(boolean z) {
    }

    public void setWindowSlide(boolean z) {
        this.mSupportSlide = z;
    }

    public static int resolveDialogTheme(Context context, int i) {
        // A theme id whose top byte (the resource package) is at least 1 is used as is; e.g.
        // 0x7f0e0123 has top byte 0x7f. Smaller values such as 0 resolve the alertDialogTheme
        // attribute from the context's theme instead.
        if (((i >>> 24) & 255) >= 1) {
            return i;
        }
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.alertDialogTheme, typedValue, true);
        return typedValue.resourceId;
    }

    public void setCancelOnSlideDown(boolean z) {
        // Takes effect only while the slide helper exists; the setting is one of the conditions
        // for sliding the window away.
        DialogSlideHelper dialogSlideHelper = this.mDialogSlideHelper;
        if (dialogSlideHelper != null) {
            dialogSlideHelper.cancelOnSlideDown = z;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Keeps the slide helper's attached flag in step with window attachment;
        // onDetachedFromWindow clears it again.
        DialogSlideHelper dialogSlideHelper = this.mDialogSlideHelper;
        if (dialogSlideHelper != null) {
            dialogSlideHelper.attached = true;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DialogSlideHelper dialogSlideHelper = this.mDialogSlideHelper;
        if (dialogSlideHelper != null) {
            dialogSlideHelper.attached = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // A drag consumes the event first. Otherwise, a touch outside the dialog cancels it only
        // when the dialog is cancelable, showing and set to cancel on outside touches.
        if (dealTouchEvent(motionEvent)) {
            return true;
        }
        if (this.mCancelable && isShowing() && this.mCloseOnTouchOutside && this.mDialogSlideHelper.isTouchOutside(getContext(), motionEvent)) {
            cancel();
            return true;
        }
        return false;
    }

    public static final class Builder {
        public final RequestListener.AlertParams alertParams;
        public final int themeResId;

        public Builder(Context context, int i) {
            // Wraps the context in a ContextThemeWrapper using the resolved theme, while
            // themeResId keeps the value as passed, which may be 0.
            this.alertParams = new RequestListener.AlertParams(new ContextThemeWrapper(context, VDialog.resolveDialogTheme(context, i)));
            this.themeResId = i;
        }
    }

    public interface OnDialogBackPressedListener {
    }
}
