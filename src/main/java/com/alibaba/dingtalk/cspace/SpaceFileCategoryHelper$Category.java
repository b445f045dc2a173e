/*
 * Lists the seven file categories offered in the space category menu, each with an icon resource,
 * a name resource, a category string and a statistic string. The adapter reads the two resource
 * ids directly through the package-private fields, while the two strings are exposed through
 * getters.
 */
package com.alibaba.dingtalk.cspace;

import unnamed.R;

public enum SpaceFileCategoryHelper$Category {
    DOC(R.drawable.file_txt, R.string.search_type_doc, "document", "doc"),
    ZIP(R.drawable.file_zip, R.string.search_type_zip, "archive", "zip"),
    PIC(R.drawable.file_pic, R.string.search_type_image, "image", "pic"),
    VIDEO(R.drawable.file_video, R.string.search_type_video, "video", "video"),
    AUDIO(R.drawable.file_audio, R.string.search_type_audio, "audio", "audio"),
    APP(R.drawable.file_app, R.string.search_type_app, "app", "app"),
    OTHER(R.drawable.file_unkonwn, R.string.search_type_other, "other", "other");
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
