/*
 * Probes once, at class load, whether java.sql.Date can be loaded, and publishes the result as
 * available. When it can, the three factories point at the sql adapter factories. Otherwise all
 * three are null, so callers must handle null factories whenever available is false.
 */
package app.sqltypes;

import com.google.gson.TypeAdapterFactory;

public final class SqlTypesSupport {
    public static final boolean available;
    public static TypeAdapterFactory dateFactory;
    public static TypeAdapterFactory timeFactory;
    public static TypeAdapterFactory timestampFactory;

    static {
        boolean sqlTypesSupported;
        try {
            // Only loading the class matters. A ClassNotFoundException marks the sql types as
            // unsupported.
            Class.forName("java.sql.Date");
            sqlTypesSupported = true;
        } catch (ClassNotFoundException e) {
            sqlTypesSupported = false;
        }

        available = sqlTypesSupported;
        if (available) {
            dateFactory = SqlDateTypeAdapter.factory;
            timeFactory = SqlTimeTypeAdapter.factory;
            timestampFactory = SqlTimestampTypeAdapter.factory;
        } else {
            dateFactory = null;
            timeFactory = null;
            timestampFactory = null;
        }
    }
}
