// Stand-in for the vendor widget library's inner title bar (androidx.appcompat.widget.VToolbarInternal): a row with
// the navigation button, a logo, the title and the menu item views; a tap on a menu item reaches its listener.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torviria.core.utils.VRomVersionUtils;

import responsive.ResponsiveState;

public class VToolbarInternal extends LinearLayout {
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    public float mRomVersion = VRomVersionUtils.getCurrentRomVersion();
    public ResponsiveState mResponsiveState;
    private final ImageButton navButton;
    private final ImageView logoView;
    private final TextView titleView;
    private final LinearLayout menuLayout;

    public VToolbarInternal(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = Math.round(56 * getResources().getDisplayMetrics().density);
        setMinimumHeight(size);
        navButton = new ImageButton(context);
        navButton.setBackground(null);
        navButton.setVisibility(GONE);
        addView(navButton, new LayoutParams(size, size));
        logoView = new ImageView(context);
        logoView.setVisibility(GONE);
        addView(logoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleView.setSingleLine(true);
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        titleView.setPaddingRelative(pad, 0, pad, 0);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        menuLayout = new LinearLayout(context);
        menuLayout.setOrientation(HORIZONTAL);
        menuLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        addView(menuLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, size));
    }

    public ImageButton getNavButtonView() {
        return navButton;
    }

    public ImageView getLogoView() {
        return logoView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public LinearLayout getMenuLayout() {
        return menuLayout;
    }

    public void setNavigationOnClickListener(View.OnClickListener listener) {
        navButton.setOnClickListener(listener);
    }
}
