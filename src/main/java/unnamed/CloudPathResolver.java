package unnamed;

import android.text.TextUtils;

/**
 * The key under which the device keeps a cloud drive file's local data: the space, the folder and
 * the name. Empty while the space is unknown on this device (its info must be fetched first).
 */
public final class CloudPathResolver {
    private CloudPathResolver() {
    }

    public static String resolve(String spaceId, String name, String path) {
        if (TextUtils.isEmpty(spaceId) || TextUtils.isEmpty(name) || SpaceInfoCache.getInstance().getSpaceType(spaceId) == -1) {
            return null;
        }
        String folder = TextUtils.isEmpty(path) ? "/" : path;
        if (!folder.endsWith("/")) {
            folder = folder + "/";
        }
        return spaceId + ":" + folder + name;
    }
}
