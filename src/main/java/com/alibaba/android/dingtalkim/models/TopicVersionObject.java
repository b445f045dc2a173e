/*
 * Reduces loaded topics to their id and version pairs, the form EmotionVersionObject sends to the
 * server to learn what changed.
 */
package com.alibaba.android.dingtalkim.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The version of one topic this device holds. */
public class TopicVersionObject implements Serializable {
    public long topicId;
    public long version;

    /**
     * Null topics are dropped and a null list gives an empty list; each topic's emotions and
     * paging state are not carried over.
     */
    public static List<TopicVersionObject> fromTopicDataObjectList(List<TopicDataObject> topics) {
        List<TopicVersionObject> versions = new ArrayList<>();
        if (topics != null) {
            for (TopicDataObject topic : topics) {
                if (topic != null) {
                    TopicVersionObject v = new TopicVersionObject();
                    v.topicId = topic.topicId;
                    v.version = topic.version;
                    versions.add(v);
                }
            }
        }
        return versions;
    }
}
