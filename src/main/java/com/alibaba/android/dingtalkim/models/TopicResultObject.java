package com.alibaba.android.dingtalkim.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The emotion topics the user can browse. */
public class TopicResultObject implements Serializable {
    public List<TopicDataObject> topicDataObjectList = new ArrayList<>();

    /** Drops the topics that are not published or hold no emotions. */
    public void filterNotOnlineOrEmptyTopic() {
        if (topicDataObjectList == null) {
            return;
        }
        Iterator<TopicDataObject> it = topicDataObjectList.iterator();
        while (it.hasNext()) {
            TopicDataObject topic = it.next();
            if (topic == null || !topic.isOnline() || !topic.isValid()) {
                it.remove();
            }
        }
    }

    /** A copy with its own list; the topics in it are shared. */
    public TopicResultObject copy() {
        TopicResultObject copy = new TopicResultObject();
        copy.topicDataObjectList = topicDataObjectList == null ? new ArrayList<>() : new ArrayList<>(topicDataObjectList);
        return copy;
    }

    public boolean isValid() {
        return topicDataObjectList != null && !topicDataObjectList.isEmpty();
    }
}
