/*
 * Opens a one-to-one chat from a light app request. The action reads userId and corpId, maps
 * corpId to an org through OAInterface, then asks MemberIService for the member behind that staff
 * ID. The lookup answers through a callback, which takes the first member's uid, pairs it with the
 * current session's uid to find a conversation ID, and launches that conversation. Bad arguments
 * return an error at once. Every outcome after the lookup starts reaches the caller through
 * success or fail with the request's callbackId.
 */
package com.alibaba.lightapp.runtime.plugin.retail;

import android.text.TextUtils;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.util.NavConversationParam;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.lightapp.runtime.ActionRequest;
import com.alibaba.lightapp.runtime.ActionResponse;
import com.alibaba.lightapp.runtime.Plugin;
import com.alibaba.lightapp.runtime.PluginAction;
import com.alibaba.lightapp.runtime.idl.MemberIService;
import com.alibaba.lightapp.runtime.idl.model.MemberModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import unnamed.LoadCallback;
import unnamed.AppContextHolder;
import unnamed.ServiceLocator2;

/**
 * 打开单聊会话
 */
public class Chat extends Plugin {

    @PluginAction(async = false)
    public ActionResponse open(final ActionRequest req) {
        try {
            // getString throws JSONException when a key is missing, and the catch below turns that
            // into an error with code 2. A key that is present but empty is caught by the checks
            // that follow.
            String userId = req.args.getString("userId");
            String corpId = req.args.getString("corpId");
            if (TextUtils.isEmpty(userId)) {
                return new ActionResponse(ActionResponse.Status.ERROR, "userId is null");
            }
            if (TextUtils.isEmpty(corpId)) {
                return new ActionResponse(ActionResponse.Status.ERROR, "corpId is null");
            }
            // A null result means this corpId maps to no known org, so the action stops before any
            // member lookup is made.
            OrgMicroAPPObject orgMicroAPPObject = OAInterface.getInstance().getOrgMicroAppObject(corpId);
            if (orgMicroAPPObject == null) {
                return new ActionResponse(ActionResponse.Status.ERROR, "corpId is invalide");
            }
            long orgId = orgMicroAPPObject.orgId;
            List<String> staffIdList = new ArrayList<>();
            staffIdList.add(userId);
            // The staff ID list holds only userId, which is why only the first returned member is
            // used below.
            ServiceLocator2.getService(MemberIService.class).getMemberByStaffIds(orgId, staffIdList, new LoadCallback<List<MemberModel>>() {
                @Override
                public void onLoadSuccess(List<MemberModel> model) {
                    // A null member list and an empty one are both reported as failures with code
                    // 3.
                    if (model == null || model.isEmpty()) {
                        String reason = DDStringBuilderProxy.getDDStringBuilder().append("reason: uid null").toString();
                        fail(Plugin.buildErrorResult(3, reason), req.callbackId);
                    } else {
                        long uid = model.get(0).uid;
                        long openConversationUid = AppContextHolder.getInstance().getSession().getCurrentUid();
                        // The conversation ID comes from the pair of current user and target user.
                        // An empty one means there is no conversation to open, so the action fails
                        // instead of launching.
                        String cid = IMInterface.getInstance().getConversationId(openConversationUid, uid);
                        if (TextUtils.isEmpty(cid)) {
                            fail(Plugin.buildErrorResult(3, "cid null"), req.callbackId);
                        } else {
                            NavConversationParam navParam = new NavConversationParam.Builder()
                                    .cid(cid)
                                    .newTask(false)
                                    .sourceType(16)
                                    .directOpen(true)
                                    .build();
                            IMInterface.getInstance().launchConversation(getContext(), navParam, null, false);
                            // Success is sent as soon as launchConversation returns.
                            success(req.callbackId);
                        }
                    }
                }

                @Override
                public void onException(String code, String reason, Throwable exception) {
                    // Service errors pass through as text with no separator added. For example,
                    // code "X" and reason "Y" become "code:Xreason:Y".
                    String msg = DDStringBuilderProxy.getDDStringBuilder().append("code:").append(code).append("reason:").append(reason).toString();
                    fail(Plugin.buildErrorResult(3, msg), req.callbackId);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            return new ActionResponse(ActionResponse.Status.ERROR, Plugin.buildErrorResult(2, e.getMessage()));
        }
        // This is reached only after the lookup has started, so the final result comes from the
        // callback.
        return ActionResponse.furtherResponse();
    }
}
