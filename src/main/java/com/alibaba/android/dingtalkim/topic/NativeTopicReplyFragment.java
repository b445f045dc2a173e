/*
 * Reads the topic's ids in onCreate; once the view exists, it wires the list, the emotion strip
 * and the reply box, registers a message listener and starts loading. Loading is a chain of
 * callbacks: the conversation is fetched, then its previous messages, and showTopic picks the
 * topic, splits its replies into plain rows and emotion replies, and fills both adapters. Every
 * callback checks isAlive before touching views. A change to any message of this conversation
 * reloads the replies. The rows list is shared with the reply adapter and refilled in place.
 */
package com.alibaba.android.dingtalkim.topic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalk.wave.card.WaveCardController;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder;
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.OnItemListener;
import com.alibaba.android.dingtalkim.topic.object.TextEmotionObject;
import com.alibaba.android.dingtalkim.topic.object.TopicSampleEmotionsObject;
import com.alibaba.android.dingtalkim.topic.view.adapter.TopicInteractionAdapter;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.MessageListener;
import com.alibaba.wukong.im.MessageService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.DensityUtils;
import unnamed.Logger;
import unnamed.R;
import unnamed.TopicUserProfileConverter;

/**
 * The native topic page: the topic message with its replies below it (the reply list), the
 * emotions left on the topic with who left them, and a box to reply to the topic. The topic is
 * named by its conversation ("cid" or "conversation_id") and message ("messageId", or a reply to
 * it), given as arguments or as the query of the page's route. Replies are the conversation's reply messages
 * that quote the topic; those that leave an emotion (TopicUserProfileConverter's emotion replies)
 * are gathered as the topic's emotions instead of rows.
 */
public class NativeTopicReplyFragment extends Fragment {
    private static final String TAG = "NativeTopicReply";
    public static final String KEY_CID = "cid";
    public static final String KEY_CONVERSATION_ID = "conversation_id";
    public static final String KEY_MESSAGE_ID = "messageId";
    /** How many of the latest messages of the conversation are searched for replies. */
    public static final int SCAN_COUNT = 500;
    /** How many members are named under one emotion; the rest are counted. */
    public static final int SAMPLE_UIDS = 10;
    /** How many emotions show before the "more" entry. */
    public static final int SHOWN_EMOTIONS = 6;

    /**
     * The reply adapter holds this same list, so showTopic clears and refills it rather than
     * replacing it. When a topic is shown, the first entry is the topic and the plain replies
     * follow.
     */
    private final List<Message> rows = new ArrayList<>();
    private Conversation conversation;
    private Message topicMessage;
    private String conversationId;
    private long messageId;
    /**
     * Set by onStart and onStop and read by the reply adapter through the lambda passed to it, so
     * the adapter always sees the current value.
     */
    private boolean stopped;
    /** Renders the page's card rows, which find it on the activity (see InteractiveCardViewHolder). */
    private final WaveCardController cardController = new WaveCardController();
    private ListView listView;
    private TopicReplyItemAdapter replyAdapter;
    private TopicInteractionAdapter emotionAdapter;
    private RecyclerView emotionList;
    private EditText input;
    private TextView emptyView;

    /**
     * All three callbacks take the same path: any added, changed or removed batch goes to
     * onMessagesChanged. The listener is registered in onViewCreated and removed in onDestroyView.
     */
    private final MessageListener messageListener = new MessageListener() {
        @Override
        public void onAdded(List<Message> messages, DataType type) {
            onMessagesChanged(messages);
        }

        @Override
        public void onChanged(List<Message> messages) {
            onMessagesChanged(messages);
        }

        @Override
        public void onRemoved(List<Message> messages) {
            onMessagesChanged(messages);
        }
    };

    public static NativeTopicReplyFragment newInstance(@Nullable Bundle extras) {
        NativeTopicReplyFragment fragment = new NativeTopicReplyFragment();
        // Copies the extras so that later puts into the caller's bundle do not reach the
        // arguments; null extras give an empty bundle, never null arguments.
        fragment.setArguments(extras == null ? new Bundle() : new Bundle(extras));
        return fragment;
    }

    /** The topic's conversation; null until it is loaded. */
    @Nullable
    public Conversation getConversation() {
        return conversation;
    }

    /** The view that lists the topic and its replies; null before the page's view exists. */
    @Nullable
    public View getChatMsgView() {
        return listView;
    }

    @Nullable
    public Message getTopicMessage() {
        return topicMessage;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity's intent is only a fallback; readTopic accepts a null intent and then uses
        // the arguments alone.
        readTopic(getArguments(), getActivity() == null ? null : getActivity().getIntent());
    }

    /** The topic named by the arguments, else by the query of the route that opened the page. */
    private void readTopic(@Nullable Bundle args, @Nullable Intent intent) {
        if (args != null) {
            // "cid" wins; "conversation_id" is used only when "cid" is absent or null.
            conversationId = args.getString(KEY_CID, args.getString(KEY_CONVERSATION_ID));
            // The argument may be stored as a number or a string, so it is read as an Object and
            // left to parseId.
            messageId = parseId(args.get(KEY_MESSAGE_ID));
        }
        Uri data = intent == null ? null : intent.getData();
        if (data != null && data.isHierarchical()) {
            // The route only fills what the arguments left empty. For example, arguments with cid
            // "c1" and no messageId, plus a route query "messageId=42", give c1 and 42. From the
            // route only "cid" is read, not "conversation_id".
            if (TextUtils.isEmpty(conversationId)) {
                conversationId = data.getQueryParameter(KEY_CID);
            }
            if (messageId <= 0L) {
                messageId = parseId(data.getQueryParameter(KEY_MESSAGE_ID));
            }
        }
    }

    /**
     * Maps any form of id to a long, with 0 meaning none. An Integer 7 gives 7; a Double 7.9 is
     * truncated to 7; " 42 " is trimmed to 42; "abc", an empty string or any other type gives 0,
     * which loadTopic treats as missing.
     */
    private static long parseId(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String && !TextUtils.isEmpty((String) value)) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
        return 0L;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_native_topic_reply, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Throws if the fragment is not attached; this runs only after the view has been created.
        Activity activity = requireActivity();
        activity.setTitle(R.string.topic_reply_title);
        listView = view.findViewById(R.id.topic_reply_list);
        emptyView = view.findViewById(R.id.topic_reply_empty);
        emotionList = view.findViewById(R.id.topic_emotion_list);
        input = view.findViewById(R.id.topic_reply_input);
        view.findViewById(R.id.topic_reply_send).setOnClickListener(v -> sendReply());

        // The card controller is published on the activity for card rows to look up; on any other
        // activity type it is not published.
        if (activity instanceof DingtalkBaseActivity) {
            ((DingtalkBaseActivity) activity).setProperty("interactive_wave_card_controller", cardController);
        }
        replyAdapter = new TopicReplyItemAdapter(activity, rows, itemListener, () -> stopped);
        listView.setAdapter(replyAdapter);
        emotionAdapter = new TopicInteractionAdapter(activity, getViewLifecycleOwner(),
                AbsChatViewHolder.ChatBubbleType.TOPIC_TOPIC, false, SHOWN_EMOTIONS);
        emotionList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        emotionList.setAdapter(emotionAdapter);

        // Registered before loading starts; onMessagesChanged ignores events until the
        // conversation has loaded, so no reload races the first load.
        IMEngine.getIMService(MessageService.class).addMessageListener(messageListener);
        loadTopic();
    }

    @Override
    public void onStart() {
        super.onStart();
        stopped = false;
        cardController.start();
    }

    @Override
    public void onStop() {
        stopped = true;
        // Pairs with the start in onStart, so cards are active only while the page is visible.
        cardController.stop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration made in onViewCreated, so no later message event calls into a
        // view that is gone.
        IMEngine.getIMService(MessageService.class).removeMessageListener(messageListener);
        cardController.release();
        super.onDestroyView();
    }

    /**
     * The callbacks of the IM services may arrive after the view is destroyed or the activity is
     * finishing; every one of them checks this before touching views.
     */
    private boolean isAlive() {
        return isAdded() && getView() != null && getActivity() != null && !getActivity().isFinishing();
    }

    /** Loads the conversation, then the topic message and its replies. */
    private void loadTopic() {
        // A missing conversation id or a non-positive message id shows not-found without making
        // any request.
        if (TextUtils.isEmpty(conversationId) || messageId <= 0L) {
            showEmpty(R.string.topic_reply_not_found);
            return;
        }
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation result) {
                if (!isAlive()) {
                    return;
                }
                if (result == null) {
                    showEmpty(R.string.topic_reply_not_found);
                    return;
                }
                conversation = result;
                // The adapter gets the conversation before any rows are filled in.
                replyAdapter.setConversation(result);
                loadReplies();
            }

            @Override
            public void onException(String code, String reason) {
                Logger.warn(TAG, "conversation failed, code=", code, ",reason=", reason);
                if (isAlive()) {
                    showEmpty(R.string.topic_reply_not_found);
                }
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, conversationId);
    }

    private void loadReplies() {
        // Runs on the first load and again on every change in this conversation; each call fetches
        // SCAN_COUNT messages again and rebuilds the page. A topic or reply outside that window is
        // not found.
        conversation.listPreviousMessages(null, SCAN_COUNT, new Callback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                if (isAlive()) {
                    // A null result is treated as an empty list, which ends in not-found.
                    showTopic(messages == null ? Collections.<Message>emptyList() : messages);
                }
            }

            @Override
            public void onException(String code, String reason) {
                Logger.warn(TAG, "messages failed, code=", code, ",reason=", reason);
                if (isAlive()) {
                    showEmpty(R.string.topic_reply_not_found);
                }
            }

            @Override
            public void onProgress(List<Message> data, int progress) {
            }
        });
    }

    private void showTopic(List<Message> messages) {
        Message topic = find(messages, messageId);
        // A reply's quote opens the page at the reply: its topic is the message it quotes.
        if (topic != null && topic.messageContent() instanceof MessageContent.ReplyMessageContent) {
            Message source = ((MessageContent.ReplyMessageContent) topic.messageContent()).getSourceMessage();
            // The quoted message is looked up again among the fetched messages rather than used
            // directly; if it is outside the fetched window, the page shows not-found.
            topic = source == null ? null : find(messages, source.messageId());
        }
        if (topic == null) {
            showEmpty(R.string.topic_reply_not_found);
            return;
        }
        topicMessage = topic;
        // Replies are collected once. Plain replies become rows after the topic, while the whole
        // reply list goes to collectEmotions, which skips the plain ones itself.
        List<Message> replies = collectReplies(topic, messages);
        List<Message> list = new ArrayList<>();
        list.add(topic);
        for (Message reply : replies) {
            if (emotionOf(reply) == null) {
                list.add(reply);
            }
        }
        // Replaced in place because the adapter holds this list; then the adapter is told to
        // redraw.
        rows.clear();
        rows.addAll(list);
        replyAdapter.notifyDataSetChanged();
        List<TopicSampleEmotionsObject> emotions = collectEmotions(replies);
        emotionAdapter.setData(topic, conversation, emotions);
        // The emotion strip is hidden when no reply leaves an emotion.
        emotionList.setVisibility(emotions.isEmpty() ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    @Nullable
    private static Message find(List<Message> messages, long id) {
        for (Message message : messages) {
            if (message != null && message.messageId() == id) {
                return message;
            }
        }
        return null;
    }

    /**
     * Hides the list and the emotion strip, so only the message shows.
     */
    private void showEmpty(int textRes) {
        emptyView.setText(textRes);
        emptyView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        emotionList.setVisibility(View.GONE);
    }

    private void onMessagesChanged(List<Message> messages) {
        // A null conversation means the first load has not finished; that load already covers
        // these messages.
        if (!isAlive() || conversation == null || messages == null) {
            return;
        }
        // One reload covers the whole batch, so the loop returns at the first message of this
        // conversation. TextUtils.equals also handles null ids.
        for (Message message : messages) {
            if (message != null && TextUtils.equals(message.conversationId(), conversationId)) {
                loadReplies();
                return;
            }
        }
    }

    /** The reply in the box goes to the topic; an empty reply is refused and nothing is sent. */
    public void sendReply() {
        // The text is trimmed, so a whitespace-only reply counts as empty.
        String text = input.getText() == null ? "" : input.getText().toString().trim();
        if (text.isEmpty()) {
            DensityUtils.showToast(getString(R.string.topic_reply_empty));
            return;
        }
        // Until the topic has loaded there is nothing to reply to, so the text stays in the box.
        if (topicMessage == null) {
            DensityUtils.showToast(getString(R.string.topic_reply_not_found));
            return;
        }
        TopicUserProfileConverter.sendQuickReply(topicMessage, text, false);
        // The box is cleared once the text is handed to sendQuickReply.
        input.setText("");
    }

    /** The messages that reply to the topic (quote it), oldest first. */
    public static List<Message> collectReplies(Message topic, List<Message> messages) {
        List<Message> replies = new ArrayList<>();
        // A null topic or list gives an empty list, never null.
        if (topic == null || messages == null) {
            return replies;
        }
        for (Message message : messages) {
            // The topic itself is skipped, even if it is a reply.
            if (message == null || message.messageId() == topic.messageId()) {
                continue;
            }
            if (message.messageContent() instanceof MessageContent.ReplyMessageContent) {
                Message source = ((MessageContent.ReplyMessageContent) message.messageContent()).getSourceMessage();
                // Only direct quotes count. For example, if reply R1 quotes topic T and R2 quotes
                // R1, only R1 is collected. Replies keep the order of the input list.
                if (source != null && source.messageId() == topic.messageId()) {
                    replies.add(message);
                }
            }
        }
        return replies;
    }

    /**
     * The emotion a reply leaves on the topic: its emotion name, or its text emotion's JSON for a
     * text emotion (prefixed "{"); null for a plain reply.
     */
    @Nullable
    static String emotionOf(Message reply) {
        // When a reply carries both, the text emotion wins over the emotion name.
        String textEmotion = reply.localExtras(TopicUserProfileConverter.KEY_TOPIC_TEXT_EMOTION);
        if (!TextUtils.isEmpty(textEmotion)) {
            return textEmotion;
        }
        String name = reply.localExtras(TopicUserProfileConverter.KEY_TOPIC_EMOTION);
        return TextUtils.isEmpty(name) ? null : name;
    }

    /**
     * The emotions the replies leave, in the order they were first left: each with the members
     * who left it (the first SAMPLE_UIDS of them, each once) and how many members left it.
     */
    public static List<TopicSampleEmotionsObject> collectEmotions(List<Message> replies) {
        // Both maps are keyed by the emotion key and keep the order in which each key first
        // appears. members keeps every distinct sender, for the count; uids keeps only the first
        // SAMPLE_UIDS of them.
        Map<String, TopicSampleEmotionsObject> byKey = new LinkedHashMap<>();
        Map<String, List<Long>> members = new LinkedHashMap<>();
        if (replies != null) {
            for (Message reply : replies) {
                String key = reply == null ? null : emotionOf(reply);
                if (key == null) {
                    continue;
                }
                TopicSampleEmotionsObject emotion = byKey.get(key);
                if (emotion == null) {
                    emotion = new TopicSampleEmotionsObject();
                    // A key starting with "{" is taken as a text emotion's JSON: type 2, the JSON
                    // kept, and the name taken from its text. If the JSON does not parse, the name
                    // is null but the JSON is still kept. Any other key is type 1 and is its own
                    // name.
                    if (key.startsWith("{")) {
                        TextEmotionObject text = TextEmotionObject.fromJson(key);
                        emotion.emotionTypeV2 = 2;
                        emotion.textEmotion = key;
                        emotion.name = text == null ? null : text.text;
                    } else {
                        emotion.emotionTypeV2 = 1;
                        emotion.name = key;
                    }
                    emotion.uids = new ArrayList<>();
                    byKey.put(key, emotion);
                    members.put(key, new ArrayList<>());
                }
                List<Long> all = members.get(key);
                // A sender who leaves the same emotion again is not counted twice. For example,
                // replies "ok" from A, B and A give uids [A, B] and count 2. With 12 distinct
                // senders, uids holds the first 10 and count is 12.
                if (!all.contains(reply.senderId())) {
                    all.add(reply.senderId());
                    if (emotion.uids.size() < SAMPLE_UIDS) {
                        emotion.uids.add(reply.senderId());
                    }
                    emotion.count = all.size();
                }
            }
        }
        // The values are returned as a new list, in first-left order.
        return new ArrayList<>(byKey.values());
    }

    /**
     * Reply and comment both just move focus to the reply box; like and unlike do nothing here.
     */
    private final OnItemListener itemListener = new OnItemListener() {
        @Override
        public void onReply(Message message) {
            focusInput();
        }

        @Override
        public void onComment(Message message) {
            focusInput();
        }

        @Override
        public void onGoodLike(Message message, AbsChatViewHolder.OnProcessingListener listener) {
            // the topic page takes likes as emotions (the emotion list), not on its rows
        }

        @Override
        public void onGoodLikeCancel(Message message, AbsChatViewHolder.OnProcessingListener listener) {
        }
    };

    private void focusInput() {
        // Null until the view has been created.
        if (input != null) {
            input.requestFocus();
        }
    }
}
