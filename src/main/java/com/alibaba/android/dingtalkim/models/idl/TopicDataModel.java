package com.alibaba.android.dingtalkim.models.idl;

import java.util.List;

/** A topic of emotions (a themed set) and a page of its emotions, as the server sends it. */
public class TopicDataModel {
    public Long topicId;
    public Long version;
    public Long cursor;
    public Boolean hasMore;
    public Boolean online;
    public List<TopicEmotionModel> emotions;
}
