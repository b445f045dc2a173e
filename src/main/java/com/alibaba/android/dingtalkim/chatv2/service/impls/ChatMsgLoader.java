/*
 * Every load asks the wrapped conversation for messages before or after an anchor, reshapes the
 * returned page in a Forward callback, and hands the result to the caller's callback. The
 * reshaping either copies the page and adds the anchor at its older or newer end, or keeps one
 * sender's messages and trims them to a limit. loadMessages and loadMsg pick the direction from a
 * MessageLoadParam, and loadMessages also tells its ListMessageCallback whether another page may
 * follow. With no conversation each load fails at once with code "-1"; library errors are passed
 * on unchanged.
 */
package com.alibaba.android.dingtalkim.chatv2.service.impls;

import com.alibaba.android.dingtalkim.chatv2.service.interfaces.IChatMsgLoader;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ListMessageCallback;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.List;

import unnamed.MessageLoadParam;

/**
 * Reads a conversation's messages for the chat list from the IM library, a page at a time, oldest
 * first: before an anchor (older), after it (newer), or only those of one sender.
 */
public class ChatMsgLoader implements IChatMsgLoader {
    /**
     * May be null; every load checks it and fails instead of calling the library.
     */
    private final Conversation conversation;

    public ChatMsgLoader(Conversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public void loadMessages(MessageLoadParam param, final ListMessageCallback callback) {
        // With no param a full page counts as 20 messages; this number is only the yardstick for
        // the more-pages flag below, while the request itself uses a fresh MessageLoadParam.
        final int count = param == null ? 20 : param.count;
        // 1 when the loader puts the anchor into the list itself, so the anchor is not counted as
        // a fetched message.
        final int anchorCount = param != null && param.includeAnchor && param.anchor != null ? 1 : 0;
        Callback<List<Message>> listCallback = new Callback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> result) {
                // With no callback the result is dropped.
                if (callback == null) {
                    return;
                }
                List<Message> messages = result == null ? new ArrayList<Message>() : result;
                // More may remain when the fetched messages, less the added anchor, fill a page:
                // with count 20 and the anchor included, 21 messages give 20 >= 20, true, while 15
                // give 14, false.
                callback.onSuccess(messages, messages.size() - anchorCount >= count);
            }

            @Override
            public void onException(String code, String reason) {
                if (callback != null) {
                    callback.onException(code, reason);
                }
            }

            @Override
            public void onProgress(List<Message> data, int progress) {
            }
        };
        // Direction and anchor handling are left to loadMsg; this wrapper only adds the flag.
        loadMsg(param, listCallback);
    }

    @Override
    public void loadMsg(MessageLoadParam param, Callback<List<Message>> callback) {
        // A null param is replaced by a new MessageLoadParam, whose defaults then decide the
        // direction, anchor and count.
        MessageLoadParam p = param == null ? new MessageLoadParam() : param;
        // before picks older messages; otherwise newer ones are loaded.
        if (p.before) {
            loadPre(p.anchor, p.count, p.includeAnchor, callback);
        } else {
            loadNext(p.anchor, p.count, p.includeAnchor, callback);
        }
    }

    @Override
    public void loadPreAroundAnchor(Message anchor, int maxCount, boolean includeAnchor, Callback<List<Message>> callback) {
        // Same as loadPre with these arguments.
        loadPre(anchor, maxCount, includeAnchor, callback);
    }

    @Override
    public void loadNextAroundAnchor(Message anchor, int maxCount, boolean includeAnchor, boolean isBreathAnim,
                                     Callback<List<Message>> callback) {
        loadNext(anchor, maxCount, includeAnchor, callback);
    }

    @Override
    public void loadPre(final Message anchor, int maxCount, final boolean includeAnchor,
                        final Callback<List<Message>> callback) {
        if (conversation == null) {
            fail(callback);
            return;
        }
        conversation.listPreviousMessages(anchor, maxCount, new Forward(callback) {
            @Override
            public void onSuccess(List<Message> result) {
                // Copied so that adding the anchor never changes the list the library handed back;
                // a null page becomes empty.
                List<Message> messages = copy(result);
                // The anchor goes last, after the older messages, so the list can hold one more
                // item than the library returned.
                if (includeAnchor && anchor != null) {
                    messages.add(anchor);
                }
                deliver(messages);
            }
        });
    }

    @Override
    public void loadNext(final Message anchor, int maxCount, final boolean includeAnchor,
                         final Callback<List<Message>> callback) {
        if (conversation == null) {
            fail(callback);
            return;
        }
        conversation.listNextMessages(anchor, maxCount, new Forward(callback) {
            @Override
            public void onSuccess(List<Message> result) {
                List<Message> messages = copy(result);
                // The anchor goes first, ahead of the newer messages.
                if (includeAnchor && anchor != null) {
                    messages.add(0, anchor);
                }
                deliver(messages);
            }
        });
    }

    @Override
    public void loadPreBySender(Message anchor, final long senderId, int maxCount, final int limit,
                               final Callback<List<Message>> callback) {
        if (conversation == null) {
            fail(callback);
            return;
        }
        conversation.listPreviousMessages(anchor, maxCount, new Forward(callback) {
            @Override
            public void onSuccess(List<Message> result) {
                // Filtering follows the fetch, so the list may hold fewer than maxCount messages,
                // even none, and the anchor is never added.
                List<Message> messages = bySender(result, senderId);
                // A limit of zero or less keeps every match; otherwise the oldest are dropped from
                // the front, keeping those nearest the anchor: 8 matches with limit 5 lose the
                // first 3.
                while (limit > 0 && messages.size() > limit) {
                    messages.remove(0);
                }
                deliver(messages);
            }
        });
    }

    @Override
    public void loadNextBySender(Message anchor, final long senderId, int maxCount, final int limit,
                                final Callback<List<Message>> callback) {
        if (conversation == null) {
            fail(callback);
            return;
        }
        conversation.listNextMessages(anchor, maxCount, new Forward(callback) {
            @Override
            public void onSuccess(List<Message> result) {
                List<Message> messages = bySender(result, senderId);
                // Dropped from the end here, so the newest go and the ones right after the anchor
                // stay.
                while (limit > 0 && messages.size() > limit) {
                    messages.remove(messages.size() - 1);
                }
                deliver(messages);
            }
        });
    }

    /**
     * Always a fresh list the loader may change; null gives an empty one.
     */
    private static List<Message> copy(List<Message> result) {
        return result == null ? new ArrayList<Message>() : new ArrayList<>(result);
    }

    private static List<Message> bySender(List<Message> result, long senderId) {
        List<Message> messages = new ArrayList<>();
        if (result != null) {
            for (Message message : result) {
                // Null entries are skipped; a null page yields an empty list.
                if (message != null && message.senderId() == senderId) {
                    messages.add(message);
                }
            }
        }
        return messages;
    }

    /**
     * Reports a missing conversation with code "-1"; nothing happens without a callback.
     */
    private static void fail(Callback<List<Message>> callback) {
        if (callback != null) {
            callback.onException("-1", "no conversation");
        }
    }

    /** Hands a listing's result on to the loader's caller after the loader's own step. */
    private abstract static class Forward implements Callback<List<Message>> {
        /**
         * The caller's callback; when null, results and errors are dropped.
         */
        private final Callback<List<Message>> target;

        Forward(Callback<List<Message>> target) {
            this.target = target;
        }

        void deliver(List<Message> messages) {
            if (target != null) {
                target.onSuccess(messages);
            }
        }

        @Override
        public void onException(String code, String reason) {
            if (target != null) {
                target.onException(code, reason);
            }
        }

        /**
         * Progress from the library is ignored; only the final list is delivered.
         */
        @Override
        public void onProgress(List<Message> data, int progress) {
        }
    }
}
