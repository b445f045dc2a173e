package com.alibaba.android.search.model.idl.objects;

import java.io.Serializable;

/**
 * The avatar of a home feed item: whose it is, the picture (a media id or URL) and how it is
 * drawn.
 */
public class SearchTpAvatarObject implements Serializable {
    private static final long serialVersionUID = -1561094482270630045L;

    public long uid;
    public String name;
    public String mediaId;
    public AvatarConfig avatarConfig;

    /** How the avatar is drawn: mForeCircle crops the picture to a circle. */
    public static class AvatarConfig implements Serializable {
        private static final long serialVersionUID = 8110352871146612395L;

        public boolean mForeCircle;
    }
}
