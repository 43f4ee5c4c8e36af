/*
 * Ring painter that keeps its ring info and an index-keyed cell cache on top of the base paint
 * setup.
 */
package ring.ui;

import android.util.SparseArray;
import android.view.View;

import app.cells.Cells;
import app.cells.RingInfo;

/**
 * 持有环形配置与缓存的环形绘制实现
 */
public final class IndexedRingPainter extends RingPainter {

    public final RingInfo source;
    public final SparseArray<Cells> cache = new SparseArray<>();

    public IndexedRingPainter(View view, RingInfo info) {
        super(view);
        this.source = info;
    }
}
