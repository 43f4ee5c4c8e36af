/*
 * Sizes the row to the screen when it is bound. The row's horizontal margins and one of two sets
 * of three introduction images depend on the screen mode. On a compact screen the margins are 24dp
 * and the plain images are used. Otherwise the margins are 163dp, or 24dp when wideLayout is set
 * or the host Activity is embedded in a split, and the "_fold" images are used. Everything is
 * decided in onBindViewHolder, so any change to wideLayout or the screen mode shows only after the
 * row is bound again.
 */
package com.vivo.accessibility.music.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.vivo.accessibility.music.R;

import common.CollectionUtils;
import app.util.Va11yLog;
import app.util.ActivitySplitUtils;

public class IntroductionScorePreference extends Preference {
   public final Context context;
   /**
    * In the non-compact branch, true gives 24dp margins instead of 163dp. It is read only while
    * binding, so after setting it call notifyChanged to have the row bound again.
    */
   public boolean wideLayout = false;

   public IntroductionScorePreference(Context context) {
      this(context, (AttributeSet)null);
   }

   public IntroductionScorePreference(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public IntroductionScorePreference(Context context, AttributeSet attrs, int defStyleAttr) {
      this(context, attrs, defStyleAttr, 0);
   }

   public IntroductionScorePreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      super(context, attrs, defStyleAttr, defStyleRes);
      // Kept for the dp conversions and for the embedded-split check; that check runs only when
      // this context is an Activity.
      this.context = context;
   }

   /** Lays the row out again (the host's multi-window mode changed). */
   @Override
   public final void notifyChanged() {
      super.notifyChanged();
   }

   @Override
   public final void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
      super.onBindViewHolder(holder);
      View parentView = holder.findViewById(R.id.parentConstraintView);
      // The cast requires parentConstraintView to sit directly inside a ConstraintLayout, because
      // a view's layout params take their class from its parent.
      ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams)parentView.getLayoutParams();
      if (CollectionUtils.isCompactScreen()) {
         // Compact screen: 24dp on each side, converted to pixels for this context's density.
         int margin = CollectionUtils.dpToPx(this.context, 24.0F);
         layoutParams.setMarginStart(margin);
         layoutParams.setMarginEnd(margin);
         // Writing the params back is what makes the view lay out again with the new margins;
         // editing them alone does not.
         parentView.setLayoutParams(layoutParams);
         ((ImageView)holder.findViewById(R.id.imageView_introduction_first)).setImageResource(R.drawable.music_content_introduction_first);
         ((ImageView)holder.findViewById(R.id.imageView_introduction_second)).setImageResource(R.drawable.music_content_introduction_second);
         ((ImageView)holder.findViewById(R.id.imageView_introduction_third)).setImageResource(R.drawable.music_content_introduction_third);
      } else {
         int margin;
         // Base margin for larger screens, e.g. 163dp each side when not wide. The embedded check
         // below may still narrow it.
         if (this.wideLayout) {
            margin = CollectionUtils.dpToPx(this.context, 24.0F);
            layoutParams.setMarginStart(margin);
            layoutParams.setMarginEnd(margin);
         } else {
            margin = CollectionUtils.dpToPx(this.context, 163.0F);
            layoutParams.setMarginStart(margin);
            layoutParams.setMarginEnd(margin);
         }

         Va11yLog.debug("IntroductionScorePreference", this.context.toString());
         // The split check needs an Activity; any other context keeps the margin chosen from
         // wideLayout.
         if (this.context instanceof Activity) {
            boolean breakMode = ActivitySplitUtils.isActivityEmbedded((Activity)this.context);
            Va11yLog.debug("IntroductionScorePreference", "breakMode:" + breakMode);
            // An embedded Activity always gets 24dp, whatever wideLayout says, because this
            // overwrites the margin set just above.
            if (breakMode) {
               margin = CollectionUtils.dpToPx(this.context, 24.0F);
               layoutParams.setMarginStart(margin);
               layoutParams.setMarginEnd(margin);
            }
         }

         // Applied once after both adjustments, so the embedded override wins over the wideLayout
         // choice.
         parentView.setLayoutParams(layoutParams);
         ((ImageView)holder.findViewById(R.id.imageView_introduction_first)).setImageResource(R.drawable.music_content_introduction_first_fold);
         ((ImageView)holder.findViewById(R.id.imageView_introduction_second)).setImageResource(R.drawable.music_content_introduction_second_fold);
         ((ImageView)holder.findViewById(R.id.imageView_introduction_third)).setImageResource(R.drawable.music_content_introduction_third_fold);
      }

   }
}
