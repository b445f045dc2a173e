/*
 * Turns the recent conversation held by an IConversationExtractor into a TrackModel describing it.
 * It returns null when any input along the way is missing or invalid.
 */
package unnamed;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.track.inject.IConversationExtractor;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.im.Conversation;

public class ConversationTrackFactory {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Returns null silently for a null extractor. It logs through TrackLogger and returns null
     * when the recent conversation is null or TrackChecks.isInvalid reports the wrapper's
     * mConversation as invalid. On success the model gets type 1, the conversation id as both id
     * and conversationId, the title and the DingtalkConversation wrapper.
     */
    public static TrackModel buildTrackModel(IConversationExtractor extractor) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1308935068")) {
            return (TrackModel) surgeon.surgeon$dispatch("-1308935068", new Object[]{extractor});
        } else if (extractor == null) {
            return null;
        } else {
            Conversation conversation = extractor.getRecentConversation();
            if (conversation == null) {
                TrackLogger.logError("ConversationTrackFactory.buildTrackModel:getRecentConversation is null");
                return null;
            }
            DingtalkConversation conv = DingtalkConversation.castToDisplay(conversation);
            if (TrackChecks.isInvalid(conv.mConversation)) {
                TrackLogger.logError("ConversationTrackFactory.buildTrackModel:DingtalkConversation.castToDisplay error");
                return null;
            }
            TrackModel convModelObj = new TrackModel();
            convModelObj.setType(1);
            convModelObj.setId(conversation.conversationId());
            convModelObj.setConversationId(conversation.conversationId());
            // The title is read from the original Conversation, not from the display wrapper.
            convModelObj.setTitle(conversation.title());
            convModelObj.setConversation(conv);
            return convModelObj;
        }
    }
}
