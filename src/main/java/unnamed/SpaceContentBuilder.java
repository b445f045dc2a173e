package unnamed;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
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

    /**
     * Reads such a map (or any message extension) back into a new object of the class: each key
     * sets the public field of that name, its text turned into the field's type. Null when the
     * class cannot be made.
     */
    public static <T> T fromMap(Map<String, String> values, Class<T> type) {
        T object;
        try {
            object = type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
        if (values == null) {
            return object;
        }
        for (Field field : type.getFields()) {
            String text = values.get(field.getName());
            if (text == null || Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
                continue;
            }
            try {
                Class<?> kind = field.getType();
                if (kind == String.class) {
                    field.set(object, text);
                } else if (kind == int.class || kind == Integer.class) {
                    field.set(object, Integer.parseInt(text));
                } else if (kind == long.class || kind == Long.class) {
                    field.set(object, Long.parseLong(text));
                } else if (kind == boolean.class || kind == Boolean.class) {
                    field.set(object, Boolean.parseBoolean(text));
                }
            } catch (IllegalAccessException | NumberFormatException e) {
                // A value that does not fit its field leaves the field as it is.
            }
        }
        return object;
    }

    private static void put(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }
}
