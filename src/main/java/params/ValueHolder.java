/*
 * Holds a value and one reusable ValueParams. update fills the params and then asks resolveValue
 * for the result. The base resolveValue ignores the params and returns the held value, so a
 * subclass computes values by overriding it.
 */
package params;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import app.task.DataHolder;

public class ValueHolder<T> {
    /**
     * Every update call writes into this same instance, so a subclass that keeps the reference
     * sees it overwritten on the next call.
     */
    public final ValueParams<T> params = new ValueParams<>();
    @Nullable public T value = null;

    public ValueHolder() {
    }

    public ValueHolder(@Nullable DataHolder staticValue) {
        // Unchecked cast: the DataHolder is stored as T without a type check.
        this.value = (T) staticValue;
    }

    @Nullable
    public T resolveValue(ValueParams<T> params) {
        return value;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @Nullable
    public final T update(
            float value,
            float fraction,
            T startValue,
            T endValue,
            float lastAndEnd,
            float first,
            float last) {
        ValueParams<T> params = this.params;
        params.value = value;
        params.fraction = fraction;
        params.startValue = startValue;
        params.endValue = endValue;
        params.lastAndEnd = lastAndEnd;
        params.first = first;
        params.last = last;

        return resolveValue(this.params);
    }
}
