/*
 * Wraps a root view together with its fold and mantle image views, which bind finds by id. bind
 * looks them up in order, fold first, and getRoot returns the root that was passed in.
 */
package com.vivo.accessibility.color.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.vivo.accessibility.color.R;

public final class ViewD15FoldLayoutBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView fold;

  @NonNull
  public final ImageView mantle;

  public ViewD15FoldLayoutBinding(@NonNull View rootView, @NonNull ImageView fold,
      @NonNull ImageView mantle) {
    this.rootView = rootView;
    this.fold = fold;
    this.mantle = mantle;
  }

  /**
   * Throws a NullPointerException naming the first view that the layout lacks.
   */
  @NonNull
  public static ViewD15FoldLayoutBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so on failure it still holds the id that was not found.
    int id = R.id.fold;
    ImageView fold = rootView.findViewById(id);
    if (fold != null) {
      id = R.id.mantle;
      ImageView mantle = rootView.findViewById(id);
      if (mantle != null) {
        return new ViewD15FoldLayoutBinding(rootView, fold, mantle);
      }
    }
    // Reached when either lookup returns null. getResourceName turns the int id into its resource
    // name for the message.
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
