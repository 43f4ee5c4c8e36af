/*
 * Converts java.sql.Date values to and from JSON strings in the "MMM d, yyyy" pattern. The factory
 * gives Gson a new adapter only when the requested raw type is exactly java.sql.Date. Reads and
 * writes both lock on the adapter instance, because the SimpleDateFormat they share keeps mutable
 * parse and format state.
 */
package app.sqltypes;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.stream.JsonToken;
import reflect.TypeToken;
import stream.JsonReader;
import stream.JsonWriter;

import java.io.IOException;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class SqlDateTypeAdapter extends TypeAdapter<Date> {
    public static final TypeAdapterFactory factory = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            // The check compares raw types for identity, so a subclass of java.sql.Date gets null
            // here. Gson then asks its other factories.
            return typeToken.rawType == Date.class ? (TypeAdapter<T>) new SqlDateTypeAdapter() : null;
        }
    };

    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy");

    @Override
    public Date read(JsonReader in) throws IOException {
        synchronized (this) {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            } else {
                try {
                    // Parsing uses the default locale and time zone, and the time fields default
                    // to midnight. Only the resulting milliseconds are wrapped. Text that does not
                    // match the pattern surfaces as JsonSyntaxException.
                    long utilDate = this.dateFormat.parse(in.nextString()).getTime();
                    return new Date(utilDate);
                } catch (ParseException e) {
                    throw new JsonSyntaxException(e);
                }
            }
        }
    }

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        synchronized (this) {
            // A null value is written as JSON null. Any other value is written as the formatted
            // string.
            out.value(value == null ? null : this.dateFormat.format(value));
        }
    }
}
