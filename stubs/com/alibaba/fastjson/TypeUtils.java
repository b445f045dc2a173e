/*
 * Part of the stand-in JSON library (outside code, not served by any registry): the loose
 * value conversions behind the typed getters of JSONObject and JSONArray.
 */
package com.alibaba.fastjson;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;
import java.util.Map;

final class TypeUtils {
    private TypeUtils() {
    }

    static String castToString(Object value) {
        return value == null ? null : value.toString();
    }

    static BigDecimal castToBigDecimal(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        if (value instanceof BigInteger) {
            return new BigDecimal((BigInteger) value);
        }
        if (value instanceof Number) {
            return new BigDecimal(value.toString());
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? BigDecimal.ONE : BigDecimal.ZERO;
        }
        String text = value.toString().trim();
        if (text.isEmpty() || "null".equalsIgnoreCase(text)) {
            return null;
        }
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            throw new JSONException("can not cast to number, value : " + text, e);
        }
    }

    static Integer castToInt(Object value) {
        if (value instanceof Integer) {
            return (Integer) value;
        }
        BigDecimal number = castToBigDecimal(value);
        return number == null ? null : number.intValue();
    }

    static Long castToLong(Object value) {
        if (value instanceof Long) {
            return (Long) value;
        }
        BigDecimal number = castToBigDecimal(value);
        return number == null ? null : number.longValue();
    }

    static Double castToDouble(Object value) {
        if (value instanceof Double) {
            return (Double) value;
        }
        BigDecimal number = castToBigDecimal(value);
        return number == null ? null : number.doubleValue();
    }

    static Short castToShort(Object value) {
        BigDecimal number = castToBigDecimal(value);
        return number == null ? null : number.shortValue();
    }

    static Byte castToByte(Object value) {
        BigDecimal number = castToBigDecimal(value);
        return number == null ? null : number.byteValue();
    }

    static Boolean castToBoolean(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() == 1;
        }
        String text = value.toString().trim();
        if (text.isEmpty() || "null".equalsIgnoreCase(text)) {
            return null;
        }
        if ("true".equalsIgnoreCase(text) || "1".equals(text) || "Y".equalsIgnoreCase(text) || "T".equalsIgnoreCase(text)) {
            return Boolean.TRUE;
        }
        if ("false".equalsIgnoreCase(text) || "0".equals(text) || "N".equalsIgnoreCase(text) || "F".equalsIgnoreCase(text)) {
            return Boolean.FALSE;
        }
        throw new JSONException("can not cast to boolean, value : " + text);
    }

    @SuppressWarnings("unchecked")
    static JSONObject castToJSONObject(Object value) {
        if (value == null || value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof Map) {
            return new JSONObject((Map<String, Object>) value);
        }
        if (value instanceof String) {
            return JSON.parseObject((String) value);
        }
        Object tree = JSON.toJSON(value);
        if (tree instanceof JSONObject) {
            return (JSONObject) tree;
        }
        throw new JSONException("can not cast to JSONObject, value : " + value);
    }

    @SuppressWarnings("unchecked")
    static JSONArray castToJSONArray(Object value) {
        if (value == null || value instanceof JSONArray) {
            return (JSONArray) value;
        }
        if (value instanceof List) {
            return new JSONArray((List<Object>) value);
        }
        if (value instanceof String) {
            return JSON.parseArray((String) value);
        }
        Object tree = JSON.toJSON(value);
        if (tree instanceof JSONArray) {
            return (JSONArray) tree;
        }
        throw new JSONException("can not cast to JSONArray, value : " + value);
    }
}
