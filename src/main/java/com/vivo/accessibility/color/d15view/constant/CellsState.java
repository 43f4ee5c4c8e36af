/*
 * Drawing state of a single cell. D15RectView draws only FILLED_CELLS and EMPTY_CELLS and skips
 * the rest.
 */
package com.vivo.accessibility.color.d15view.constant;

public enum CellsState {
    /**
     * 填充点
     */
    FILLED_CELLS,
    /**
     * insert点
     */
    INSERT_CELLS,
    /**
     * 交換中
     */
    SLIDE_CELLS,
    SLIDE_INDICATOR_CELLS,
    /**
     * 選ばれた
     */
    INDICATOR_CELLS,
    /**
     * 未填充点
     */
    EMPTY_CELLS
}
