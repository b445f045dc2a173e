/*
 * Turns JSON text into plain Java values using Gson's streaming reader, with one recursive call
 * for each nested object or array. readValue reads one complete value from the reader's current
 * position and leaves the reader just past that value. The reader's checked IOException comes back
 * as an unchecked exception.
 */
package unnamed;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads JSON text value by value. Objects come back as maps in document order, arrays as lists,
 * numbers as Long when whole and Double otherwise; malformed text throws IllegalStateException.
 */
public class JsonReader2 {
    /**
     * Every recursive read shares this reader, and the recursion depends on each read advancing it
     * past the value it returns.
     */
    public final JsonReader reader;

    public JsonReader2(Reader in) {
        reader = new JsonReader(in);
    }

    public JsonReader2(String json) {
        this(new StringReader(json));
    }

    public Object readValue() {
        try {
            return read();
        } catch (IOException e) {
            // Gson reports malformed text as an IOException, so callers get it here without having
            // to handle a checked exception.
            throw new IllegalStateException("malformed json", e);
        }
    }

    private Object read() throws IOException {
        // The value is not consumed by peek; the chosen branch consumes it.
        JsonToken token = reader.peek();
        switch (token) {
            case BEGIN_OBJECT: {
                Map<String, Object> map = new LinkedHashMap<>();
                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    // For a repeated name, the later value replaces the earlier one, and the entry
                    // stays at the first name's position.
                    map.put(name, read());
                }
                reader.endObject();
                return map;
            }
            case BEGIN_ARRAY: {
                List<Object> list = new ArrayList<>();
                reader.beginArray();
                while (reader.hasNext()) {
                    list.add(read());
                }
                reader.endArray();
                return list;
            }
            case STRING:
                return reader.nextString();
            case NUMBER: {
                // The number's literal text decides the type: "3" gives Long 3, "3.5" or "1e3"
                // gives a Double, and 9223372036854775808 is too big for a long, so it also
                // becomes a Double.
                String text = reader.nextString();
                try {
                    return Long.parseLong(text);
                } catch (NumberFormatException e) {
                    return Double.parseDouble(text);
                }
            }
            case BOOLEAN:
                return reader.nextBoolean();
            case NULL:
                reader.nextNull();
                return null;
            // This is reached for tokens that cannot start a value, such as END_DOCUMENT.
            default:
                throw new IllegalStateException("unexpected " + token);
        }
    }
}
