/*
 * When the switch for showing a main org name is enabled, asks the IM service for the org behind
 * the conversation by its id. An org with a nonzero id and auth level is delivered as a subtitle
 * showing its name. Tapping that subtitle builds an AuthOrgObject from the same result and opens
 * the org's auth info. In every other case the callback is never called.
 */
package com.dingtalk.android.mobanplugin.conversion.title;

import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.AuthOrgObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.widgets.OneBoxView;
import com.alibaba.android.dingtalkim.models.OrgIdNameObject;
import com.alibaba.android.dingtalkim.plugin.extension.IChatTitlePlugin;
import com.alibaba.android.dingtalkim.plugin.host.IChatSubTitleHost;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.Conversation;

import unnamed.Logger;
import unnamed.ControlTracker;
import unnamed.ImServiceLocator;
import unnamed.FeatureSwitches2;

@RegisterPlugin("im_chat_subtitle_client")
public class ClientChatTitlePlugin implements IChatTitlePlugin{
    private static final String TAG = "ClientChatTitlePlugin";

    @Override
    public void getSubTitle(@NonNull IChatSubTitleHost host, @NonNull Callback<OneBoxView.SubTitleData> callback) {
        // With the switch off nothing is requested and no subtitle is delivered.
        if (!FeatureSwitches2.isRpGroupShowMainOrgNameEnabled()){
            return;
        }
        Conversation conversation = host.getConversation();
        if (conversation == null) {
            return;
        }

        // The listener is wrapped through ControlTracker with the host activity before the service
        // call.
        ApiEventListener<OrgIdNameObject> listener = ControlTracker.wrapForActivity(new ApiEventListener<OrgIdNameObject>() {
            @Override
            public void onProgress(Object data, int progress) {
            }

            @Override
            public void onException(String code, String reason) {
                Logger.logJoined(TAG, "getServiceGroupOrgInfo error=", code, reason);
            }

            @Override
            public void onDataReceived(final OrgIdNameObject orgIdNameObject) {
                if (orgIdNameObject == null) {
                    Logger.log(TAG, "orgIdNameObject is null");
                } else if (orgIdNameObject.orgId != 0 && orgIdNameObject.authLevel != 0) {
                    OneBoxView.SubTitleData subTitle = new OneBoxView.SubTitleData();
                    subTitle.setText(orgIdNameObject.orgName);
                    subTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The org id is stored as a string, and the name, corp id and token
                            // are copied from the fetched result.
                            AuthOrgObject authOrgObject = new AuthOrgObject();
                            authOrgObject.orgId = String.valueOf(orgIdNameObject.orgId);
                            authOrgObject.orgName = orgIdNameObject.orgName;
                            authOrgObject.corpId = orgIdNameObject.coopId;
                            authOrgObject.token = orgIdNameObject.token;
                            ContactInterface.getInstance().showAuthOrgInfo(host.getActivity(), authOrgObject);
                        }
                    });
                    CallbackUtils.onSuccess(callback, subTitle);
                }
            }
        }, ApiEventListener.class, host.getActivity());
        ImServiceLocator.getInstance().getImService().getServiceGroupOrgInfo(conversation.conversationId(), listener);
    }


}
