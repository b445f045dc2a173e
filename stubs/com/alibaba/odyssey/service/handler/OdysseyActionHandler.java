/*
 * Stand-in for the agent SDK's action handler (outside code, not served by any registry): it
 * hands the user's input to the agent service. That service is remote and not reachable here, so
 * a call fails as it would without a network.
 */
package com.alibaba.odyssey.service.handler;

public final class OdysseyActionHandler {

    private OdysseyActionHandler() {
    }

    /** Sends the text to the agent of the feed; throws when the service can't be reached. */
    public static void handleInputText(String text, String feedId, String messageId, String sessionId,
            String intent, String extra, String currentGroup, String targetUid, String userInteractionContext) {
        throw new IllegalStateException("agent service not reachable");
    }
}
