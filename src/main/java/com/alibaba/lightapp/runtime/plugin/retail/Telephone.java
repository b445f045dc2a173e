/*
 * Starts a phone call to an org member named by a light app request. The action validates userId
 * and corpId, resolves corpId to an org, and has the member service map the staff ID to a uid. The
 * callback hands corpId and that uid to TelConfInterface.makeCall, which needs an Activity. It
 * then reports to the caller through success or fail on the request's callbackId. Argument errors
 * are returned at once instead.
 */
package com.alibaba.lightapp.runtime.plugin.retail;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;
import com.alibaba.dingtalk.telebase.TelConfInterface;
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
import org.json.JSONObject;

import unnamed.LoadCallback;
import unnamed.ServiceLocator2;

/**
 * 拨打电话
 */
public class Telephone extends Plugin {

    @PluginAction(async = true)
    public ActionResponse call(final ActionRequest req) {
        try {
            String userId = req.args.getString("userId");
            // corpId is final because the callback passes it on to makeCall.
            final String corpId = req.args.getString("corpId");
            if (TextUtils.isEmpty(userId)) {
                return new ActionResponse(ActionResponse.Status.ERROR, "userId is null");
            }
            if (TextUtils.isEmpty(corpId)) {
                return new ActionResponse(ActionResponse.Status.ERROR, "corpId is null");
            }
            OrgMicroAPPObject orgMicroAPPObject = OAInterface.getInstance().getOrgMicroAppObject(corpId);
            if (orgMicroAPPObject == null) {
                return new ActionResponse(ActionResponse.Status.ERROR, "corpId is invalide");
            }
            long orgId = orgMicroAPPObject.orgId;
            List<String> staffIdList = new ArrayList<>();
            staffIdList.add(userId);
            ServiceLocator2.getService(MemberIService.class).getMemberByStaffIds(orgId, staffIdList, new LoadCallback<List<MemberModel>>() {
                @Override
                public void onLoadSuccess(List<MemberModel> model) {
                    if (model == null || model.isEmpty()) {
                        String reason = DDStringBuilderProxy.getDDStringBuilder().append("reason: uid null").toString();
                        fail(Plugin.buildErrorResult(3, reason), req.callbackId);
                    } else {
                        long uid = model.get(0).uid;
                        // makeCall takes an Activity. When the plugin runs with any other kind of
                        // Context, no call is attempted and a failure with code 3 is sent.
                        if (getContext() instanceof Activity) {
                            TelConfInterface.getInstance().makeCall((Activity) getContext(), corpId, uid);
                            JSONObject result = new JSONObject();
                            // The success payload is an empty JSON object and carries no call
                            // state.
                            success(result, req.callbackId);
                        } else {
                            String reason = DDStringBuilderProxy.getDDStringBuilder().append("reason: context not activity").toString();
                            fail(Plugin.buildErrorResult(3, reason), req.callbackId);
                        }
                    }
                }

                @Override
                public void onException(String code, String reason, Throwable exception) {
                    String msg = DDStringBuilderProxy.getDDStringBuilder().append("code:").append(code).append("reason:").append(reason).toString();
                    fail(Plugin.buildErrorResult(3, msg), req.callbackId);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            // A missing userId or corpId key gives an error response with no message, unlike the
            // other argument errors.
            return new ActionResponse(ActionResponse.Status.ERROR);
        }
        // The real result arrives later from the callback's success or fail.
        return ActionResponse.furtherResponse();
    }
}
