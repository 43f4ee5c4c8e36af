/*
 * Serializes java.sql.Timestamp by delegating to whichever adapter Gson holds for java.util.Date.
 * The timestamp's text form therefore follows that adapter's configuration. The factory looks up
 * the delegate once, when it creates the adapter, and stores it in a final field.
 */
package app.sqltypes;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import reflect.TypeToken;
import stream.JsonReader;
import stream.JsonWriter;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

public final class SqlTimestampTypeAdapter extends TypeAdapter<Timestamp> {
    public static final TypeAdapterFactory factory = new TypeAdapterFactory() {

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            if (typeToken.rawType == Timestamp.class) {
                // Asking Gson here means a custom Date adapter registered on the same Gson
                // instance is picked up.
                final TypeAdapter<Date> dateTypeAdapter = gson.getAdapter(new TypeToken<>(Date.class));
                return (TypeAdapter<T>) new SqlTimestampTypeAdapter(dateTypeAdapter);
            }
            return null;
        }
    };

    public final TypeAdapter<Date> dateAdapter;

    public SqlTimestampTypeAdapter(TypeAdapter<Date> dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    @Override
    public Timestamp read(JsonReader in) throws IOException {
        Date date = dateAdapter.read(in);
        // Only getTime() milliseconds carry over, so a Timestamp read back never has
        // sub-millisecond nanos. A null result from the delegate stays null.
        return date != null ? new Timestamp(date.getTime()) : null;
    }

    @Override
    public void write(JsonWriter out, Timestamp value) throws IOException {
        // Timestamp extends java.util.Date, so it is passed straight to the delegate. Any nanos
        // beyond what that adapter writes are dropped.
        dateAdapter.write(out, value);
    }
}
