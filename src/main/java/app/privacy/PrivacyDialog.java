/*
 * Privacy consent dialog that picks one of two content layouts and one of two dialog builders
 * according to the system ROM version. It then keeps the built dialog in the dialog field, and
 * show and dismiss act on that inner dialog rather than on this Dialog. Button clicks and the
 * show, key, dismiss and cancel events go to small listener classes, and each of these holds this
 * instance so it can reach the shared callback. PrivacyDialogBuilder creates instances and uses
 * the theme's main color as the button color.
 */
package app.privacy;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.dialog.BaseDialogBuilder;
import com.torviria.widget.dialog.CustomDialogBuilder;
import com.torviria.widget.dialog.Rom13DialogBuilder;
import com.torviria.widget.dialog.Rom14DialogBuilder;
import com.torviria.widget.dialog.VDialog;
import com.torviria.widget.privacycompliance.VPrivacyComplianceView;
import com.vivo.privacycompliance.R;

public class PrivacyDialog extends Dialog {
    public final Context context;
    public final Object icon;
    /**
     * The listener classes read this field, and it may be null; the button handlers check for
     * that.
     */
    public final PrivacyDialogCallback callback;
    public int buttonColor;
    public Dialog dialog;
    public TextView privacyStateView;
    public ScrollView scrollContent;
    public ImageView appIconView;
    public boolean forceRom14;

    /**
     * True when the merged ROM version is 13.0 or higher, for example 13.0 or 14.5 but not 12.5,
     * or when forceRom14 is set. It is checked many times, so the layout, builder and icon
     * handling all follow the same branch.
     */
    public final boolean isOverRomVersion() {
        return VRomVersionUtils.getMergedRomVersion(this.context) >= 13.0F || this.forceRom14;
    }

    public void dismiss() {
        // Does nothing when no inner dialog exists.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }

    }

    public void show() {
        if (this.dialog != null) {
            this.dialog.show();

            try {
                // Titles the window with the platform string popup_window_default_title, looked up
                // by name. Any failure, such as a missing resource or window, is swallowed so that
                // showing still succeeds.
                this.dialog.getWindow().setTitle(this.context.getString(this.context.getResources().getIdentifier("popup_window_default_title", "string", "android")));
            } catch (Exception ignored) {
            }

            // The buttons exist only after
            // show(), so styling has to come after it.
            if (this.dialog != null) {
                // VDialog buttons get a stroke color and AlertDialog buttons get a text color.
                // Other dialog types keep their default button styling.
                if (this.dialog instanceof VDialog) {
                    ((VDialog) this.dialog).getButton(DialogInterface.BUTTON_POSITIVE).setStrokeColor(this.buttonColor);
                } else if (this.dialog instanceof AlertDialog) {
                    ((AlertDialog) this.dialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(this.buttonColor);
                }
            }

            if (this.dialog instanceof VDialog) {
                // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE, so the
                // positive button gets the heavier weight 70 and the negative button gets 60.
                VTextWeightUtils.setTextWeight70(((VDialog) this.dialog).getButton(-1).getButtonTextView());
                VTextWeightUtils.setTextWeight60(((VDialog) this.dialog).getButton(-2).getButtonTextView());
                ((VDialog) this.dialog).getButton(-1).buttonHelper.updateButtonStyle();
            } else if (this.dialog instanceof AlertDialog) {
                VTextWeightUtils.setTextWeight70(((AlertDialog) this.dialog).getButton(-1));
                VTextWeightUtils.setTextWeight60(((AlertDialog) this.dialog).getButton(-2));
            }

        }
    }

    /**
     * The whole dialog is assembled here, so an instance is ready to show once constructed.
     * styleResId goes both to this Dialog and to the inner builder.
     */
    public PrivacyDialog(@NonNull Context context, int styleResId, Integer icon, CharSequence title, CharSequence message, CharSequence positiveText, CharSequence negativeText, int buttonColor, PrivacyDialogCallback callback, int theme) {
        super(context, styleResId);
        this.buttonColor = -1;
        // forceRom14 must be assigned before isOverRomVersion first runs a few lines below,
        // because that check reads it.
        this.forceRom14 = false;
        this.context = context;
        this.icon = icon;
        this.buttonColor = buttonColor;
        this.callback = callback;
        this.forceRom14 = false;
        View view = null;
        VLogUtils.d("vprivacycompliance_4.1.0.3", "initDialog appIcon isOverRomVersion = " + this.isOverRomVersion());
        // Both layouts must contain privacyState and scrollerContent, because those views are used
        // without null checks below.
        if (this.isOverRomVersion()) {
            view = this.getLayoutInflater().inflate(R.layout.torviria_dialog_a_privacycompliance_rom14, null);
        } else {
            view = this.getLayoutInflater().inflate(R.layout.torviria_dialog_a_privacycompliance_rom13, null);
        }

        this.privacyStateView = (TextView) view.findViewById(R.id.privacyState);
        LinearLayout privacyStateContent = (LinearLayout) view.findViewById(R.id.privacyStateContent);
        LinearLayout checkBoxArea = (LinearLayout) view.findViewById(R.id.checkboxArea);
        this.scrollContent = (ScrollView) view.findViewById(R.id.scrollerContent);
        // Only the older layout carries its own icon view. On newer versions the builder receives
        // the icon instead.
        if (!this.isOverRomVersion()) {
            this.appIconView = (ImageView) view.findViewById(R.id.appIcon);
            // A non-null icon is used as a drawable resource id. With null, the layout's image is
            // left as it is.
            if (icon != null) {
                this.appIconView.setImageResource(icon);
            } else if (icon != null && (Object) icon instanceof Drawable) {
                this.appIconView.setImageDrawable((Drawable) (Object) icon);
            }
        }

        // A null or empty message leaves the view with its layout visibility.
        if (!TextUtils.isEmpty(message)) {
            this.privacyStateView.setText(message);
            this.privacyStateView.setVisibility(View.VISIBLE);
        }

        // LinkMovementMethod makes clickable spans inside the message respond to taps.
        this.privacyStateView.setMovementMethod(LinkMovementMethod.getInstance());
        VTextWeightUtils.setTextWeight60(this.privacyStateView);
        // Spring and fling effects are applied through reflection when the library is present.
        VPrivacyComplianceView.invokeStaticMethod("com.vivo.springkit.nestedScroll.SpringEffectHelper", "setSpringEffect", new Class[]{Context.class, ScrollView.class, Boolean.TYPE}, new Object[]{context, this.scrollContent, true});
        VPrivacyComplianceView.invokeStaticMethod("com.vivo.springkit.nestedScroll.FlingEffectHelper", "setFlingEffect", new Class[]{Context.class, ScrollView.class, Boolean.TYPE}, context, this.scrollContent, true);
        // Overscroll shows only when the content is taller
        // than the view.
        this.scrollContent.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
        // The builder choice must match the layout choice above, which is why both use
        // isOverRomVersion.
        BaseDialogBuilder builder = null;
        if (this.isOverRomVersion()) {
            builder = new Rom14DialogBuilder(context, styleResId);
        } else {
            builder = new Rom13DialogBuilder(context, styleResId);
        }

        // The show listener is assigned as a field on the builder that setNegativeButton returns,
        // and it is set before build().
        builder.setPositiveButton(positiveText, new PositiveClickListener(this)).setNegativeButton(negativeText, new NegativeClickListener(this)).onShowListener = new DialogShowListener(this);
        if (this.isOverRomVersion()) {
            if (icon != null) {
                builder.setIconResource(icon);
            } else if (icon != null && (Object) icon instanceof Drawable) {
                builder.setIconDrawable((Drawable) (Object) icon);
            }
        }

        // A null or empty title leaves the builder without a title.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        // The content view is attached according to the type build() returns. A dialog that is
        // neither a VDialog nor an AlertDialog gets no content view.
        this.dialog = builder.build();
        // Taps outside the dialog do not close it.
        this.dialog.setCanceledOnTouchOutside(false);
        if (this.dialog instanceof VDialog) {
            ((VDialog) this.dialog).setView(view);
        } else if (this.dialog instanceof AlertDialog) {
            ((AlertDialog) this.dialog).setView(view);
        }

        this.dialog.setOnKeyListener(new DialogKeyListener(this));
        this.dialog.setOnDismissListener(new DialogDismissListener(this));
        this.dialog.setOnCancelListener(new DialogCancelListener(this));
        // On older ROMs the icon view is the layout's appIcon, and on newer ones it is the
        // window's android.R.id.icon, which may be absent. Night mode handling is applied only
        // when such a view exists.
        ImageView imageView = !this.isOverRomVersion() ? this.appIconView : (ImageView) this.dialog.getWindow().findViewById(android.R.id.icon);
        if (imageView != null) {
            VReflectionUtils.setNightMode(!this.isOverRomVersion() ? this.appIconView : (ImageView) this.dialog.getWindow().findViewById(android.R.id.icon), 0);
        }

    }

    /**
     * Builder whose create() passes its fields straight to the PrivacyDialog constructor. icon,
     * title and message may stay null, because the constructor skips them when null or empty.
     * buttonColor is taken from the theme's main color when the builder is made.
     */
    public static final class PrivacyDialogBuilder extends CustomDialogBuilder {
        public final Context context;
        public final int style;
        public Integer icon;
        public CharSequence title;
        public CharSequence message;
        public CharSequence positiveText;
        public CharSequence negativeText;
        public final int buttonColor;
        public PrivacyDialogCallback callback;
        public final int flag;

        @Override
        public final PrivacyDialog create() {
            return new PrivacyDialog(this.context, this.style, this.icon, this.title, this.message, this.positiveText, this.negativeText, this.buttonColor, this.callback, this.flag);
        }

        public PrivacyDialogBuilder(Context context) {
            super(context, -2);
            this.flag = -1;
            this.context = context;
            this.style = -2;
            this.buttonColor = VThemeIconUtils.getThemeMainColor(context);
        }
    }
}
