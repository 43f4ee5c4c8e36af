/*
 * Gives a generic get/set view of one float attribute on an object; the factory adapts an Android
 * FloatProperty by forwarding both calls to it, and the constructor's name is never stored.
 */
package com.vivo.springkit.wrapper;

import android.util.FloatProperty;

public abstract class FloatPropertyCompat<T> {
    public FloatPropertyCompat(String name) {
    }

    public static <T> FloatPropertyCompat<T> createFloatPropertyCompat(final FloatProperty<T> property) {
        return new FloatPropertyCompat<T>(property.getName()) {
            @Override
            public float getValue(T object) {
                return property.get(object);
            }

            @Override
            public void setValue(T object, float value) {
                property.setValue(object, value);
            }
        };
    }

    public abstract float getValue(T object);

    public abstract void setValue(T object, float value);
}
