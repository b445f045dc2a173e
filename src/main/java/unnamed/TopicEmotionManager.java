package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkim.topic.object.TopicInteractionObject;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The emotions the current user put on topic messages in this session, kept until the server's
 * counts include them: they are added to a topic's interaction when its row is shown.
 */
public final class TopicEmotionManager {
    private static final TopicEmotionManager INSTANCE = new TopicEmotionManager();

    private final Map<Long, List<String>> selfEmotions = new ConcurrentHashMap<>();

    public static TopicEmotionManager getInstance() {
        return INSTANCE;
    }

    /** Records an emotion the user put on the message. */
    public void recordSelfEmotion(Message message, String emotion) {
        if (message == null || emotion == null) {
            return;
        }
        List<String> list = selfEmotions.get(message.messageId());
        if (list == null) {
            list = new ArrayList<>();
            selfEmotions.put(message.messageId(), list);
        }
        synchronized (list) {
            if (!list.contains(emotion)) {
                list.add(emotion);
            }
        }
    }

    /** The interaction with the user's own emotions on the message added. */
    public TopicInteractionObject appendTopicSelfEmotion(Message message, TopicInteractionObject interaction,
                                                         Activity activity) {
        if (message == null || interaction == null) {
            return interaction;
        }
        List<String> list = selfEmotions.get(message.messageId());
        if (list != null) {
            synchronized (list) {
                for (String emotion : list) {
                    if (!interaction.selfEmotions.contains(emotion)) {
                        interaction.selfEmotions.add(emotion);
                    }
                }
            }
        }
        return interaction;
    }
}
