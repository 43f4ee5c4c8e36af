/*
 * Holds one grid cell's colors, sizes, pixel center and dynamic-circle state, and hit-tests touch
 * points against cells. findCell scans a map of point areas to sparse arrays of cells. clone
 * copies shallowly, while copyFrom and copyFields move only the index, color and dynamic-rectangle
 * fields onto an existing cell.
 */
package app.cells;

import android.util.SparseArray;

import androidx.core.util.Pair;

import com.vivo.accessibility.color.d15view.constant.CellsState;
import com.vivo.accessibility.color.d15view.constant.PointArea;

import app.util.Va11yLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

public final class Cells implements Cloneable{
    public int initIndex; //保存cell的位置
    public int rightIndex; //保存cell右边的位置
    public int rightColor; //中心圆颜色id

    public int ringColor; //圆环颜色id

    public float smallDiam; //小圆直径

    public float ringWidth; //圆环宽度

    public final float[] xy = new float[2];

    public final float[] pxy = new float[2];

    public CellsState state; //cell的状态

    public int dynRectInitIndex; //动态圆起始点所在的小方格所在的大方格
    public float dynAngle; //动态圆所在的角度 弧度
    public int dynColor; //动态圆颜色id
    public int dynRingColor;
    public float dynRingRadius; //动态圆环半径

    public static Cells cache;
    public static float scale;

    /**
     * Returns the first hit as (area, cell), or (EMPTY, null) when nothing is hit. Areas come in
     * HashMap order, and each SparseArray is read by keys 0 to size-1.
     */
    public static Pair<PointArea,Cells> findCell(HashMap<PointArea, SparseArray<Cells>> cellsMap,float x,float y){
        Cells cell = null;
        Iterator<PointArea> it = cellsMap.keySet().iterator();
        while (it.hasNext()) {
            PointArea key = it.next();
            SparseArray<Cells> value = cellsMap.get(key);
            if(value == null) continue;
            int size = value.size();
            for (int i = 0; i < size; i++) {
                cell = value.get(i);
                if (cell != null) {
                    // The box is half the diameter on each side: with pxy (100, 50) and smallDiam
                    // 20, a hit needs x in 90..110 and y in 40..60, bounds included.
                    float smallDiam = cell.smallDiam/2;
                    float cellsX = cell.pxy[0];
                    // 判断x轴是否满足条件
                    if (x >= cellsX - smallDiam && x <= cellsX + smallDiam) {
                        float cellsY = cell.pxy[1];
                        // 判断y轴是否满足条件
                        if (y >= cellsY - smallDiam && y <= cellsY + smallDiam) {
                            break;
                        }
                    }
                }

                // This line runs only when there is no hit, so cell is null after the loop unless
                // the break fired.
                cell = null;
            }

            if(cell != null){
                // A hit on key 0 of the RING area ends the search and yields (EMPTY, cell), with
                // the cell still attached, rather than (RING, cell).
                if(PointArea.RING.equals(key) && cell == value.get(0)){
                    break;
                }
                return new Pair<>(key,cell);
            }
        }

        return new Pair<>(PointArea.EMPTY,cell);
    }

    @Override
    public Cells clone() {
        try {
            return (Cells) super.clone();
        } catch (CloneNotSupportedException e) {
            Va11yLog.error("D15_view: ", "cells clone error.");
            return new Cells();
        }
    }

    public void copyFrom(Cells cell){
        // Reads dynColor from the source, so a null cell fails here with NullPointerException
        // before copyFields' own check.
        copyFields(cell, cell.dynColor);
    }

    /**
     * Only these four fields are copied; position, sizes, state and ring fields keep their current
     * values.
     */
    public void copyFields(Cells cell, int dynColor){
        if (cell == null){
            throw new RuntimeException("error");
        }

        rightIndex = cell.rightIndex;
        rightColor = cell.rightColor;

        dynRectInitIndex = cell.dynRectInitIndex;
        this.dynColor = dynColor;
    }

    @Override
    public String toString() {
        return "Cells{" +
                "initIndex=" + initIndex +
                ", rightIndex=" + rightIndex +
                ", rightColor=" + rightColor +
                ", ringColor=" + ringColor +
                ", smallDiam=" + smallDiam +
                ", ringWidth=" + ringWidth +
                ", xy=" + Arrays.toString(xy) +
                ", pxy=" + Arrays.toString(pxy) +
                ", state=" + state +
                ", dynRectInitIndex=" + dynRectInitIndex +
                ", dynAngle=" + dynAngle +
                ", dynColor=" + dynColor +
                ", dynRingColor=" + dynRingColor +
                ", dynRingRadius=" + dynRingRadius +
                '}';
    }

}
