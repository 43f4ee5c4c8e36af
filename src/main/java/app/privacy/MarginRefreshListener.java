/*
 * One-shot layout listener that checks where a privacy compliance view's navigation bar
 * placeholder sits after layout. If the placeholder is not near the bottom of the screen, the
 * listener collapses its height to zero.
 */
package app.privacy;

import android.view.ViewTreeObserver;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.privacycompliance.VPrivacyComplianceView;

public final class MarginRefreshListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final VPrivacyComplianceView view;

    public MarginRefreshListener(VPrivacyComplianceView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        int[] location = new int[]{0, 0};
        this.view.navigationBarView.getLocationOnScreen(location);
        VLogUtils.d("vprivacycompliance_4.1.0.3", "refreshMarginBottom getLocationOnScreen=" + location[1]);
        // Example: with screenHeight 2400 the threshold is 1920. A bar whose top is at y=1500 is
        // collapsed, and one at y=2300 keeps its height.
        if ((double)location[1] < (double)this.view.screenHeight * 0.8) {
            VLogUtils.d("vprivacycompliance_4.1.0.3", "reset navigationBarHeight MarginBottom");
            VViewUtils.setHeight(this.view.navigationBarView, 0);
        }

        // Removing itself makes the check run on only the first layout pass. The listener must
        // therefore be added to this same observer.
        this.view.navigationBarView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
