/*
 * Validates and decodes cached JSON records with fastjson. A valid root has schemaVersion 1, a
 * timestamp, and data and fieldVersions objects whose keys are org/<positive id>/... paths.
 * parseCachedRecord first tries UserConfigDocument.fromJsonString, and isValidPayload decides the
 * fallback when that fails. toSafeLong and isNumberedOrgPath are the field checks the validator
 * relies on. collectBooleanFields reduces one org's field data to its Boolean values. Every public
 * method first asks InstrumentAPI whether its key is supported and, if so, returns whatever
 * $surgeonFlag dispatches in place of its own body.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public final class JsonRecordUtils {
    /**
     * Dispatcher checked at the top of each method; when InstrumentAPI.support accepts it for that
     * method's key, the normal logic is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    public static boolean isValidPayload(String payload) {
        if (InstrumentAPI.support($surgeonFlag, "-1144262545")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1144262545", new Object[]{payload})).booleanValue();
        } else if (payload == null || payload.length() == 0) {
            return false;
        } else {
            JSONObject root;
            // Any parse failure, including malformed JSON, counts as an invalid payload rather
            // than propagating.
            try {
                root = JSON.parseObject(payload);
            } catch (Throwable th) {
                return false;
            }
            Long schemaVersion = null;
            if (root != null) {
                schemaVersion = toSafeLong(root.get("schemaVersion"));
            }
            // A null root leaves schemaVersion null, so the short-circuit returns false before
            // root.get is called. The instanceof checks here guard the casts that follow.
            if (schemaVersion == null || 1 != schemaVersion.longValue() || toSafeLong(root.get("timestamp")) == null || !(root.get("data") instanceof JSONObject) || !(root.get("fieldVersions") instanceof JSONObject)) {
                return false;
            }
            JSONObject data = (JSONObject) root.get("data");
            JSONObject fieldVersions = (JSONObject) root.get("fieldVersions");
            // An empty data object is rejected. Equal sizes, combined with every data key finding
            // an object in fieldVersions, mean the two key sets are identical.
            if (!data.isEmpty() && data.size() == fieldVersions.size()) {
                for (Map.Entry<String, Object> entry : data.entrySet()) {
                    Object versionJson = fieldVersions.get(entry.getKey());
                    // Each entry must hold a Boolean value under a key such as org/42/flag, and
                    // its matching version object must parse through FieldVersion.parse without
                    // returning null.
                    if (!(entry.getValue() instanceof Boolean) || !isNumberedOrgPath(entry.getKey()) || !(versionJson instanceof JSONObject) || FieldVersion.parse((JSONObject) versionJson) == null) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    }

    public static UserConfigDocument parseCachedRecord(String payload) {
        if (InstrumentAPI.support($surgeonFlag, "243878546")) {
            return (UserConfigDocument) $surgeonFlag.surgeon$dispatch("243878546", new Object[]{payload});
        } else {
            UserConfigDocument document = UserConfigDocument.fromJsonString(payload);
            // A document from fromJsonString is returned as is. When it is null, an invalid
            // payload still returns null, and only a payload that passes validation becomes an
            // empty document.
            if (document != null || !isValidPayload(payload)) {
                return document;
            }
            return UserConfigDocument.createEmpty();
        }
    }

    public static Map<String, Boolean> collectBooleanFields(UserConfigDocument document, long orgId) {
        if (InstrumentAPI.support($surgeonFlag, "-777234423")) {
            return (Map) $surgeonFlag.surgeon$dispatch("-777234423", new Object[]{document, Long.valueOf(orgId)});
        }
        Map<String, Boolean> result = new HashMap<>();
        // Only Boolean values from the org's field data are copied; entries of any other type are
        // dropped.
        for (Map.Entry entry : document.getFieldData(orgId).entrySet()) {
            if (entry.getValue() instanceof Boolean) {
                result.put((String) entry.getKey(), (Boolean) entry.getValue());
            }
        }
        return result;
    }

    public static boolean isNumberedOrgPath(String fieldName) {
        if (InstrumentAPI.support($surgeonFlag, "941772663")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("941772663", new Object[]{fieldName})).booleanValue();
        } else if (fieldName == null || !fieldName.startsWith("org/")) {
            return false;
        } else {
            // Character 47 is '/'; the search starts just after the "org/" prefix to find the end
            // of the id.
            int separatorIndex = fieldName.indexOf(47, 4);
            // Rejects an empty id ("org//x" gives index 4), a missing second slash (-1), and a
            // path ending at the separator such as "org/12/".
            if (separatorIndex <= 4 || separatorIndex == fieldName.length() - 1) {
                return false;
            }
            String orgIdText = fieldName.substring(4, separatorIndex);
            // A leading zero is rejected, so "org/07/x" fails while "org/7/x" passes.
            if (orgIdText.charAt(0) == '0') {
                return false;
            }
            for (int i = 0; i < orgIdText.length(); i++) {
                char ch = orgIdText.charAt(i);
                if (ch < '0' || ch > '9') {
                    return false;
                }
            }
            // Only digits reach this point, so an id too large for a long, such as twenty digits,
            // throws NumberFormatException and is rejected.
            try {
                if (Long.parseLong(orgIdText) > 0) {
                    return true;
                }
                return false;
            } catch (NumberFormatException e) {
                return false;
            }
        }
    }

    // Accepts only integral values between 0 and 2^53 - 1.
    public static Long toSafeLong(Object number) {
        if (InstrumentAPI.support($surgeonFlag, "1190938699")) {
            return (Long) $surgeonFlag.surgeon$dispatch("1190938699", new Object[]{number});
        } else if (!(number instanceof Number)) {
            return null;
        } else {
            try {
                // The value goes through its decimal string, so 3.0 gives 3, while 3.5 throws
                // ArithmeticException and NaN throws NumberFormatException; both return null.
                long value = new BigDecimal(number.toString()).longValueExact();
                if (value < 0 || value > 9007199254740991L) {
                    return null;
                }
                return Long.valueOf(value);
            } catch (NumberFormatException | ArithmeticException e) {
                return null;
            }
        }
    }

    private JsonRecordUtils() {
    }
}
