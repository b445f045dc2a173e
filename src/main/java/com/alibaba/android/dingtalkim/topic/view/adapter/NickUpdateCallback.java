/*
 * Loads nicks for an emotion row and redraws it, overriding names with a uid-to-nick map from
 * appendNicksV2: first the cached map, later the freshly fetched one if it differs. Each instance
 * carries the request sequence it was created with. With the group nick switch on, a result is
 * dropped once the holder's requestSeq has moved on, so an older load cannot overwrite a newer
 * one. Results go through the nick plugin and NickUpdateBatchCallback, while failures append only
 * the trailing text.
 */
package com.alibaba.android.dingtalkim.topic.view.adapter;

import android.text.SpannableStringBuilder;

import com.alibaba.dingtalk.im.openservice.extensionpoint.EpMsgUserNick;
import com.alibaba.wukong.im.Message;

import java.util.Map;

import unnamed.BaseNickCallback;
import unnamed.BooleanUtils;
import unnamed.FeatureSwitches2;
import unnamed.Logger;
import unnamed.NickListResult;
import unnamed.OpenMessageConverter;

/**
 * 拉取昵称后用缓存/最新的昵称覆盖展示，开关打开时额外校验请求序号
 */
public class NickUpdateCallback extends BaseNickCallback<NickListResult> {

    public final TopicEmotionViewHolder holder;
    public final SpannableStringBuilder builder;
    public final Map<Long, String> cachedNicks;
    /**
     * Holds holder.requestSeq as taken when this load started. For example, the cache-based load
     * gets 1 and the refresh after fresh profiles gets 2, so a late result from load 1 fails the
     * check.
     */
    public final int seq;

    public final long messageId;

    public NickUpdateCallback(TopicEmotionViewHolder holder, SpannableStringBuilder builder, Map<Long, String> cachedNicks, int seq, long messageId) {
        this.holder = holder;
        this.builder = builder;
        this.cachedNicks = cachedNicks;
        this.seq = seq;
        this.messageId = messageId;
    }

    @Override
    public void onSuccess(NickListResult data) {
        if (data == null) {
            return;
        }

        if (data.done) {
            cancelPending();
        }

        if (!isStillValid()) {
            return;
        }

        // The copy keeps the prefix builder untouched across repeated results.
        SpannableStringBuilder copy = new SpannableStringBuilder(this.builder);

        Message msg = holder.message;
        handleNickUpdate(data, copy, msg);

    }

    private void handleNickUpdate(NickListResult data, SpannableStringBuilder copy, Message msg) {
        TopicInteractionAdapter adapter = holder.adapter;
        EpMsgUserNick openService = adapter != null ? adapter.getNickProvider() : null;

        com.alibaba.dingtalk.im.openservice.model.Message openMessage = OpenMessageConverter.toOpenMessage(msg);
        holder.batchBindNick(openService, openMessage, data, 0, new NickUpdateBatchCallback(this, data, copy));
    }

    @Override
    public void onException(String errorCode, String reason) {
        super.onException(errorCode, reason);
        Logger.warn("TopicEmotionViewHolder", "TopicInteractionAdapter bindNickV2 failed, code=", errorCode, ",reason=", reason);
        if (isStillValid()) {
            // Passing null appends only the overflow text, and the nick map is not applied on this
            // path.
            this.holder.appendNicks(null, builder);
        }
    }

    @Override
    public void onProgress(NickListResult data, int progress) {

    }

    public final boolean isStillValid() {
        if (FeatureSwitches2.fixTopicEmotionGroupNick()) {
            boolean rightSeq = (this.seq == holder.requestSeq);
            boolean validTag = BooleanUtils.unboxInt((Integer) this.holder.textView.getTag()) == holder.position;
            boolean validMsg = this.messageId == this.holder.getMessageId();
            return rightSeq && validTag && validMsg;
        } else {
            int tag = BooleanUtils.unboxInt((Integer) this.holder.textView.getTag());
            return tag == holder.position && this.messageId == this.holder.getMessageId();
        }
    }

}
