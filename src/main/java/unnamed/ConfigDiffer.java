package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ConfigDiffer {
    private static transient ISurgeon $surgeonFlag;

    private ConfigDiffer() {
    }

    /**
     * Lists, per key, source fields that have a version and whose value is missing or different in
     * target, or whose version is missing or differs there. The source's versions are recorded.
     * Fields with no source version are never reported.
     */
    public static Map<Long, Map<String, FieldVersion>> computeChangedKeys(UserConfigDocument source, UserConfigDocument target) {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "-1688274235")) {
            return (Map) incrementalChange.surgeon$dispatch("-1688274235", new Object[]{source, target});
        }
        Map<Long, Map<String, FieldVersion>> hashMap = new HashMap<>();
        for (Long l : source.getVersionedKeys()) {
            long longValue = l.longValue();
            for (Map.Entry<String, Object> obj : source.getFieldData(longValue).entrySet()) {
                String str = obj.getKey();
                FieldVersion fieldVersion = source.getFieldVersion(longValue, str);
                if (fieldVersion != null) {
                    FieldVersion fieldVersion2 = target.getFieldVersion(longValue, str);
                    boolean z = !target.hasField(longValue, str) || !ConfigValues.isEqual(obj.getValue(), target.getFieldValue(longValue, str));
                    // A version mismatch alone marks the field changed, even when the values are
                    // equal.
                    if (!(fieldVersion2 != null && fieldVersion.isSameAs(fieldVersion2))) {
                        z = true;
                    }
                    if (z) {
                        Map<String, FieldVersion> hashMap2 = hashMap.get(Long.valueOf(longValue));
                        if (hashMap2 == null) {
                            hashMap2 = new HashMap<>();
                            hashMap.put(Long.valueOf(longValue), hashMap2);
                        }
                        hashMap2.put(str, fieldVersion);
                    }
                }
            }
        }
        return hashMap;
    }

    /**
     * Mutates its inputs: source extras take target's extras, which win on a clash. Target's data
     * and version map are updated in place and reused.
     */
    public static UserConfigDocument mergeConfigs(UserConfigDocument source, UserConfigDocument target) {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "1552953445")) {
            return (UserConfigDocument) incrementalChange.surgeon$dispatch("1552953445", new Object[]{source, target});
        }
        JSONObject extras = source.getExtras();
        extras.putAll(target.getExtras());
        JSONObject data = target.getData();
        Map<Long, Map<String, FieldVersion>> versionMap = target.getVersionMap();
        Iterator<Long> it = source.getVersionedKeys().iterator();
        while (it.hasNext()) {
            long longValue = it.next().longValue();
            JSONObject fieldData = source.getFieldData(longValue);
            JSONObject jSONObject = data.getJSONObject(UserConfigDocument.toKey(longValue));
            if (jSONObject == null) {
                jSONObject = new JSONObject();
                data.put(UserConfigDocument.toKey(longValue), (Object) jSONObject);
            }
            for (Map.Entry<String, Object> obj : fieldData.entrySet()) {
                String str = obj.getKey();
                FieldVersion fieldVersion = source.getFieldVersion(longValue, str);
                FieldVersion fieldVersion2 = target.getFieldVersion(longValue, str);
                // The source value wins when target lacks the field or the source version compares
                // greater. Ties keep target's value, and a null version counts as DEFAULT.
                if (!target.hasField(longValue, str) || orDefault(fieldVersion).compareWith(orDefault(fieldVersion2)) > 0) {
                    jSONObject.put(str, UserConfigDocument.copyValue(obj.getValue()));
                    if (fieldVersion != null) {
                        Map<String, FieldVersion> hashMap = versionMap.get(Long.valueOf(longValue));
                        if (hashMap == null) {
                            hashMap = new HashMap<>();
                            versionMap.put(Long.valueOf(longValue), hashMap);
                        }
                        hashMap.put(str, fieldVersion);
                    }
                }
            }
        }
        // The merged timestamp is the largest of both document timestamps and every version in the
        // merged map.
        long max = Math.max(source.getTimestamp(), target.getTimestamp());
        Iterator<Map<String, FieldVersion>> it2 = versionMap.values().iterator();
        while (it2.hasNext()) {
            Iterator<FieldVersion> it3 = it2.next().values().iterator();
            while (it3.hasNext()) {
                max = Math.max(max, it3.next().timestamp);
            }
        }
        return UserConfigDocument.create(extras, data, versionMap, max);
    }

    /**
     * Treats a missing version as FieldVersion.DEFAULT so it can be compared.
     */
    public static FieldVersion orDefault(FieldVersion fieldVersion) {
        ISurgeon incrementalChange = $surgeonFlag;
        return InstrumentAPI.support(incrementalChange, "-1290341447") ? (FieldVersion) incrementalChange.surgeon$dispatch("-1290341447", new Object[]{fieldVersion}) : fieldVersion == null ? FieldVersion.DEFAULT : fieldVersion;
    }
}
