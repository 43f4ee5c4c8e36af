/*
 * A null argument on either side becomes the text "null".
 */
package kotlin.jvm.internal;

/** String concatenation. */
public final class StringConcat {
    public static String concat(Object a, Object b) {
        return String.valueOf(a) + b;
    }
}
