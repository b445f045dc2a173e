package com.alibaba.android.dingtalkim.topic.object;

import java.io.Serializable;
import java.util.List;

/**
 * One emotion left on a topic, as a sample: its name, how many members left it (count) and the
 * uids of the first of them; a text emotion also carries its TextEmotionObject as JSON.
 */
public class TopicSampleEmotionsObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public int emotionTypeV2;
    public String textEmotion;
    public List<Long> uids;
    public int count;
}
