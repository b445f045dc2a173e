/*
 * Holds one voice-input record for the IM record report as a business type plus string fields,
 * built through the ConversationEntry builder. Setters store each value with String.valueOf under
 * a fixed key and skip nulls, so a record carries only what was set. build copies the builder's
 * map, so later setter calls never reach a record already built, and toMap gives a fresh mutable
 * map for reporting.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One finished voice-input record for the IM record report: its business type and fields (session,
 * transaction, entry, lengths, durations, errors and free properties).
 */
public final class ConversationRegistry {

    public final String bizType;

    public final Map<String, String> fields;

    ConversationRegistry(String bizType, Map<String, String> fields) {
        this.bizType = bizType;
        // The map is wrapped read-only; build hands over a fresh copy, so no builder keeps a
        // reference to it.
        this.fields = Collections.unmodifiableMap(fields);
    }

    /** The record's fields, with the business type. */
    public Map<String, String> toMap() {
        Map<String, String> map = new LinkedHashMap<>(fields);
        // bizType is put last, so it replaces any field that was also named bizType.
        map.put("bizType", bizType);
        return map;
    }

    /** Holds the record that a voice input's recorder events are reported with. */
    public interface IEventSink {
        ConversationRegistry getEntry();
    }

    /** Builds a record field by field; null values are left out. */
    public static final class ConversationEntry {

        private final String bizType;

        /**
         * Insertion order is kept, so a reported map lists fields in the order they were first
         * set; setting a key again keeps its first position.
         */
        private final Map<String, String> fields = new LinkedHashMap<>();

        public ConversationEntry(String bizType) {
            this.bizType = bizType;
        }

        private ConversationEntry put(String key, Object value) {
            // Null values are skipped, leaving any earlier value under that key in place.
            if (value != null) {
                fields.put(key, String.valueOf(value));
            }
            return this;
        }

        public ConversationEntry trackingSessionId(String value) {
            return put("trackingSessionId", value);
        }

        /**
         * Primitive values are always recorded, including 0, unlike the nullable setters.
         */
        public ConversationEntry setSessionId(long value) {
            return put("sessionId", value);
        }

        /** The length of the text that went on (the text itself is not recorded). */
        public ConversationEntry withText(String text) {
            // Shares its key with finalTextLength, so whichever is called last wins; a null text
            // records 0.
            return put("finalTextLength", text != null ? text.length() : 0);
        }

        public ConversationEntry transactionId(String value) {
            return put("transactionId", value);
        }

        public ConversationEntry uiType(String value) {
            return put("uiType", value);
        }

        public ConversationEntry entryPoint(String value) {
            return put("entryPoint", value);
        }

        public ConversationEntry recordDuration(long value) {
            return put("recordDuration", value);
        }

        public ConversationEntry originalTextLength(Integer value) {
            return put("originalTextLength", value);
        }

        public ConversationEntry finalTextLength(Integer value) {
            return put("finalTextLength", value);
        }

        public ConversationEntry businessErrorCode(String value) {
            return put("businessErrorCode", value);
        }

        public ConversationEntry timeoutType(String value) {
            return put("timeoutType", value);
        }

        public ConversationEntry sessionDuration(long value) {
            return put("sessionDuration", value);
        }

        /**
         * Free properties may overwrite named fields such as sessionId, and entries with null
         * values are skipped.
         */
        public ConversationEntry properties(Map<String, String> properties) {
            if (properties != null) {
                for (Map.Entry<String, String> e : properties.entrySet()) {
                    put(e.getKey(), e.getValue());
                }
            }
            return this;
        }

        public ConversationEntry setErrorCode(String value) {
            return put("errorCode", value);
        }

        public ConversationEntry setErrorInfo(String value) {
            return put("errorInfo", value);
        }

        public ConversationEntry setReason(String value) {
            return put("reason", value);
        }

        public ConversationEntry setBeginTime(long value) {
            return put("beginTime", value);
        }

        public ConversationEntry addExtra(String key, String value) {
            return put(key, value);
        }

        public ConversationRegistry build() {
            return new ConversationRegistry(bizType, new LinkedHashMap<>(fields));
        }
    }
}
