/*
 * Stand-in for the JSON library's entry point (outside code, not served by any registry).
 * Parsing and writing are handed on to Gson: text parses into JSONObject / JSONArray trees
 * (whole numbers as Integer or Long, others as BigDecimal), objects of other classes are
 * read and written field by field, honouring JSONField names and exclusions. Null values are
 * left out when writing unless WriteMapNullValue is asked for, HTML characters are not escaped.
 */
package com.alibaba.fastjson;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public abstract class JSON {

    static final Gson GSON = new GsonBuilder()
            .disableHtmlEscaping()
            .setFieldNamingStrategy(field -> {
                JSONField annotation = field.getAnnotation(JSONField.class);
                return annotation != null && !annotation.name().isEmpty() ? annotation.name() : field.getName();
            })
            .addSerializationExclusionStrategy(new Exclusion(true))
            .addDeserializationExclusionStrategy(new Exclusion(false))
            .registerTypeHierarchyAdapter(JSON.class, new TreeAdapter())
            .create();

    /** Parses text into a JSONObject, a JSONArray or a plain value; null or blank text gives null. */
    public static Object parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        return fromElement(parseElement(text));
    }

    public static JSONObject parseObject(String text) {
        Object value = parse(text);
        if (value == null || value instanceof JSONObject) {
            return (JSONObject) value;
        }
        throw new JSONException("not a JSON object: " + text);
    }

    /** Reads a bean of the class from the text; null or blank text gives null. */
    public static <T> T parseObject(String text, Class<T> clazz) {
        return fromJson(text, clazz);
    }

    /** Reads a value of the captured type, e.g. {@code new TypeReference<Map<String, Long>>() {}}. */
    public static <T> T parseObject(String text, TypeReference<T> type) {
        return fromJson(text, type.getType());
    }

    @SuppressWarnings("unchecked")
    private static <T> T fromJson(String text, Type type) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return (T) GSON.fromJson(text, type);
        } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
            throw new JSONException(e.getMessage(), e);
        }
    }

    public static JSONArray parseArray(String text) {
        Object value = parse(text);
        if (value == null || value instanceof JSONArray) {
            return (JSONArray) value;
        }
        throw new JSONException("not a JSON array: " + text);
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        return fromJson(text, TypeToken.getParameterized(List.class, clazz).getType());
    }

    /** Writes an object as JSON text; null gives "null". */
    public static String toJSONString(Object object) {
        return GSON.toJson(toElement(object));
    }

    /** Writes an object as JSON text; WriteMapNullValue keeps entries whose value is null. */
    public static String toJSONString(Object object, SerializerFeature... features) {
        if (!Arrays.asList(features).contains(SerializerFeature.WriteMapNullValue)) {
            return toJSONString(object);
        }
        return GSON.newBuilder().serializeNulls().create().toJson(toElement(object));
    }

    /** Turns an object into its tree form: JSONObject for beans and maps, JSONArray for lists and arrays. */
    public static Object toJSON(Object object) {
        if (object == null || object instanceof JSON) {
            return object;
        }
        return fromElement(toElement(object));
    }

    /** Writes this tree as JSON text. */
    public String toJSONString() {
        return toJSONString(this);
    }

    @Override
    public String toString() {
        return toJSONString();
    }

    static JsonElement parseElement(String text) {
        try {
            return JsonParser.parseString(text);
        } catch (JsonParseException e) {
            throw new JSONException(e.getMessage(), e);
        }
    }

    static Object fromElement(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            JSONObject object = new JSONObject();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                object.put(entry.getKey(), fromElement(entry.getValue()));
            }
            return object;
        }
        if (element.isJsonArray()) {
            JSONArray array = new JSONArray();
            for (JsonElement item : element.getAsJsonArray()) {
                array.add(fromElement(item));
            }
            return array;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isString()) {
            return primitive.getAsString();
        }
        String number = primitive.getAsNumber().toString();
        if (number.indexOf('.') >= 0 || number.indexOf('e') >= 0 || number.indexOf('E') >= 0) {
            return new BigDecimal(number);
        }
        BigInteger integer = new BigInteger(number);
        if (integer.bitLength() < 32) {
            return integer.intValue();
        }
        if (integer.bitLength() < 64) {
            return integer.longValue();
        }
        return integer;
    }

    static JsonElement toElement(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        if (value instanceof JsonElement) {
            return (JsonElement) value;
        }
        if (value instanceof String) {
            return new JsonPrimitive((String) value);
        }
        if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        }
        if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        }
        if (value instanceof Character) {
            return new JsonPrimitive((Character) value);
        }
        if (value instanceof Map) {
            JsonObject object = new JsonObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                object.add(String.valueOf(entry.getKey()), toElement(entry.getValue()));
            }
            return object;
        }
        if (value instanceof Collection) {
            JsonArray array = new JsonArray();
            for (Object item : (Collection<?>) value) {
                array.add(toElement(item));
            }
            return array;
        }
        if (value.getClass().isArray()) {
            JsonArray array = new JsonArray();
            int length = Array.getLength(value);
            for (int i = 0; i < length; i++) {
                array.add(toElement(Array.get(value, i)));
            }
            return array;
        }
        return GSON.toJsonTree(value);
    }

    /** Leaves out fields whose JSONField turns off the given direction. */
    private static final class Exclusion implements ExclusionStrategy {
        private final boolean serializing;

        Exclusion(boolean serializing) {
            this.serializing = serializing;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes field) {
            JSONField annotation = field.getAnnotation(JSONField.class);
            return annotation != null && !(serializing ? annotation.serialize() : annotation.deserialize());
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }

    /** Reads and writes JSONObject / JSONArray fields of beans as trees. */
    private static final class TreeAdapter extends TypeAdapter<JSON> {
        @Override
        public void write(JsonWriter out, JSON value) throws IOException {
            GSON.toJson(toElement(value), out);
        }

        @Override
        public JSON read(JsonReader in) throws IOException {
            Object value = fromElement(JsonParser.parseReader(in));
            if (value == null || value instanceof JSON) {
                return (JSON) value;
            }
            throw new JSONException("not a JSON object or array");
        }
    }
}
