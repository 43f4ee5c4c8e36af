/*
 * Filters typed or pasted text with one pattern of allowed characters, and kind picks the target.
 * Following the InputFilter contract, returning null keeps the source as is, returning "" drops
 * it, and any other string replaces it. Kind 0 serves the conversation panel. It checks the text
 * with whitespace removed, then either keeps it untouched or rejects it with a toast. Other kinds
 * serve the common-word screen. There spaces may be stripped from the inserted text depending on a
 * setting, and rejected text triggers that screen's error toast.
 */
package app.obtedor.anim;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import common.CollectionUtils;

import app.util.ToastUtils;

import com.vivo.accessibility.call.R;
import com.vivo.accessibility.call.win.ConvListView;
import com.vivo.accessibility.hear.activity.CommonWordActivity;

public final class TextInputFilter implements InputFilter {
    
    /**
     * 0 means a ConvListView target, and any other value means a CommonWordActivity target.
     */
    public final int kind;

    public final Object target;
    
    public TextInputFilter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Object target = this.target;
        CharSequence result;
        switch (kind) {
            case 0:
                ConvListView view = (ConvListView) target;
                String sourceStr = source.toString();
                // Whitespace is stripped only for the check. An accepted source is returned as
                // null, so its spaces still reach the field. Example: "a b" is checked as "ab",
                // matches, and is inserted as "a b".
                sourceStr = sourceStr.replaceAll("\\s", "");
                String pattern = "[0-9|a-zA-Z|一-龥|\\u0020`~!@#\\$%^&*()_\\-+=<>?:\\\"{},.\\\\/;'\\[\\]|·！#￥（——）：；“”‘、，|《。》？、【】\\[\\]]+";
                boolean matches = CollectionUtils.matches(pattern, sourceStr)
                        || (sourceStr.isEmpty() && !TextUtils.isEmpty(source));
                if (matches) {
                    result = null;
                } else {
                    // An empty source, as sent on deletion, fails the match because the pattern
                    // needs one or more characters. It gets "" without a toast.
                    if (!TextUtils.isEmpty(source)) {
                        Context ctx = view.getContext();
                        String text = ctx.getString(R.string.call_input_refuse);
                        view.showToast(text);
                    }
                    result = "";
                }
                break;
            default:
                CommonWordActivity commonWordActivity = (CommonWordActivity) target;
                // An empty source is passed through so deletions are unaffected.
                if (TextUtils.isEmpty(source.toString())) {
                    result = null;
                } else {
                    String filtered;
                    // When spaces are not allowed they are removed before the check.
                    if (!CollectionUtils.isSpaceAllowed()) {
                        filtered = source.toString().replaceAll(" ", "");
                    } else {
                        filtered = source.toString();
                    }
                    boolean valid = CollectionUtils.matches("[0-9|a-zA-Z|一-龥|\\u0020`~!@#\\$%^&*()_\\-+=<>?:\\\"{},.\\\\/;'\\[\\]|·！#￥（——）：；“”‘、，|《。》？、【】\\[\\]]+", filtered);
                    if (valid) {
                        // If the stripped text is valid but differs from the source, it replaces
                        // the source. For example, "a b" with spaces disallowed is inserted as
                        // "ab". An unchanged source returns null.
                        boolean isSame = TextUtils.equals(filtered, source.toString());
                        if (!isSame) {
                            result = filtered;
                        } else {
                            result = null;
                        }
                    } else {
                        String sourceText = source.toString();
                        // Text that fails the pattern but is made only of spaces is returned
                        // unchanged. For example, "  " with spaces disallowed gives filtered "",
                        // which fails the pattern, so "  " is kept.
                        if (TextUtils.isEmpty(sourceText.replaceAll(" ", ""))) {
                            result = source.toString();
                        } else {
                            sourceText = commonWordActivity.getString(com.vivo.accessibility.hear.R.string.hear_common_input_error);
                            ToastUtils.showToast(0, sourceText);
                            result = "";
                        }
                    }
                }
                break;
        }
        return result;
    }
}
