/*
 * Stand-in for the IM client library's card of a public group (outside code, not served by any
 * registry): the group and who owns it, as ConversationService.verifyPublicCid answers.
 */
package com.alibaba.wukong.im;

public class ConversationCard {
    private final Conversation conversation;
    private final long ownerId;

    ConversationCard(Conversation conversation, long ownerId) {
        this.conversation = conversation;
        this.ownerId = ownerId;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public long getOwnerId() {
        return ownerId;
    }
}
