/*
 * Serves two JS plugin actions that read organisation and user contact data through
 * ContactInterface and return it as JSON. batchGetUserEmployeeInfo checks org_id and a uid list,
 * starts an asynchronous fetch and returns at once; the listener gathers the records and delivers
 * one JSON object keyed by uid through the request's callbackId. getInfo runs synchronously: it
 * picks an employee record by corpId or the current org, adds the current profile's avatar, and
 * returns a flat field map under "data". Two static helpers fall back to a default instead of
 * failing. Each method first offers the call to the surgeon hook and, if it is supported, returns
 * the hook's result instead.
 */
package com.alibaba.lightapp.runtime.plugin.exclusive;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgExtPropertyObject;
import com.alibaba.android.dingtalk.userbase.model.UserEmployeeInfoObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.lightapp.runtime.ActionRequest;
import com.alibaba.lightapp.runtime.ActionResponse;
import com.alibaba.lightapp.runtime.Plugin;
import com.alibaba.lightapp.runtime.PluginAction;
import com.alibaba.lightapp.runtime.monitor.RuntimeTrace;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MediaIdUtils;

public class User extends Plugin {
    /**
     * Shared by every method here: when InstrumentAPI.support accepts it for a method's id,
     * surgeon$dispatch handles the call and the method's own body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Scene tag passed to every fetchUserEmployeeInfos call made by batchGetUserEmployeeInfo.
     */
    private static final String SCENE_SF_JSAPI = "SFJSAPI";

    @SuppressWarnings("FieldCanBeLocal")
    private static final int MAX_BATCH_UID_COUNT = 50;

    /**
     * Scans visibleAdditional in order and stops at the first entry whose itemName equals
     * property. It returns "" when employee or the list is null, when nothing matches, or when the
     * match has a null value. property must not be null, because equals is called on it.
     */
    private static String getVisibleAdditionalProperty(OrgEmployeeExtensionObject employee, String property) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1449254616")) {
            return (String) surgeon.surgeon$dispatch("1449254616", new Object[]{employee, property});
        }
        String value = "";
        if (employee != null && employee.visibleAdditional != null) {
            for (OrgExtPropertyObject o : employee.visibleAdditional) {
                if (property.equals(o.itemName)) {
                    if (o.itemValue != null) {
                        value = o.itemValue;
                    }
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Returns mediaId unchanged when MediaIdUtils.toHttpUrl throws anything, so an avatar that
     * cannot be converted still yields a string. The failure is only traced.
     */
    private static String transferToHttpUrl(String mediaId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1295057323")) {
            return (String) surgeon.surgeon$dispatch("-1295057323", new Object[]{mediaId});
        }
        String url = mediaId;
        try {
            url = MediaIdUtils.toHttpUrl(mediaId);
        } catch (Throwable e) {
            RuntimeTrace.trace("JsApi", "", "exclusive.user.getInfo transferToHttpUrl",
                    new Object[]{"transferToHttpUrl failed ", e.getMessage()});
        }
        return url;
    }

    @PluginAction(async = true)
    public ActionResponse batchGetUserEmployeeInfo(ActionRequest request) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1382793195")) {
            return (ActionResponse) surgeon.surgeon$dispatch("-1382793195", new Object[]{this, request});
        }
        final String callbackId = request.callbackId;

        long orgId;
        try {
            // A missing org_id defaults to "0" and fails the check below as "org_id is required".
            // Text that does not parse as a number fails here as "invalid org_id".
            orgId = Long.parseLong(request.args.optString("org_id", "0"));
        } catch (NumberFormatException e) {
            return new ActionResponse(ActionResponse.Status.ERROR, "invalid org_id");
        }
        if (orgId <= 0) {
            return new ActionResponse(ActionResponse.Status.ERROR, "org_id is required");
        }

        final JSONArray uidsArray = request.args.optJSONArray("uids");
        if (uidsArray == null || uidsArray.length() == 0) {
            return new ActionResponse(ActionResponse.Status.ERROR, "uids is required");
        }
        if (uidsArray.length() > MAX_BATCH_UID_COUNT) {
            return new ActionResponse(ActionResponse.Status.ERROR, "uids count exceeds limit " + MAX_BATCH_UID_COUNT);
        }

        final List<Long> uids = new ArrayList<>();
        for (int i = 0; i < uidsArray.length(); i++) {
            // optLong yields 0 for entries it cannot read as a number, so those are dropped here
            // along with negative values. Duplicates are kept. For example, [12, "x", -3, 12]
            // becomes [12, 12].
            long uid = uidsArray.optLong(i);
            if (uid > 0) {
                uids.add(uid);
            }
        }
        // Reached when the array had entries but none was a positive number.
        if (uids.isEmpty()) {
            return new ActionResponse(ActionResponse.Status.ERROR, "uids is invalid");
        }

        // The list size is passed along with the list itself. The listener below is created per
        // call, so its collected state belongs to this request alone.
        ContactInterface.getInstance().fetchUserEmployeeInfos(
                uids, orgId, uids.size(), false, SCENE_SF_JSAPI, true,
                new ApiEventListener<List<UserEmployeeInfoObject>>() {
                    private static transient ISurgeon $surgeonFlag;

                    // Holds the records from onProgress until onDataReceived adds its final batch
                    // and builds one reply from all of them.
                    private final List<UserEmployeeInfoObject> mCollected = new ArrayList<>();

                    @Override
                    public void onProgress(Object todo, int total) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "-96259208")) {
                            surgeon.surgeon$dispatch("-96259208", new Object[]{this, todo, total});
                            return;
                        }
                        // Non-list progress payloads are ignored. List elements are cast unchecked
                        // to UserEmployeeInfoObject.
                        if (todo instanceof List) {
                            mCollected.addAll((List<UserEmployeeInfoObject>) todo);
                        }
                    }

                    @Override
                    public void onDataReceived(List<UserEmployeeInfoObject> data) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "789870594")) {
                            surgeon.surgeon$dispatch("789870594", new Object[]{this, data});
                            return;
                        }
                        if (data != null) {
                            mCollected.addAll(data);
                        }
                        try {
                            JSONObject res = new JSONObject();
                            // Records with no employeeBaseObject are skipped. A uid with no
                            // returned record is simply absent from res.
                            for (UserEmployeeInfoObject emp : mCollected) {
                                if (emp == null || emp.employeeBaseObject == null) {
                                    continue;
                                }
                                // The string form of the uid is the key in res, so a later record
                                // for the same uid overwrites an earlier one.
                                String uid = String.valueOf(emp.employeeBaseObject.uid);

                                JSONObject employeeBaseModel = new JSONObject();
                                employeeBaseModel.put("uid", uid);
                                employeeBaseModel.put("name",
                                        emp.employeeBaseObject.name == null ? "" : emp.employeeBaseObject.name);
                                employeeBaseModel.put("staffId",
                                        emp.employeeBaseObject.staffId == null ? "" : emp.employeeBaseObject.staffId);
                                employeeBaseModel.put("title",
                                        emp.employeeBaseObject.title == null ? "" : emp.employeeBaseObject.title);

                                JSONArray visibleAdditional = new JSONArray();
                                if (emp.visibleAdditional != null) {
                                    for (OrgExtPropertyObject ext : emp.visibleAdditional) {
                                        // Extension entries without an itemName are left out. A
                                        // null itemValue is sent as "".
                                        if (ext == null || TextUtils.isEmpty(ext.itemName)) {
                                            continue;
                                        }
                                        JSONObject extJson = new JSONObject();
                                        extJson.put("itemName", ext.itemName);
                                        extJson.put("itemValue",
                                                ext.itemValue == null ? "" : ext.itemValue);
                                        visibleAdditional.put(extJson);
                                    }
                                }

                                JSONObject entry = new JSONObject();
                                entry.put("employeeBaseModel", employeeBaseModel);
                                entry.put("visibleAdditional", visibleAdditional);

                                // The result is shaped like {"12": {"employeeBaseModel": {"uid":
                                // "12", "name": ...}, "visibleAdditional": [{"itemName": ...,
                                // "itemValue": ...}]}}.
                                res.put(uid, entry);
                            }
                            callback(new ActionResponse(ActionResponse.Status.OK, res), callbackId);
                        } catch (JSONException e) {
                            callback(new ActionResponse(ActionResponse.Status.ERROR,
                                    "build response failed: " + e.getMessage()), callbackId);
                        }
                    }

                    @Override
                    public void onException(String errorCode, String errorMessage) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "756995731")) {
                            surgeon.surgeon$dispatch("756995731", new Object[]{this, errorCode, errorMessage});
                            return;
                        }
                        // The backend's error code and message are passed to the JS caller inside
                        // the error text.
                        callback(new ActionResponse(ActionResponse.Status.ERROR,
                                "get employee infos failed, code:" + errorCode + ", reason:" + errorMessage),
                                callbackId);
                    }
                });
        // Returned at once. The caller gets its data only from one of the listener callbacks
        // above.
        return ActionResponse.furtherResponse();
    }

    @PluginAction(async = false)
    public ActionResponse getInfo(ActionRequest request) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-617524786")) {
            return (ActionResponse) surgeon.surgeon$dispatch("-617524786", new Object[]{this, request});
        }
        JSONObject result = new JSONObject();
        try {
            // With no context the action fails before any contact lookup.
            if (getContext() == null) {
                return new ActionResponse(ActionResponse.Status.ERROR, "context is null");
            }

            String targetCorpId = request.args.optString("corpId", "");
            OrgEmployeeExtensionObject employee;
            // A given corpId must resolve to a positive org id, or the call fails. Without a
            // corpId the current org's record is used.
            if (!TextUtils.isEmpty(targetCorpId)) {
                long corpId = ContactInterface.getInstance().getOrgIdByCorpId(targetCorpId);
                if (corpId <= 0) {
                    return new ActionResponse(ActionResponse.Status.ERROR,
                            "invalid corpId: " + targetCorpId);
                }
                employee = ContactInterface.getInstance().getOrgEmployeeExtension(corpId);
            } else {
                employee = ContactInterface.getInstance().getCurrentOrgEmployeeExtension();
            }
            if (employee == null) {
                return new ActionResponse(ActionResponse.Status.ERROR, "current user profile is null");
            }
            // The corpId in the reply comes from the employee's orgDetail, not from the request.
            // It becomes "" when orgDetail is null and also when its corpId is null (see the check
            // on the result.put line).
            String corpId = employee.orgDetail != null ? employee.orgDetail.corpId : "";

            // The avatar always comes from the current user's profile, even when another org was
            // chosen by corpId.
            UserProfileObject userProfileObject = ContactInterface.getInstance().getCurrentUserProfile();
            String avatarUrl = "";
            if (userProfileObject != null && !TextUtils.isEmpty(userProfileObject.avatarMediaId)) {
                avatarUrl = transferToHttpUrl(userProfileObject.avatarMediaId);
            }

            String sex = getVisibleAdditionalProperty(employee, "sex");
            String mobile;
            // With stateCode "1" and orgUserMobile "5550100" this gives "+1-5550100". Without a
            // stateCode the bare number is used, and without a number the result is "" even if a
            // stateCode exists.
            if (!TextUtils.isEmpty(employee.stateCode) && !TextUtils.isEmpty(employee.orgUserMobile)) {
                mobile = "+" + employee.stateCode + "-" + employee.orgUserMobile;
            } else {
                mobile = !TextUtils.isEmpty(employee.orgUserMobile) ? employee.orgUserMobile : "";
            }

            result.put("corpId", corpId == null ? "" : corpId);
            // userId and signature are always sent as empty strings.
            result.put("userId", "");
            result.put("jobNum", employee.jobNumber == null ? "" : employee.jobNumber);
            result.put("userName", employee.orgUserName == null ? "" : employee.orgUserName);
            result.put("imgUrl", avatarUrl);
            result.put("sex", sex);
            result.put("email", employee.orgEmail == null ? "" : employee.orgEmail);
            result.put("mobile", mobile);
            result.put("landline", employee.extNumber == null ? "" : employee.extNumber);
            result.put("signature", "");
            // accid repeats jobNumber.
            result.put("accid", employee.jobNumber == null ? "" : employee.jobNumber);

            JSONObject obj = new JSONObject();
            // The field map is nested under "data" in the OK response.
            obj.put("data", result);

            return new ActionResponse(ActionResponse.Status.OK, obj);

        } catch (JSONException e) {
            e.printStackTrace();
            return new ActionResponse(ActionResponse.Status.ERROR, e.getMessage());
        }
    }
}
