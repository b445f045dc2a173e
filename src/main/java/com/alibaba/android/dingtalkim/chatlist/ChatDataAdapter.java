package com.alibaba.android.dingtalkim.chatlist;

import com.alibaba.android.dingtalkim.adapters.ChatItemAdapter;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the classic chat page's messages into its ChatItemAdapter: the latest page, the page
 * before the first row (preload), or the messages around one message (a jump), telling an
 * OnDataChangeListener how each load goes. A load started while another runs supersedes it:
 * the older one ends with onCancel and changes nothing.
 */
public class ChatDataAdapter {
    public static final int MODE_LATEST = 0;
    public static final int MODE_PREVIOUS = 1;
    public static final int MODE_JUMP = 2;

    static final int PAGE_SIZE = 20;

    private final Conversation conversation;
    private final ChatItemAdapter itemAdapter;
    private int loadSeq;
    private boolean hasPrevious = true;

    public ChatDataAdapter(Conversation conversation, ChatItemAdapter itemAdapter) {
        this.conversation = conversation;
        this.itemAdapter = itemAdapter;
    }

    /** Shows the latest page; onDataChange points at its last row. */
    public void loadLatest(final OnDataChangeListener listener, final String tag) {
        final int seq = start(MODE_LATEST, listener, tag);
        conversation.listPreviousMessages(null, PAGE_SIZE, new PageCallback(MODE_LATEST, seq, listener, tag) {
            @Override
            void onPage(List<Message> messages) {
                hasPrevious = messages.size() >= PAGE_SIZE;
                show(MODE_LATEST, listener, tag, messages, messages.size() - 1);
            }
        });
    }

    /** Puts the page before the first row above it; onDataChange points at the row that was first. */
    public void loadPrevious(final OnDataChangeListener listener, final String tag) {
        final List<Message> current = new ArrayList<>(itemAdapter.getDataList());
        if (!hasPrevious || current.isEmpty()) {
            return;
        }
        final int seq = start(MODE_PREVIOUS, listener, tag);
        conversation.listPreviousMessages(current.get(0), PAGE_SIZE, new PageCallback(MODE_PREVIOUS, seq, listener, tag) {
            @Override
            void onPage(List<Message> messages) {
                hasPrevious = messages.size() >= PAGE_SIZE;
                List<Message> all = new ArrayList<>(messages);
                all.addAll(current);
                show(MODE_PREVIOUS, listener, tag, all, messages.size());
            }
        });
    }

    /**
     * Replaces the list with the messages around the message (a page before and a page after it,
     * with the message itself between them when includeAnchor is set); onDataChange points at the
     * message's row.
     */
    public void jumpToMessage(final Message message, final OnDataChangeListener listener, final boolean includeAnchor,
            final String tag) {
        final int seq = start(MODE_JUMP, listener, tag);
        conversation.listPreviousMessages(message, PAGE_SIZE, new PageCallback(MODE_JUMP, seq, listener, tag) {
            @Override
            void onPage(final List<Message> before) {
                conversation.listNextMessages(message, PAGE_SIZE, new PageCallback(MODE_JUMP, seq, listener, tag) {
                    @Override
                    void onPage(List<Message> after) {
                        hasPrevious = before.size() >= PAGE_SIZE;
                        List<Message> all = new ArrayList<>(before);
                        if (includeAnchor) {
                            all.add(message);
                        }
                        all.addAll(after);
                        show(MODE_JUMP, listener, tag, all, before.size());
                    }
                });
            }
        });
    }

    /**
     * Like jumpToMessage, but a message the list already holds is pointed at where it is, without
     * a reload, so the list moves there from where it stands.
     */
    public void smoothJumpToMessage(Message message, OnDataChangeListener listener, boolean includeAnchor, String tag) {
        int index = itemAdapter.indexOf(message);
        if (index < 0) {
            jumpToMessage(message, listener, includeAnchor, tag);
            return;
        }
        start(MODE_JUMP, listener, tag);
        listener.beforeDataChange(MODE_JUMP, tag);
        listener.onDataChange(MODE_JUMP, index, tag);
        listener.onLoadComplete(MODE_JUMP, tag, true);
    }

    private int start(int mode, OnDataChangeListener listener, String tag) {
        listener.onLoadStart(mode, tag);
        return ++loadSeq;
    }

    private void show(int mode, OnDataChangeListener listener, String tag, List<Message> messages, int pos) {
        listener.beforeDataChange(mode, tag);
        itemAdapter.setDataList(messages);
        listener.onDataChange(mode, pos, tag);
        listener.onLoadComplete(mode, tag, true);
    }

    /** A page of one load: dropped with onCancel when a newer load started meanwhile. */
    private abstract class PageCallback implements Callback<List<Message>> {
        private final int mode;
        private final int seq;
        private final OnDataChangeListener listener;
        private final String tag;

        PageCallback(int mode, int seq, OnDataChangeListener listener, String tag) {
            this.mode = mode;
            this.seq = seq;
            this.listener = listener;
            this.tag = tag;
        }

        abstract void onPage(List<Message> messages);

        @Override
        public void onSuccess(List<Message> messages) {
            if (seq != loadSeq) {
                listener.onCancel(mode, tag);
                return;
            }
            onPage(messages == null ? new ArrayList<Message>() : messages);
        }

        @Override
        public void onException(String code, String reason) {
            if (seq != loadSeq) {
                listener.onCancel(mode, tag);
                return;
            }
            listener.onLoadError(mode, code, reason, tag);
        }

        @Override
        public void onProgress(List<Message> messages, int progress) {
        }
    }
}
