/*
 * Delivers a subtitle synchronously on every call that has a conversation. The text is the
 * cooperative org count when more than one org takes part, and an empty string otherwise. A click
 * handler navigates to a group org page, passing the conversation id and a flag that selects the
 * org view.
 */
package com.dingtalk.android.mobanplugin.conversion.title;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkbase.widgets.OneBoxView;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.plugin.extension.IChatTitlePlugin;
import com.alibaba.android.dingtalkim.plugin.host.IChatSubTitleHost;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.Conversation;

import unnamed.ResourceUtils;
import unnamed.ControlTracker;
import unnamed.R;

@RegisterPlugin("im_chat_subtitle_cooperative")
public class CooperativeChatTitlePlugin implements IChatTitlePlugin{

    @Override
    public void getSubTitle(@NonNull final IChatSubTitleHost host, @NonNull Callback<OneBoxView.SubTitleData> callback) {
        final Conversation conversation = host.getConversation();
        if (conversation == null) {
            return;
        }

        final String conversationId = conversation.conversationId();

        // The subtitle is only given content when the count exceeds one, so a count of 3 formats
        // the string resource with "3". A count of 0 or 1 leaves the text empty while keeping it
        // clickable.
        int conversationOrgCnt = ConversationUtils.getCooperativeOrgCount(conversation);
        String subTitle = "";
        if (conversationOrgCnt > 1) {
            subTitle = ResourceUtils.getContext().getString(R.string.dt_group_cooperative_org_count_AT, String.valueOf(conversationOrgCnt));
        }

        OneBoxView.SubTitleData chatSubTitle = new OneBoxView.SubTitleData();
        chatSubTitle.setText(subTitle);

        chatSubTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String suc_host = "https://qr.example/action/upgrade_inner_group_internal";

                // The navigation starts from the host activity, and the rewriter adds the extras
                // to the outgoing intent.
                ControlTracker.from(host.getActivity()).to(suc_host, new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        intent.putExtra("cid", conversationId);
                        intent.putExtra("intent_key_group_org_view", true);
                        return intent;
                    }
                });
            }
        });

        CallbackUtils.onSuccess(callback, chatSubTitle);
    }
}
