/*
 * Gives every RecyclerView item the same spacing from a shared Rect, and adds an extra top amount
 * only to the item at adapter position 0.
 */
package com.vivo.accessibility.hear.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

  public int firstItemOffset;
  public Rect offsets;

  /**
   * The Rect is stored by reference, so later changes to it affect the next layout pass.
   */
  public DividerItemDecoration(Rect offsets) {
    this.offsets = offsets;
    // With -1 the first item's top offset shrinks by one: a top of 8 gives 7.
    this.firstItemOffset = -1;
  }

  public DividerItemDecoration(Rect offsets, int firstItemOffset) {
    this.offsets = offsets;
    this.firstItemOffset = firstItemOffset;
  }

  @Override public void getItemOffsets(@NonNull @NotNull Rect outRect,
      @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent,
      @NonNull @NotNull RecyclerView.State state) {
    if (parent.getChildAdapterPosition(view) == 0) {
      outRect.set(offsets.left, offsets.top + firstItemOffset, offsets.right, offsets.bottom);
    } else {
      outRect.set(offsets.left, offsets.top, offsets.right, offsets.bottom);
    }
  }
}
