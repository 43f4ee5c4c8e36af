/*
 * Holds the root RelativeLayout and the five child views that the home fragment looks up, so each
 * is found once and then read as a field. ColorNumberHomeFragment null-checks every view before
 * calling the constructor, which stores the references as given, and getRoot returns the
 * RelativeLayout.
 */
package com.vivo.accessibility.color.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.torviria.widget.button.VButton;

public final class ColorNumberHomeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout homeContent;

  @NonNull
  public final ImageView homePic;

  @NonNull
  public final TextView homeSummary;

  @NonNull
  public final TextView homeTitle;

  @NonNull
  public final VButton startColorTest;

  public ColorNumberHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout homeContent, @NonNull ImageView homePic,
      @NonNull TextView homeSummary, @NonNull TextView homeTitle,
      @NonNull VButton startColorTest) {
    this.rootView = rootView;
    this.homeContent = homeContent;
    this.homePic = homePic;
    this.homeSummary = homeSummary;
    this.homeTitle = homeTitle;
    this.startColorTest = startColorTest;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
