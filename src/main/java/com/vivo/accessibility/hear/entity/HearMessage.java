/*
 * Extends a base message with a checked flag and a set of highlighted [start, end] ranges. The
 * ranges are held twice: as a JSON string in mark, which setMark and getMark expose, and as the
 * parsed array markResult, which acts as a cache. addMark and removeMark parse mark with Gson,
 * build a new array, then write both fields back so they agree. addMark also runs merge, so
 * overlapping ranges are joined.
 */
package com.vivo.accessibility.hear.entity;

import com.google.gson.Gson;
import com.vivo.accessibility.lib.entity.BaseMessage;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;

public class HearMessage extends BaseMessage {
    private boolean isCheck = false;
    private String mark;
    /**
     * Cache of the parsed mark; getMarkList fills it on first use, addMark and removeMark replace
     * it, and setMark leaves it as is.
     */
    private int[][] markResult;

    public HearMessage() {
    }

    public HearMessage(String content, int type, int state, long time, String extra) {
        super(content, type, state, time, extra);
    }

    public HearMessage(String content, int type, int state, long time, int extra) {
        super(content, type, state, time, extra);
    }

    public void addMark(int start, int end) {
        if (this.mark == null) {
            int[][] marks = {new int[]{start, end}};
            // First mark: addMark(2, 5) stores the JSON [[2,5]], and no merge is needed.
            this.mark = new Gson().toJson(marks);
            this.markResult = marks;
        } else {
            int[][] marks = new Gson().fromJson(this.mark, int[][].class);
            // Copies the old pairs into an array one slot longer, so the new pair can go in the
            // last slot.
            int[][] extended = new int[(marks.length + 1)][];
            for (int i = 0; i < marks.length; i++) {
                extended[i] = Arrays.copyOf(marks[i], marks[i].length);
            }
            extended[marks.length] = new int[]{start, end};
            // Example: stored [[2,5]] plus addMark(4, 8) sorts to [[2,5],[4,8]] and merges to
            // [[2,8]].
            int[][] merged = merge(extended);
            this.mark = new Gson().toJson(merged);
            this.markResult = merged;
        }
    }

    public String getMark() {
        return this.mark;
    }

    public int[][] getMarkList() {
        if (this.markResult == null) {
            // Parses the JSON only once; while mark is still null, Gson returns null, so this
            // method returns null.
            this.markResult = new Gson().fromJson(this.mark, int[][].class);
        }
        return this.markResult;
    }

    public boolean isCheck() {
        return this.isCheck;
    }

    // Sorts the [start, end] ranges by start and joins the overlapping ones.
    public int[][] merge(int[][] ranges) {
        if (ranges.length == 0) {
            // Empty input gives a 0-by-2 array rather than null.
            return (int[][]) Array.newInstance(int.class, new int[]{0, 2});
        }
        // Sorts in place, so the caller's array is reordered.
        Arrays.sort(ranges, new MarkComparator());
        ArrayList merged = new ArrayList();
        for (int i = 0; i < ranges.length; i++) {
            int[] range = ranges[i];
            int start = range[0];
            int end = range[1];
            // A new range starts only when the last end is strictly below the next start, so
            // touching ranges such as [1,3] and [3,6] join into [1,6].
            if (merged.size() == 0 || ((int[]) merged.get(merged.size() - 1))[1] < start) {
                merged.add(new int[]{start, end});
            } else {
                ((int[]) merged.get(merged.size() - 1))[1] = Math.max(((int[]) merged.get(merged.size() - 1))[1], end);
            }
        }
        return (int[][]) merged.toArray(new int[merged.size()][]);
    }

    public void removeMark(int start, int end) {
        int[][] marks = new Gson().fromJson(this.mark, int[][].class);
        int length = marks.length;
        if (length > 0) {
            // Sized for exactly one removed entry; a range that is not stored leaves the list
            // unchanged.
            int[][] remaining = new int[(length - 1)][];
            int removedIndex = -1;
            // Pairs before the match keep their index and pairs after it shift down one slot;
            // removing [4,6] from [[1,2],[4,6],[8,9]] gives [[1,2],[8,9]].
            for (int i = 0; i < marks.length; i++) {
                if (start == marks[i][0] && end == marks[i][1]) {
                    // Only an exact start and end match removes a pair; a range that lies inside a
                    // merged pair is not split.
                    removedIndex = i;
                } else if (removedIndex < 0 && i == length - 1) {
                    return;
                } else if (removedIndex < 0 || i < removedIndex) {
                    remaining[i] = Arrays.copyOf(marks[i], marks[i].length);
                } else {
                    remaining[i - 1] = Arrays.copyOf(marks[i], marks[i].length);
                }
            }
            this.mark = new Gson().toJson(remaining);
            this.markResult = remaining;
        }
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
