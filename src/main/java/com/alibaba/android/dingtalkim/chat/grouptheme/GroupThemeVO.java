package com.alibaba.android.dingtalkim.chat.grouptheme;

/**
 * What a chat page shows of its group theme.
 */
public class GroupThemeVO {
    public String themeId;
    public int version;
    public String backgroundMobileImageMediaId;
    /** The watermark colour the theme asks for (parsed from "#RRGGBB"), or null for the default. */
    public Integer backgroundWatermarkColor;
    public boolean immersive;

    public static GroupThemeVO parseFromObject(GroupThemeObject object) {
        if (object == null) {
            return null;
        }
        GroupThemeVO vo = new GroupThemeVO();
        vo.themeId = object.themeId;
        vo.version = object.version;
        vo.backgroundMobileImageMediaId = object.backgroundMobileImageMediaId;
        vo.backgroundWatermarkColor = parseColor(object.backgroundWatermarkColor);
        vo.immersive = object.immersive;
        return vo;
    }

    private static Integer parseColor(String color) {
        if (color == null || color.isEmpty()) {
            return null;
        }
        try {
            return android.graphics.Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
