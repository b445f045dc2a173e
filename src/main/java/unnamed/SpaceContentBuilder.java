package unnamed;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;

import java.util.HashMap;
import java.util.Map;

/** Writes a cloud-space file into the extension of the message that shares it. */
public final class SpaceContentBuilder {
    private SpaceContentBuilder() {
    }

    /** The file's space id, file id, name, type, size, org, space type and encryption flag. */
    public static Map<String, String> build(SpaceDo space) {
        Map<String, String> map = new HashMap<>();
        if (space == null) {
            return map;
        }
        put(map, "spaceId", space.spaceId);
        put(map, "fileId", space.fileId);
        put(map, "fileName", space.fileName);
        put(map, "fileType", space.fileType);
        put(map, "fileSize", String.valueOf(space.fileSize));
        put(map, "orgId", space.orgId);
        put(map, "spaceType", String.valueOf(space.spaceType));
        put(map, "isEncrypt", String.valueOf(space.isEncrypt));
        return map;
    }

    private static void put(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }
}
