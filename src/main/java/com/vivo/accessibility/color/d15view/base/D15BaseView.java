/*
 * Abstract base view that gives D15 views a common API for cell lists, area-keyed cell maps, test
 * state, a state listener and the owning D15Layout. Every method here either does nothing or
 * returns null, so a subclass answers only the calls it overrides.
 */
package com.vivo.accessibility.color.d15view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import app.cells.Cells;

import com.vivo.accessibility.color.d15view.D15Layout;
import com.vivo.accessibility.color.d15view.constant.D15State;
import com.vivo.accessibility.color.d15view.constant.PointArea;

import listener.D15StateListener;

import java.util.HashMap;

public abstract class D15BaseView extends View {

    public D15BaseView(Context context) {
        this(context, null);
    }

    public D15BaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public D15BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SparseArray<Cells> getCellsList() {
        return null;
    }

    public HashMap<PointArea, SparseArray<Cells>> getCellsMap() {
        return null;
    }

    public void setState(D15State state) {
    }

    public D15State getState() {
        return null;
    }

    /**
     * Listener registration is ignored unless a subclass overrides this method.
     */
    public void setD15StateChangeListener(D15StateListener listener) {
    }

    public void setD15Layout(D15Layout layout) {
    }
}
