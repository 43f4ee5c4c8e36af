package listener;

/** The screen that shows a common-word list. */
public interface CommonWordListener {
}
