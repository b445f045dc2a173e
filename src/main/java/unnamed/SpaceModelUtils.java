package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.laiwang.photokit.browser.PhotoObject;

import java.util.HashMap;

/** Turns cloud drive entries into the space files and photos other modules take. */
public final class SpaceModelUtils {
    private SpaceModelUtils() {
    }

    public static SpaceDo toSpaceDo(DentryModel dentry) {
        SpaceDo spaceDo = new SpaceDo();
        if (dentry == null) {
            return spaceDo;
        }
        spaceDo.spaceId = dentry.getSpaceId();
        spaceDo.fileId = dentry.getServerId();
        spaceDo.fileName = dentry.getName();
        spaceDo.fileType = dentry.getExtension();
        spaceDo.fileSize = dentry.getSize();
        spaceDo.orgId = dentry.getOrgId() > 0 ? Long.toString(dentry.getOrgId()) : null;
        spaceDo.type = dentry.getType();
        spaceDo.spaceType = dentry.getSpaceTypeBelong();
        spaceDo.picAuthUrl = dentry.getAuthPicUrl();
        spaceDo.isEncrypt = dentry.isCrypt();
        return spaceDo;
    }

    /** The cloud drive entry of a space file (a chat's file card): its ids, name, type, size and org. */
    public static DentryModel toDentryModel(SpaceDo spaceDo) {
        DentryModel dentry = new DentryModel();
        if (spaceDo == null) {
            return dentry;
        }
        dentry.setSpaceId(spaceDo.spaceId);
        dentry.setServerId(spaceDo.fileId);
        dentry.setName(spaceDo.fileName);
        dentry.setExtension(spaceDo.fileType);
        dentry.setSize(spaceDo.fileSize);
        dentry.setOrgId(LongParser.parseLong(spaceDo.orgId));
        dentry.setType(spaceDo.type);
        dentry.setSpaceTypeBelong(spaceDo.spaceType);
        dentry.setAuthPicUrl(spaceDo.picAuthUrl);
        dentry.setCryptStatus(spaceDo.isEncrypt);
        return dentry;
    }

    /**
     * The picture of the entry as the photo browser shows it: its id, address (the local copy
     * first), size and turn; the cache key goes with it in the extension.
     */
    public static PhotoObject toPhotoObject(DentryModel dentry, String cacheKey) {
        PhotoObject photo = new PhotoObject();
        if (dentry == null) {
            return photo;
        }
        photo.id = dentry.getId();
        String local = DentryLocalPaths.getEffectivePath(dentry);
        photo.url = local != null ? local : (dentry.getAuthPicUrl() != null ? dentry.getAuthPicUrl() : dentry.getPicUrl());
        photo.orientation = dentry.getPicRotation();
        photo.data = dentry.getPicSize();
        photo.extension = new HashMap<>();
        if (cacheKey != null) {
            photo.extension.put("space_cache_key", cacheKey);
        }
        return photo;
    }
}
