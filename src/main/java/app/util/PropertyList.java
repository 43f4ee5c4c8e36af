/*
 * Asks CollectionUtils on every call; the answer is not cached here.
 */
package app.util;

import common.CollectionUtils;

/** Which generation of the system UI this is: the first, or the second (OS 2) and later. */
public final class PropertyList {
    public static boolean isOsVersion2() {
        return CollectionUtils.isOs2();
    }
}
