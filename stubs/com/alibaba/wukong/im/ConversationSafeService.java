/*
 * Stand-in for the IM client library's conversation safety service (outside code, not served by
 * any registry): the tokens that prove a request comes from this device. Obtained with
 * IMEngine.getIMService(ConversationSafeService.class); without a server no token is issued, so
 * the getters answer null.
 */
package com.alibaba.wukong.im;

public interface ConversationSafeService {
    /** Supplies the device token for a request: the argument names the request. */
    interface UmidTokenProvider {
        String getToken(String arg);
    }

    String getSafeToken();

    String getUmidToken();

    void setUmidTokenProvider(UmidTokenProvider provider);
}
