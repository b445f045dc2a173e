package com.alibaba.android.dingtalkim.imtools;

import java.util.Map;

/**
 * The praise emotion a quick-praise tap sends: which emotion of which package, the media it is
 * sent as and its thumbnail, the praise kind and the story link it opens, and extension values.
 */
public class QuickPraiseEmotionDetail {
    public long packageId;
    public long emotionId;
    public int type;
    public String emotionMediaId;
    public String thumbMediaId;
    public String name;
    public int praiseType;
    public String urlPrefix;
    public String praiseUuid;
    public Map<String, String> extension;
}
