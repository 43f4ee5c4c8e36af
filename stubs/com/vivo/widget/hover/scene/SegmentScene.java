// Stand-in for the vendor ROM's com.vivo.widget.hover.scene.SegmentScene: the hover scene of a segmented bar.
package com.vivo.widget.hover.scene;

public class SegmentScene {
}
