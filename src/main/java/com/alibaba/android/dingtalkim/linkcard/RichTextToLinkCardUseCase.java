package com.alibaba.android.dingtalkim.linkcard;

import com.alibaba.android.dingtalkbase.widgets.richedit.model.RichTextModel;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import unnamed.SendCallbackParam;

/**
 * The step before a rich text message of a conversation is sent that may turn its links into link
 * cards. The cards come from the link-card service, which no server answers here, so the message
 * is handed on with no card values; the send always goes on.
 */
public class RichTextToLinkCardUseCase {
    private final Conversation conversation;

    public RichTextToLinkCardUseCase(Conversation conversation) {
        this.conversation = conversation;
    }

    /** Gives the values found for message (none) to callback, which then sends it. */
    public void convert(Message message, Function1<SendCallbackParam, Unit> callback) {
        if (callback != null) {
            callback.invoke(new SendCallbackParam(null));
        }
    }

    /** Runs send once the links of the rich text are looked at. */
    public void execute(RichTextModel richText, Function0<Unit> send) {
        if (send != null) {
            send.invoke();
        }
    }
}
