package app.obtedor.anim;

/** What a floating container reports to: the window that owns it. */
public interface FloatCallback {
}
