package reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * <p>Represents a generic type {@code T}.
 *
 * <p>This class is immutable.
 */
public class TypeToken<T> {

    /** The raw type. */
    public final Class<? super T> rawType;

    /** The represented type. */
    public final Type type;

    /** The cached hash code of the type. */
    public final int hash;

    /**
     * Constructs a new type literal. Derives represented class from type
     * parameter.
     *
     * <p>Clients create an empty anonymous subclass. Doing so embeds the type
     * parameter in the anonymous class's type hierarchy so we can reconstitute it
     * at runtime despite erasure.
     */
    public TypeToken() {

        // getClass() is the client's anonymous subclass, whose generic superclass still carries
        // the type argument after erasure.
        Type superclass = getClass().getGenericSuperclass();

        // A direct, non-subclassed or raw subclass instance has a plain Class here, with no
        // argument to read.
        if (superclass instanceof Class) throw new RuntimeException(
                "Missing type parameter.");

        // Index 0 is T, and canonicalizing lets types built by different implementations compare
        // equal.
        this.type = com.google.gson.internal.$Gson$Types
                .canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);

        this.rawType = (Class<? super T>) com.google.gson.internal.$Gson$Types.getRawType(type);

        // Computed once, because type is final and never changes afterwards.
        this.hash = type.hashCode();
    }

    /**
     * Checks if the other object is a type token for an equal type.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof TypeToken) {
            Type t = ((TypeToken<?>) o).type;
            // Only type is compared; rawType is derived from it.
            return com.google.gson.internal.$Gson$Types.equals(type, t);
        }
        return false;
    }

    /**
     * Gets the hash code.
     *
     * @return the hash code
     */
    @Override
    public final int hashCode() {
        return hash;
    }

    /**
     * To string.
     *
     * @return the string
     */
    @Override
    public final String toString() {
        return com.google.gson.internal.$Gson$Types.typeToString(type);
    }

    /**
     * Instantiates a new type token.
     *
     * @param type the type
     */
    public TypeToken(Type type) {
        // Null is rejected before canonicalize or getRawType sees it.
        if (type == null) {
            throw new NullPointerException();
        }
        this.type = com.google.gson.internal.$Gson$Types.canonicalize(type);
        this.rawType = (Class<? super T>) com.google.gson.internal.$Gson$Types.getRawType(this.type);
        this.hash = this.type.hashCode();
    }
}
