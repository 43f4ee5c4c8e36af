/*
 * Orders [start, end] mark pairs ascending by start, for HearMessage.merge.
 */
package com.vivo.accessibility.hear.entity;

import java.util.Comparator;

class MarkComparator implements Comparator<int[]> {
    public MarkComparator() {
    }

    @Override
    public final int compare(int[] first, int[] second) {
        return first[0] - second[0];
    }
}
