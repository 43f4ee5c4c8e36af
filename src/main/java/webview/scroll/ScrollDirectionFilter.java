/*
 * State is kept across calls. xScrolling and yScrolling mark which axis the current run of reports
 * is on, and xDirection and yDirection hold that run's last normalized sign. hitCount is shared by
 * both axes. The four enabled flags are the output. When a report includes horizontal overscroll,
 * that branch wins and yDir is ignored.
 */
package webview.scroll;

/**
 * Counts consecutive overscroll reports in one direction and disables that direction
 * after six of them; a report on the other axis or in the other direction re-enables
 * all directions and starts counting again.
 * */
public final class ScrollDirectionFilter {

    public boolean yScrolling;
    public boolean xScrolling;

    public int yDirection;
    public int xDirection;

    public boolean leftEnabled = true;
    public boolean rightEnabled = true;
    public boolean upEnabled = true;
    public boolean downEnabled = true;

    public int hitCount = 0;

    public void handleScroll(int xDir, int yDir, boolean xOverscrolled, boolean yOverscrolled) {
        if (xOverscrolled) {
            // While either horizontal direction is disabled, horizontal reports return here, so
            // only a vertical report that starts a new run can re-enable it.
            if (!(leftEnabled && rightEnabled)) return;

            // Normalizes the input to -1, 0 or 1, so -35 and -2 count as the same direction.
            if (xDir < 0) {
                xDir = -1;
            } else if (xDir > 0) {
                xDir = 1;
            }

            // Example: five reports of -1 followed by +1: the direction changes, so the count
            // restarts and ends at 1.
            if (yScrolling || xDirection != xDir) {
                hitCount = 0;

                yScrolling = false;
                xDirection = xDir;

                // scroll reset
                leftEnabled = true;
                rightEnabled = true;
                upEnabled = true;
                downEnabled = true;
            }
            xScrolling = xOverscrolled;
            hitCount++;

            // Example: six straight reports of -1 disable left; a direction of 0 falls into the
            // else branch and disables right.
            if (hitCount >= 6) {
                if (xDir < 0) {
                    leftEnabled = false;
                } else {
                    rightEnabled = false;
                }

                // Clears the run so the next report starts fresh; with the direction set to 0, any
                // nonzero direction counts as a change.
                hitCount = 0;

                yScrolling = false;
                xScrolling = false;

                yDirection = 0;
                xDirection = 0;
            }
        } else if (yOverscrolled) {
            if (!(upEnabled && downEnabled)) return;

            if (yDir < 0) {
                yDir = -1;
            } else if (yDir > 0) {
                yDir = 1;
            }

            // A vertical report that follows a horizontal run resets the count and re-enables all
            // four directions.
            if (xScrolling || yDirection != yDir) {
                hitCount = 0;

                xScrolling = false;
                yDirection = yDir;

                // scroll reset
                leftEnabled = true;
                rightEnabled = true;
                upEnabled = true;
                downEnabled = true;
            }
            yScrolling = yOverscrolled;
            hitCount++;

            if (hitCount >= 6) {
                // Same rule as the horizontal branch: -1 disables up, and 0 or 1 disables down.
                if (yDir < 0) {
                    upEnabled = false;
                } else {
                    downEnabled = false;
                }

                hitCount = 0;

                yScrolling = false;
                xScrolling = false;

                yDirection = 0;
                xDirection = 0;
            }
        }
    }

}
