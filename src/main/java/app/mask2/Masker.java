/*
 * Abstract base for string masking strategies; subclasses implement mask.
 */
package app.mask2;

public abstract class Masker {
    public abstract String mask(String input);
}
