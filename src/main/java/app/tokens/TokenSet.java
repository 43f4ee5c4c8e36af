/*
 * Contract for a string-backed token set that answers membership checks, copies itself and exposes
 * its wrapped value.
 */
package app.tokens;

public interface TokenSet {
    boolean contains(String value);
    CommaTokenSet copy();
    String getValue();
    String toString();
}
