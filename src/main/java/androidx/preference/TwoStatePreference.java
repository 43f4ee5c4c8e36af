package androidx.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.components.progress.VProgressBar;
import com.torviria.widget.components.switches.VLoadingMoveBoolButton;
import com.torviria.widget.components.switches.VMoveBoolButton;
import com.torviria.widget.components.switches.a_2;
import com.torviria.widget.listitem.VListContent;

import app.ui.util.SwitchUtils;

/**
 * Abstract base class for a {@link Preference} that manages a two state item
 * that can either be checked or unchecked. These values can also be stored persistently.
 *
 * <p>This class provides a similar serialization mechanism to that of {@link CheckBoxPreference}
 * where it saves a boolean indicating the two state's value.
 *
 */
public abstract class TwoStatePreference extends VPreference {

    protected boolean notifySuspend = true;
    /**
     * 开关开启过程中
     */
    public static final int OFF_TO_ON = 1;
    /**
     * 开关关闭过程中
     */
    public static final int ON_TO_OFF = 0;
    /**
     * 开关loading中，不可点击
     */
    public static final int BOTH_WAIT = 2;


    protected boolean mChecked;

    private boolean mCheckedSet;
    private boolean mDisableDependentsState;
    private CharSequence mSummaryOff;
    private CharSequence mSummaryOn;
    protected boolean isDefaultInit = true;
    private VMoveBoolButton mVMoveBoolButton;
    protected VLoadingMoveBoolButton mVLoadingMoveBoolButton;
    private VMoveBoolButton.j_2 mOnWaitListener;
    /**
     * -1 matches none of the wait constants, so resetNotWaitChange treats it as never waiting.
     */
    private int mWaitType = -1;
    private int mLoadingType = -1;
    private View.OnClickListener mSwitchButtonListener;
    private static final String TAG = "androidxpreference_4.1.0.5_VTwoStatePreference";

    /**
     * Constructs a new two state preference with the given style options.
     *
     * @param context      The Context this is associated with.
     * @param attrs        The attributes of the XML tag that is inflating the preference.
     * @param defStyleAttr An attribute in the current theme that contains a reference to a style
     *                     resource that supplies default values for the view. Can be 0 to not
     *                     look for defaults.
     * @param defStyleRes  A resource identifier of a style resource that supplies default values
     *                     for the view, used only if defStyleAttr is 0 or can not be found in
     *                     the theme. Can be 0 to not look for defaults.
     */
    public TwoStatePreference(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                              int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void loadVivoStyleRes(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                                 int defStyleRes) {
        super.loadVivoStyleRes(context, attrs, defStyleAttr, defStyleRes);
        // setCompatible is static, so it applies to every VLoadingMoveBoolButton, not just this
        // preference's.
        VLoadingMoveBoolButton.setCompatible(true);
        isDefaultInit = true;
    }

    /**
     * Constructs a new two state preference with the given style options.
     *
     * @param context      The Context this is associated with.
     * @param attrs        The attributes of the XML tag that is inflating the preference.
     * @param defStyleAttr An attribute in the current theme that contains a reference to a style
     *                     resource that supplies default values for the view. Can be 0 to not
     *                     look for defaults.
     */
    public TwoStatePreference(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Constructs a new two state preference with the given style options.
     *
     * @param context The Context this is associated with.
     * @param attrs   The attributes of the XML tag that is inflating the preference.
     */
    public TwoStatePreference(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructs a new two state preference with the given style options.
     *
     * @param context The Context this is associated with.
     */
    public TwoStatePreference(@NonNull Context context) {
        this(context, null);

    }

    /**
     * Sets the summary to be shown when checked.
     *
     * @param summary The summary to be shown when checked.
     */
    public void setSummaryOn(@Nullable CharSequence summary) {
        // A rebind happens only when the new summary is the one currently shown.
        mSummaryOn = summary;
        if (isChecked()) {
            notifyChanged();
        }
    }

    /**
     * @return The summary to be shown when checked.
     */
    @Nullable
    public CharSequence getSummaryOn() {
        return mSummaryOn;
    }

    /**
     * Sets the summary to be shown when unchecked.
     *
     * @param summary The summary to be shown when unchecked.
     */
    public void setSummaryOff(@Nullable CharSequence summary) {
        // A rebind happens only when unchecked, since that is when this summary is shown.
        mSummaryOff = summary;
        if (!isChecked()) {
            notifyChanged();
        }
    }

    /**
     * @return The summary to be shown when unchecked.
     */
    @Nullable
    public CharSequence getSummaryOff() {
        return mSummaryOff;
    }

    /**
     * Returns the disable dependents state.
     * <p>
     * This is the state that is set on dependents.
     * In addition, if this state is true, the dependent will be disabled when this is true,
     * and when this is false, it will be disabled when the two state is unchecked.
     * If this state is false, it will be disabled when the two state is true, and when this is
     * true, it will be enabled when the two state is unchecked.
     *
     * @return The disable dependents state
     */
    public boolean getDisableDependentsState() {
        return mDisableDependentsState;
    }

    /**
     * Sets the disable dependents state.
     * <p>
     * This is the state that is set on dependents.
     * In addition, if this state is true, the dependent will be disabled when this is true,
     * and when this is false, it will be disabled when the two state is unchecked.
     * If this state is false, it will be disabled when the two state is true, and when this is
     * true, it will be enabled when the two state is unchecked.
     *
     * @param disableDependentsState The disable dependents state
     */
    public void setDisableDependentsState(boolean disableDependentsState) {
        mDisableDependentsState = disableDependentsState;
    }

    @Override
    public boolean shouldDisableDependents() {
        // For example, with mDisableDependentsState false, an unchecked preference disables its
        // dependents and a checked one does not. The superclass can still force disabling.
        boolean disableDependents = mDisableDependentsState ? mChecked : !mChecked;
        return disableDependents || super.shouldDisableDependents();
    }

    /**
     * Sets the checked state and saves it to the {@link SharedPreferences}.
     *
     * @param checked The checked state.
     */
    public void setChecked(boolean checked) {
        VLogUtils.d(TAG, "setChecked checked=" + checked + ",mChecked=" + mChecked);
        // Always persist/notify the first time; don't assume the field's default of false.
        final boolean changed = mChecked != checked;
        // The first call always persists and marks the state as set, even when the value matches
        // the field default. For example, with mChecked false, a first setChecked(false) still
        // persists false; later equal calls do nothing.
        if (changed || !mCheckedSet) {
            mChecked = checked;
            mCheckedSet = true;
            persistBoolean(checked);
            // A rebind is requested only on a real change. That happens when the switch drives the
            // change (not item click) with TalkBack off, or when no loading button is bound. When
            // the row itself was clicked and a button is bound, nothing is notified here.
            if ((changed && !mIsItemClick && !SwitchUtils.isTalkBackEnabled(mContext)) || (changed && mVLoadingMoveBoolButton == null)) {
                VLogUtils.d(TAG, "setChecked notifyChanged");
                notifyDependencyChange(shouldDisableDependents());
                notifyChanged();
            } else if (changed && !mIsItemClick && SwitchUtils.isTalkBackEnabled(mContext) && mVLoadingMoveBoolButton != null) {
                VLogUtils.d(TAG, "setChecked VLoadingMoveBoolButton Anim");
                mVLoadingMoveBoolButton.setChecked(checked);
            }
        }
    }

    /**
     * Sets the checked state and saves it to the {@link SharedPreferences}.
     *
     * @param checked The checked state.
     * @param anim    Whether to show an animation.
     */
    public void setChecked(boolean checked, boolean anim) {
        VLogUtils.d(TAG, "setChecked checked=" + checked + ",mChecked=" + mChecked);
        // Always persist/notify the first time; don't assume the field's default of false.
        final boolean changed = mChecked != checked;
        if (changed || !mCheckedSet) {
            mChecked = checked;
            mCheckedSet = true;
            persistBoolean(checked);
            // Without anim, this variant notifies only when the value changed, the switch drives
            // the change and TalkBack is off.
            if (changed && !mIsItemClick && !SwitchUtils.isTalkBackEnabled(mContext) && !anim) {
                VLogUtils.d(TAG, "setChecked notifyChanged");
                notifyDependencyChange(shouldDisableDependents());
                notifyChanged();
            } else if (anim){
                if (mVLoadingMoveBoolButton != null){
                    VLogUtils.d(TAG, "setChecked Anim");
                    mVLoadingMoveBoolButton.setChecked(checked);
                } else {
                    VLogUtils.d(TAG, "setChecked Anim notify");
                    notifyDependencyChange(shouldDisableDependents());
                    notifyChanged();
                }
            }
        }
    }

    /**
     * Returns the checked state.
     *
     * @return The checked state.
     */
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    @Nullable
    public Object onGetDefaultValue(@NonNull TypedArray a, int index) {
        return a.getBoolean(index, false);
    }

    @Override
    public void onSetInitialValue(Object defaultValue) {
        // A persisted value takes precedence over the default; a null default counts as false.
        setChecked(getPersistedBoolean(defaultValue == null ? false : (Boolean) defaultValue));
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(@NonNull AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // When the switch handles clicks, the row is not reported as clickable, so accessibility
        // services act on the switch instead.
        if (!mIsItemClick && mAccessClickable) {
            info.setClickable(false);
            info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
        }
    }

    @Override
    public void onRestoreInstanceState(@Nullable Parcelable state) {
        // The class must match exactly. A subclass's own SavedState is handed whole to the
        // superclass.
        if (state == null || !state.getClass().equals(SavedState.class)) {
            // Didn't save state for us in onSaveInstanceState
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState myState = (SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        setChecked(myState.mChecked);
    }

    @Override
    @Nullable
    public Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        // A persistent value is restored from storage, so only the superclass state is kept.
        if (isPersistent()) {
            // No need to save instance state since it's persistent
            return superState;
        }

        final SavedState myState = new SavedState(superState);
        myState.mChecked = isChecked();
        return myState;
    }

    /**
     * Syncs the summary view with the summary for the current checked state.
     *
     * @param holder view holder for this preference
     */
    public void syncSummaryView(@NonNull PreferenceViewHolder holder) {
        // Sync the summary holder visibility
        View view = holder.findViewById(android.R.id.summary);
        syncSummaryView(view);
    }

    /**
     * Syncs the summary view with the summary for the current checked state.
     *
     * @param view The summary view
     * @hide
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void syncSummaryView(View view) {
        if (!(view instanceof TextView)) {
            return;
        }

        TextView summaryView = (TextView) view;
        boolean useDefaultSummary = true;
        // Precedence is the checked-state summary, then the general summary. If all of them are
        // empty, the view is hidden.
        if (mChecked && !TextUtils.isEmpty(mSummaryOn)) {
            summaryView.setText(mSummaryOn);
            useDefaultSummary = false;
        } else if (!mChecked && !TextUtils.isEmpty(mSummaryOff)) {
            summaryView.setText(mSummaryOff);
            useDefaultSummary = false;
        }

        if (useDefaultSummary) {
            final CharSequence summary = getSummary();
            if (!TextUtils.isEmpty(summary)) {
                summaryView.setText(summary);
                useDefaultSummary = false;
            }
        }

        int newVisibility = View.GONE;
        if (!useDefaultSummary) {
            // Someone has written to it
            newVisibility = View.VISIBLE;
        }

        // Visibility is written only when it differs, which avoids a redundant layout request.
        if (newVisibility != summaryView.getVisibility()) {
            summaryView.setVisibility(newVisibility);
        }
    }

    public static class SavedState extends BaseSavedState {
        boolean mChecked;

        public SavedState(Parcel source) {
            super(source);
            // Only 1 reads as checked; any other int reads as unchecked. This matches
            // writeToParcel's 1/0 encoding.
            mChecked = source.readInt() == 1;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(mChecked ? 1 : 0);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public static final Creator<SavedState> CREATOR =
                new Creator<SavedState>() {
                    @Override
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
    }

    /**
     * Sets the summary to be shown when checked.
     *
     * @param summaryResId The summary as a resource.
     */
    public void setSummaryOn(int summaryResId) {
        setSummaryOn(getContext().getString(summaryResId));
    }

    /**
     * Sets the summary to be shown when unchecked.
     *
     * @param summaryResId The summary as a resource.
     */
    public void setSummaryOff(int summaryResId) {
        setSummaryOff(getContext().getString(summaryResId));
    }

    public VMoveBoolButton getSwitchButton() {
        return mVMoveBoolButton;
    }

    public VLoadingMoveBoolButton getSwitchLoadingButton() {
        return mVLoadingMoveBoolButton;
    }

    public void setInit(boolean isDefault) {
        isDefaultInit = isDefault;
    }

    @Override
    public void setBadgeVisibility(boolean visible) {
        // Rebinds only when the visibility actually changes.
        if (mShowBadge != visible) {
            mShowBadge = visible;
            notifyChanged();
        }
    }

    public void notifySuspend(boolean suspend) {
        notifySuspend = suspend;
    }

    /**
     * Binds this preference to the list item's switch, which must be a VLoadingMoveBoolButton.
     * With a custom widget it returns early and leaves the previously bound buttons in place.
     */
    public void initSwitchButtonRom14(VListContent listView) {
        if (getCustomWidget()) {
            VLogUtils.d(TAG, "SwitchButton Custom");
            return;
        }
        mVLoadingMoveBoolButton = (VLoadingMoveBoolButton) listView.getSwitchView();
        mVMoveBoolButton = mVLoadingMoveBoolButton.getMoveBoolButton();
        VLoadingMoveBoolButton moveBoolButton = mVLoadingMoveBoolButton;
        boolean followColor = VThemeIconUtils.getFollowSystemColor();
        a_2 boolButton = moveBoolButton.h;
        if (boolButton != null) {
            boolButton.n(followColor);
        }
        VProgressBar progressBar = moveBoolButton.progressBar;
        if (progressBar != null) {
            if (progressBar.followSystemColor != followColor) {
                progressBar.followSystemColor = followColor;
                if (followColor) {
                    progressBar.updateSystemColor();
                }
            }
        }

        VLogUtils.d(TAG, getTitle() + ":initSwitchButtonRom14 isDefaultInit=" + isDefaultInit);
        // With a wait listener, the button reports back and waits, and the wait type is reapplied
        // for the current state. Without one, the button never waits.
        if (mOnWaitListener != null && mVLoadingMoveBoolButton != null) {
            mVLoadingMoveBoolButton.setCheckedCallBack(true);
            mVLoadingMoveBoolButton.setNotWait(false);
            mVLoadingMoveBoolButton.setOnWaitListener(mOnWaitListener);
            isDefaultInit = false;
            resetNotWaitChange(isChecked());
        } else if (mVLoadingMoveBoolButton != null) {
            mVLoadingMoveBoolButton.setCheckedCallBack(false);
            mVLoadingMoveBoolButton.setNotWait(true);
            mVLoadingMoveBoolButton.setOnWaitListener(null);
            isDefaultInit = false;
        }
        mVLoadingMoveBoolButton.setCallbackType(1);
        VLogUtils.d(TAG, getTitle() + ":initSwitchButtonRom14 isChecked()=" + isChecked() + ",mVLoadingMoveBoolButton.isChecked()=" + (mVLoadingMoveBoolButton == null || (mVLoadingMoveBoolButton.h == null || mVLoadingMoveBoolButton.h.isChecked())));

        // A null h counts as checked. The button is written only when it disagrees with the
        // preference.
        if (mVLoadingMoveBoolButton != null && isChecked() != (mVLoadingMoveBoolButton.h == null || mVLoadingMoveBoolButton.h.isChecked())) {
            mVLoadingMoveBoolButton.setCheckedDirectly(isChecked());
        }
        VLoadingMoveBoolButton loadingButton = mVLoadingMoveBoolButton;
        a_2 loadingBoolButton = loadingButton.h;
        if (loadingBoolButton != null) {
            loadingBoolButton.g();
        }
        // The equality check ends the loop when setChecked pushes the same value back into the
        // button and the listener fires again.
        loadingButton.setComptCheckedChangedListener(new VLoadingMoveBoolButton.e_2() {
            @Override
            public void onCheckedChanged(View buttonView, boolean isChecked) {
                VLogUtils.d(TAG, "onCheckedChanged isChecked=" + isChecked + ",isChecked()=" + TwoStatePreference.this.isChecked());
                if (isChecked == TwoStatePreference.this.isChecked()){
                    VLogUtils.d(TAG, "onCheckedChanged don't need update");
                    return;
                }
                // When the switch drives the change, the veto and rollback are handled in
                // performSwitchCheck.
                if (!mIsItemClick) {
                    performSwitchCheck(isChecked);
                } else {
                    if (!callChangeListener(isChecked)) {
                        setChecked(!isChecked);
                        return;
                    }
                    setChecked(isChecked);
                }
                // After each accepted change, wait gating is recomputed for the new state. A veto
                // in item-click mode returns before this.
                resetNotWaitChange(isChecked);
            }
        });
    }

    /**
     * On veto, the button is set back to the old value directly. performClick runs whether or not
     * the change was accepted.
     */
    public void performSwitchCheck(boolean isChecked) {
        if (callChangeListener(isChecked)) {
            setChecked(isChecked);
        } else {
            mVLoadingMoveBoolButton.setCheckedDirectly(!isChecked);
        }
        performClick(mVLoadingMoveBoolButton);
    }

    /**
     * Toggles only in item-click mode. The switch mode is handled by the button's listener.
     */
    @Override
    public void onClick() {
        super.onClick();
        if (!mIsItemClick) {
            return;
        }
        boolean newValue = !isChecked();
        boolean isCallChangedPass = false;
        if (callChangeListener(newValue)) {
            isCallChangedPass = true;
            // The state is set and persisted before the button is set. When the button's callback
            // fires, it then sees equal values and returns early.
            setChecked(newValue);
            if (this.mVLoadingMoveBoolButton != null) {
                this.mVLoadingMoveBoolButton.setCheckedCallBack(true);
                this.mVLoadingMoveBoolButton.setChecked(newValue);
            }
        }
        // The platform Switch gets the new value if the listener accepted it, and otherwise is set
        // back to the old value.
        if (this.mGoogleItemView != null) {
            View switchWidget = mGoogleItemView.findViewById(android.R.id.switch_widget);
            if (switchWidget instanceof Switch) {
                VLogUtils.d(TAG, "mGoogleItemView view sync");
                ((Switch)switchWidget).setChecked(isCallChangedPass ? newValue : !newValue);
            }
        }
    }

    /**
     * Runs only when a loading button was bound; otherwise only the superclass cleanup runs.
     */
    @Override
    public void onPrepareForRemoval() {
        super.onPrepareForRemoval();
        VLoadingMoveBoolButton vLoadingMoveBoolButton = mVLoadingMoveBoolButton;
        if (vLoadingMoveBoolButton != null) {
            if (vLoadingMoveBoolButton.e != null && vLoadingMoveBoolButton.e.isRunning()) {
                vLoadingMoveBoolButton.e.cancel();
            }
            if (vLoadingMoveBoolButton.h != null) {
                vLoadingMoveBoolButton.h.l();
            }
        }
    }

    /**
     * Returns true only when applied, that is, with a button and h present and g below 14.
     */
    public boolean setLoadingType(int usePhoneVersion, int loadingType) {
        if (this.mVLoadingMoveBoolButton != null && this.mVLoadingMoveBoolButton.h != null && this.mVLoadingMoveBoolButton.g < 14.0f) {
            this.mVLoadingMoveBoolButton.h.b(usePhoneVersion, loadingType);
            return true;
        }
        return false;
    }

    public boolean setLoadingType(int type) {
        // Same conditions as the two-argument overload: false with no button, no h, or g of 14 and
        // above.
        if (mVLoadingMoveBoolButton != null && mVLoadingMoveBoolButton.h != null && mVLoadingMoveBoolButton.g < 14){
            mVLoadingMoveBoolButton.h.i(type);
            return true;
        }
        return false;
    }

    /**
     * 设置开关是否可点击
     *
     * @param type 不可点击待等待的类型 {@link #OFF_TO_ON},{@link #ON_TO_OFF},{@link #BOTH_WAIT}
     */
    public void setNotWait(boolean notWait, int type) {
        if (this.mVLoadingMoveBoolButton != null) {
            this.mVLoadingMoveBoolButton.setNotWait(notWait);
        }
        this.mWaitType = type;
    }

    /**
     * Returns false when no button is bound or the query throws.
     */
    public boolean isLoading() {
        if (this.mVLoadingMoveBoolButton == null) {
            return false;
        }
        try {
            return this.mVLoadingMoveBoolButton.d();
        } catch (Exception e) {
            VLogUtils.e(TAG, "isLoading error:" + e);
            return false;
        }
    }

    /**
     * Ends loading only when it is running; errors are logged and swallowed.
     */
    public void endLoading() {
        if (this.mVLoadingMoveBoolButton != null && this.mVLoadingMoveBoolButton.d()) {
            try {
                this.mVLoadingMoveBoolButton.a();
            } catch (Exception e) {
                VLogUtils.e(TAG, "endLoading error:" + e);
            }
        }
    }

    /**
     * Each wait type maps to a notWait value. ON_TO_OFF waits only while checked. OFF_TO_ON waits
     * only while unchecked. BOTH_WAIT always waits. Any other type, including the initial -1,
     * never waits.
     */
    public void resetNotWaitChange(boolean isChecked) {
        VLogUtils.d(TAG, "resetNotWaitChange isChecked=" + isChecked + ",mWaitType=" + mWaitType + ",mVLoadingMoveBoolButton=" + mVLoadingMoveBoolButton);
        switch (mWaitType) {
            case ON_TO_OFF:
                if (mVLoadingMoveBoolButton != null) {
                    mVLoadingMoveBoolButton.setNotWait(!isChecked);
                    break;
                }
                break;
            case OFF_TO_ON:
                if (mVLoadingMoveBoolButton != null) {
                    mVLoadingMoveBoolButton.setNotWait(isChecked);
                    break;
                }
                break;
            case BOTH_WAIT:
                mVLoadingMoveBoolButton.setNotWait(false);
                break;
            default:
                if (mVLoadingMoveBoolButton != null) {
                    mVLoadingMoveBoolButton.setNotWait(true);
                    break;
                }
                break;
        }
    }

    public void setWaitType(int waitType) {
        VLogUtils.d(TAG, "setWaitType type=" + waitType);
        mWaitType = waitType;
    }

    /**
     * Ends loading if it is running and moves the button to the final state. BOTH_WAIT keeps the
     * button waiting; every other type lets it toggle again.
     */
    public void stopWaiting(boolean isChecked) {
        VLogUtils.d(TAG, "stopWaiting isChecked=" + isChecked + ",mWaitType=" + mWaitType);
        if (mVLoadingMoveBoolButton != null && mVLoadingMoveBoolButton.d()) {
            VLogUtils.d(TAG, "stopWaiting endLoading");
            mVLoadingMoveBoolButton.a();
        }
        if (mVLoadingMoveBoolButton != null) {
            mVLoadingMoveBoolButton.setChecked(isChecked);
        }
        if (mWaitType == BOTH_WAIT) {
            setNotWait(false, mWaitType);
        } else {
            setNotWait(true, mWaitType);
        }
    }

    /**
     * Same as stopWaiting(boolean), but the given type replaces mWaitType through setNotWait.
     */
    public void stopWaiting(boolean isChecked, int type) {
        VLogUtils.d(TAG, "stopWaiting isChecked=" + isChecked + ",waitType=" + type);
        if (mVLoadingMoveBoolButton != null && mVLoadingMoveBoolButton.d()) {
            VLogUtils.d(TAG, "stopWaiting endLoading");
            mVLoadingMoveBoolButton.a();
        }
        if (mVLoadingMoveBoolButton != null) {
            mVLoadingMoveBoolButton.setChecked(isChecked);
        }
        if (type == BOTH_WAIT) {
            setNotWait(false, type);
        } else {
            setNotWait(true, type);
        }
    }

    /**
     * Applies immediately if a button is bound. Otherwise it is picked up by
     * initSwitchButtonRom14. A null listener switches the button to never waiting.
     */
    public void setOnWaitListener(VMoveBoolButton.j_2 onWaitListener) {
        mOnWaitListener = onWaitListener;
        mMoveButtonWaitListener = onWaitListener;
        if (onWaitListener != null && mVLoadingMoveBoolButton != null) {
            mVLoadingMoveBoolButton.setCheckedCallBack(true);
            mVLoadingMoveBoolButton.setNotWait(false);
            mVLoadingMoveBoolButton.setOnWaitListener(mOnWaitListener);
            resetNotWaitChange(isChecked());
            return;
        }
        if (mVLoadingMoveBoolButton != null) {
            mVLoadingMoveBoolButton.setCheckedCallBack(false);
            mVLoadingMoveBoolButton.setNotWait(true);
            mVLoadingMoveBoolButton.setOnWaitListener(null);
        }
    }

    /**
     * Starts loading only when not already loading, so repeated calls do nothing. Errors are
     * logged.
     */
    public void startLoading() {
        if (this.mVLoadingMoveBoolButton != null && !this.mVLoadingMoveBoolButton.d()) {
            try {
                this.mVLoadingMoveBoolButton.e();
            } catch (Exception e) {
                VLogUtils.e(TAG, "startLoading error:" + e);
            }
        }
    }

}
