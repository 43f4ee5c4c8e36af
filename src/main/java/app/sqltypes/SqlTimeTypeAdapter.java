/*
 * Converts java.sql.Time values to and from JSON strings in the 12-hour "hh:mm:ss a" pattern,
 * which carries an AM/PM marker. The factory supplies an adapter only for the exact raw type
 * java.sql.Time. Each call locks the instance because the shared SimpleDateFormat is stateful.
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
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class SqlTimeTypeAdapter extends TypeAdapter<Time> {
    public static final TypeAdapterFactory factory = new TypeAdapterFactory() {

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            return type.rawType == Time.class ? (TypeAdapter<T>) new SqlTimeTypeAdapter() : null;
        }
    };

    public final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");

    @Override
    public Time read(JsonReader in) throws IOException {
        synchronized (this) {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            } else {
                try {
                    // The date fields are absent from the pattern, so they fall on the epoch day
                    // in the default time zone. For example, "03:15:00 PM" parses to 15:15 on that
                    // day. Any milliseconds are lost because the pattern has no field for them.
                    Date date = this.timeFormat.parse(in.nextString());
                    return new Time(date.getTime());
                } catch (ParseException e) {
                    throw new JsonSyntaxException(e);
                }
            }
        }
    }

    @Override
    public void write(JsonWriter out, Time value) throws IOException {
        synchronized (this) {
            // A null value is written as JSON null. Otherwise the hour is written in the 1 to 12
            // range, followed by the locale's AM/PM marker.
            out.value(value == null ? null : this.timeFormat.format(value));
        }
    }
}
