/*
 * Plain mutable fields filled by the caption code; buildId is the only logic.
 */
package store;

import android.text.TextUtils;

/** What one call's captions are counted by for the statistics report. */
public final class CallStatsRecord {
    public long createTime;
    public long startTime;
    public long asrStartTime;
    public String number;
    public int callType;
    public int yourCount;
    public int myCount;

    /** The call's id in the report: its number (empty for a VoIP call) and its creation time. */
    public String buildId() {
        // A null or empty number gives an empty prefix: number 123 at createTime 1000 gives
        // 123_1000, a VoIP call _1000.
        return (TextUtils.isEmpty(number) ? "" : number) + "_" + createTime;
    }
}
