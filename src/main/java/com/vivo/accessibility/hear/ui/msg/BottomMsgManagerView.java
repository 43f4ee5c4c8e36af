/*
 * Bottom bar with copy, note and delete buttons that routes every button click to one outside
 * listener. onFinishInflate looks up the buttons and makes the bar their listener. onClick then
 * forwards the clicked button itself, so the receiver can tell the buttons apart by view.
 */
package com.vivo.accessibility.hear.ui.msg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vivo.accessibility.hear.R;

/**
 * @ClassName BottomMsgManagerView
 */
public class BottomMsgManagerView extends ConstraintLayout implements View.OnClickListener {
    public Button firstButton;
    public Button secondButton;
    public Button thirdButton;
    public View.OnClickListener clickListener = null;

    @Override
    public final void onClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // Overridden to keep the listener for onClick to forward, not to attach it to the bar
        // itself. A null listener turns the button clicks into no-ops.
        clickListener = onClickListener;
    }

    /** The copy, note and delete buttons pass their clicks to the listener. */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Assumes the inflated children include all three ids. A missing one leaves a null button,
        // and its setOnClickListener call below throws.
        firstButton = findViewById(R.id.msg_copy);
        secondButton = findViewById(R.id.msg_note);
        thirdButton = findViewById(R.id.msg_delete);
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
        thirdButton.setOnClickListener(this);
    }

    public void setSelect(boolean select) {
    }

    public BottomMsgManagerView(@NonNull Context context) {
        super(context);
    }

    public BottomMsgManagerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomMsgManagerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
