package com.alibaba.android.teleconf.mozi.v3.video.vbackground;

import android.content.Context;
import android.content.SharedPreferences;

/** The organisation's background the user chose last, kept on the device (one at a time). */
public final class VBHelper {
    private static final String PREFS = "tele_conf_settings";
    private static final String KEY_ORG = "conf_virtual_bg_org_id";
    private static final String KEY_IMAGE = "conf_virtual_bg_org_image";

    private VBHelper() {
    }

    /** Keeps the organisation's background; null forgets it. */
    public static void saveOrgVBCache(Context context, OrgVBCache cache) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        if (cache == null) {
            editor.remove(KEY_ORG).remove(KEY_IMAGE);
        } else {
            editor.putLong(KEY_ORG, cache.orgId).putString(KEY_IMAGE, cache.imageKey);
        }
        editor.apply();
    }

    /** The organisation's background kept last; null when none is. */
    public static OrgVBCache getOrgVBCache(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String imageKey = prefs.getString(KEY_IMAGE, null);
        return imageKey == null ? null : new OrgVBCache(prefs.getLong(KEY_ORG, 0L), imageKey);
    }

    /** An organisation's background: the organisation and the image's key. */
    public static final class OrgVBCache {
        public final long orgId;
        public final String imageKey;

        public OrgVBCache(long orgId, String imageKey) {
            this.orgId = orgId;
            this.imageKey = imageKey;
        }
    }
}
