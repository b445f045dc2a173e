package com.alibaba.android.dingtalkim.chat.grouptheme;

import com.alibaba.android.dingtalkim.models.idl.GroupThemeModel;

/**
 * A group theme as the app keeps it: the background image of the chat, its watermark colour and
 * whether the page is drawn immersive, with the version it was fetched at.
 */
public class GroupThemeObject {
    public String themeId;
    public int version;
    public String name;
    public String backgroundMobileImageMediaId;
    public String backgroundWatermarkColor;
    public boolean immersive;

    /** The kept form of a fetched theme; null for null. */
    public static GroupThemeObject fromGroupThemeModel(GroupThemeModel model) {
        if (model == null) {
            return null;
        }
        GroupThemeObject object = new GroupThemeObject();
        object.themeId = model.themeId;
        object.version = model.version != null ? model.version : 0;
        object.name = model.name;
        object.backgroundMobileImageMediaId = model.backgroundMobileImageMediaId;
        object.backgroundWatermarkColor = model.backgroundWatermarkColor;
        object.immersive = "1".equals(model.immersive);
        return object;
    }
}
