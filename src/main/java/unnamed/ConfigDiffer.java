/*
 * Compares and merges two UserConfigDocument instances field by field. Each document holds per-key
 * field data and may hold a FieldVersion for each field. computeChangedKeys reports which of
 * source's versioned fields differ from target. mergeConfigs folds source into target, and a
 * source field wins only when target lacks it or source's version compares higher. orDefault
 * stands in FieldVersion.DEFAULT for a missing version, so comparisons never receive null.
 */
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
     * Returns key -> (field name -> source's FieldVersion) for source fields that carry a version
     * and differ from target. Fields with no source version are never reported, and an empty map
     * means nothing differs.
     */
    public static Map<Long, Map<String, FieldVersion>> computeChangedKeys(UserConfigDocument source, UserConfigDocument target) {
        ISurgeon incrementalChange = $surgeonFlag;
        // When the instrumentation hook supports this method's id, the whole call goes to it and
        // the body below does not run. Each method in this class starts with the same check.
        if (InstrumentAPI.support(incrementalChange, "-1688274235")) {
            return (Map) incrementalChange.surgeon$dispatch("-1688274235", new Object[]{source, target});
        }
        Map<Long, Map<String, FieldVersion>> changedKeys = new HashMap<>();
        for (Long key : source.getVersionedKeys()) {
            long longValue = key.longValue();
            for (Map.Entry<String, Object> entry : source.getFieldData(longValue).entrySet()) {
                String fieldName = entry.getKey();
                FieldVersion fieldVersion = source.getFieldVersion(longValue, fieldName);
                if (fieldVersion != null) {
                    FieldVersion targetVersion = target.getFieldVersion(longValue, fieldName);
                    // A field counts as changed when target lacks it or ConfigValues.isEqual says
                    // the values differ. The next check also flags it when target has no version
                    // or isSameAs rejects the versions, so equal values with different versions
                    // are still reported.
                    boolean changed = !target.hasField(longValue, fieldName) || !ConfigValues.isEqual(entry.getValue(), target.getFieldValue(longValue, fieldName));
                    if (!(targetVersion != null && fieldVersion.isSameAs(targetVersion))) {
                        changed = true;
                    }
                    if (changed) {
                        // The inner map is created lazily, so a key appears in the result only if
                        // at least one of its fields changed.
                        Map<String, FieldVersion> changedFields = changedKeys.get(Long.valueOf(longValue));
                        if (changedFields == null) {
                            changedFields = new HashMap<>();
                            changedKeys.put(Long.valueOf(longValue), changedFields);
                        }
                        changedFields.put(fieldName, fieldVersion);
                    }
                }
            }
        }
        return changedKeys;
    }

    /**
     * Builds a merged document from target's data and version map with source fields layered on
     * top. On a clashing extras key, target's value wins because it is put last.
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
            // A missing per-key object in the data is created and stored before the field loop, so
            // copied fields have somewhere to go.
            JSONObject targetFields = data.getJSONObject(UserConfigDocument.toKey(longValue));
            if (targetFields == null) {
                targetFields = new JSONObject();
                data.put(UserConfigDocument.toKey(longValue), (Object) targetFields);
            }
            for (Map.Entry<String, Object> entry : fieldData.entrySet()) {
                String fieldName = entry.getKey();
                FieldVersion fieldVersion = source.getFieldVersion(longValue, fieldName);
                FieldVersion targetVersion = target.getFieldVersion(longValue, fieldName);
                // Source overwrites only when target lacks the field or source's version compares
                // strictly greater. On a tie, or when both versions are missing (both become
                // DEFAULT), target's value stays. The copied value goes through copyValue rather
                // than being put as is.
                if (!target.hasField(longValue, fieldName) || orDefault(fieldVersion).compareWith(orDefault(targetVersion)) > 0) {
                    targetFields.put(fieldName, UserConfigDocument.copyValue(entry.getValue()));
                    // A copied field with no source version leaves any existing version entry for
                    // that field unchanged.
                    if (fieldVersion != null) {
                        Map<String, FieldVersion> fieldVersions = versionMap.get(Long.valueOf(longValue));
                        if (fieldVersions == null) {
                            fieldVersions = new HashMap<>();
                            versionMap.put(Long.valueOf(longValue), fieldVersions);
                        }
                        fieldVersions.put(fieldName, fieldVersion);
                    }
                }
            }
        }
        // The merged timestamp is the largest of both document timestamps and every field version
        // timestamp in the merged map. For example, documents at 100 and 200 with one field
        // version at 250 give 250.
        long max = Math.max(source.getTimestamp(), target.getTimestamp());
        Iterator<Map<String, FieldVersion>> versionMaps = versionMap.values().iterator();
        while (versionMaps.hasNext()) {
            Iterator<FieldVersion> versions = versionMaps.next().values().iterator();
            while (versions.hasNext()) {
                max = Math.max(max, versions.next().timestamp);
            }
        }
        return UserConfigDocument.create(extras, data, versionMap, max);
    }

    /**
     * Maps a null version to FieldVersion.DEFAULT so compareWith can be called on both sides
     * without null checks.
     */
    public static FieldVersion orDefault(FieldVersion fieldVersion) {
        ISurgeon incrementalChange = $surgeonFlag;
        return InstrumentAPI.support(incrementalChange, "-1290341447") ? (FieldVersion) incrementalChange.surgeon$dispatch("-1290341447", new Object[]{fieldVersion}) : fieldVersion == null ? FieldVersion.DEFAULT : fieldVersion;
    }
}
