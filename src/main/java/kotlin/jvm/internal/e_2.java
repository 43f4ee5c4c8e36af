package kotlin.jvm.internal;

/** String concatenation. */
public final class e_2 {
    public static String k(Object a, Object b) {
        return String.valueOf(a) + b;
    }
}
