/*
 * Boxes one mutable float, zero by default or the constructor argument, readable through the
 * public field or accessors.
 */
package com.vivo.springkit.wrapper;

public final class FloatValueHolder {
    public float value = 0.0F;

    public FloatValueHolder() {
    }

    public float getValue() {
        return this.value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public FloatValueHolder(float value) {
        this.setValue(value);
    }
}
