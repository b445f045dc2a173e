package com.alibaba.android.dingtalkim.models.idl;

/**
 * A group theme as the theme service sends it.
 */
public class GroupThemeModel {
    public String themeId;
    public Integer version;
    public String name;
    public String backgroundMobileImageMediaId;
    public String backgroundWatermarkColor;
    public String immersive;
}
