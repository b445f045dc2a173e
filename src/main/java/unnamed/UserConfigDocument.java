/*
 * Holds a user config as a data object keyed by canonical decimal integers, each mapping field
 * names to values, plus a matching map from those integers to per-field FieldVersion records, a
 * timestamp and any other top-level properties as extras. fromJson checks the whole structure and
 * returns null at the first mismatch, while toJson writes the same shape back. setField changes
 * data and versions together so each stored field keeps a version.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class UserConfigDocument {
    /**
     * toJson always writes this value, and fromJson accepts only schema versions from 1 up to it.
     */
    private static final int SCHEMA_VERSION = 1;
    // 2^53 - 1, the largest integer a JavaScript number holds exactly
    private static final long MAX_SAFE_LONG = 9007199254740991L;

    public final JSONObject extras;
    public final JSONObject data;
    /**
     * Keyed by the same integers as the data keys; each inner map gives the version of each field
     * name in that data object.
     */
    public final Map<Long, Map<String, FieldVersion>> fieldVersions;
    public long timestamp;

    /**
     * Stores the given objects as they are, without copying; create and copy are the copying
     * paths.
     */
    public UserConfigDocument(JSONObject extras, JSONObject data, Map<Long, Map<String, FieldVersion>> fieldVersions, long timestamp) {
        this.extras = extras;
        this.data = data;
        this.fieldVersions = fieldVersions;
        this.timestamp = timestamp;
    }

    public static UserConfigDocument createEmpty() {
        return new UserConfigDocument(new JSONObject(), new JSONObject(), new HashMap<Long, Map<String, FieldVersion>>(), 0L);
    }

    /**
     * JSON parts are deep-copied, while copyVersionMap copies only the maps, so the FieldVersion
     * instances stay shared with the caller.
     */
    public static UserConfigDocument create(JSONObject extras, JSONObject data, Map<Long, Map<String, FieldVersion>> fieldVersions, long timestamp) {
        return new UserConfigDocument(copyJson(extras), copyJson(data), copyVersionMap(fieldVersions), timestamp);
    }

    public static UserConfigDocument fromJsonString(String rawConfig) {
        // Null or empty text yields an empty document, but text that fails to parse yields null
        // and logs only the exception's class name.
        if (rawConfig == null || rawConfig.length() == 0) {
            return createEmpty();
        }
        JSONObject root;
        try {
            root = JSON.parseObject(rawConfig);
        } catch (Throwable t) {
            logError("parse failed, reasonClass=" + t.getClass().getSimpleName());
            return null;
        }
        return fromJson(root);
    }

    public static UserConfigDocument fromJson(JSONObject root) {
        if (root == null) {
            return null;
        }
        // toSafeLong needs a non-negative whole Number no larger than 2^53 - 1, so a numeric
        // string such as "1" or a value like 1.5 rejects the document.
        Long schemaVersion = toSafeLong(root.get("schemaVersion"));
        Long timestamp = toSafeLong(root.get("timestamp"));
        Object rawData = root.get("data");
        Object rawVersions = root.get("fieldVersions");
        if (schemaVersion == null || schemaVersion <= 0L
                || schemaVersion > SCHEMA_VERSION
                || timestamp == null
                || !(rawData instanceof JSONObject)
                || !(rawVersions instanceof JSONObject)) {
            return null;
        }

        JSONObject normalizedData = new JSONObject();
        JSONObject rawDataObject = (JSONObject) rawData;
        // Every data key must be a canonical integer string and every value an object; values are
        // deep-copied into the new data object.
        for (Map.Entry<String, Object> entry : rawDataObject.entrySet()) {
            if (parseFieldKey(entry.getKey()) == null || !(entry.getValue() instanceof JSONObject)) {
                return null;
            }
            normalizedData.put(entry.getKey(), copyJson((JSONObject) entry.getValue()));
        }

        Map<Long, Map<String, FieldVersion>> normalizedVersions = new HashMap<>();
        JSONObject rawVersionObject = (JSONObject) rawVersions;
        for (Map.Entry<String, Object> versionedEntry : rawVersionObject.entrySet()) {
            Long key = parseFieldKey(versionedEntry.getKey());
            // The lookup uses the raw key string, so a version entry is valid only when data holds
            // an object under exactly the same key.
            Object rawFieldData = normalizedData.get(versionedEntry.getKey());
            if (key == null || !(versionedEntry.getValue() instanceof JSONObject) || !(rawFieldData instanceof JSONObject)) {
                return null;
            }

            Map<String, FieldVersion> normalizedFields = new HashMap<>();
            JSONObject fieldData = (JSONObject) rawFieldData;
            for (Map.Entry<String, Object> fieldVersionEntry : ((JSONObject) versionedEntry.getValue()).entrySet()) {
                // Each versioned field name must be non-empty and already present in that key's
                // data object, and its FieldVersion must parse.
                if (fieldVersionEntry.getKey() == null || fieldVersionEntry.getKey().length() == 0
                        || !(fieldVersionEntry.getValue() instanceof JSONObject)
                        || !fieldData.containsKey(fieldVersionEntry.getKey())) {
                    return null;
                }
                FieldVersion fieldVersion = FieldVersion.fromJson((JSONObject) fieldVersionEntry.getValue());
                if (fieldVersion == null) {
                    return null;
                }
                normalizedFields.put(fieldVersionEntry.getKey(), fieldVersion);
            }
            // An empty version object is dropped instead of being stored as an empty map.
            if (!normalizedFields.isEmpty()) {
                normalizedVersions.put(key, normalizedFields);
            }
        }

        // every stored field must carry a version
        for (Map.Entry<String, Object> dataEntry : normalizedData.entrySet()) {
            Long key = parseFieldKey(dataEntry.getKey());
            if (key == null || !(dataEntry.getValue() instanceof JSONObject)) {
                return null;
            }
            // A data object with no fields passes here even without any version entry.
            Map<String, FieldVersion> fieldMap = normalizedVersions.get(key);
            for (String fieldName : ((JSONObject) dataEntry.getValue()).keySet()) {
                if (fieldMap == null || !fieldMap.containsKey(fieldName)) {
                    return null;
                }
            }
        }

        // Extras are the whole root minus the four reserved keys, so unknown top-level properties
        // survive a round trip.
        JSONObject normalizedExtras = copyJson(root);
        normalizedExtras.remove("schemaVersion");
        normalizedExtras.remove("timestamp");
        normalizedExtras.remove("data");
        normalizedExtras.remove("fieldVersions");
        return new UserConfigDocument(normalizedExtras, normalizedData, normalizedVersions, timestamp);
    }

    public String toJsonString() {
        // WriteMapNullValue keeps keys whose value is null in the output instead of dropping them.
        return JSON.toJSONString(toJson(), SerializerFeature.WriteMapNullValue);
    }

    public JSONObject toJson() {
        JSONObject out = copyJson(extras);
        // Reserved keys are put after copying extras, so they overwrite any same-named extras
        // entry; schemaVersion is the current constant, not the parsed value.
        out.put("schemaVersion", Integer.valueOf(SCHEMA_VERSION));
        out.put("timestamp", Long.valueOf(timestamp));
        out.put("data", copyJson(data));

        JSONObject versionRoot = new JSONObject();
        for (Map.Entry<Long, Map<String, FieldVersion>> versionEntry : fieldVersions.entrySet()) {
            JSONObject fieldVersionRoot = new JSONObject();
            for (Map.Entry<String, FieldVersion> fieldEntry : versionEntry.getValue().entrySet()) {
                fieldVersionRoot.put(fieldEntry.getKey(), fieldEntry.getValue().toJson());
            }
            // toKey writes the same decimal form used for data keys, so fromJson can match the two
            // when reading this output back.
            versionRoot.put(toKey(versionEntry.getKey().longValue()), fieldVersionRoot);
        }
        out.put("fieldVersions", versionRoot);
        return out;
    }

    public JSONObject getExtras() {
        return copyJson(extras);
    }

    public JSONObject getData() {
        return copyJson(data);
    }

    public JSONObject getFieldData(long versionKey) {
        Object value = data.get(toKey(versionKey));
        // A missing key or a non-object value gives a new empty object rather than null.
        return value instanceof JSONObject ? copyJson((JSONObject) value) : new JSONObject();
    }

    public Object getFieldValue(long versionKey, String fieldKey) {
        Object value = data.get(toKey(versionKey));
        // Only JSONObject and JSONArray values are deep-copied; other values are returned as
        // stored, and a missing key gives null.
        return value instanceof JSONObject ? copyValue(((JSONObject) value).get(fieldKey)) : null;
    }

    public Map<Long, Map<String, FieldVersion>> getVersionMap() {
        return copyVersionMap(fieldVersions);
    }

    public FieldVersion getFieldVersion(long versionKey, String fieldKey) {
        Map<String, FieldVersion> fieldMap = fieldVersions.get(Long.valueOf(versionKey));
        return fieldMap == null ? null : fieldMap.get(fieldKey);
    }

    public Set<Long> getVersionedKeys() {
        Set<Long> keys = new HashSet<>();
        // Union of data keys that parse as canonical integers and all version keys; data keys that
        // do not parse are skipped.
        for (String rawKey : data.keySet()) {
            Long key = parseFieldKey(rawKey);
            if (key != null) {
                keys.add(key);
            }
        }
        keys.addAll(fieldVersions.keySet());
        return keys;
    }

    public List<FieldVersion> getAllVersions() {
        List<FieldVersion> versions = new ArrayList<>();
        for (Map<String, FieldVersion> fieldMap : fieldVersions.values()) {
            versions.addAll(fieldMap.values());
        }
        return versions;
    }

    public boolean hasField(long versionKey, String fieldKey) {
        Object value = data.get(toKey(versionKey));
        return value instanceof JSONObject && ((JSONObject) value).containsKey(fieldKey);
    }

    public void setField(long versionKey, String fieldKey, Object fieldValue, FieldVersion fieldVersion) {
        // Both checks run before any change, so a rejected call leaves the document untouched.
        if (fieldKey == null || fieldKey.length() == 0) {
            throw new IllegalArgumentException("key is empty");
        }
        if (fieldVersion == null) {
            throw new IllegalArgumentException("version is null");
        }

        String dataKey = toKey(versionKey);
        // Containers for the key are created on demand in both data and fieldVersions, so the two
        // stay in step.
        JSONObject fieldData = data.getJSONObject(dataKey);
        if (fieldData == null) {
            fieldData = new JSONObject();
            data.put(dataKey, fieldData);
        }
        // The value is deep-copied when it is a JSON object or array, so later changes by the
        // caller do not reach the document.
        fieldData.put(fieldKey, copyValue(fieldValue));

        Map<String, FieldVersion> fieldMap = fieldVersions.get(Long.valueOf(versionKey));
        if (fieldMap == null) {
            fieldMap = new HashMap<>();
            fieldVersions.put(Long.valueOf(versionKey), fieldMap);
        }
        fieldMap.put(fieldKey, fieldVersion);
        // Timestamp only grows: at 500 with a version timestamp of 300 it stays 500, while a
        // version at 700 raises it to 700.
        timestamp = Math.max(timestamp, fieldVersion.timestamp);
    }

    public UserConfigDocument copy() {
        return new UserConfigDocument(copyJson(extras), copyJson(data), copyVersionMap(fieldVersions), timestamp);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public static Long parseFieldKey(String rawKey) {
        if (rawKey == null || rawKey.length() == 0) {
            return null;
        }
        try {
            long key = Long.parseLong(rawKey);
            // The round-trip check accepts only the canonical form: "007" and "+5" parse but print
            // as "7" and "5", so both give null, while "-3" is accepted.
            return rawKey.equals(String.valueOf(key)) ? Long.valueOf(key) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Long toSafeLong(Object value) {
        if (!(value instanceof Number)) {
            return null;
        }
        try {
            // After stripping zeros 2.0 has scale 0 and is accepted as 2, 2.5 keeps scale 1 and is
            // rejected, and 1000 becomes 1E+3 with negative scale, still accepted.
            BigDecimal decimal = new BigDecimal(value.toString()).stripTrailingZeros();
            if (decimal.scale() > 0) {
                return null;
            }
            // longValueExact throws ArithmeticException for values outside the long range, which
            // the catch turns into null.
            long result = decimal.longValueExact();
            return result >= 0L && result <= MAX_SAFE_LONG ? Long.valueOf(result) : null;
        } catch (ArithmeticException e) {
            return null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static JSONObject copyJson(JSONObject source) {
        if (source == null) {
            return new JSONObject();
        }
        // Copies by serializing and reparsing, so the result shares no objects with the source;
        // null-valued keys are written so they survive the copy.
        return JSON.parseObject(JSON.toJSONString(source, SerializerFeature.WriteMapNullValue));
    }

    public static Map<Long, Map<String, FieldVersion>> copyVersionMap(Map<Long, Map<String, FieldVersion>> source) {
        Map<Long, Map<String, FieldVersion>> copied = new HashMap<>();
        for (Map.Entry<Long, Map<String, FieldVersion>> entry : source.entrySet()) {
            Map<String, FieldVersion> fieldCopied = new HashMap<>(entry.getValue());
            copied.put(entry.getKey(), fieldCopied);
        }
        return copied;
    }

    public static Object copyValue(Object value) {
        if (value instanceof JSONObject || value instanceof JSONArray) {
            return JSON.parse(JSON.toJSONString(value));
        }
        return value;
    }

    public static String toKey(long versionKey) {
        return String.valueOf(versionKey);
    }

    public static void logError(String reason) {
        AppLogger.log("setting_service", "UserConfigDocument", reason);
    }
}
