/*
 * Looks up the conversation service from the IM library's engine on each call; nothing is cached
 * here.
 */
package unnamed;

import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

/** Hands out the IM library's services. */
public final class ImServiceManager {

    private ImServiceManager() {
    }

    public static ConversationService getConversationService() {
        return IMEngine.getIMService(ConversationService.class);
    }
}
