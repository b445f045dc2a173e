package com.alibaba.android.dingtalkim.models.idl;

import java.util.List;

/** The server's answer for the praise (like) emotions: their version, icon and list. */
public class LikeEmotionResultModel {
    public Long version;
    public String iconMediaId;
    public List<LikeEmotionModel> emotions;
    /** The praise id selected by default, and the one the user picked. */
    public Long defaultPraiseId;
    public Long selectedPraiseId;
    public Long updateTime;
}
