/*
 * Holds one mutable float that callers update in place; starts at zero.
 */
package app.util.state;

public final class FloatValue {
    public float value;
    public FloatValue(float value) {
        this.value = value;
    }

    public FloatValue() {
        this.value = 0.0F;
    }
}
