/*
 * Handles nick lists loaded for one emotion row of TopicEmotionViewHolder. On each result it
 * checks that the recycled holder still shows the same position and message. It then copies the
 * prefix text and runs the list through the nick plugin with batchBindNick, whose
 * NickBatchCallback appends the nicks to that copy. On load failure only the trailing overflow
 * text is appended to the original builder.
 */
package com.alibaba.android.dingtalkim.topic.view.adapter;

import android.text.SpannableStringBuilder;

import com.alibaba.dingtalk.im.openservice.extensionpoint.EpMsgUserNick;
import com.alibaba.wukong.im.Message;

import unnamed.BaseNickCallback;
import unnamed.BooleanUtils;
import unnamed.Logger;
import unnamed.NickListResult;
import unnamed.OpenMessageConverter;

public class NickLoadCallback extends BaseNickCallback<NickListResult> {

    public final TopicEmotionViewHolder holder;
    public final SpannableStringBuilder builder;
    public final long messageId;

    public NickLoadCallback(TopicEmotionViewHolder holder, SpannableStringBuilder builder, long messageId) {
        this.holder = holder;
        this.builder = builder;
        this.messageId = messageId;
    }

    @Override
    public void onSuccess(NickListResult data) {
        if (data == null) {
            return;
        }

        // A result flagged done is reported to the base class before the staleness check, so this
        // happens even when the row has moved on.
        if (data.done) {
            cancelPending();
        }

        if (!isStillValid()) {
            return;
        }

        // Each result works on a fresh copy, so repeated partial results do not stack nicks onto
        // the shared prefix builder.
        SpannableStringBuilder copy = new SpannableStringBuilder(this.builder);
        Message msg = holder.message;
        handleNickUpdate(data, copy, msg);

    }

    private void handleNickUpdate(NickListResult data, SpannableStringBuilder copy, Message msg) {
        TopicInteractionAdapter adapter = holder.adapter;
        // With no adapter there is no plugin, and batchBindNick then reports success at once, so
        // the nicks are appended unchanged.
        EpMsgUserNick openService = adapter != null ? adapter.getNickProvider() : null;

        com.alibaba.dingtalk.im.openservice.model.Message openMessage = OpenMessageConverter.toOpenMessage(msg);
        holder.batchBindNick(openService, openMessage, data, 0, new NickBatchCallback(this, data, copy));
    }

    @Override
    public void onException(String errorCode, String reason) {
        super.onException(errorCode, reason);
        Logger.warn("TopicEmotionViewHolder", "TopicInteractionAdapter bindNickV2 failed, code=", errorCode, ",reason=", reason);
        if (isStillValid()) {
            this.holder.appendNicks(null, builder);
        }
    }

    @Override
    public void onProgress(NickListResult data, int progress) {

    }

    /**
     * bindMessage sets the text view tag to the bound position. A tag or message id mismatch means
     * the recycled holder now shows other content and the result must be dropped.
     */
    public final boolean isStillValid() {
        int tag = BooleanUtils.unboxInt((Integer) this.holder.textView.getTag());
        return tag == holder.position && this.messageId == this.holder.getMessageId();
    }

}
