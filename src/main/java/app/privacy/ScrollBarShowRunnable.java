package app.privacy;

import com.torviria.widget.privacycompliance.VPrivacyComplianceView;
import com.torviria.widget.scrollbar.VFastScrollView;

/**
 * Shows the fast scroll bar. scrollView must be a VFastScrollView, or the cast throws.
 */
public final class ScrollBarShowRunnable implements Runnable {
    public final VPrivacyComplianceView view;

    public ScrollBarShowRunnable(VPrivacyComplianceView view) {
        this.view = view;
    }

    @Override
    public void run() {
        ((VFastScrollView) this.view.scrollView).setScrollBarShow(true);
    }
}
