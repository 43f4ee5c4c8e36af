/*
 * Index n holds the digit for value n: 10 gives 'a', 15 gives 'f'.
 */
package r9;

/** Lower-case hex digits, indexed by nibble value. */
public final class HexDigits {
    public static final char[] LOWER_CASE = "0123456789abcdef".toCharArray();
}
