package drag;

/** A floating panel that the drag helper keeps within the display. */
public interface DragListener {
    void onDisplayChanged();
}
