/*
 * Finishes the nick plugin pass that NickUpdateCallback starts. When the row is still bound to the
 * same request, it appends the nicks. With the group nick switch on, the callback's uid-to-nick
 * map overrides each name where it has a non-empty entry; with it off, the plain nick list is
 * used. Failure takes the same path as success, so the row is still filled in.
 */
package com.alibaba.android.dingtalkim.topic.view.adapter;

import android.text.SpannableStringBuilder;

import com.alibaba.wukong.Callback;

import unnamed.FeatureSwitches2;
import unnamed.NickListResult;

public class NickUpdateBatchCallback implements Callback<Void> {

    public final NickListResult nick;
    public final SpannableStringBuilder builder;
    /**
     * Supplies both the staleness check and the nick map that overrides names.
     */
    public final NickUpdateCallback loadCallback;

    public NickUpdateBatchCallback(NickUpdateCallback loadCallback, NickListResult nick, SpannableStringBuilder builder) {
        this.loadCallback = loadCallback;
        this.nick = nick;
        this.builder = builder;
    }

    @Override
    public void onSuccess(Void data) {
        if (this.loadCallback.isStillValid()) {
            if (FeatureSwitches2.fixTopicEmotionGroupNick()) {
                this.loadCallback.holder.appendNicksWithMap(this.nick, this.builder, this.loadCallback.cachedNicks);
            } else {
                this.loadCallback.holder.appendNicks(this.nick, this.builder);
            }
        }
    }

    @Override
    public void onProgress(Void data, int progress) {

    }

    @Override
    public void onException(String errorCode, String reason) {
        if (this.loadCallback.isStillValid()) {
            if (FeatureSwitches2.fixTopicEmotionGroupNick()) {
                this.loadCallback.holder.appendNicksWithMap(this.nick, this.builder, this.loadCallback.cachedNicks);
            } else {
                this.loadCallback.holder.appendNicks(this.nick, this.builder);
            }
        }
    }
}
