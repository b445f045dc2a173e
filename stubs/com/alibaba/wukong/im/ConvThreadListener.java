/*
 * Stand-in for the IM client library's listener of discussion threads (outside code, not served
 * by any registry): told when threads change or the user's follows of them change.
 */
package com.alibaba.wukong.im;

import java.util.List;

public abstract class ConvThreadListener {
    public void onChange(List<ConvThreadObject> threads) {
    }

    /** subscribed: the threads were followed (true) or unfollowed. */
    public void onSubscribeChange(List<ConvThreadObject> threads, boolean subscribed) {
    }
}
