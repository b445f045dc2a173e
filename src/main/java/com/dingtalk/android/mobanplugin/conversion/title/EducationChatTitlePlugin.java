/*
 * Education groups and education class groups receive a null subtitle. Every other conversation is
 * handed to a new ChatTitlePlugin, so its flags are read fresh on each call.
 */
package com.dingtalk.android.mobanplugin.conversion.title;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkbase.widgets.OneBoxView;
import com.alibaba.android.dingtalkim.imtools.EduGroupUtils;
import com.alibaba.android.dingtalkim.plugin.extension.IChatTitlePlugin;
import com.alibaba.android.dingtalkim.plugin.host.IChatSubTitleHost;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

@RegisterPlugin("im_chat_subtitle_edu")
public class EducationChatTitlePlugin implements IChatTitlePlugin {
    @Override
    public void getSubTitle(@NonNull IChatSubTitleHost host, @NonNull Callback<OneBoxView.SubTitleData> callback) {
        Conversation conversation = host.getConversation();
        if (EduGroupUtils.isEduGroup(conversation) || EduGroupUtils.isEduClassGroup(conversation)) {
            // A successful null result, rather than silence, is what signals that no subtitle
            // applies here.
            callback.onSuccess(null);
        } else {
            new ChatTitlePlugin().getSubTitle(host,callback);
        }
    }
}
