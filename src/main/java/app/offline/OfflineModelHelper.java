/*
 * Only a namespace: both classes have private constructors, so neither can be created from
 * outside. ProgressCallback is the one usable member, and it takes an event code and a progress
 * value.
 */
package app.offline;

/** Types for following an on-device model download. */
public final class OfflineModelHelper {
    private OfflineModelHelper() {
    }

    public static final class DownloadSession {
        private DownloadSession() {
        }

        /** Events: 101 progress, 104 paused without network / finished, 105 service reply, 106 service failed. */
        public interface ProgressCallback {
            void onDownloadEvent(int event, long progress);
        }
    }
}
