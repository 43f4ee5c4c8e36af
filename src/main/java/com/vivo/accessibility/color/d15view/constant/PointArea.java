/*
 * Keys of the area-keyed cell maps returned by getCellsMap.
 */
package com.vivo.accessibility.color.d15view.constant;

public enum PointArea {
    EMPTY, RING, RECT
}
