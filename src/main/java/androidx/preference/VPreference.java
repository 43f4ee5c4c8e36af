/*
 * A Preference that reads extra style attributes when it is built, then on each bind records the
 * bound row and moves a caller-supplied widget view into the row's widget frame. Attributes are
 * read in two passes. The first uses a styleable array found once by reflection in the static
 * initializer and supplies an extended summary and a divider flag. The second uses the library's
 * own VPreference styleable and adds or overrides flags. The widget, widget-visibility and badge
 * setters call notifyChanged, so the row is bound again. The other setters only store values.
 * Start and end margins are applied by reflection to a bound row, or kept while no row is bound.
 */
package androidx.preference;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.TypedArrayUtils;

import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.listitem.VListBase;
import com.torviria.widget.listitem.VListContent;
import com.torviria.widget.listitem.VListHeading;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class VPreference extends Preference {
    private static final String TAG = "androidxpreference_4.1.0.5_VPreference";

    /**
     * The context given to the constructor, kept for subclasses.
     */
    protected final Context mContext;

    /** The bound row when it is a platform-style item rather than a VListContent. */
    protected View mGoogleItemView;

    public VPreference(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Uses the theme's preferenceStyle attribute as the default style, falling back to the
        // platform attribute, and no default style resource.
        this(context, attrs, TypedArrayUtils.getAttr(context, R.attr.preferenceStyle, android.R.attr.preferenceStyle), 0);
    }

    public VPreference(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        // Reads the extra attributes from the same attrs and default styles that were passed to
        // the superclass.
        loadVivoStyleRes(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Only a VListContent row is kept and gets the badge state on each bind; any other row is
        // only recorded in mGoogleItemView.
        if (holder.itemView instanceof VListContent) {
            mListContent = (VListContent) holder.itemView;
            mListContent.setBadgeVisible(mShowBadge);
        } else {
            mGoogleItemView = holder.itemView;
        }
        View frame = holder.findViewById(android.R.id.widget_frame);
        if (mWidgetView != null && frame instanceof ViewGroup) {
            // A view can have only one parent, so the widget is detached first; this lets the same
            // widget move into a recycled row's frame without addView throwing
            // IllegalStateException.
            if (mWidgetView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mWidgetView.getParent()).removeView(mWidgetView);
            }
            ((ViewGroup) frame).addView(mWidgetView);
            // Frame visibility is set only when a widget exists and the frame is a ViewGroup;
            // otherwise the frame is left as the layout has it.
            frame.setVisibility(mShowWidget ? View.VISIBLE : View.GONE);
        }
    }

    /** A view shown at the row's end, in its widget frame. */
    public void setWidget(View view) {
        mWidgetView = view;
        notifyChanged();
    }

    public void setWidgetVisibility(boolean visible) {
        mShowWidget = visible;
        notifyChanged();
    }

    public void setBadgeVisibility(boolean visible) {
        mShowBadge = visible;
        notifyChanged();
    }

    protected Object mMoveButtonWaitListener;

    public interface ViewListener {
        void viewInit(View itemView);
    }
    protected ViewListener mViewListener;

    protected boolean vDisFocusDivider;
    /**
     * Style attributes
     */

    protected boolean mShowWidget;

    protected boolean mShowBadge;

    /**
     * Stays -1 when the vAppIconSize attribute is absent.
     */
    protected int mAppIconSize = -1;

    /**
     * Starts true; the reflection pass and then a present vshowDivider attribute can overwrite it.
     */
    protected boolean mShowDivider = true;

    protected boolean mShowLoading;

    protected boolean isLoadFragment;
    protected boolean mShowIcon;

    protected boolean mShowArrow;

    protected boolean mIsEditTextCache;

    protected boolean mIsNeedSelectedBackground;

    /**
     * A value of -1 means no margin is pending; setMarginStartAndEnd stores a value here while no
     * row is bound.
     */
    protected int mListContentSAEMargin = -1;

    protected int mListHeadingSAEMargin = -1;

    protected int mItemClickBackground = 0;

    protected boolean mAccessClickable = true;

    protected boolean mDisableReuse;

    /**
     * @param needSelectedBackground 是否需要点击背景
     */
    public void setNeedSelectedBackground(boolean needSelectedBackground) {
        this.mIsNeedSelectedBackground = needSelectedBackground;
    }

    /**
     * 禁用内部复用机制
     *
     * @param disableReuse true 禁用， false 启用
     */
    public void setDisableReuse(boolean disableReuse) {
        this.mDisableReuse = disableReuse;
    }

    public boolean isDisableReuse() {
        return mDisableReuse;
    }

    public void setItemClickBackground(int itemClickBackground) {
        this.mItemClickBackground = itemClickBackground;
    }

    protected boolean mIsItemClick = false;

    /**
     * Returns true at once if the flag is already set. Otherwise it reads the app's manifest
     * meta-data key and parses it with Boolean.parseBoolean, so "TRUE" gives true and "yes" gives
     * false. A missing key, an empty value or an exception leaves the field unchanged, and that
     * value is returned.
     */
    private boolean getIsItemClick(Context context) {
        if (mIsItemClick) {
            return mIsItemClick;
        }
        try {
            ApplicationInfo userOpen = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = userOpen.metaData;
            if (data != null) {
                Object isItemClickStr = data.get("torviria.checkboxPreference.itemClick");
                if (isItemClickStr != null) {
                    String itemClickStr = isItemClickStr.toString();
                    if (!TextUtils.isEmpty(itemClickStr)) {
                        mIsItemClick = Boolean.parseBoolean(itemClickStr);
                        VLogUtils.i("getIsItemClick mIsItemClick : " + mIsItemClick);
                        return mIsItemClick;
                    }
                }
            }
        } catch (Exception e) {
            VLogUtils.e(TAG, "getIsItemClick error = ", e);
        }
        return mIsItemClick;
    }

    /**
     * Filled once by the static block below. If the lookup fails, the array stays null and the
     * reflection pass is skipped. The lookup stops at the first missing field, so any index after
     * it keeps 0.
     */
    private static int[] sAttrPreferenceID;
    private static int sAttrPreferenceSummaryExID;
    private static int sAttrPreferenceShowDividerID;

    static {
        if (sAttrPreferenceID == null || (sAttrPreferenceID != null && sAttrPreferenceID.length == 0)) {
            try {
                Class<?> clazz = Class.forName("com.vivo.internal.R$styleable");
                Field field = clazz.getDeclaredField("Preference");
                field.setAccessible(true);
                sAttrPreferenceID = (int[]) field.get(null);

                Field field1summaryex = clazz.getDeclaredField("Preference_summaryEx");
                field1summaryex.setAccessible(true);
                sAttrPreferenceSummaryExID = (Integer) field1summaryex.get(null);


                Field field1showDividerID = clazz.getDeclaredField("Preference_showDivider");
                field1showDividerID.setAccessible(true);
                sAttrPreferenceShowDividerID = (Integer) field1showDividerID.get(null);

            } catch (Exception e) {
                VLogUtils.d(TAG, "setUpVivoAttrs Exception:" + e);
            }
        }
    }

    protected CharSequence mSubtitle;
    protected CharSequence mSummaryEx;

    /**
     * 加载风格属性
     */
    public void loadVivoStyleRes(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The reflection pass runs first so that mSummaryEx can serve as the subtitle fallback and
        // the library's own vshowDivider can override its divider value.
        setUpVivoAttrs(context, attrs, defStyleAttr, defStyleRes);
        TypedArray a =
                context.obtainStyledAttributes(attrs, R.styleable.VPreference, defStyleAttr, defStyleRes);

        // Subtitle comes from the vsubtitle attribute, else from a non-empty extended summary,
        // else it stays null.
        if (a.hasValue(R.styleable.VPreference_vsubtitle)) {
            mSubtitle = a.getText(R.styleable.VPreference_vsubtitle);
        } else if (!TextUtils.isEmpty(mSummaryEx)) {
            mSubtitle = mSummaryEx;
        }
        mShowWidget = a.getBoolean(R.styleable.VPreference_vshowWidget, true);
        mShowBadge = a.getBoolean(R.styleable.VPreference_vshowBadge, false);
        // The flag is overwritten only when the attribute is present, so the reflection pass's
        // value, or true, survives otherwise.
        if (a.hasValue(R.styleable.VPreference_vshowDivider)){
            mShowDivider = a.getBoolean(R.styleable.VPreference_vshowDivider, true);
        }
        mAppIconSize = a.getInt(R.styleable.VPreference_vAppIconSize, -1);
        mShowLoading = a.getBoolean(R.styleable.VPreference_vshowLoading, false);
        isLoadFragment = a.getBoolean(R.styleable.VPreference_vloadFragment, false);
        mShowIcon = a.getBoolean(R.styleable.VPreference_vshowIcon, true);
        mShowArrow = a.getBoolean(R.styleable.VPreference_vshowArrow, true);
        mIsItemClick = a.getBoolean(R.styleable.VPreference_vIsItemClick, false);
        // If the attribute is true, getIsItemClick returns early without reading meta-data. If it
        // is false, the manifest meta-data decides.
        mIsItemClick = mIsItemClick | getIsItemClick(context);
        mAccessClickable = a.getBoolean(R.styleable.VPreference_vAccessClickable, true);
        VLogUtils.d(TAG, "mIsItemClick=" + mIsItemClick);
        mIsEditTextCache = a.getBoolean(R.styleable.VPreference_vIsEditTextCache, true);

        mIsNeedSelectedBackground = a.getBoolean(R.styleable.VPreference_vIsNeedSelectedBackground, true);
        mDisableReuse = a.getBoolean(R.styleable.VPreference_vDisableReuse, false);
        vDisFocusDivider = a.getBoolean(R.styleable.VPreference_vDisFocusDivider, false);
        // The TypedArray is recycled after every value is read and must not be used afterward.
        a.recycle();
    }

    public void setUpVivoAttrs(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        try {
            // Runs only when the static lookup found a non-empty array; on an exception the fields
            // keep their earlier values.
            if (sAttrPreferenceID != null && sAttrPreferenceID.length > 0) {
                TypedArray vivoStyle = context.obtainStyledAttributes(attrs, sAttrPreferenceID, defStyleAttr, defStyleRes);
                mSummaryEx = vivoStyle.getText(sAttrPreferenceSummaryExID);
                // The divider defaults to true when this attribute is not set.
                mShowDivider = vivoStyle.getBoolean(sAttrPreferenceShowDividerID, true);
                vivoStyle.recycle();
            }
        } catch (Exception e) {
        }

    }

    public void setViewListener(ViewListener viewListener) {
        this.mViewListener = viewListener;
    }

    public Object getWaitListener() {
        return mMoveButtonWaitListener;
    }

    public boolean isAllowNotify() {
        return true;
    }

    protected View mWidgetView;

    protected TextView mTitleView;

    protected TextView mSubtitleView;

    protected VListContent mListContent;

    protected VListHeading mListHeading;

    protected boolean mHasCustomWidget;

    protected int mCustomWidgetLayout;

    public boolean getCustomWidget() {
        return mHasCustomWidget;
    }

    public void setCustomWidget(boolean hasCustomWidget) {
        this.mHasCustomWidget = hasCustomWidget;
    }

    public View getCustomWidgetView() {
        return mWidgetView;
    }

    public VListContent getListContent() {
        return mListContent;
    }

    public VListHeading getListHeading() {
        return mListHeading;
    }

    /**
     * Does nothing for rows that are not VListContent. Otherwise it looks up VListBase's declared
     * enableCustomWidgetAlpha and makes it accessible before invoking it, so it can be called even
     * if it is not public. Failures are logged.
     */
    public void enableCustomWidgetAlpha(View itemView, boolean enable) {
        if (!(itemView instanceof VListContent)) {
            return;
        }
        try {
            Method measureTextMethod = VListBase.measureTextMethod;
            Method enableCustomWidgetAlpha = VListBase.class.getDeclaredMethod("enableCustomWidgetAlpha", boolean.class);
            enableCustomWidgetAlpha.setAccessible(true);
            enableCustomWidgetAlpha.invoke((VListContent) itemView, enable);
        } catch (Exception e) {
            VLogUtils.e(TAG, "enableCustomWidgetAlpha :", e);
        }
    }

    public void setMarginStartAndEnd(int marginStartEnd) {
        // With no bound row, the value is kept in both pending margin fields and the method
        // returns. With a bound row, -1 means nothing is applied.
        if (mListContent == null && mListHeading == null) {
            mListContentSAEMargin = marginStartEnd;
            mListHeadingSAEMargin = marginStartEnd;
            return;
        }
        try {
            Method measureTextMethod = VListBase.measureTextMethod;
            Method setMarginStartAndEnd = VListBase.class.getDeclaredMethod("setMarginStartAndEnd", Integer.TYPE);
            setMarginStartAndEnd.setAccessible(true);
            if (mListContent != null && marginStartEnd != -1) {
                setMarginStartAndEnd.invoke(mListContent, marginStartEnd);
            }
            if (mListHeading != null && marginStartEnd != -1) {
                setMarginStartAndEnd.invoke(mListHeading, marginStartEnd);
            }
        } catch (Exception e) {
            VLogUtils.e(TAG, "setMarginStartAndEnd :", e);
        }
    }

    public void setItemClick(boolean isItemClick) {
        // Only stores the flag, with no notifyChanged, unlike the widget and badge setters.
        mIsItemClick = isItemClick;
    }
}
