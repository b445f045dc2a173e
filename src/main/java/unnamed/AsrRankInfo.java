/*
 * Gathers the fields reported when the user rates a voice message's transcription. The create
 * factory reads ids, the audio url and length from the message, the transcribed text from the
 * translate manager, and org ids from the conversation and the user engine. The getters only
 * return these values, and the scene is fixed.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.models.VoiceTranslateManager;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

/**
 * What is sent when the user rates the speech-to-text of a voice message: the message (entity,
 * scene, media, length, sender), the text it was turned into, and the orgs it was seen in.
 */
public final class AsrRankInfo {
    private static final String SCENE = "im_voice";

    private String entityId;
    private String mediaId;
    private long duration;
    private long senderId;
    private String originalText;
    private long currentOrgId;
    private long mainOrgId;

    private AsrRankInfo() {
    }

    public static AsrRankInfo create(VoiceTranslateManager manager, Message message) {
        AsrRankInfo info = new AsrRankInfo();
        // A null message gives an empty report, with strings null and numbers 0.
        if (message == null) {
            return info;
        }
        // Joins the conversation and message ids, so conversation "c1" and message 42 give
        // "c1_42".
        info.entityId = message.conversationId() + "_" + message.messageId();
        info.senderId = message.senderId();
        MessageContent content = message.messageContent();
        // Only plain and encrypted audio carry a url and duration; any other content leaves
        // mediaId null and duration 0.
        if (content instanceof MessageContent.AudioContent) {
            info.mediaId = ((MessageContent.AudioContent) content).url();
            info.duration = ((MessageContent.AudioContent) content).duration();
        } else if (content instanceof MessageContent.EncryptAudioContent) {
            info.mediaId = ((MessageContent.EncryptAudioContent) content).url();
            info.duration = ((MessageContent.EncryptAudioContent) content).duration();
        }
        // A null manager, or no translation for this message, leaves originalText null.
        VoiceTranslateManager.TranslateInfo translated = manager == null ? null : manager.getTranslateInfo(message);
        info.originalText = translated == null ? null : translated.text;
        // currentOrgId comes from the message's conversation, while mainOrgId comes from the
        // user's current org, so the two come from different sources.
        info.currentOrgId = ConversationUtils.getOrgId(message.conversation());
        info.mainOrgId = UserEngineInterface.getInstance().getCurrentOrgId();
        return info;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getScene() {
        return SCENE;
    }

    public String getMediaId() {
        return mediaId;
    }

    public long getDuration() {
        return duration;
    }

    public long getSenderId() {
        return senderId;
    }

    public String getOriginalText() {
        return originalText;
    }

    public long getCurrentOrgId() {
        return currentOrgId;
    }

    public long getMainOrgId() {
        return mainOrgId;
    }
}
