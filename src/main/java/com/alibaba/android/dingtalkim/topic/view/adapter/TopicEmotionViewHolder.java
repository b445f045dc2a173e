package com.alibaba.android.dingtalkim.topic.view.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.collection.LruCache;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.dingtalk.extension.api.ApiCallback;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder;
import com.alibaba.android.dingtalkim.imtools.ListenerUtils;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionFeatureHelper;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionUtils;
import com.alibaba.android.dingtalkim.thread.ConvThreadViewHelper;
import com.alibaba.android.dingtalkim.topic.object.TextEmotionObject;
import com.alibaba.android.dingtalkim.topic.object.TopicSampleEmotionsObject;
import com.alibaba.dingtalk.im.openservice.extensionpoint.EpMsgUserNick;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppContextHolder;
import unnamed.AiIconSpan;
import unnamed.AvatarConstants;
import unnamed.BooleanUtils;
import unnamed.ChatFeatureSwitches;
import unnamed.ClickMovementHelper;
import unnamed.R;
import unnamed.ContactAiWorkerInfo;
import unnamed.ConvThreadHelper;
import unnamed.ConversationUtil;
import unnamed.EmojiDrawable;
import unnamed.EmotionBackgroundSpan;
import unnamed.EmotionClickableSpan;
import unnamed.EmotionNameSpan;
import unnamed.EmotionTextSpan;
import unnamed.FeatureSwitches2;
import unnamed.FeatureSwitch2;
import unnamed.HashUtils;
import unnamed.ImageInfo;
import unnamed.ListUtils3;
import unnamed.Logger;
import unnamed.NickClickableSpan;
import unnamed.NickListResult;
import unnamed.NickLoader;
import unnamed.ResourceHelper;
import unnamed.ResourceUtils;
import unnamed.SpannableTextUtil;
import unnamed.TopicUserProfileConverter;
import unnamed.UserNickItem;
import unnamed.UserProfileLoader;

public class TopicEmotionViewHolder extends BaseTopicInteractionViewHolder {
    private static final String TAG = "TopicEmotionViewHolder";
    @Nullable
    public final AbsChatViewHolder.ChatBubbleType bubbleType;
    public final boolean inThreadDetail;
    public final TextView textView;
    public final char ICON_PLACE_HOLDER = '\u0007';
    public LifecycleOwner lifecycleOwner;
    public TopicSampleEmotionsObject emotionObject; // 缓存的emotion对象，用于获取count等信息

    public final boolean useNewLayout = ChatFeatureSwitches.isTopicEmotionFoldFixEnabled();
    public final boolean compactCount = FeatureSwitches2.isKpMessageEmotionGuideEnabled();
    public final boolean withDivider = FeatureSwitch2.isFixTextEmotionUiEnabled();

    public TopicEmotionViewHolder(Activity activity, LifecycleOwner lifecycleOwner, TextView emojiTo, int position, @Nullable AbsChatViewHolder.ChatBubbleType bubbleType, boolean inThreadDetail) {
        super(activity, emojiTo, position);
        this.lifecycleOwner = lifecycleOwner;
        this.textView = emojiTo;
        this.textView.setMovementMethod(ClickMovementHelper.getMovementMethod());
        this.textView.setLongClickable(false);
        this.bubbleType = bubbleType;
        this.inThreadDetail = inThreadDetail;
        initTextStyle();
    }

    public final void initTextStyle() {
        this.textView.setTextColor(ResourceHelper.getColor(this.activity, R.color.ui_common_level2_base_color));

        int height = ResourceUtils.getDimenPixelSize(activity, R.dimen.dp24);
        if (inThreadDetail) {
            FlexboxLayoutManager.LayoutParams lp = new FlexboxLayoutManager.LayoutParams(FlexboxLayoutManager.LayoutParams.WRAP_CONTENT, height);
            lp.bottomMargin = AvatarConstants.paddingVertical;
            textView.setLayoutParams(lp);
        } else if (useNewLayout) {
            if (ConvThreadViewHelper.isThreadBubble(bubbleType)) {
                FlexboxLayoutManager.LayoutParams lp = new FlexboxLayoutManager.LayoutParams(FlexboxLayoutManager.LayoutParams.WRAP_CONTENT, FlexboxLayoutManager.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(lp);
            } else {
                int topicTextMaxWidth = ResourceUtils.getDimenPixelSize(activity, ChatFeatureSwitches.isTopicInteractionBorderFixEnabled() ? R.dimen.chatting_item_topic_interaction_v2 : R.dimen.chatting_item_topic_interaction);
                textView.setMaxWidth(topicTextMaxWidth);
            }
        } else {
            int topicTextMaxWidth = ResourceUtils.getDimenPixelSize(activity, ChatFeatureSwitches.isTopicInteractionBorderFixEnabled() ? R.dimen.chatting_item_topic_interaction_v2 : R.dimen.chatting_item_topic_interaction);
            textView.setMaxWidth(topicTextMaxWidth);
        }
        textView.setMinHeight(height);

        if (inThreadDetail) {
            textView.setMaxHeight(height);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }

        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        float lineSpacingExtra = this.inThreadDetail ? 0 : ResourceUtils.getDimenPixelSize(activity, R.dimen.dp8);
        textView.setLineSpacing(lineSpacingExtra, 1.0F);
        int hor = this.inThreadDetail ? AvatarConstants.threadPaddingHorizontal : AvatarConstants.paddingHorizontal;
        int vertical = this.inThreadDetail ? AvatarConstants.threadPaddingVertical : AvatarConstants.paddingVertical;
        textView.setPadding(hor, vertical, hor, vertical);
    }


    /**
     * 类型为2的表情在能量表情开关打开时按文本表情展示，否则按名称表情展示
     *
     * @param bean
     */
    public final void bindEmotion(TopicSampleEmotionsObject bean) {
        this.emotionObject = bean; // 缓存emotion对象
        if (bean == null) {
            return;
        }

        boolean supportText = bean.emotionTypeV2 == 2
                && (FeatureSwitches2.isU2fFeatureEnabled() || (FeatureSwitch2.isPowerEmotionEnabled() && EmotionFeatureHelper.isPowerEmotion(bean.textEmotion)));
        if (ChatFeatureSwitches.isSupportShowLongTextEmotionEnabled()) {
            // 开启新逻辑：强制判定一下是否是长文本表情
            supportText = supportText | EmotionFeatureHelper.isLongTextEmotion(bean.textEmotion);
        }

        if (supportText) {
            bindTextEmotion(bean);
        } else {
            bindNameEmotion(bean);
        }
    }

    public final void bindTextEmotion(TopicSampleEmotionsObject bean) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(ICON_PLACE_HOLDER);

        TextEmotionObject emotionObject = TextEmotionObject.fromIdl(bean.textEmotion);
        if (emotionObject == null) {
            return;
        }

        if (ChatFeatureSwitches.isSupportShowLongTextEmotionEnabled()) {
            if (EmotionFeatureHelper.isMediaEmotion(emotionObject)) {
                // media文本表情
                bindMediaEmotion(bean, builder, emotionObject);
            } else if (EmotionFeatureHelper.isPlainEmotion(emotionObject)) {
                bindPlainEmotion(bean, builder, emotionObject);
            }
        } else {
            // 关了开关：有media id就按图片表情展示
            if (TextUtils.isEmpty(emotionObject.backgroundMediaId)) {
                bindPlainEmotion(bean, builder, emotionObject);
            } else {
                bindMediaEmotion(bean, builder, emotionObject);
            }
        }
    }

    // 纯文本表情
    public final void bindPlainEmotion(TopicSampleEmotionsObject bean, SpannableStringBuilder builder, TextEmotionObject emotion) {
        EmotionBackgroundSpan backgroundSpan = new EmotionBackgroundSpan(activity, EmotionFeatureHelper.getBackgroundId(emotion.backgroundId));
        applyMargin(backgroundSpan);

        if (ChatFeatureSwitches.isSupportShowLongTextEmotionEnabled() && EmotionFeatureHelper.hasLongText(emotion.longText)) {
            int longTextWidth = EmotionFeatureHelper.measureLongText(activity, textView, emotion.longText);
            backgroundSpan.setExtra(longTextWidth);
        }

        appendEmotionContent(backgroundSpan, bean, builder);
    }

    // 图片表情
    public final void bindMediaEmotion(TopicSampleEmotionsObject bean, SpannableStringBuilder builder, TextEmotionObject emotion) {
        // 判断是否是能量表情
        final boolean powerEmotion = EmotionFeatureHelper.isEnergyEmotion(emotion) && FeatureSwitch2.isPowerEmotionEnabled();
        if (powerEmotion) {
            ViewCompat.setBackground(textView, ResourceHelper.getDrawable(activity, inThreadDetail ? R.drawable.im_thread_detail_energy_reaction_bg : R.drawable.im_bg_item_energy_emotion));
        }

        String mediaId = emotion.backgroundMediaId;
        ImageInfo imageInfo =  HashUtils.getImageInfo(mediaId);
        String downloadUrl = TopicUserProfileConverter.getMediaUrl(mediaId);
        int mediaType = TopicUserProfileConverter.getMediaType(emotion.backgroundMediaId);
        EmotionBackgroundSpan backgroundSpan = new EmotionBackgroundSpan(activity, EmotionFeatureHelper.getBackgroundId(emotion.backgroundId), textView, downloadUrl, mediaType);
        applyMargin(backgroundSpan);

        int longTextLen = EmotionFeatureHelper.getLongTextOffset(imageInfo, backgroundSpan.getWidth());
        if (longTextLen > 0) {
            backgroundSpan.setExtra(longTextLen);
        }
        appendEmotionContent(backgroundSpan, bean, builder);
    }

    public final void applyMargin(EmotionBackgroundSpan backgroundSpan) {
        if (withDivider) {
            backgroundSpan.setMargin(AvatarConstants.paddingVertical);
        }
    }

    /**
     * 名称表情
     *
     * @param bean
     */
    public final void bindNameEmotion(TopicSampleEmotionsObject bean) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String emotionName = bean.name;
        if (!TextUtils.isEmpty(emotionName)) {
            // 兼容的情况
            if (!emotionName.startsWith("[")) {
                emotionName = "[" + emotionName;
            }
            if (!emotionName.endsWith("]")) {
                emotionName = emotionName + "]";
            }
            builder.append(EmotionUtils.handleEmotions(activity, emotionName, 16, true)).append("  ");
            builder.setSpan(new EmotionNameSpan(message, bean.name), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            appendDivider(builder);
        }

        List<Long> uids = bean.uids;
        if (uids == null || uids.isEmpty()) {
            SpannableTextUtil.applyTo(textView, builder);
            return;
        }

        this.appendPeopleCount(builder);

        SpannableTextUtil.applyTo(textView, builder);

        if (FeatureSwitches2.fixTopicEmotionGroupNick() && hasNickConvKey(this.conversation)) {
            this.appendNicksV2(this.conversation, bean.uids, builder);
        } else {
            fetchNicksAndAppend(this.conversation, bean.uids, builder);
        }
    }

    public final void showMoreButton() {
        Drawable rightIcon = new EmojiDrawable(ResourceUtils.getString(R.string.icon_next_arrow), ResourceHelper.getColor(activity, R.color.ui_common_level2_base_color));
        rightIcon.setBounds(0, 0, AvatarConstants.paddingHorizontal, AvatarConstants.paddingHorizontal);
        textView.setText(R.string.more);
        textView.setOnClickListener(adapter);
        textView.setCompoundDrawables(null, null, rightIcon, null);
        textView.setTextColor(ResourceHelper.getColor(activity, R.color.ui_common_level2_base_color));
    }

    /**
     * 显示的昵称少于总人数时，追加总人数
     *
     * @param builder
     */
    public final void appendPeopleCount(SpannableStringBuilder builder) {
        if (compactCount) {
            // 紧凑模式下人数在 appendMoreText 中追加
            return;
        }

        if (emotionObject == null || emotionObject.uids == null) {
            return;
        }

        int nickCount = emotionObject.uids.size();
        int totalCount = emotionObject.count;

        // 如果实际显示的人数少于总数，显示总人数
        if (nickCount < totalCount) {
            String peopleCountText = activity.getString(R.string.dt_common_num_people, String.valueOf(totalCount));
            builder.append(peopleCountText);
            // 添加逗号分隔
            builder.append(activity.getString(R.string.dt_common_comma));
        }
    }

    public final void appendEmotionContent(EmotionBackgroundSpan backgroundSpan, TopicSampleEmotionsObject bean, SpannableStringBuilder builder) {
        if (backgroundSpan == null) {
            return;
        }
        backgroundSpan.bind(this.message, bean.textEmotion);
        builder.setSpan(backgroundSpan, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.setSpan(new EmotionTextSpan(activity, this.message, bean.textEmotion), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append(" ");
        builder.append(" ");
        appendDivider(builder);

        List<Long> uids = bean.uids;
        if (uids == null || uids.isEmpty()) {
            SpannableTextUtil.applyTo(textView, builder);
            return;
        }

        appendPeopleCount(builder);

        // 预先展示表情内容
        SpannableTextUtil.applyTo(textView, builder);

        if (FeatureSwitches2.fixTopicEmotionGroupNick() && hasNickConvKey(this.conversation)) {
            this.appendNicksV2(this.conversation, bean.uids, builder);
        } else {
            fetchNicksAndAppend(this.conversation, bean.uids, builder);
        }
    }

    public final boolean hasNickConvKey(Conversation conversation) {
        return !TextUtils.isEmpty(getNickConvKey(conversation));
    }

    @Nullable
    public final String getNickConvKey(Conversation conversation) {
        if (conversation == null) {
            return null;
        }
        if (!ConversationUtil.isSubThread(conversation)) {
            // 如果普通单聊、群聊
            return conversation.isGroupChat() ? conversation.conversationId() : null;
        }

        // 如果是话题
        String parentCid = ConvThreadHelper.INSTANCE.getParentCid(conversation);
        if (TextUtils.isEmpty(parentCid)) {
            parentCid = ConversationUtil.getRootCid(conversation);
        }
        if (!TextUtils.isEmpty(parentCid)) {
            return parentCid;
        }

        return null;
    }

    public final void fetchNicksAndAppend(Conversation conversation, List<Long> uids, SpannableStringBuilder builder) {
        long messageId = this.getMessageId();

        NickLoader.loadNicks(conversation, uids, new NickLoadCallback(this, builder, messageId).bindTo(this.activity, this.lifecycleOwner));
    }

    public final void appendNicks(NickListResult nick, SpannableStringBuilder builder) {
        if (nick != null && !ListUtils3.isEmpty(nick.items)) {
            int size = nick.items.size();

            for (int i = 0; i < size; ++i) {
                UserNickItem item = nick.items.get(i);
                if (item != null && item.getNickFor(this.conversation.conversationId()) != null) {
                    appendNick(builder, item.uid, item.getNickFor(this.conversation.conversationId()));

                    if (i < size - 1) {
                        builder.append(this.activity.getString(R.string.dt_common_comma));
                    }
                }
            }
        }
        Logger.debug("TopicEmotionViewHolder", "onGetDisplayName appendNick=", new StringBuilder(builder));

        appendMoreText(builder);

        SpannableTextUtil.applyTo(this.textView, builder);
    }

    // 昵称缓存，key 由会话key和uid组成
    public static final LruCache<String, String> nickCache = new LruCache<>(256);

    public static String buildCacheKey(String convKey, long uid) {
        return convKey + "_" + uid;
    }

    public static void cacheNicks(String convKey, Map<Long, String> nicks) {
        for (Map.Entry<Long, String> entry : nicks.entrySet()) {
            if (entry.getKey() == null || TextUtils.isEmpty(entry.getValue())) {
                continue;
            }
            nickCache.put(buildCacheKey(convKey, entry.getKey()), entry.getValue());
        }
    }

    public static Map<Long, String> getCachedNicks(String convKey, List<Long> uids) {
        Map<Long, String> result = new HashMap<>();
        if (uids == null) {
            return result;
        }
        for (Long uid : uids) {
            if (uid == null) {
                continue;
            }
            String nick = nickCache.get(buildCacheKey(convKey, uid));
            if (!TextUtils.isEmpty(nick)) {
                result.put(uid, nick);
            }
        }
        return result;
    }

    public final void appendNicksV2(Conversation conversation, List<Long> uids, SpannableStringBuilder builder) {
        if (FeatureSwitches2.fixTopicEmotionGroupNick()) {
            String convKey = getNickConvKey(conversation);
            if (TextUtils.isEmpty(convKey)) {
                fetchNicksAndAppend(conversation, uids, builder);
                return;
            }

            long messageId = getMessageId();
            int seq = ++requestSeq;

            // 优先使用缓存数据
            final Map<Long, String> cached = getCachedNicks(convKey, uids);
            // 优先基于缓存打底
            fetchNicksForUpdate(conversation, uids, builder, cached, seq);

            fetchReactionProfiles(conversation, convKey, uids, new Callback<Map<Long, String>>() {
                @Override
                public void onSuccess(Map<Long, String> data) {
                    if (!isBoundTo(messageId, seq)) {
                        return;
                    }
                    Map<Long, String> latest = data == null ? Collections.<Long, String>emptyMap() : data;
                    cacheNicks(convKey, latest);
                    if (!isNickChanged(latest, cached)) {
                        return;
                    }

                    if (FeatureSwitches2.fixTopicEmotionGroupNick()) {
                        int batchSeq = ++requestSeq;
                        fetchNicksForUpdate(conversation, uids, builder, latest, batchSeq);
                    } else {
                        fetchNicksAndAppend(conversation, uids, builder);
                    }
                }

                @Override
                public void onProgress(Map<Long, String> data, int progress) {
                    // no-op
                }

                @Override
                public void onException(String code, String reason) {
                    // no-op
                }
            });
        } else {
            fetchNicksAndAppend(conversation, uids, builder);
        }
    }

    public final void fetchNicksForUpdate(Conversation conversation, List<Long> uids, SpannableStringBuilder builder,
                                     Map<Long, String> cachedNicks, int seq) {
        long messageId = this.getMessageId();

        NickLoader.loadNicks(conversation, uids, new NickUpdateCallback(this, builder, cachedNicks, seq, messageId).bindTo(this.activity, this.lifecycleOwner));
    }

    public final void fetchReactionProfiles(Conversation conversation, String convKey, List<Long> uids,
                                       final Callback<Map<Long, String>> callback) {
        if (FeatureSwitches2.fixTopicEmotionGroupNick()) {
            UserProfileLoader.loadProfiles(uids, true, false,
                    ListenerUtils.wrapApiListener(activity, new ApiEventListener<LongSparseArray<UserProfileObject>>() {
                        @Override
                        public void onDataReceived(LongSparseArray<UserProfileObject> data) {
                            if (!FeatureSwitches2.fixTopicEmotionGroupNick()) {
                                callback.onSuccess(Collections.<Long, String>emptyMap());
                                return;
                            }
                            if (data == null || data.size() == 0) {
                                callback.onSuccess(Collections.<Long, String>emptyMap());
                                return;
                            }
                            List<Long> targetUids = new ArrayList<>();
                            List<UserProfileObject> targetProfiles = new ArrayList<>();
                            for (Long uid : uids) {
                                if (uid == null || targetUids.contains(uid)) {
                                    continue;
                                }
                                UserProfileObject profile = data.get(uid);
                                ContactAiWorkerInfo ai = ContactInterface.getInstance().getAiWorkerInfo(profile);
                                if (ai == null || !ai.isAiWorker()) {
                                    continue;

                                }
                                targetUids.add(uid);
                                targetProfiles.add(profile);
                            }
                            if (targetUids.isEmpty()) {
                                callback.onSuccess(Collections.<Long, String>emptyMap());
                                return;
                            }
                            NickLoader.loadNicksWithProfiles(conversation, convKey, targetUids, targetProfiles, ListenerUtils.wrapCallback(activity, callback));
                        }

                        @Override
                        public void onProgress(Object progress, int progressCode) {
                            // no-op
                        }

                        @Override
                        public void onException(String errorCode, String reason) {
                            Logger.warn(TAG, "get reaction profiles failed, code=", errorCode,
                                    ",reason=", reason);
                            callback.onSuccess(Collections.<Long, String>emptyMap());
                        }
                    }));
        } else {
            callback.onSuccess(Collections.<Long, String>emptyMap());
        }
    }

    public final void appendNicksWithMap(NickListResult nick, SpannableStringBuilder builder, Map<Long, String> nicks) {
        if (nick != null && !ListUtils3.isEmpty(nick.items)) {
            int size = nick.items.size();

            for (int i = 0; i < size; ++i) {
                UserNickItem item = nick.items.get(i);
                if (item != null) {
                    String name = item.getNickFor(this.conversation.conversationId());
                    String mapped = nicks.get(item.uid);
                    if (!TextUtils.isEmpty(mapped)) {
                        name = mapped;
                    }
                    if (name != null) {
                        appendNick(builder, item.uid, name);

                        if (i < size - 1) {
                            builder.append(this.activity.getString(R.string.dt_common_comma));
                        }
                    }
                }
            }
        }
        Logger.debug("TopicEmotionViewHolder", "onGetDisplayName appendNick=", new StringBuilder(builder));

        appendMoreText(builder);

        SpannableTextUtil.applyTo(this.textView, builder);
    }

    public static boolean isNickChanged(Map<Long, String> latest, Map<Long, String> cached) {
        for (Map.Entry<Long, String> entry : latest.entrySet()) {
            if (TextUtils.isEmpty(entry.getValue())) {
                continue;
            }
            if (!TextUtils.equals(entry.getValue(), cached.get(entry.getKey()))) {
                return true;
            }
        }
        return false;
    }

    public final boolean isBoundTo(long messageId, int seq) {
        if (FeatureSwitches2.fixTopicEmotionGroupNick()) {
            return seq == requestSeq && BooleanUtils.unboxInt((Integer) this.textView.getTag()) == this.position && messageId == this.getMessageId();
        } else {
            return BooleanUtils.unboxInt((Integer) this.textView.getTag()) == this.position && messageId == this.getMessageId();
        }
    }

    public final long getMessageId() {
        return this.message == null ? 0L : this.message.messageId();
    }

    /**
     * 溢出时追加省略号，紧凑模式下再追加总人数和箭头
     *
     * @param builder
     */
    public final void appendMoreText(SpannableStringBuilder builder) {
        if (this.emotionObject == null || emotionObject.uids == null) {
            return;
        }

        int nickCount = emotionObject.uids.size();
        int totalCount = emotionObject.count;

        // 判断是否有溢出
        if (nickCount >= totalCount) {
            return;
        }

        // 溢出：
        int spanStart2 = builder.length();

        if (compactCount) {
            builder.append(" ");
        }
        builder.append("...");

        final boolean powerNick = isPowerNickEnabled();

        if (compactCount) {
            String num = activity.getString(R.string.dt_common_num_people_v2, String.valueOf(this.emotionObject.count));
            builder.append(num);
            appendArrowIcon(builder, powerNick);
        }

        builder.setSpan(new EmotionClickableSpan(activity, this.message, this.emotionObject), spanStart2, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (powerNick) {
            int color = ResourceUtils.getColor(activity, R.color.im_chat_power_emotion_nick_color);
            builder.setSpan(new ForegroundColorSpan(color), spanStart2, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 追加可点击的昵称，超长时截断
     *
     * @param uid
     * @param nickName
     */
    public final void appendNick(SpannableStringBuilder builder, long uid, String nickName) {
        if (TextUtils.isEmpty(nickName)) {
            return;
        }

        String name = nickName;
        final int maxLength = 15;
        if (name.length() > maxLength) {
            name = StringUtils.safeSubstring(name, 0, maxLength) + "...";
        }

        NickClickableSpan nickSpan = new NickClickableSpan(this.activity, this.conversation, uid);
        int start = builder.length();
        builder.append(name);
        builder.setSpan(nickSpan, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (isPowerNickEnabled()) {
            int color = ResourceUtils.getColor(activity, R.color.im_chat_power_emotion_nick_color);
            builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (ContactInterface.getInstance().isConcerned(uid)) {
            appendStarIcon(builder);
        }
    }

    public final boolean isPowerNickEnabled() {
        return this.emotionObject != null && EmotionFeatureHelper.isPowerEmotion(this.emotionObject.textEmotion) && (FeatureSwitches2.isU2fEnabled());
    }


    // 右箭头
    public final void appendArrowIcon(SpannableStringBuilder builder, boolean isPower) {
        String arrowIcon = ResourceUtils.getString(R.string.icon_right);
        int color = ResourceHelper.getColor(activity, isPower ? R.color.im_chat_power_emotion_nick_color : R.color.ui_common_level2_base_color);
        EmojiDrawable emojiDrawable = new EmojiDrawable(arrowIcon, color);
        emojiDrawable.setBounds(0, 0, AvatarConstants.arrowIconSize, AvatarConstants.arrowIconSize);
        AiIconSpan drawable = new AiIconSpan(emojiDrawable);
        int length = builder.length();
        builder.append(ICON_PLACE_HOLDER);
        builder.setSpan(drawable, length, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public final void appendStarIcon(SpannableStringBuilder builder) {
        String icon = ResourceUtils.getString(R.string.icon_star_fill);
        int color = ResourceHelper.getColor(activity, R.color.im_color_topic_interaction_concern);
        EmojiDrawable emojiDrawable = new EmojiDrawable(icon, color);
        emojiDrawable.setBounds(0, 0, AvatarConstants.starIconSize, AvatarConstants.starIconSize);
        AiIconSpan drawable = new AiIconSpan(emojiDrawable);
        builder.append(" ");
        int length = builder.length();
        builder.append(icon);
        builder.setSpan(drawable, length, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public final void appendDivider(SpannableStringBuilder builder) {
        if (!ChatFeatureSwitches.isEmotionAppendSplitEnabled()) {
            return;
        }
        int color = ResourceHelper.getColor(activity, R.color.ui_common_line_light_color);
        ShapeDrawable shapeDrawable = new ShapeDrawable();

        shapeDrawable.getPaint().setColor(color);

        shapeDrawable.setBounds(0, 0, AvatarConstants.dividerWidth, AvatarConstants.dividerHeight);

        AiIconSpan imageSpan = new AiIconSpan(shapeDrawable);
        int length = builder.length();
        builder.append(ICON_PLACE_HOLDER);
        builder.setSpan(imageSpan, length, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append(" ");
        builder.append(" ");
    }

    // 依次通过插件获取每个用户的昵称，全部完成后回调
    public final void batchBindNick(EpMsgUserNick nickProvider, com.alibaba.dingtalk.im.openservice.model.Message openMessage,
                                    NickListResult result, int index, Callback<Void> callback) {
        if (nickProvider != null) {
            List<UserNickItem> items = result.items;
            if (items != null) {
                if (index >= items.size()) {
                    callback.onSuccess(null);
                    return;
                }
                UserNickItem item = result.items.get(index);
                int next = index + 1;
                if (item == null) {
                    batchBindNick(nickProvider, openMessage, result, next, callback);
                    return;
                }
                nickProvider.getUserNick(openMessage, item.getNickFor(this.conversation.conversationId()), new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String nick) {
                        item.nick = nick;
                        batchBindNick(nickProvider, openMessage, result, next, callback);
                    }

                    @Override
                    public void onException(String code, String reason) {
                        Logger.warn(TAG, "batchNickPlugin onException, code=", code, ",reason=", reason);
                        callback.onException(code, reason);
                    }
                });
                return;
            }
        }
        Logger.info(TAG, "batchNickPlugin null");
        callback.onSuccess(null);
    }

    @Override
    public void bindData(TopicSampleEmotionsObject emotion) {
        if (emotion == null) {
            showMoreButton();
        } else {
            bindEmotion(emotion);
        }

    }

    public int requestSeq = 0;

    @Override
    public void bindMessage(Message message, Conversation conversation, TopicInteractionAdapter adapter, int position) {
        super.bindMessage(message, conversation, adapter, position);

        this.textView.setTag(position);
        // 需要置空，表情内容做了复用
        this.textView.setText(null);
        this.textView.setOnClickListener(null);
        // 需要置空，点赞列表做了复用
        this.textView.setCompoundDrawables(null, null, null, null);
        this.textView.setTextColor(ResourceHelper.getColor(activity, R.color.ui_common_level2_base_color));

        int hor = this.inThreadDetail ? AvatarConstants.threadPaddingHorizontal : AvatarConstants.paddingHorizontal;
        int vertical = this.inThreadDetail ? AvatarConstants.threadPaddingVertical : AvatarConstants.paddingVertical;
        this.textView.setPadding(hor, vertical, hor, vertical);

        if (useNewLayout) {
            if (!ConvThreadViewHelper.isThreadBubble(bubbleType)) {
                int maxWidth = AppContextHolder.getInstance().getApp().getResources().getDimensionPixelSize(R.dimen.chatting_item_topic_interaction);
                maxWidth = !ChatFeatureSwitches.isTopicInteractionBorderFixEnabled() ? maxWidth : ResourceUtils.getDimenPixelSize(this.activity, R.dimen.chatting_item_topic_interaction_v2);
                textView.setMaxWidth(maxWidth);
            }
        } else {
            int maxWidth = AppContextHolder.getInstance().getApp().getResources().getDimensionPixelSize(R.dimen.chatting_item_topic_interaction);
            maxWidth = !ChatFeatureSwitches.isTopicInteractionBorderFixEnabled() ? maxWidth : ResourceUtils.getDimenPixelSize(this.activity, R.dimen.chatting_item_topic_interaction_v2);
            textView.setMaxWidth(maxWidth);
        }

        int resId = this.inThreadDetail ? R.drawable.im_thread_detail_reaction_bg : R.drawable.item_topic_interaction_background;
        ViewCompat.setBackground(textView, ResourceHelper.getDrawable(activity, resId));
    }
}
