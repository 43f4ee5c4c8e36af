package lorvovio;

import android.widget.ImageView;
import android.widget.TextView;

// Text and icon views of a tip's content
public final class TipsViewHolder {
    /**
     * Both views must be set before ContentLayoutListener runs.
     */
    public ImageView icon;
    public TextView text;
}
