/*
 * Pairs a user config document with its module, key, writer id and per-user pending field
 * versions, and converts it to and from JSON. toJson writes schema version 1 with the document and
 * a pending object keyed via UserConfigDocument.toKey; fromJson returns null for input that is not
 * that shape, names another module or key, or holds pending fields the document lacks. create
 * starts an empty document under a fresh writer id. The constructor copies pending two levels
 * deep, so the caller's maps can change without affecting this instance.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * 完整的同步文档
 */
public final class SyncDocument {
    private static transient ISurgeon $surgeonFlag;

    public final String module;

    public final String key;

    public final String writerId;

    public final UserConfigDocument document;

    /**
     * Pending field versions by user id, then by field name.
     */
    public final Map<Long, Map<String, FieldVersion>> pending;

    /**
     * Copies the outer and inner maps but shares the FieldVersion values; a null source or null
     * inner map throws.
     */
    public static Map<Long, Map<String, FieldVersion>> copyPending(Map<Long, Map<String, FieldVersion>> source) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1151118384")) {
            return (Map<Long, Map<String, FieldVersion>>) surgeon.surgeon$dispatch("-1151118384", new Object[]{source});
        }

        Map<Long, Map<String, FieldVersion>> ret = new HashMap<Long, Map<String, FieldVersion>>();
        for (Map.Entry<Long, Map<String, FieldVersion>> entry : source.entrySet()) {
            ret.put(entry.getKey(), new HashMap<String, FieldVersion>(entry.getValue()));
        }

        return ret;
    }

    public SyncDocument(String module, String key,String writerId, UserConfigDocument document, Map<Long, Map<String, FieldVersion>> pending) {
        this.module = module;
        this.key = key;
        this.writerId = writerId;
        this.document = document;
        this.pending = copyPending(pending);
    }

    public String toJson() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1078876566")) {
            return (String) surgeon.surgeon$dispatch("1078876566", new Object[]{this});
        }

        JSONObject ret = new JSONObject();
        ret.put("schemaVersion", 1);
        ret.put("module", module);
        ret.put("key", key);
        ret.put("writerId", writerId);
        ret.put("document", document.toJson());

        JSONObject pendingXml = new JSONObject();
        for (Map.Entry<Long, Map<String, FieldVersion>> entry : pending.entrySet()) {
            JSONObject changed = new JSONObject();

            for (Map.Entry<String, FieldVersion> field : entry.getValue().entrySet()) {
                changed.put(field.getKey(), field.getValue().toJson());
            }
            pendingXml.put(UserConfigDocument.toKey(entry.getKey()), changed);
        }
        ret.put("pending", pendingXml);

        // WriteMapNullValue keeps null values, such as a null module, key or writerId, in the
        // output instead of dropping them.
        return JSON.toJSONString(ret, SerializerFeature.WriteMapNullValue);

    }

    public static SyncDocument fromJson(String json, String module, String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-566769531")) {
            return (SyncDocument) surgeon.surgeon$dispatch("-566769531", new Object[]{json, module, key});
        }

        // Empty, unparseable or malformed input yields null rather than an exception.
        if (json == null || json.length() == 0) {
            return null;
        }

        JSONObject root;
        try {
            root = JSON.parseObject(json);
        } catch (Throwable e) {
            return null;
        }

        // A record for another module or key is rejected, as is any schema version other than 1; a
        // missing version reads as 0.
        if (root == null || root.getIntValue("schemaVersion") != 1 || !module.equals(root.getString("module")) || !key.equals(root.getString("key"))) {
            return null;
        }

        String writerId = root.getString("writerId");
        Object documentValue = root.get("document");
        Object pending = root.get("pending");

        if (writerId == null
                || writerId.length() == 0
                || !(documentValue instanceof JSONObject)
                || !(pending instanceof JSONObject)) {

            return null;
        }

        UserConfigDocument document = UserConfigDocument.fromJson((JSONObject) documentValue);
        if (document == null) return null;

        Map<Long, Map<String, FieldVersion>> fields = new HashMap<Long, Map<String, FieldVersion>>();
        for (Map.Entry<String, Object> entity : ((JSONObject) pending).entrySet()) {

            long uid;
            try {
                uid = Long.parseLong(entity.getKey());
            } catch (NumberFormatException e) {
                return null;
            }

            // The round-trip check rejects non-canonical keys such as "007" or "+7", which parse
            // but differ from String.valueOf of the number.
            if (!String.valueOf(uid).equals(entity.getKey()) || !(entity.getValue() instanceof JSONObject)) {
                return null;
            }
            Map<String, FieldVersion> ret = new HashMap<String, FieldVersion>();

            for (Map.Entry<String, Object> item : ((JSONObject) entity.getValue()).entrySet()) {
                // One bad field rejects the whole record instead of being skipped.
                if (!(item.getValue() instanceof JSONObject)) return null;

                FieldVersion fieldVersion = FieldVersion.fromJson((JSONObject) item.getValue());

                // A pending version for a field the document does not have, per hasField, is
                // rejected.
                if (fieldVersion == null || !document.hasField(uid, item.getKey())) {
                    return null;
                }

                ret.put(item.getKey(), fieldVersion);
            }

            // Users with an empty pending object are dropped, so the loaded map holds only
            // non-empty entries.
            if (!ret.isEmpty()) {
                fields.put(uid, ret);
            }
        }

        // The constructor copies fields again, so this temporary map is not retained.
        return new SyncDocument(module, key, writerId, document, fields);

    }



    public static SyncDocument create(String module, String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1944422822")) {
            return (SyncDocument) surgeon.surgeon$dispatch("1944422822", new Object[]{module, key});
        }
        // Random UUID in upper case; Locale.US makes the case mapping independent of the device
        // locale.
        String instanceId = UUID.randomUUID().toString().toUpperCase(Locale.US);
        return new SyncDocument(module, key, instanceId, UserConfigDocument.createEmpty(), new HashMap<Long, Map<String, FieldVersion>>());

    }
}
