package drag;

/**
 * The screen whose list rows are dragged to a new order; the row adapter hands it its changes.
 */
public interface OnItemDragListener {
}
