/*
 * Builds the client's view of the emotion data from the server model, converting each part with
 * that part's own converter, and offers a copy that duplicates only the praise-emotion results.
 * fromIdl leaves gifEmotionIcon and defaultEmotion unset, so right after conversion they are null.
 * Any part the model did not carry stays null as well, so readers must check each field before
 * use.
 */
package com.alibaba.android.dingtalkim.models;

import com.alibaba.android.dingtalkim.models.idl.EmotionResultModel;
import com.alibaba.android.dingtalkim.models.idl.TopicDataModel;

import java.io.Serializable;

import unnamed.CelebrateListObject;
import unnamed.LikeEmotionResult;

/**
 * The emotion data the server hands out: praise emotions (everywhere and in scene groups),
 * topics, hot search words, the GIF tab icon, celebration words, built-in emotions, and the
 * version of the red dot on the emotion button.
 */
public class EmotionResultObject implements Serializable {
    public long iconRedPointVer;
    public LikeEmotionResult likeEmotionObject;
    public LikeEmotionResult sceneGroupLikeEmotion;
    public TopicResultObject topicResultObject;
    public HotSearchWordResultObject hotSearchWords;
    public GifEmotionIconObject gifEmotionIcon;
    public CelebrateListObject celebrateEmotion;
    public DefaultEmotionObject defaultEmotion;

    public static EmotionResultObject fromIdl(EmotionResultModel model) {
        if (model == null) {
            return null;
        }
        EmotionResultObject object = new EmotionResultObject();
        // A missing red-dot version becomes 0.
        object.iconRedPointVer = model.iconRedPointVer == null ? 0L : model.iconRedPointVer;
        object.likeEmotionObject = LikeEmotionResult.fromModel(model.likeEmotion);
        object.sceneGroupLikeEmotion = LikeEmotionResult.fromModel(model.sceneGroupLikeEmotion);
        // A null topic list leaves topicResultObject null, while an empty list gives an empty
        // TopicResultObject, so "no topics sent" and "no topics" stay distinguishable; null
        // entries are skipped.
        if (model.topics != null) {
            object.topicResultObject = new TopicResultObject();
            for (TopicDataModel topic : model.topics) {
                TopicDataObject data = TopicDataObject.fromIdl(topic);
                if (data != null) {
                    object.topicResultObject.topicDataObjectList.add(data);
                }
            }
        }
        // Words and version are kept together: without words the version is dropped even if the
        // server sent one.
        if (model.hotSearchWords != null) {
            object.hotSearchWords = new HotSearchWordResultObject();
            object.hotSearchWords.hotSearchWords = model.hotSearchWords;
            object.hotSearchWords.version = model.hotSearchWordsVer == null ? 0L : model.hotSearchWordsVer;
        }
        object.celebrateEmotion = CelebrateListObject.fromModel(model.celebrateEmotion);
        return object;
    }

    /** A copy of this object; its parts are shared, except the praise lists, which are copied. */
    public EmotionResultObject copy() {
        EmotionResultObject copy = new EmotionResultObject();
        copy.iconRedPointVer = iconRedPointVer;
        // A null praise result stays null in the copy instead of being created.
        copy.likeEmotionObject = likeEmotionObject == null ? null : likeEmotionObject.copy();
        copy.sceneGroupLikeEmotion = sceneGroupLikeEmotion == null ? null : sceneGroupLikeEmotion.copy();
        // Shared reference: filtering the copy's topics, e.g. with filterNotOnlineOrEmptyTopic,
        // also removes them from this object's list, since both point at the same
        // TopicResultObject.
        copy.topicResultObject = topicResultObject;
        copy.hotSearchWords = hotSearchWords;
        copy.gifEmotionIcon = gifEmotionIcon;
        copy.celebrateEmotion = celebrateEmotion;
        copy.defaultEmotion = defaultEmotion;
        return copy;
    }
}
