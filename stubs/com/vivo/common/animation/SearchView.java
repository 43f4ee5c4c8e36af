// Stand-in for the vendor ROM's com.vivo.common.animation.SearchView, the ROM's search bar: a row
// of a search field and a button. Focusing the field enters the search state of its SearchControl;
// the button (with inner processing on) leaves it, then tells the click listener.
package com.vivo.common.animation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Builds a horizontal row of a single-line field, which takes the remaining width, and a button
 * sized to its text. Focusing the field moves its SearchControl to searching. A click on the
 * button first returns the control to normal when inner processing is on, then calls the app's
 * listener. Most setters pass straight to the field, the button or the row.
 */
public class SearchView extends LinearLayout {
    public interface IScrollLock {
    }

    public interface SearchLinstener {
    }

    private final EditText searchEdit;
    private final Button button;
    private final SearchControl searchControl = new SearchControl(this);
    private View.OnClickListener buttonClickListener;
    private boolean innerButtonClickProcess = true;
    private IScrollLock scrollLock;
    private SearchLinstener searchListener;
    private long animatorDuration;
    private float disableShadowProgress;

    public SearchView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        searchEdit = new EditText(context);
        searchEdit.setSingleLine(true);
        addView(searchEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        button = new Button(context);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        searchEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showSearch();
            }
        });
        button.setOnClickListener(v -> {
            if (innerButtonClickProcess) {
                searchControl.switchToNormal();
            }
            if (buttonClickListener != null) {
                buttonClickListener.onClick(v);
            }
        });
    }

    private void showSearch() {
        searchControl.switchToSearch();
        searchEdit.requestFocus();
    }

    public SearchControl getSearchControl() {
        return searchControl;
    }

    public void setSearchHint(String hint) {
        searchEdit.setHint(hint);
    }

    public void setSearchHintTextColor(int color) {
        searchEdit.setHintTextColor(color);
    }

    public void setQuery(CharSequence query) {
        searchEdit.setText(query);
    }

    public String getSearchText() {
        return searchEdit.getText().toString();
    }

    public void setTextColor(int color) {
        searchEdit.setTextColor(color);
    }

    public void setSoftInputType(int inputType) {
        searchEdit.setInputType(inputType);
    }

    public void setButtonText(String text) {
        button.setText(text);
    }

    public void setButtonTextColor(int color) {
        button.setTextColor(color);
    }

    public void setButtonTextColor(ColorStateList colors) {
        button.setTextColor(colors);
    }

    public void setButtonBackground(Drawable drawable) {
        button.setBackground(drawable);
    }

    public void setOnButtonClickLinster(View.OnClickListener listener) {
        buttonClickListener = listener;
    }

    public void setEnableInnerButtonClickProcess(boolean enable) {
        innerButtonClickProcess = enable;
    }

    public void setSearchContentBackground(Drawable drawable) {
        searchEdit.setBackground(drawable);
    }

    public void setSearchResoultBackground(Drawable drawable) {
        setBackground(drawable);
    }

    public void setFindMarkImage(Drawable drawable) {
        searchEdit.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setClearMarkImage(Drawable drawable) {
        Drawable[] d = searchEdit.getCompoundDrawablesRelative();
        // Keeps the start drawable set by setFindMarkImage and puts the clear mark at the end,
        // dropping any top or bottom drawable.
        searchEdit.setCompoundDrawablesRelativeWithIntrinsicBounds(d[0], null, drawable, null);
    }

    public void setSearchMarginLeft(int margin) {
        ((LayoutParams) searchEdit.getLayoutParams()).leftMargin = margin;
        searchEdit.requestLayout();
    }

    public void setSearchMarginRight(int margin) {
        ((LayoutParams) button.getLayoutParams()).rightMargin = margin;
        button.requestLayout();
    }

    public void showDivider(boolean show) {
        setShowDividers(show ? SHOW_DIVIDER_MIDDLE : SHOW_DIVIDER_NONE);
    }

    public void setDisableShadow(Drawable drawable) {
        setForeground(drawable);
    }

    public void setDisableShadowProgess(float progress) {
        disableShadowProgress = progress;
        if (getForeground() != null) {
            getForeground().setAlpha(Math.round(progress * 255));
        }
    }

    public void setAnimatorDuration(int duration) {
        animatorDuration = duration;
    }

    public void setScrollLockImp(IScrollLock lock) {
        scrollLock = lock;
    }

    public void setSearchLinstener(SearchLinstener listener) {
        searchListener = listener;
    }
}
