package com.alibaba.dingtalk.cspace;

import unnamed.CspaceDrawableRes;
import unnamed.DingIconRes;

/**
 * Each constant pairs an icon and a name resource with a category string and a statistic string.
 * mIconResId and mNameResId are package-private and read directly by the adapter.
 */
public enum SpaceFileCategoryHelper$Category {
    DOC(CspaceDrawableRes.file_txt, DingIconRes.search_type_doc, "document", "doc"),
    ZIP(CspaceDrawableRes.file_zip, DingIconRes.search_type_zip, "archive", "zip"),
    PIC(CspaceDrawableRes.file_pic, DingIconRes.search_type_image, "image", "pic"),
    VIDEO(CspaceDrawableRes.file_video, DingIconRes.search_type_video, "video", "video"),
    AUDIO(CspaceDrawableRes.file_audio, DingIconRes.search_type_audio, "audio", "audio"),
    APP(CspaceDrawableRes.file_app, DingIconRes.search_type_app, "app", "app"),
    OTHER(CspaceDrawableRes.file_unkonwn, DingIconRes.search_type_other, "other", "other");
    private String mCategoryString;
    private String mStatisticString;
    int mIconResId;
    int mNameResId;

    private SpaceFileCategoryHelper$Category(int iconResId, int nameResId, String categoryString, String statisticString) {
        this.mIconResId = iconResId;
        this.mNameResId = nameResId;
        this.mCategoryString = categoryString;
        this.mStatisticString = statisticString;
    }

    public String getCategoryString() {
        return this.mCategoryString;
    }

    public String getStatisticString() {
        return this.mStatisticString;
    }
}
