package com.alibaba.android.user.profile.namecard.v4.view;

import java.io.Serializable;

/**
 * The avatar preview's own widgets for the signed-in user (change, restore): who the avatar
 * belongs to and whether it is the default one.
 */
public class AvatarPicPreviewWidgetPlugin implements Serializable {
    private static final long serialVersionUID = 1L;

    public final long uid;
    public final String uidCipher;
    public final String mobile;
    public final String stateCode;
    public final boolean isDefaultAvatar;

    public AvatarPicPreviewWidgetPlugin(long uid, String uidCipher, String mobile, String stateCode, boolean isDefaultAvatar) {
        this.uid = uid;
        this.uidCipher = uidCipher;
        this.mobile = mobile;
        this.stateCode = stateCode;
        this.isDefaultAvatar = isDefaultAvatar;
    }
}
