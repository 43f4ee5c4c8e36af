/*
 * ViewBinding implementation that holds no views, and its getRoot returns null.
 */
package com.vivo.accessibility.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ColorNumberTestBinding implements ViewBinding {

    @NonNull

    @Override
    public View getRoot() {
        return null;
    }
}
