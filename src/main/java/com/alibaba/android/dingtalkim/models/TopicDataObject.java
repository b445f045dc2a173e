package com.alibaba.android.dingtalkim.models;

import com.alibaba.android.dingtalkim.models.idl.TopicDataModel;
import com.alibaba.android.dingtalkim.models.idl.TopicEmotionModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A topic (a themed set of emotions) with the emotions loaded so far and where paging stands. */
public class TopicDataObject implements Serializable {
    public long topicId;
    public long version;
    public long cursor;
    public boolean hasMore;
    public boolean online;
    public List<TopicEmotionObject> topicEmotionObjectList = new ArrayList<>();

    public static TopicDataObject fromIdl(TopicDataModel model) {
        if (model == null) {
            return null;
        }
        TopicDataObject object = new TopicDataObject();
        object.topicId = model.topicId == null ? 0L : model.topicId;
        object.version = model.version == null ? 0L : model.version;
        object.cursor = model.cursor == null ? 0L : model.cursor;
        object.hasMore = Boolean.TRUE.equals(model.hasMore);
        object.online = Boolean.TRUE.equals(model.online);
        if (model.emotions != null) {
            for (TopicEmotionModel emotion : model.emotions) {
                TopicEmotionObject item = TopicEmotionObject.fromIdl(emotion);
                if (item != null) {
                    object.topicEmotionObjectList.add(item);
                }
            }
        }
        return object;
    }

    /** Whether the topic is published. */
    public boolean isOnline() {
        return online;
    }

    /** Whether the topic has an id and at least one emotion. */
    public boolean isValid() {
        return topicId > 0 && topicEmotionObjectList != null && !topicEmotionObjectList.isEmpty();
    }
}
