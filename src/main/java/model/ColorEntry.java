/*
 * An immutable pair of an image resource id and the expected answer, which is kept as a string.
 */
package model;

/**
 * One number plate: its picture and the number a person with normal colour vision reads in it.
 */
public final class ColorEntry {
    public final int imageRes;
    public final String number;

    public ColorEntry(int imageRes, String number) {
        this.imageRes = imageRes;
        this.number = number;
    }
}
