package com.alibaba.android.dingtalkim.imtools;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.SendRichTextParam;
import com.alibaba.android.dingtalkim.base.model.EmotionDetailObject;
import com.alibaba.android.dingtalkim.base.sender.MessageInfoListener;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionUtils;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterContainer;
import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot;
import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.message.MessageBuilderParam;
import java.util.List;
import java.util.Map;
import unnamed.ChatPanelCoordinator;
import unnamed.ConfigManager;
import unnamed.ConversationHelper;
import unnamed.ConversationHolder;
import unnamed.DataCallback2;
import unnamed.Logger;
import unnamed.MessageUtils;
import unnamed.PluginRegistry;
import unnamed.SendItem;

@RegisterContainer(value = "chat_message_sender_container")
public class ChatMessageSender implements RawConfigHolder {
    private static transient ISurgeon $surgeonFlag;

    public RawConfig rawConfig = ConfigManager.e() == null ? null : ConfigManager.e().f("chat_message_sender_container");

    public ConversationHolder conversationHolder;
    public ChatPanelCoordinator messageStore;
    public ChatSenderListener chatSenderListener;
    public ChatSenderReplyBeforeListener replyBeforeListener;

    public interface ChatSenderListener {
        void onProgress(Message message, int i);
        void onSuccess(Message message);
        void onFailed(Message message, String str, String str2);
    }

    public interface ChatSenderReplyBeforeListener {
        void onBeforeSend(Message replyMessage, Message targetMessage);
    }

    @Slot(value = "chat_custom_file_message_builder_slot", defaultValue = SlotDefaultValue.EMPTY, description = "")
    public CustomFileMessageBuilderPlugin createFileMessageBuilderPlugin() {
        // The flag is read into a local once, so the support check and the dispatch use the same
        // reference. When support returns true for this id, the call goes to surgeon$dispatch with
        // this and the boxed arguments, and the local body is skipped. Every method below follows
        // this pattern with its own id.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2032902132")) {
            return (CustomFileMessageBuilderPlugin) surgeon.surgeon$dispatch("-2032902132", new Object[]{this});
        }
        // The slot name must match the @Slot value on this method. The empty string and false are
        // passed through as given.
        return PluginRegistry.d(this.rawConfig, "chat_custom_file_message_builder_slot", this, "", CustomFileMessageBuilderPlugin.class, false);
    }

    public interface CustomFileMessageBuilderPlugin {
        Message buildFileMessage(Conversation conversation, String str);
    }

    public final void sendText(String str) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1238180059")) {
            surgeon.surgeon$dispatch("1238180059", new Object[]{this, str});
        } else {
            // Plain text goes out with both flags false.
            sendTextWithFlags(str, false, false);
        }
    }

    public final void sendImageList(List<SendItem> list) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "834877773")) {
            surgeon.surgeon$dispatch("834877773", new Object[]{this, list});
        } else {
            sendImages(list, false);
        }
    }

    public final boolean sendTextMessage(String str) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "469772869")) {
            return ((Boolean) surgeon.surgeon$dispatch("469772869", new Object[]{this, str})).booleanValue();
        }
        return sendTextWithListener(str, null);
    }

    public final boolean sendBuiltMessage(@NonNull MessageBuilderParam messageBuilderParam, Map<String, String> map, boolean z) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1673539258")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1673539258", new Object[]{this, messageBuilderParam, map, Boolean.valueOf(z)})).booleanValue();
        }
        return sendBuiltMessageWithCallback(messageBuilderParam, map, z, null);
    }

    public final boolean sendBytesMessage(String str, String str2, String str3, byte[] bArr, boolean z) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1008491844")) {
            return ((Boolean) surgeon.surgeon$dispatch("1008491844", new Object[]{this, str, str2, str3, bArr, Boolean.valueOf(z)})).booleanValue();
        }
        // The byte payload is turned into a string by bytesToString before the link card is built.
        // Null handling depends on that helper.
        return sendLinkCard(str, str2, str3, bytesToString(bArr), z);
    }

    public final boolean sendMessageWithSource(String str, String str2, String str3, String str4, boolean z) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-916819431")) {
            return ((Boolean) surgeon.surgeon$dispatch("-916819431", new Object[]{this, str, str2, str3, str4, Boolean.valueOf(z)})).booleanValue();
        }
        return sendMessageWithSourceAndParams(str, str2, str3, str4, null, z);
    }

    public final boolean sendMessageWithIdsAndFlag(String str, long j, long j2, int i, int i2, String str2, boolean z) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-342858725")) {
            return ((Boolean) surgeon.surgeon$dispatch("-342858725", new Object[]{this, str, Long.valueOf(j), Long.valueOf(j2), Integer.valueOf(i), Integer.valueOf(i2), str2, Boolean.valueOf(z)})).booleanValue();
        }
        return sendMessageWithIdsAndParams(str, null, j, j2, i, i2, str2, null, z);
    }

    public final boolean sendMessageWithMessage(String str, String str2, String str3, int i, Message message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1440472500")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1440472500", new Object[]{this, str, str2, str3, Integer.valueOf(i), message})).booleanValue();
        }
        // The message is the only optional value set. The map and the second string are null, and
        // both flags are false.
        return sendMessageFull(str, str2, str3, i, null, null, false, false, message);
    }

    public final boolean sendMessageWithMap(String str, String str2, String str3, int i, Map<String, String> map, boolean z) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1258645379")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1258645379", new Object[]{this, str, str2, str3, Integer.valueOf(i), map, Boolean.valueOf(z)})).booleanValue();
        }
        return sendMessageFull(str, str2, str3, i, map, null, z, false, null);
    }

    public final boolean sendMessageWithFlagOnly(String str, String str2, String str3, int i, boolean z) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1200529294")) {
            return ((Boolean) surgeon.surgeon$dispatch("1200529294", new Object[]{this, str, str2, str3, Integer.valueOf(i), Boolean.valueOf(z)})).booleanValue();
        }
        return sendMessageWithMap(str, str2, str3, i, null, z);
    }

    public final boolean sendTextWithAtIds(String str, Map<Long, String> map, boolean z) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "123257377")) {
            return ((Boolean) surgeon.surgeon$dispatch("123257377", new Object[]{this, str, map, Boolean.valueOf(z)})).booleanValue();
        }
        return sendTextWithAtIdsAndParams(str, map, null, z);
    }

    public final boolean sendMessageWithIds(String str, long j, long j2, int i, int i2, String str2) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "820222561")) {
            return ((Boolean) surgeon.surgeon$dispatch("820222561", new Object[]{this, str, Long.valueOf(j), Long.valueOf(j2), Integer.valueOf(i), Integer.valueOf(i2), str2})).booleanValue();
        }
        // Same as sendMessageWithIdsAndFlag with the flag fixed to false.
        return sendMessageWithIdsAndParams(str, null, j, j2, i, i2, str2, null, false);
    }

    public final boolean sendMessageByType(String str, String str2, String str3, int i) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-515464050")) {
            return ((Boolean) surgeon.surgeon$dispatch("-515464050", new Object[]{this, str, str2, str3, Integer.valueOf(i)})).booleanValue();
        }
        // Chains through sendMessageWithFlagOnly, then sendMessageWithMap, ending in
        // sendMessageFull with a null map and every flag false.
        return sendMessageWithFlagOnly(str, str2, str3, i, false);
    }

    public final boolean sendMessageWithBytes(String str, String str2, String str3, byte[] bArr, boolean z) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-479626052")) {
            return ((Boolean) surgeon.surgeon$dispatch("-479626052", new Object[]{this, str, str2, str3, bArr, Boolean.valueOf(z)})).booleanValue();
        }
        // Same byte-to-string step as sendBytesMessage, but this one delegates to the source-based
        // send instead of a link card.
        return sendMessageWithSource(str, str2, str3, bytesToString(bArr), z);
    }

    public final boolean sendCustomMessage(String str, long j, long j2, int i, int i2, long j3, String str2) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-494026486")) {
            return ((Boolean) surgeon.surgeon$dispatch("-494026486", new Object[]{this, str, Long.valueOf(j), Long.valueOf(j2), Integer.valueOf(i), Integer.valueOf(i2), Long.valueOf(j3), str2})).booleanValue();
        }
        // The second string and the last argument are passed as null. The seven given values map
        // onto sendVideoMessage in order.
        return sendVideoMessage(str, null, j, j2, i, i2, j3, str2, null);
    }

    public final void sendTextWithFlags(String str, boolean z, boolean z2) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "186560667")) {
            surgeon.surgeon$dispatch("186560667", new Object[]{this, str, Boolean.valueOf(z), Boolean.valueOf(z2)});
        } else {
            sendTextInternal(str, z, z2, null);
        }
    }

    public final void sendUrl(Object obj) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1275291731")) {
            surgeon.surgeon$dispatch("1275291731", new Object[]{this, obj});
        } else {
            // URLs go through the third-party path with type 0 and the tag "url".
            sendThirdPartyMessage(obj, 0, "url");
        }
    }

    /**
     * Without a dispatch this always returns false.
     */
    public boolean canSendRichText(SendRichTextParam sendRichTextParam) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1414380137")) {
            return ((Boolean) surgeon.surgeon$dispatch("1414380137", new Object[]{this, sendRichTextParam})).booleanValue();
        }
        return false;
    }

    @Deprecated
    public boolean sendEmotionLegacy(String str, long j, int i, String str2, String str3, String str4) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1728434928")) {
            return ((Boolean) surgeon.surgeon$dispatch("1728434928", new Object[]{this, str, Long.valueOf(j), Integer.valueOf(i), str2, str3, str4})).booleanValue();
        }
        // Praise flag, benefit type and the later options go in as 0 or null, so legacy callers
        // never set them.
        return sendEmotionMessage(str, j, i, str2, str3, str4, 0, null, 0, null, null);
    }

    public boolean sendEmotion(EmotionObjectWrapper emotionObjectWrapper) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-869926922")) {
            return ((Boolean) surgeon.surgeon$dispatch("-869926922", new Object[]{this, emotionObjectWrapper})).booleanValue();
        }
        return sendEmotionWrapper(emotionObjectWrapper, null);
    }

    public boolean sendEmotionDetail(EmotionDetailObject emotionDetailObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "553145497")) {
            return ((Boolean) surgeon.surgeon$dispatch("553145497", new Object[]{this, emotionDetailObject})).booleanValue();
        }
        return sendEmotionObject(emotionDetailObject, null, null);
    }

    public boolean sendEmotionObject(EmotionDetailObject emotionDetailObject, MessageInfoListener messageInfoListener, Message message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-616108289")) {
            return ((Boolean) surgeon.surgeon$dispatch("-616108289", new Object[]{this, emotionDetailObject, messageInfoListener, message})).booleanValue();
        }
        // A null detail object sends nothing and reports false.
        if (emotionDetailObject != null) {
            // Package id is passed as its decimal string. Every other field of the detail object
            // is passed through unchanged, plus the text EmotionUtils.E derives from it.
            return sendEmotionMessage(String.valueOf(emotionDetailObject.packageId), emotionDetailObject.emotionId, emotionDetailObject.type, emotionDetailObject.emotionMediaId, emotionDetailObject.authMediaId, EmotionUtils.E(emotionDetailObject), emotionDetailObject.isPraise, messageInfoListener, emotionDetailObject.benefitType, emotionDetailObject.fullScreenLottieContentType, message);
        }
        return false;
    }

    public final boolean sendEmotionMessage(String str, long j, int i, String str2, String str3, String str4, int i2, MessageInfoListener messageInfoListener, int i3, String str5, Message message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1690414946")) {
            return ((Boolean) surgeon.surgeon$dispatch("1690414946", new Object[]{this, str, Long.valueOf(j), Integer.valueOf(i), str2, str3, str4, Integer.valueOf(i2), messageInfoListener, Integer.valueOf(i3), str5, message})).booleanValue();
        }
        // Options that this entry point does not accept are passed as null or 0. The listener, i3,
        // str5 and the message go into their matching slots further along.
        return sendEmotionMessageWithOptions(str, j, i, str2, str3, str4, null, null, 0, null, null, i2, null, null, messageInfoListener, i3, str5, null, message);
    }

    public void sendRichText(SendRichTextParam sendRichTextParam) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1137511704")) {
            surgeon.surgeon$dispatch("-1137511704", new Object[]{this, sendRichTextParam});
        } else {
            sendRichTextMessage(sendRichTextParam, null);
        }
    }

    /**
     * Looks up the replied message by its id and copies its reply info into the rich text message
     * before sending; falls back to a plain send when the lookup fails or finds nothing.
     */
    public final void sendRichTextWithReplyInfo(@NonNull final Conversation conversation, final Message message, @NonNull final SendRichTextParam sendRichTextParam) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "578456498")) {
            surgeon.surgeon$dispatch("578456498", new Object[]{this, conversation, message, sendRichTextParam});
        } else {
            // The replied message is looked up by sendRichTextParam.mMid within this conversation.
            // The send happens only in the callback, so this method returns before anything is
            // sent.
            IMInterface.A2().K2(conversation.conversationId(), sendRichTextParam.mMid, new DataCallback2<Message>() {
                // The anonymous callback has its own flag and ids, so its two handlers can be
                // dispatched apart from the outer method.
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onDataReceived(@Nullable Message replyMessage) {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "-228440264")) {
                        innerSurgeon.surgeon$dispatch("-228440264", new Object[]{this, replyMessage});
                        return;
                    }
                    // The base handler runs first, before either send path is chosen.
                    super.onDataReceived(replyMessage);
                    // A lookup that finds no message takes the same path as a failed lookup, so
                    // the text is still sent, only without reply info.
                    if (replyMessage == null) {
                        ChatMessageSender.sendRichTextToConversation(ChatMessageSender.this, conversation, message, sendRichTextParam);
                        return;
                    }
                    // The cast assumes the outgoing message already carries rich text content; any
                    // other content type throws ClassCastException inside this callback, and
                    // nothing is sent.
                    MessageContent.RichTextMessageContent richTextMessageContent = (MessageContent.RichTextMessageContent) message.messageContent();
                    // Only the reply info is copied, so the outgoing text stays the caller's own.
                    // When the found message matches neither check, its reply info is not copied,
                    // but the send still goes through sendRichTextDirect rather than the plain
                    // conversation send.
                    if (MessageUtils.q3(replyMessage)) {
                        Logger.e("ChatMessageSender", "append reply info to rich text message content");
                        // This cast relies on q3 having matched, so the found message is taken to
                        // hold rich text content whose reply info can be forwarded.
                        richTextMessageContent.setReplyInfo(((MessageContent.RichTextMessageContent) replyMessage.messageContent()).getReplyInfo());
                    } else if (MessageUtils.j3(replyMessage)) {
                        // Here the found message's whole content is used as the reply info, which
                        // relies on j3 having matched so the cast to ReplyMessageContent holds.
                        richTextMessageContent.setReplyInfo((MessageContent.ReplyMessageContent) replyMessage.messageContent());
                    }
                    ChatMessageSender.sendRichTextDirect(ChatMessageSender.this, message, sendRichTextParam);
                }

                @Override
                public void onException(@Nullable String str, @Nullable String str2) {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "-404251862")) {
                        innerSurgeon.surgeon$dispatch("-404251862", new Object[]{this, str, str2});
                        return;
                    }
                    // Errors are not passed on to the caller. The message is sent as plain rich
                    // text, so a failed lookup never drops the user's text.
                    super.onException(str, str2);
                    ChatMessageSender.sendRichTextToConversation(ChatMessageSender.this, conversation, message, sendRichTextParam);
                }
            });
        }
    }

    public boolean hasConversation() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1888727073")) {
            return ((Boolean) surgeon.surgeon$dispatch("1888727073", new Object[]{this})).booleanValue();
        }
        ConversationHolder conversationHolder2 = this.conversationHolder;
        // False when there is no holder, or when the holder has no conversation.
        if (conversationHolder2 == null || conversationHolder2.a() == null) {
            return false;
        }
        return true;
    }

    public boolean isConversationValid() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-466578808")) {
            return ((Boolean) surgeon.surgeon$dispatch("-466578808", new Object[]{this})).booleanValue();
        }
        ConversationHolder conversationHolder2 = this.conversationHolder;
        // A missing holder counts as invalid, so f is never called with a holder that is not
        // there.
        if (conversationHolder2 == null || !ConversationHelper.f(conversationHolder2.a())) {
            return false;
        }
        return true;
    }

    public final boolean isCurrentConversationEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1473715884")) {
            return ((Boolean) surgeon.surgeon$dispatch("1473715884", new Object[]{this})).booleanValue();
        }
        ConversationHolder conversationHolder2 = this.conversationHolder;
        // A missing holder yields false without calling isSpecialConversation.
        if (conversationHolder2 == null || !isSpecialConversation(conversationHolder2.a())) {
            return false;
        }
        return true;
    }

    public void sendMessageInternal(Message message, boolean z, String str) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-976187362")) {
            surgeon.surgeon$dispatch("-976187362", new Object[]{this, message, Boolean.valueOf(z), str});
        } else {
            sendMessageWithListener(message, z, false, str);
        }
    }

    public final void sendMessageForced(Message message, String str) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1236748492")) {
            surgeon.surgeon$dispatch("1236748492", new Object[]{this, message, str});
        } else {
            // The only difference from resendMessage is that the flag is always true here.
            sendMessageInternal(message, true, str);
        }
    }

    public void resendMessage(Message message, boolean z) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "912397140")) {
            surgeon.surgeon$dispatch("912397140", new Object[]{this, message, Boolean.valueOf(z)});
        } else {
            // Resends carry no extra string, only the caller's flag.
            sendMessageInternal(message, z, null);
        }
    }

    /**
     * Without a dispatch this always returns false.
     */
    public boolean checkMessage(Message message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2108006042")) {
            return ((Boolean) surgeon.surgeon$dispatch("2108006042", new Object[]{this, message})).booleanValue();
        }
        return false;
    }

    public ConversationHolder getContext() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1865804821")) {
            return (ConversationHolder) surgeon.surgeon$dispatch("1865804821", new Object[]{this});
        }
        return this.conversationHolder;
    }

    public void setChatSenderListener(ChatSenderListener chatSenderListener2) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "970801114")) {
            surgeon.surgeon$dispatch("970801114", new Object[]{this, chatSenderListener2});
        } else {
            // Only one listener is held, so setting a new one replaces the old one, and null
            // clears it.
            this.chatSenderListener = chatSenderListener2;
        }
    }

    public void setReplyBeforeListener(ChatSenderReplyBeforeListener chatSenderReplyBeforeListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1145865098")) {
            surgeon.surgeon$dispatch("1145865098", new Object[]{this, chatSenderReplyBeforeListener});
        } else {
            // Holds a single listener, and a later call replaces it.
            this.replyBeforeListener = chatSenderReplyBeforeListener;
        }
    }

    public void setMessageStore(ChatPanelCoordinator chatPanelCoordinator) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "235251767")) {
            surgeon.surgeon$dispatch("235251767", new Object[]{this, chatPanelCoordinator});
        } else {
            this.messageStore = chatPanelCoordinator;
        }
    }

    @Override
    public RawConfig getRawConfig() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1875699131")) {
            return (RawConfig) surgeon.surgeon$dispatch("-1875699131", new Object[]{this});
        }
        return this.rawConfig;
    }

    @Override
    public void setRawConfig(RawConfig rawConfig2) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1958918559")) {
            surgeon.surgeon$dispatch("1958918559", new Object[]{this, rawConfig2});
        } else {
            // Replaces the config read at construction. Slot lookups made after this use the new
            // value.
            this.rawConfig = rawConfig2;
        }
    }

    public void sendMessageWithoutCheck(Message message, boolean z, boolean z2) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1780413952")) {
            surgeon.surgeon$dispatch("-1780413952", new Object[]{this, message, Boolean.valueOf(z), Boolean.valueOf(z2)});
        } else {
            // Passes a null string. The second flag travels through, unlike sendMessageInternal,
            // which always passes false.
            sendMessageWithListener(message, z, z2, null);
        }
    }

    public final void sendMessageWithListener(Message message, boolean z, boolean z2, String str) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1782035402")) {
            surgeon.surgeon$dispatch("1782035402", new Object[]{this, message, Boolean.valueOf(z), Boolean.valueOf(z2), str});
        } else {
            // Shares dispatchWithOriginFlag with sendMessageWithFlag and always passes false for
            // the final flag.
            dispatchWithOriginFlag(message, z, z2, str, null, false);
        }
    }

    public final void sendMessageWithFlag(Message message, boolean z, boolean z2, String str, boolean z3) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-591431606")) {
            surgeon.surgeon$dispatch("-591431606", new Object[]{this, message, Boolean.valueOf(z), Boolean.valueOf(z2), str, Boolean.valueOf(z3)});
            return;
        }
        // The final flag comes from the caller here, which is the only difference from
        // sendMessageWithListener.
        dispatchWithOriginFlag(message, z, z2, str, null, z3);
    }

    public final void sendMessageWithExtras(Message message, Map<String, String> map, boolean z) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1931883349")) {
            surgeon.surgeon$dispatch("-1931883349", new Object[]{this, message, map, Boolean.valueOf(z)});
        } else {
            sendMessageWithExtrasAndCallback(message, map, z, null);
        }
    }

    public final void sendMessageWithCallback(Message message, boolean z, boolean z2, @NonNull Callback<Message> callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1483466978")) {
            surgeon.surgeon$dispatch("-1483466978", new Object[]{this, message, Boolean.valueOf(z), Boolean.valueOf(z2), callback});
        } else {
            // Both strings are null and both extra flags are false. The callback is the only way
            // the result is reported.
            sendMessageWithOptions(message, z, z2, null, null, false, false, callback);
        }
    }

    public final void sendMessageAsync(Message message, boolean z, boolean z2, String str, String str2, boolean z3, boolean z4) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-213244780")) {
            surgeon.surgeon$dispatch("-213244780", new Object[]{this, message, Boolean.valueOf(z), Boolean.valueOf(z2), str, str2, Boolean.valueOf(z3), Boolean.valueOf(z4)});
        } else {
            // No callback is passed, so callers of this method get no completion result from it.
            sendMessageWithOptions(message, z, z2, str, str2, z3, z4, null);
        }
    }

    /**
     * Throws any Throwable, including checked ones, without declaring it. The cast to T is erased
     * at runtime, so it never fails, and the RuntimeException return type only lets callers write
     * "throw rethrow$(e)"; this method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable e) throws T {
        throw (T) e;
    }
}
