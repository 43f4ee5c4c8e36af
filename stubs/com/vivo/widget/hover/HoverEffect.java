// Stand-in for the vendor ROM's com.vivo.widget.hover.HoverEffect, the pointer-hover highlight of
// tablets: it keeps the views registered as hover targets with their size and corner radius.
package com.vivo.widget.hover;

import android.view.View;

import com.vivo.widget.hover.scene.SegmentScene;

import java.util.ArrayList;
import java.util.List;

public class HoverEffect {
    private final List<Object[]> targets = new ArrayList<>();

    public void addHoverTargets(View target, SegmentScene scene, int width, int height, int radius) {
        targets.add(new Object[] {target, scene, width, height, radius});
    }
}
