/*
 * Filters chat panel items for a conversation using a restriction flag that resetConversation
 * stores and enableToBeShow reads, so reset must run for the current conversation first; until
 * then the flag is false and every non-null item passes. Both methods first hand the call to the
 * installed ISurgeon when it supports their key.
 */
package unnamed;

import com.alibaba.android.dingtalkim.chat.appmodel.filter.AddAppModelFilter;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.im.Conversation;

public class ConversationMessageFilter implements AddAppModelFilter {
    private static transient ISurgeon $surgeonFlag;

    public boolean restricted;

    @Override
    public boolean enableToBeShow(Conversation conversation, ChatPanelItem item) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2104320366")) {
            return (Boolean) surgeon.surgeon$dispatch("2104320366", new Object[]{this, conversation, item});
        }
        if (item == null || conversation == null) {
            return false;
        }
        if (!restricted) {
            return true;
        }
        // Restricted: media, red packet, voice-to-text and small gift items always show; Live,
        // Ding and VideoConfChat follow AtAllPermissions; any other type falls through to false.
        switch (item.getType()) {
            case Album:
            case Camera:
            case Picture:
            case Video:
            case RedPacket:
            case VideoRedPacket:
            case VoiceToText:
            case SmallGift:
                return true;
            case Live:
                return AtAllPermissions.isAllowed(conversation);
            case Ding:
                return AtAllPermissions.isAllowed(conversation);
            case VideoConfChat:
                return AtAllPermissions.isAllowed(conversation);
        }
        return false;
    }

    @Override
    public void resetConversation(Conversation conversation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-664312794")) {
            surgeon.surgeon$dispatch("-664312794", new Object[]{this, conversation});
            return;
        }
        // Recomputed on each reset, so switching conversations overwrites the previous flag.
        restricted = ConversationUtils.isRestrictedConversation(conversation);
    }
}
