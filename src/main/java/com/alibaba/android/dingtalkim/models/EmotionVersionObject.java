/*
 * Flattens the versions the device holds into the request model: scalar versions are copied
 * straight across, and per-topic versions are split into two parallel lists.
 */
package com.alibaba.android.dingtalkim.models;

import com.alibaba.android.dingtalkim.models.idl.EmotionVersionModel;

import java.util.ArrayList;
import java.util.List;

/** The versions of the emotion data this device holds, sent so the server answers what changed. */
public class EmotionVersionObject {
    public long defaultEmotionVer;
    public boolean defaultEmotionForceFetchContent;
    public long likeEmotionVer;
    public long sceneGroupLikeEmotionVer;
    public long hotSearchWordsVer;
    public long iconRedPointVer;
    public long celebrateEmotionVer;
    public long mainOrgId;
    /**
     * Each entry's topicId and version land at the same index of the model's topicIds and
     * topicVersions.
     */
    public List<TopicVersionObject> topicVersionList;

    public static EmotionVersionModel toIdl(EmotionVersionObject object) {
        if (object == null) {
            return null;
        }
        EmotionVersionModel model = new EmotionVersionModel();
        model.defaultEmotionVer = object.defaultEmotionVer;
        model.defaultEmotionForceFetchContent = object.defaultEmotionForceFetchContent;
        model.likeEmotionVer = object.likeEmotionVer;
        model.sceneGroupLikeEmotionVer = object.sceneGroupLikeEmotionVer;
        model.hotSearchWordsVer = object.hotSearchWordsVer;
        model.iconRedPointVer = object.iconRedPointVer;
        model.celebrateEmotionVer = object.celebrateEmotionVer;
        model.mainOrgId = object.mainOrgId;
        // Both lists are always created, so a null or empty topicVersionList sends two empty lists
        // rather than null.
        model.topicIds = new ArrayList<>();
        model.topicVersions = new ArrayList<>();
        if (object.topicVersionList != null) {
            for (TopicVersionObject topic : object.topicVersionList) {
                // Order follows topicVersionList: for topics (7, version 3) and (9, version 5) the
                // model gets topicIds [7, 9] and topicVersions [3, 5].
                model.topicIds.add(topic.topicId);
                model.topicVersions.add(topic.version);
            }
        }
        return model;
    }
}
