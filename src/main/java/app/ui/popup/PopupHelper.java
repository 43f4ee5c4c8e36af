package app.ui.popup;

/** The helper a list popup keeps for its menu; it holds no state of its own. */
public final class PopupHelper {
}
