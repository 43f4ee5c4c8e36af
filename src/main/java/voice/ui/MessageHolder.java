/*
 * Applies a Config to its TextView once, in the constructor: the text size in dip, the highlight
 * colour, and a background span for every valid marked range. The other fields hold per-bubble
 * state for the selection handles and popups, and the constructor does not set them.
 */
package voice.ui;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.util.TypedValue;
import android.widget.PopupWindow;
import android.widget.TextView;

import messagemenu.MessageMenuClickHandler;

/**
 * Dresses the text of one message bubble: its size and the marked ranges, drawn in the choose
 * colour. A new holder is made on every bind.
 */
public final class MessageHolder {
    public final Config config;
    public final TextView view;
    public MessageCallback callback;
    public boolean dismissed;
    public Handle firstPopup;
    public Handle secondPopup;
    public MessageMenuClickHandler popupOwner;
    /**
     * Stays null when there is no mark list or no text. Otherwise it holds the SpannableString now
     * set on the view, even if every range was skipped.
     */
    public Spannable spannable;
    public Object highlight;

    public MessageHolder(Config config) {
        this.config = config;
        this.view = config.textView;
        // COMPLEX_UNIT_DIP keeps textSize independent of screen density and, unlike sp, of the
        // user's font scale.
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, config.textSize);
        view.setHighlightColor(config.chooseColor);
        CharSequence text = view.getText();
        if (config.markList != null && config.markList.length > 0 && !TextUtils.isEmpty(text)) {
            SpannableString marked = new SpannableString(text);
            for (int[] range : config.markList) {
                // Ranges beyond the text, left by an edit of the message, are skipped.
                if (range != null && range.length == 2 && range[0] >= 0 && range[0] < range[1] && range[1] <= text.length()) {
                    // Example with a text of length 5: {1, 4} is marked, while {3, 7} ends past
                    // the text and {2, 2} is empty, so both of those are skipped.
                    marked.setSpan(new BackgroundColorSpan(config.chooseColor), range[0], range[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            view.setText(marked);
            spannable = marked;
        }
    }

    /** What a bubble's text is drawn with. */
    public static final class Config {
        public final TextView textView;
        public int cursorColor;
        public boolean isTts;
        public int[][] markList;
        public int textSize;
        public boolean enabled;
        public boolean showPending;
        public int chooseColor;

        public Config(TextView textView) {
            this.textView = textView;
        }
    }

    /** One of the two selection handles. */
    public static final class Handle {
        public PopupWindow dialog;
    }
}
