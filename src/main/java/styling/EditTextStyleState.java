/*
 * readAttributes records each property's resource, or the highlight colour, and clears every
 * userSet flag; later, needsReload tells which properties may be loaded again. Each AttrState is
 * public, so the code that sets a property by hand is the one that must mark it userSet.
 */
package styling;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.torviria.widget.edittext.VEditText;

/**
 * The style resources that a VEditText took from its XML attributes, kept so that a configuration change can load
 * them again (for the new night mode) unless the caller has set that property itself since.
 */
public final class EditTextStyleState {
    /**
     * Order matters: readAttributes reads these by index 0 to 4, so a reorder here must be matched
     * there.
     */
    private static final int[] ATTRS = {android.R.attr.background, android.R.attr.textColor,
            android.R.attr.textColorHint, android.R.attr.textColorHighlight, android.R.attr.textCursorDrawable};

    public final VEditText editText;
    public final AttrState background = new AttrState();
    public final AttrState textColor = new AttrState();
    public final AttrState hintTextColor = new AttrState();
    /** Holds a colour value, not a resource id. */
    public final AttrState highlightColor = new AttrState();
    public final AttrState textCursor = new AttrState();

    public EditTextStyleState(VEditText editText) {
        this.editText = editText;
    }

    public void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyle, 0);
        background.value = a.getResourceId(0, 0);
        textColor.value = a.getResourceId(1, 0);
        hintTextColor.value = a.getResourceId(2, 0);
        // Read as a colour, 0 when absent, so a fully transparent highlight looks unset to
        // needsReload.
        highlightColor.value = a.getColor(3, 0);
        textCursor.value = a.getResourceId(4, 0);
        a.recycle();
        // The values above come from the style, not from the caller.
        background.userSet = textColor.userSet = hintTextColor.userSet = highlightColor.userSet = textCursor.userSet = false;
    }

    /** One styled property: its resource (or colour) and whether the caller has set the property itself. */
    public static final class AttrState {
        public int value;
        public boolean userSet;

        public boolean needsReload() {
            // Zero means the attribute was absent, e.g. no background in XML gives 0 and never
            // reloads; a set id reloads until userSet is true.
            return value != 0 && !userSet;
        }
    }
}
