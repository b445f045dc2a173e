package com.alibaba.android.dingtalkim.plugin.extension;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkbase.widgets.OneBoxView;
import com.alibaba.android.dingtalkim.plugin.host.IChatSubTitleHost;
import com.alibaba.wukong.Callback;

/**
 * A chat page plug-in that makes the subtitle under the chat's title for the conversation the
 * host shows. It answers through the callback, possibly later, or not at all when it has none.
 */
public interface IChatTitlePlugin {
    void getSubTitle(@NonNull IChatSubTitleHost host, @NonNull Callback<OneBoxView.SubTitleData> callback);
}
