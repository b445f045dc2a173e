/*
 * Finishes the per-user nick plugin pass that NickLoadCallback starts. If the holder still shows
 * the same row and message, it appends the nick list to the copied prefix text. Success and
 * failure both append, so a plugin error still leaves the row showing its nicks instead of only
 * the prefix.
 */
package com.alibaba.android.dingtalkim.topic.view.adapter;

import android.text.SpannableStringBuilder;

import com.alibaba.wukong.Callback;

import unnamed.NickListResult;

public class NickBatchCallback implements Callback<Void> {

    public final NickListResult nick;
    public final SpannableStringBuilder builder;
    public final NickLoadCallback loadCallback;

    public NickBatchCallback(NickLoadCallback loadCallback, NickListResult nick, SpannableStringBuilder builder) {
        this.loadCallback = loadCallback;
        this.nick = nick;
        this.builder = builder;
    }

    @Override
    public void onSuccess(Void data) {
        if (this.loadCallback.isStillValid()) {
            this.loadCallback.holder.appendNicks(this.nick, this.builder);
        }
    }

    @Override
    public void onProgress(Void data, int progress) {

    }

    @Override
    public void onException(String errorCode, String reason) {
        if (this.loadCallback.isStillValid()) {
            this.loadCallback.holder.appendNicks(this.nick, this.builder);
        }
    }
}
