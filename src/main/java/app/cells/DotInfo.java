/*
 * Plain mutable record of one dot: index, left and top position, size, alpha and color.
 */
package app.cells;

/**
 * 点的信息
 */
public final class DotInfo {
    public int index;
    public float left;
    public float top;
    public float size;
    public float alpha;
    public int color;
}
