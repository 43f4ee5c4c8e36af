/*
 * Holds typed references to the views of one layout. bind looks up each required view by id under
 * the root and stores it in a final field. A missing view stops construction with an exception
 * that names its resource, so every field of a returned binding is non-null.
 */
package com.vivo.accessibility.color.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.torviria.widget.button.VButton;
import com.vivo.accessibility.color.R;
import com.vivo.accessibility.color.d15view.D15Layout;

/**
 * Typed references to the views of fragment_d15_test. getRoot returns the view passed to bind.
 */
public final class FragmentD15TestBinding implements ViewBinding {
    @NonNull
    public final View rootView;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView titleDesc;
    @NonNull
    public final D15Layout d15View;
    @NonNull
    public final View hintView;
    @NonNull
    public final TextView tips;
    @NonNull
    public final TextView tipsDesc;
    @NonNull
    public final View footerView;
    @NonNull
    public final VButton confirm;
    @NonNull
    public final VButton complete;

    private FragmentD15TestBinding(View rootView) {
        this.rootView = rootView;
        // Lookups run in this order, so when several ids are missing, the one named in the
        // exception is the earliest in this list.
        title = find(rootView, R.id.title);
        titleDesc = find(rootView, R.id.title_desc);
        d15View = find(rootView, R.id.d15_view);
        hintView = find(rootView, R.id.hint_view);
        tips = find(rootView, R.id.tips);
        tipsDesc = find(rootView, R.id.tips_desc);
        footerView = find(rootView, R.id.footer_view);
        confirm = find(rootView, R.id.confirm);
        complete = find(rootView, R.id.complete);
    }

    /**
     * Throws a NullPointerException naming the first view that the layout lacks.
     */
    @NonNull
    public static FragmentD15TestBinding bind(@NonNull View rootView) {
        return new FragmentD15TestBinding(rootView);
    }

    static <T extends View> T find(View rootView, int id) {
        // T is inferred from the field being assigned. If a view of another class sits under the
        // id, the unchecked result fails with a ClassCastException at that assignment.
        T view = rootView.findViewById(id);
        if (view == null) {
            // getResourceName turns the numeric id into its full resource name for the message.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
