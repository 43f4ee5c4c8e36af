// Stand-in for the vendor UI core library's null- and bounds-safe collection helper (com.torviria.core.utils.VCollectionUtils).
package com.torviria.core.utils;

import java.util.Collection;
import java.util.List;

public final class VCollectionUtils {
    private VCollectionUtils() {
    }

    public static <T> T getItem(List<T> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    public static <T> T getItem(T[] array, int index) {
        return array == null || index < 0 || index >= array.length ? null : array[index];
    }

    public static int getItem(int[] array, int index, int defaultValue) {
        return array == null || index < 0 || index >= array.length ? defaultValue : array[index];
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static int size(Object[] array) {
        return array == null ? 0 : array.length;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static <T> void addAll(Collection<T> target, Collection<? extends T> source) {
        if (target != null && source != null) {
            target.addAll(source);
        }
    }

    public static <T> void clearAndAddAll(Collection<T> target, Collection<? extends T> source) {
        if (target == null || target == source) {
            return;
        }
        target.clear();
        addAll(target, source);
    }
}
