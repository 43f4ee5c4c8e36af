/*
 * Plain fields with no locking. A name added twice to the HashSet is held only once.
 */
package app.modelres;

import java.util.HashSet;

/** What is known of the model downloads across screens: the names downloading, the paused progress. */
public final class ModelResState {
    public final HashSet<String> downloadingNames = new HashSet<>();
    public int pausedProgress;
}
