/*
 * A Runnable that, when run, jumps the tutorial's page list back to position 0 without animation,
 * using the list it was built with.
 */
package com.vivo.accessibility.call.view;

import androidx.recyclerview.widget.RecyclerView;

/** Posted when the settings page comes back: the tutorial starts again from its first page. */
public final class TutorialPostAction implements Runnable {
    public final TutorialView tutorialView;
    public final RecyclerView pages;

    public TutorialPostAction(TutorialView tutorialView, RecyclerView pages) {
        this.tutorialView = tutorialView;
        this.pages = pages;
    }

    @Override
    public void run() {
        pages.scrollToPosition(0);
    }
}
