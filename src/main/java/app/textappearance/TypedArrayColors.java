package app.textappearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.StyleableRes;

import com.torviria.core.utils.VResUtils;

/**
 * Helper to resolve colors during a TextAppearance load.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class TypedArrayColors {
  /**
   * Resolve a ColorStateList, either from a wrapped resId or as a simple color int. Nullable. A
   * referenced resource is resolved through VResUtils; otherwise the TypedArray's own value is used.
   *
   * @param context the context for resolution
   * @param values the TypedArray from which to resolve the color
   * @param index the style index for the desired color
   * @return the resolved ColorStateList
   */
  @Nullable
  public static ColorStateList resolveColorStateList(
      @NonNull Context context, @NonNull TypedArray values, @StyleableRes int index) {
    // Only a value that refers to a resource goes through VResUtils; a plain color literal has
    // resource id 0.
    if (values.hasValue(index)) {
      int resourceId = values.getResourceId(index, 0);
      if (resourceId != 0) {
        ColorStateList value = VResUtils.getColorStateList(context, resourceId);
        // A null from VResUtils falls through to the TypedArray's own lookup instead of returning
        // null.
        if (value != null) {
          return value;
        }
      }
    }
    // Null when the attribute is absent.
    return values.getColorStateList(index);
  }
}
