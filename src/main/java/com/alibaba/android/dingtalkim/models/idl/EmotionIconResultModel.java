package com.alibaba.android.dingtalkim.models.idl;

/** The icon of the emotion panel entry as the server sends it, in light and dark form. */
public class EmotionIconResultModel {
    public String iconMediaId;
    public String darkIconMediaId;
}
