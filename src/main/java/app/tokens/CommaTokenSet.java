/*
 * Immutable wrapper around one non-null string that tests it against comma-separated lists.
 * contains removes every space from the given list, splits it on commas and compares each piece to
 * the wrapped value exactly. Equality, hash and string form all follow the wrapped value.
 */
package app.tokens;

import java.util.regex.Pattern;

public final class CommaTokenSet implements TokenSet {
    public final String value;

    public static final Pattern SPACE_PATTERN = Pattern.compile(" ");
    public static final Pattern COMMA_PATTERN = Pattern.compile(",");

    public CommaTokenSet(String value) {
        // Null is rejected here, so value is never null in the other methods.
        if (value == null) {
            throw new IllegalArgumentException();
        }
        this.value = value;
    }

    @Override
    public CommaTokenSet copy() {
        return new CommaTokenSet(value);
    }

    @Override
    public String getValue() {
        return value;
    }

    // Matches if any comma-separated entry (spaces ignored) equals this value.
    @Override
    public boolean contains(String vendor) {
        // Example: with value "abc", the input " x, abc ,y" becomes "x,abc,y" and splits into x,
        // abc and y, so the result is true. "ABC" would not match because the comparison is
        // case-sensitive. A null argument throws from the matcher.
        String input = SPACE_PATTERN.matcher(vendor).replaceAll("");
        String[] output = COMMA_PATTERN.split(input);
        for (String out : output) {
            if (value.equals(out)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The class must match exactly, so only another CommaTokenSet with an equal value counts
        // as equal.
        if (obj == null || CommaTokenSet.class != obj.getClass()) {
            return false;
        }
        return value.equals(((CommaTokenSet) obj).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
