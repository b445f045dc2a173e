package com.alibaba.android.dingtalkim.chat.grouptheme;

/**
 * What a chat page shows of its group theme.
 */
public class GroupThemeVO {
    public String themeId;
    public int version;
    public String backgroundMobileImageMediaId;
    public String backgroundWatermarkColor;
    public boolean immersive;

    public static GroupThemeVO parseFromObject(GroupThemeObject object) {
        if (object == null) {
            return null;
        }
        GroupThemeVO vo = new GroupThemeVO();
        vo.themeId = object.themeId;
        vo.version = object.version;
        vo.backgroundMobileImageMediaId = object.backgroundMobileImageMediaId;
        vo.backgroundWatermarkColor = object.backgroundWatermarkColor;
        vo.immersive = object.immersive;
        return vo;
    }
}
