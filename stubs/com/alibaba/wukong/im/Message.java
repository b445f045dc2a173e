/*
 * Stand-in for the IM client library's message (outside code, not served by any registry).
 * Messages are made by MessageBuilder and kept in the library's in-memory store once sent
 * (see MessageService); sending needs no server here, so it succeeds at once. Changes made
 * through the update methods are kept and read back, and message change listeners are told.
 * A message put in a parcel (an Intent extra) comes out as the same live object.
 */
package com.alibaba.wukong.im;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.message.MessageViewEnum;
import com.alibaba.wukong.im.message.SendMessageParam;
import com.alibaba.wukong.im.message.send.MessageSendHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Message implements Parcelable {
    /**
     * A message travels in a parcel as its ids and comes out as the same live object, or null
     * when it is no longer in this process.
     */
    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            String conversationId = in.readString();
            long messageId = in.readLong();
            String localId = in.readString();
            return LocalIMStore.get().findMessage(conversationId, messageId, localId);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    /** Where a message is on its way out. */
    public enum MessageStatus {
        /** Not sent: kept on this device only, or the send failed. */
        OFFLINE,
        SENDING,
        SENT
    }

    /** Whether the content travels in the clear. */
    public enum MessageType {
        NORMAL,
        ENCRYPT
    }

    /** Whether a receiver has read a message. */
    public enum ReadStatus {
        UNREAD(0),
        READ(1);

        private final int value;

        ReadStatus(int value) {
            this.value = value;
        }

        public int typeValue() {
            return value;
        }
    }

    /** Who wrote a message. */
    public enum CreatorType {
        USER,
        SYSTEM
    }

    /** Stage of a message shown before it is complete, such as a streamed answer. */
    public enum MessagePreviewStatus {
        NONE,
        CREATE,
        FAIL,
        CANCEL
    }

    volatile long serverId;
    final String localId;
    volatile Conversation conversation;
    volatile long senderId;
    volatile String senderName;
    volatile long createdAt;
    volatile MessageContent content;
    volatile MessageStatus status = MessageStatus.OFFLINE;
    volatile MessageType messageType = MessageType.NORMAL;
    volatile CreatorType creatorType = CreatorType.USER;
    volatile MessagePreviewStatus previewStatus = MessagePreviewStatus.NONE;
    volatile int recallStatus;
    volatile int shieldStatus;
    volatile long tag;
    volatile long privateTag;
    volatile long flag;
    volatile long senderVersion;
    volatile boolean atAll;
    volatile boolean forwardMsg;
    volatile boolean read;
    /** The only users to receive the message, or null for everyone in the conversation. */
    volatile List<Long> receivers;
    /** Push notice settings given with MessageBuilder.appendAttributes. */
    volatile XPNInfo xpnInfo;
    volatile ConvThreadObject convThread;
    final Map<Long, String> atOpenIds = new ConcurrentHashMap<>();
    final Map<Long, String> atOutsideOpenIds = new ConcurrentHashMap<>();
    final Map<Long, String> atCustomRoleIds = new ConcurrentHashMap<>();
    private final ValueMap extension = new ValueMap();
    private final ValueMap privateExtension = new ValueMap();
    private final ValueMap localExtras = new ValueMap();
    private final Map<String, Object> memoryCache = new ConcurrentHashMap<>();
    private volatile Uploader uploader;
    /** The uploader of media that is already on the server: the message goes out as it is. */
    private static final Uploader PASS_UPLOADER = new Uploader() {
    };

    Message(String localId, MessageContent content) {
        this.localId = localId;
        this.content = content;
    }

    /** The server id; 0 until the message is sent or stored. */
    public long messageId() {
        return serverId;
    }

    /** The same as messageId(), in getter form. */
    public long getMessageId() {
        return serverId;
    }

    /** The id given when the message was built; stays the same after sending. */
    public String localId() {
        return localId;
    }

    public Conversation conversation() {
        return conversation;
    }

    public String conversationId() {
        Conversation c = conversation;
        return c == null ? null : c.conversationId();
    }

    public long senderId() {
        return senderId;
    }

    public String senderName() {
        return senderName;
    }

    public long senderVersion() {
        return senderVersion;
    }

    public long createdAt() {
        return createdAt;
    }

    public MessageContent messageContent() {
        return content;
    }

    public MessageStatus status() {
        return status;
    }

    public MessageType messageType() {
        return messageType;
    }

    public CreatorType creatorType() {
        return creatorType;
    }

    public MessagePreviewStatus previewStatus() {
        return previewStatus;
    }

    /** 1 once the sender has recalled the message, else 0. */
    public int recallStatus() {
        return recallStatus;
    }

    public int shieldStatus() {
        return shieldStatus;
    }

    public long tag() {
        return tag;
    }

    public long privateTag() {
        return privateTag;
    }

    public long getFlag() {
        return flag;
    }

    /** Whether the message mentions the current user. */
    public boolean isAt() {
        return atOpenIds.containsKey(IMEngine.getUid());
    }

    public boolean isAtAll() {
        return atAll;
    }

    public boolean isForwardMsg() {
        return forwardMsg;
    }

    /** Contents are never encrypted by this library, so they are always readable. */
    public boolean isDecrypted() {
        return true;
    }

    /** Tries to decrypt an encrypted content now; true when it is readable afterwards. */
    public boolean tryToDecryptSync() {
        return isDecrypted();
    }

    /** Whether the current user has read the message; the own messages count as read. */
    public boolean iHaveRead() {
        return read || senderId == IMEngine.getUid();
    }

    /** The discussion thread this belongs to, or null; none is started here. */
    public ConvThreadObject getConvThread() {
        return convThread;
    }

    /** Whether the current user has read the message. */
    public boolean isRead() {
        return iHaveRead();
    }

    /**
     * How many receivers have not read the message yet: nobody else reads here, so every other
     * member of the conversation.
     */
    public int unReadCount() {
        Conversation c = conversation;
        return c == null ? 0 : Math.max(0, c.memberIds.size() - 1);
    }

    /** Marks the message read by the current user. */
    public void read() {
        if (!read) {
            read = true;
            LocalIMStore.get().messageChanged(this);
        }
    }

    /** Mentioned users, id to name. */
    public Map<Long, String> atOpenIds() {
        return atOpenIds;
    }

    /**
     * The read state of each mentioned user. Nobody else reads messages here, so only the
     * current user can have read one.
     */
    public List<AtMeStatusObject> atStatusObjects() {
        List<AtMeStatusObject> out = new ArrayList<>();
        long self = IMEngine.getUid();
        for (Long openId : atOpenIds.keySet()) {
            AtMeStatusObject status = new AtMeStatusObject();
            status.openId = openId;
            status.readStatus = (openId == self && iHaveRead() ? ReadStatus.READ : ReadStatus.UNREAD).typeValue();
            out.add(status);
        }
        return out;
    }

    /** Mentioned users from outside the organization, id to name. */
    public Map<Long, String> atOutsideOpenIds() {
        return atOutsideOpenIds;
    }

    /**
     * Whether a mentioned custom role is one the current user holds; the library knows no
     * role holders, so never.
     */
    public boolean isAtMyRole() {
        return false;
    }

    /** Mentioned custom roles, id to name. */
    public Map<Long, String> atCustomRoleIds() {
        return atCustomRoleIds;
    }

    public Map<String, String> extension() {
        return extension.copy();
    }

    public String extension(String key) {
        return extension.get(key);
    }

    public Map<String, String> privateExtension() {
        return privateExtension.copy();
    }

    public String privateExtension(String key) {
        return privateExtension.get(key);
    }

    public Map<String, String> localExtras() {
        return localExtras.copy();
    }

    public String localExtras(String key) {
        return localExtras.get(key);
    }

    /** Keeps a value with this in-memory copy only; it is not stored. */
    public void putMemoryCache(String key, Object value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            memoryCache.remove(key);
        } else {
            memoryCache.put(key, value);
        }
    }

    public Object getMemoryCache(String key) {
        return key == null ? null : memoryCache.get(key);
    }

    public void updateLocalExtension(String key, String value) {
        localExtras.set(key, value);
        LocalIMStore.get().messageChanged(this);
    }

    /** Sets the given local values; a null value removes its key. Other keys stay. */
    public void updateLocalExtras(Map<String, String> values) {
        updateLocalExtrasByKeys(values, true);
    }

    /** Sets the given local values and tells the listeners; a null value removes its key. */
    public void updateLocalExtrasByKeys(Map<String, String> values) {
        updateLocalExtrasByKeys(values, true);
    }

    /** Sets the given local values; notify false keeps the listeners uninformed. */
    public void updateLocalExtrasByKeys(Map<String, String> values, boolean notify) {
        if (values == null) {
            return;
        }
        localExtras.setAll(values);
        if (notify) {
            LocalIMStore.get().messageChanged(this);
        }
    }

    public void updateLocalExtensionV2(Map<String, String> values) {
        updateLocalExtrasByKeys(values, true);
    }

    /** Sends the message into the conversation; the callback gets the stored message. */
    public void sendTo(Conversation conversation, Callback<Message> callback) {
        LocalIMStore.get().send(this, conversation, MessageStatus.SENT, true, callback);
    }

    /** Stores the message in the conversation on this device only, without sending it. */
    public void sendToLocal(Conversation conversation, Callback<Message> callback) {
        LocalIMStore.get().send(this, conversation, MessageStatus.OFFLINE, true, callback);
    }

    /**
     * Stores the message in the conversation on this device only, with the given status;
     * notify false keeps the listeners uninformed.
     */
    public void sendToLocal(Conversation conversation, boolean notify, MessageStatus status, Callback<Message> callback) {
        LocalIMStore.get().send(this, conversation, status == null ? MessageStatus.OFFLINE : status, notify, callback);
    }

    /** Sends the message into the conversation; handler hears how it ends before the callback. */
    public void sendTo(Conversation conversation, MessageSendHandler handler, Callback<Message> callback) {
        deliver(conversation, null, handler, callback);
    }

    /** Uploads the message's media with the uploader, then sends it as sendTo does. */
    public void sendTo(Conversation conversation, Uploader uploader, MessageSendHandler handler, Callback<Message> callback) {
        deliver(conversation, uploader, handler, callback);
    }

    /** Sends a message whose media is already on the server, so nothing is uploaded. */
    public void passSendTo(Conversation conversation, MessageSendHandler handler, Callback<Message> callback) {
        deliver(conversation, PASS_UPLOADER, handler, callback);
    }

    /** Sends a message that was stored on this device before (see sendToLocal). */
    public void sendMsgHasSaveToLocal(Conversation conversation, MessageSendHandler handler, Callback<Message> callback) {
        deliver(conversation, PASS_UPLOADER, handler, callback);
    }

    /** Sends a video message; the options say how the video is to be encoded. */
    public void sendToVideo(Conversation conversation, SendMessageParam.Option videoOptions, MessageSendHandler handler,
                            Callback<Message> callback) {
        deliver(conversation, null, handler, callback);
    }

    /** Sends a video message whose file the uploader encrypts and uploads. */
    public void sendEncryptVideo(Conversation conversation, SendMessageParam.Option videoOptions, Uploader uploader,
                                 MessageSendHandler handler, Callback<Message> callback) {
        deliver(conversation, uploader, handler, callback);
    }

    /**
     * Sends the message as the parameters say: a custom send handler sends it itself; otherwise
     * it is sent into param.conversation with the result handler and adapter.
     */
    public void sendMessageWithParam(SendMessageParam param, final Callback<Message> callback) {
        if (param == null) {
            CallbackUtils.onException(callback, LocalIMStore.CODE_INVALID_PARAM, "param is null");
            return;
        }
        if (param.customSendHandler != null) {
            param.customSendHandler.sendMessage(this, callback);
            return;
        }
        final MessageSendHandler adapter = param.sendAdapter;
        final MessageSendHandler result = param.resultHandler;
        MessageSendHandler handler = new MessageSendHandler() {
            @Override
            public Message beforeSend(Message message) {
                Message out = adapter == null ? message : adapter.beforeSend(message);
                return result == null ? out : result.beforeSend(out);
            }

            @Override
            public void onSendSuccess(Message message) {
                if (result != null) {
                    result.onSendSuccess(message);
                }
            }

            @Override
            public void onSendFailed(Message message, String code, String reason) {
                if (result != null) {
                    result.onSendFailed(message, code, reason);
                }
            }
        };
        deliver(param.conversation, param.uploadMedia ? null : PASS_UPLOADER, handler, callback);
    }

    /**
     * Sends the message at param.sendTime (now when it has passed). The callback gets the
     * message's local id once the send is scheduled.
     */
    public void sendScheduleMsg(Conversation conversation, final SendMessageParam param, Callback<String> callback) {
        long sendTime = param == null ? 0L : param.sendTime;
        schedule(conversation, sendTime, () -> sendMessageWithParam(param, null), callback);
    }

    /** Sends the message into the conversation at sendTime; the callback gets its local id. */
    public void sendScheduleMsg(final Conversation conversation, long sendTime, Callback<String> callback) {
        schedule(conversation, sendTime, () -> sendTo(conversation, null), callback);
    }

    /** The uploader used when a send names none. */
    public void setUploader(Uploader uploader) {
        this.uploader = uploader;
    }

    /** Records that the user saw the message in the given business and scene: it counts as read. */
    public void viewMessage(MessageViewEnum.VIEW_BIZ biz, MessageViewEnum.VIEW_SCENE scene, int flag) {
        read();
    }

    private void schedule(Conversation conversation, long sendTime, Runnable send, Callback<String> callback) {
        if (conversation == null) {
            CallbackUtils.onException(callback, LocalIMStore.CODE_INVALID_PARAM, "conversation is null");
            return;
        }
        long delay = Math.max(0L, sendTime - System.currentTimeMillis());
        new Handler(Looper.getMainLooper()).postDelayed(send, delay);
        CallbackUtils.onSuccess(callback, localId);
    }

    private void deliver(final Conversation conversation, Uploader uploader, final MessageSendHandler handler,
                         final Callback<Message> callback) {
        if (conversation == null) {
            CallbackUtils.onException(callback, LocalIMStore.CODE_INVALID_PARAM, "conversation is null");
            return;
        }
        Uploader chosen = uploader != null ? uploader : this.uploader != null ? this.uploader : PASS_UPLOADER;
        // Media already on the server (passSendTo, ...) is not uploaded again.
        final boolean uploadMedia = uploader != PASS_UPLOADER;
        status = MessageStatus.SENDING;
        chosen.upload(this, new Callback<Message>() {
            @Override
            public void onSuccess(Message ready) {
                if (uploadMedia) {
                    RichMediaUploads.apply(ready);
                }
                Message out = handler == null || ready == null ? ready : handler.beforeSend(ready);
                LocalIMStore.get().send(out, conversation, MessageStatus.SENT, true, new Callback<Message>() {
                    @Override
                    public void onSuccess(Message sent) {
                        if (handler != null) {
                            handler.onSendSuccess(sent);
                        }
                        CallbackUtils.onSuccess(callback, sent);
                    }

                    @Override
                    public void onException(String code, String reason) {
                        failed(handler, callback, code, reason);
                    }

                    @Override
                    public void onProgress(Message data, int progress) {
                    }
                });
            }

            @Override
            public void onException(String code, String reason) {
                failed(handler, callback, code, reason);
            }

            @Override
            public void onProgress(Message data, int progress) {
                if (callback != null) {
                    callback.onProgress(data, progress);
                }
            }
        });
    }

    private void failed(MessageSendHandler handler, Callback<Message> callback, String code, String reason) {
        status = MessageStatus.OFFLINE;
        if (handler != null) {
            handler.onSendFailed(this, code, reason);
        }
        CallbackUtils.onException(callback, code, reason);
    }

    void putExtension(Map<String, String> values) {
        extension.setAll(values);
    }

    void putPrivateExtension(Map<String, String> values) {
        privateExtension.setAll(values);
    }

    void putLocalExtras(Map<String, String> values) {
        updateLocalExtrasByKeys(values, false);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(conversationId());
        dest.writeLong(serverId);
        dest.writeString(localId);
    }

    @Override
    public String toString() {
        return "Message{" + serverId + ", localId=" + localId + ", cid=" + conversationId() + ", status=" + status + "}";
    }
}
