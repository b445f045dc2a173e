package com.alibaba.android.dingtalkim.models.idl;

import java.util.List;
import java.util.Map;

/** One praise (like) emotion as the server sends it: its media in three sizes, share and icon media. */
public class LikeEmotionModel {
    public String smallMediaId;
    public String mediumMediaId;
    public String largeMediaId;
    public Long praiseId;
    public Integer praiseType;
    public Integer weight;
    public String urlPrefix;
    public String praiseUuid;
    public String title;
    public List<Long> orgIds;
    public String shareMediaId;
    public String smallAuthMediaId;
    public String mediumAuthMediaId;
    public String largeAuthMediaId;
    public String shareAuthMediaId;
    public List<String> sceneGroupCodes;
    public String iconMediaId;
    public String iconDarkModeMediaId;
    public Map<String, String> extension;
    public String name;
    public String lottieMediaId;
}
