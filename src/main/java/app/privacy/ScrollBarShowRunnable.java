/*
 * Runnable that calls setScrollBarShow(true) on a privacy compliance view's scroll view when run,
 * so it must run on the UI thread.
 */
package app.privacy;

import com.torviria.widget.privacycompliance.VPrivacyComplianceView;

/**
 * Shows the fast scroll bar.
 */
public final class ScrollBarShowRunnable implements Runnable {
    public final VPrivacyComplianceView view;

    public ScrollBarShowRunnable(VPrivacyComplianceView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.scrollView.setScrollBarShow(true);
    }
}
