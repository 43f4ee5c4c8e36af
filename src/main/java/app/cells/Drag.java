/*
 * Mutable drag state that ties a Cells to drag and offset coordinates. clone copies point deeply
 * but shares cell and pixelPoint with the original.
 */
package app.cells;

import app.util.Va11yLog;

public final class Drag implements Cloneable {
    public int index;

    public Cells cell;

    public float dragX;

    public float dragY;

    public float offsetX;

    public float offsetY;

    public  float[] point = new float[2];


    public final float[] pixelPoint = new float[2];

    @Override
    public Drag clone() {
        try {
            Drag drag = (Drag) super.clone();
            drag.point = point.clone();
            return drag;
        } catch (CloneNotSupportedException e) {
            Va11yLog.error("D15_view: ", "Drag clone error.");
            return new Drag();
        }
    }
}
