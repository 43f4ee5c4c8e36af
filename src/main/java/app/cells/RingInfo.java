/*
 * Mutable state of one spreading ring: position, speed, scale, the number of cells covered, and
 * the two start indexes.
 */
package app.cells;

/**
 * 圆环信息
 */
public final class RingInfo {

    public float posX;

    public float posY;

    public float speed; //扩散速度

    public float scale;

    public int count; //当前浪纹扩散了多少个小格

    public int startIndex; //向右开始的格子

    public int endIndex; //向左开始的格子
}
