package r9;

/** Lower-case hex digits, indexed by nibble value. */
public final class a_2 {
    public static final char[] a = "0123456789abcdef".toCharArray();
}
