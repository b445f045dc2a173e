/*
 * Runs face login and face verification by chaining server calls with the face SDK. A verify
 * request first goes through checkFaceIdV2, which sets useNewSdk, then getVerifyResultV2 sends an
 * init request built from that choice, then verifyFaceboxV2 opens the SDK with the returned zimId,
 * and finally checkFaceId asks the server to confirm before the caller gets the certifyId.
 * getLoginResult logs in with an auth code and continues through loginSuccessProgress. getFaceId
 * fetches the face-login switch and mirrors it into a cloud setting and a per-user preference.
 * useNewSdk is shared state read by getVerifyVersion, getMetaInfos and verifyFaceboxV2, so it must
 * be set before the init request is built; inFlight guards against the SDK being opened twice.
 */
package com.alibaba.android.user.login.facebox;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.alipayinterface.AlipayInterface;
import com.alibaba.android.dingtalk.alipayinterface.mybank.DTIDependents;
import com.alibaba.android.dingtalk.alipayinterface.zoloz.DTZIMCallback;
import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalk.userbase.UserRealmInterface;
import com.alibaba.android.dingtalk.userbase.idl.FaceIdInitRequest;
import com.alibaba.android.dingtalk.userbase.idl.LoginResultModel;
import com.alibaba.android.dingtalk.userbase.model.CheckFaceIdRequest;
import com.alibaba.android.dingtalk.userbase.model.FaceIdInitObject;
import com.alibaba.android.dingtalk.userbase.model.FaceIdObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.zim.ZimVersion;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.tools.CloudSettingMemCache;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.user.contact.utils.ContactUtils;
import com.alibaba.android.user.settings.accountsafe.AccountSafeStatusController;
import com.alibaba.android.user.statistic.LoginStatistics;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.usability.ZeroUsability;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wukong.settings.CloudSetting;

import java.util.Collections;
import java.util.Map;

import unnamed.AppContextHolder;
import unnamed.ActivityHolder;
import unnamed.BooleanUtils;
import unnamed.ConfigSwitchProvider;
import unnamed.ControlTracker;
import unnamed.FaceIdService;
import unnamed.FeatureFlags3;
import unnamed.JsonUtils;
import unnamed.LoginResultHandler;
import unnamed.Logger5;
import unnamed.MainHandler3;
import unnamed.PreferenceUtils2;
import unnamed.RealmManager;
import unnamed.ResourceUtils;
import unnamed.R;
import unnamed.UmidHelper;
import unnamed.ZimResult;

/**
 * pause, resume and destroy are empty, so none of them cancels a pending request or clears
 * inFlight.
 */
public class FaceLoginPresenter implements FaceLoginContract.Presenter {


    /**
     * Used for the loading dialog, as the context for SDK calls, and as the owner given to
     * ControlTracker.wrap with each server callback; the dialog calls are guarded by null checks.
     */
    public DingtalkBaseActivity host;
    /**
     * Key under which LoginStatistics times sub-steps "1" (init), "2" (SDK), "3" (server check)
     * and "4" (login); it stays null when the one-argument constructor is used.
     */
    public String statKey;
    /*是否正在做刷脸登录*/
    public boolean inFlight = false;

    /**
     * 标记是否走新版人脸SDK
     */
    public boolean useNewSdk = false;

    /**
     * Leaves statKey null, so the statistics calls in this class receive a null key.
     */
    public FaceLoginPresenter(DingtalkBaseActivity host) {
        this.host = ActivityHolder.wrap(host);
    }

    public FaceLoginPresenter(DingtalkBaseActivity host, String statKey) {
        this.host = ActivityHolder.wrap(host);
        this.statKey = statKey;
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void getFaceId(final ApiEventListener<FaceIdObject> apiEventListener, final boolean reuse) {
        // A null listener returns before any request is made, so the cached switch state is not
        // refreshed either.
        if (null == apiEventListener) {
            return;
        }
        Logger5.info("FaceLoginPresenter", "getFaceId");
        // The inner listener is passed through ControlTracker.wrap with host, as every server
        // callback in this class is.
        FaceIdService.get().getFaceId(ControlTracker.wrap(new ApiEventListener<FaceIdObject>() {
            @Override
            public void onProgress(Object data, int progress) {
            }

            @Override
            public void onDataReceived(final FaceIdObject faceIdObject) {
                // The cache and the stored face-login uid change only for a non-null result; the
                // uid is the current user when enabled and an empty string otherwise.
                if (null != faceIdObject) {
                    Logger5.info("FaceLoginPresenter", JsonUtils.toJson(faceIdObject));
                    // reuse is passed as useTongyi: when true the value is written even if it
                    // matches the cache, and when false an unchanged value is skipped.
                    saveStatus2CloudSetting(faceIdObject, reuse);
                    ContactUtils.resetFaceLoginState();
                    if (faceIdObject.enabled) {
                        ContactUtils.setFaceLoginUid(String.valueOf(UserEngineInterface.getInstance().getCurrentUid()));
                    } else {
                        ContactUtils.setFaceLoginUid("");
                    }
                }
                // The status refresh and the forward both run even for a null result, so the
                // caller can receive null.
                AccountSafeStatusController.refreshStatus();
                apiEventListener.onDataReceived(faceIdObject);
            }

            @Override
            public void onException(String code, String reason) {
                // Failures only log and forward; the cache and the stored uid stay as they were.
                Logger5.info("FaceLoginPresenter", StringUtils.join("code:", code, ", reason:", reason));
                apiEventListener.onException(code, reason);
            }
        }, ApiEventListener.class, this.host));
    }

    @Override
    public void getLoginResult(final String authCode, String zimId, String token, String reason, final ApiEventListener<UserProfileExtensionObject> apiEventListener) {
        if (null == apiEventListener) {
            return;
        }

        // 人脸识别成功后登录
        LoginStatistics.getInstance().beginSub(statKey, "4");
        // Sub-step "4" is started just before the login request and is ended in both callbacks,
        // with the error code on failure.
        Logger5.info("FaceLoginPresenter", "getLoginResult");
        ApiEventListener<LoginResultModel> loginResultModelApiEventListener = new ApiEventListener<LoginResultModel>() {

            @Override
            public void onProgress(Object object, int progress) {
            }

            @Override
            public void onDataReceived(final LoginResultModel result) {

                LoginStatistics.getInstance().endSub(statKey, "4");
                // A null model is reported as code "1102" with a null reason, and the whole
                // statKey flow is committed as failed with "402".
                if (null == result) {
                    Logger5.info("FaceLoginPresenter", "dt login suc. result null");
                    LoginStatistics.getInstance().commitFailed(statKey, "402", "");
                    ZeroUsability.reportStepFail("Login", "Login", "ServerLoginByFace", "1102", "result is null");
                    apiEventListener.onException("1102", null);
                    return;
                }

                // A non-empty verify2nd stops the login here and is forwarded as the reason of
                // code "1103" in place of a profile.
                if (!TextUtils.isEmpty(result.verify2nd)) {
                    ZeroUsability.reportStepFail("Login", "Login", "ServerLoginByFace", "1103", "verify2nd");
                    apiEventListener.onException("1103", result.verify2nd);
                    return;
                }
                ZeroUsability.reportStepSuccess("Login", "Login", "ServerLoginByFace");
                // Starts sub-step "10" under the fixed key "face_identify"; nothing in this class
                // ends it.
                LoginStatistics.getInstance().beginSub("face_identify", "10");
                loginSuccessProgress(result, authCode, apiEventListener);
            }

            @Override
            public void onException(String code, String reason) {
                ZeroUsability.reportStepFail("Login", "Login", "ServerLoginByFace", code, reason);
                Logger5.info("FaceLoginPresenter", StringUtils.join("code:", code, ", reason:", reason));
                LoginStatistics.getInstance().endSub(statKey, "4", code);
                // The server reason is logged and reported but not forwarded: the caller always
                // gets null as the reason.
                apiEventListener.onException(code, null);
            }
        };

        // The login request always declares the V2 version, whatever useNewSdk holds, and uses the
        // scene "login"; authCode is reused later as the logonId in loginSuccessProgress.
        FaceIdService.get().loginByFaceIdV2(authCode, reason, zimId, ZimVersion.V2.getVersion(), 0L, "login",
                ControlTracker.wrap(loginResultModelApiEventListener, ApiEventListener.class, this.host));
    }

    @Override
    public FaceIdObject getStatusFromCloudSetting() {
        // An empty or missing preference returns null, which callers such as
        // saveStatus2CloudSetting read as "no cached state".
        String result = PreferenceUtils2.getUserStringWithDefault("pref_user_cloud_setting_face_login_key", "");
        Logger5.info("FaceLoginPresenter", "getStatusFromCloudSetting:" + result);
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        FaceIdObject faceIdObject = new FaceIdObject();
        // A parse failure is logged and still returns a non-null object with enabled false; a
        // stored string with enabled true and no type yields enabled true and type 0.
        faceIdObject.enabled = false;
        try {
            JSONObject object = JSON.parseObject(result);
            faceIdObject.enabled = object.getBooleanValue("enabled");
            faceIdObject.type = object.getIntValue("type");
        } catch (Exception e) {
            e.printStackTrace();
            Logger5.info("FaceLoginPresenter", e.getMessage());
        }
        return faceIdObject;
    }

    @Override
    public void saveStatus2CloudSetting(final FaceIdObject faceIdObject, boolean useTongyi) {
        if (null == faceIdObject) {
            return;
        }
        // Only enabled and type are compared, so a value that differs only in other fields such as
        // faceVersion is not written when useTongyi is false.
        if (!useTongyi) {
            FaceIdObject cloudObject = getStatusFromCloudSetting();
            if (null != cloudObject && cloudObject.enabled == faceIdObject.enabled && cloudObject.type == faceIdObject.type) {
                // not change, no need sync
                return;
            }
        }
        try {
            // The full object is serialized, so the stored JSON holds more fields than
            // getStatusFromCloudSetting reads back.
            String value = JSON.toJSONString(faceIdObject);
            Logger5.info("FaceLoginPresenter", "saveStatus2CloudSetting:" + value);
            // The cloud setting is written before the preference; if that write throws, the
            // preference is left unchanged and the error is only logged.
            CloudSettingMemCache.getInstance().setValue("dt_user", "faceid", value, CloudSetting.EffectScopeType.ALL);
            PreferenceUtils2.putUserString("pref_user_cloud_setting_face_login_key", value);
        } catch (Exception e) {
            e.printStackTrace();
            Logger5.info("FaceLoginPresenter", e.getMessage());
        }
    }

    @Override
    public int getVerifyVersion() {
        // Reflects useNewSdk, so it gives the intended version only after checkFaceIdV2 has run
        // for the current flow.
        if (useNewSdk) {
            return ZimVersion.V3.getVersion();
        } else {
            return ZimVersion.V2.getVersion();
        }
    }

    @Override
    public String getMetaInfos() {
        String metaInfo = "";
        // Meta info comes from a different SDK call for each version; it must match the version
        // sent in the init request.
        if (useNewSdk) {
            metaInfo = AlipayInterface.getInstance().getDTFMetaInfos(host);
        } else {
            metaInfo = AlipayInterface.getInstance().getMetaInfos(host);
        }
        return metaInfo;
    }

    @Override
    public void getVerifyResult(final String mobile, final int action, final boolean isAuth, final ApiEventListener<String> apiEventListener) {
        if (null == apiEventListener) {
            return;
        }
        // isAuth reaches the init request as verifyIdentity through the four-argument
        // getVerifyResultV2.
        checkFaceIdV2(action, new Runnable() {
            @Override
            public void run() {
                getVerifyResultV2(mobile, action, isAuth, apiEventListener);
            }
        });
    }

    @Override
    public void getVerifyResultAndUpdate(final String mobile, final int action, final boolean isAuth, final ApiEventListener<FaceIdObject> apiEventListener) {
        if (null == apiEventListener) {
            return;
        }
        // On success the certifyId is dropped and the switch is fetched again with reuse false, so
        // the cache is written only if enabled or type changed.
        getVerifyResult(mobile, action, isAuth, new ApiEventListener<String>() {
            @Override
            public void onProgress(Object data, int progress) {
            }

            @Override
            public void onDataReceived(String certifyId) {
                FaceLoginPresenter.this.getFaceId(apiEventListener, false);
            }

            @Override
            public void onException(String code, String reason) {
                apiEventListener.onException(code, reason);
            }
        });
    }

    // 查询刷脸开关，faceVersion=2时使用新版人脸SDK
    public final void checkFaceIdV2(final int action, final Runnable success) {
        // With the flag off, no request is made, the old SDK is forced, and success runs at once
        // on the calling thread.
        if (!FeatureFlags3.isNewFaceSdkEnabled()) {
            // 灰度关闭时跳过getFaceId，使用旧版SDK
            useNewSdk = false;
            Logger5.info("FaceLoginPresenter", "[faceRoute] faceboxLogin(刷脸登录/体验), action=" + action + ", 灰度关跳过getFaceId, useNewSdk=false");
            success.run();
            return;
        }
        // Every path of this listener runs success, so a failed switch query downgrades the flow
        // and never stops it.
        ApiEventListener listener = new ApiEventListener<FaceIdObject>() {
            @Override
            public void onProgress(Object data, int progress) {
            }

            @Override
            public void onDataReceived(FaceIdObject faceIdObject) {
                // Only faceVersion 2 selects the new SDK; a null object or any other value keeps
                // the old one.
                useNewSdk = (faceIdObject != null && faceIdObject.faceVersion == 2);
                Logger5.info("FaceLoginPresenter", "[faceRoute] faceboxLogin(刷脸登录/体验), action=" + action + ", faceVersion=" + (faceIdObject != null ? faceIdObject.faceVersion : null) + ", useNewSdk=" + useNewSdk);
                success.run();
            }

            @Override
            public void onException(String code, String reason) {
                // On error the old SDK is used, matching the flag-off path.
                useNewSdk = false;
                Logger5.info("FaceLoginPresenter", StringUtils.join("[faceRoute] faceboxLogin(刷脸登录/体验), action=" + action + ", getFaceId失败降级V2, code:", code, ", reason:", reason));
                success.run();
            }
        };
        FaceIdService.get().getFaceId(ControlTracker.wrap(listener, ApiEventListener.class, FaceLoginPresenter.this.host));
    }

    @Override
    public void getVerifyResult(final String mobile, final int action, final ApiEventListener<String> apiEventListener) {
        if (null == apiEventListener) {
            return;
        }
        // Same route as the isAuth overload, but the three-argument getVerifyResultV2 leaves
        // verifyIdentity unset.
        checkFaceIdV2(action, new Runnable() {
            @Override
            public void run() {
                getVerifyResultV2(mobile, action, apiEventListener);
            }
        });

    }

    @Override
    public void getVerifyResultAndUpdate(final String mobile, final int action, final ApiEventListener<FaceIdObject> apiEventListener) {
        if (null == apiEventListener) {
            return;
        }
        // Same refresh chain as the other getVerifyResultAndUpdate: the certifyId is discarded and
        // the switch is fetched again.
        getVerifyResult(mobile, action, new ApiEventListener<String>() {
            @Override
            public void onProgress(Object data, int progress) {
            }

            @Override
            public void onDataReceived(String certifyId) {
                FaceLoginPresenter.this.getFaceId(apiEventListener, false);
            }

            @Override
            public void onException(String code, String reason) {
                apiEventListener.onException(code, reason);
            }
        });
    }

    // 人脸初始化，拿到zimId后拉起刷脸
    public final void getVerifyResultV2(final String mobile, final int action, final ApiEventListener<String> apiEventListener) {
        // The version dimension is recorded before sub-step "1" starts, using the useNewSdk value
        // that checkFaceIdV2 set.
        LoginStatistics.getInstance().setDimenRes(statKey, 1, String.valueOf(getVerifyVersion()));
        LoginStatistics.getInstance().beginSub(statKey, "1");
        Logger5.info("FaceLoginPresenter", "getVerifyResult");
        // Meta info is read before the request is built, so it follows the same useNewSdk value as
        // the version field.
        String metaInfo = getMetaInfos();
        ApiEventListener faceIdInitRpcCallBack = new ApiEventListener<FaceIdInitObject>() {
            @Override
            public void onProgress(Object data, int progress) {
            }

            @Override
            public void onDataReceived(FaceIdInitObject object) {
                if (null != host) {
                    host.dismissLoadingDialog();
                }
                LoginStatistics.getInstance().endSub(statKey, "1");
                Logger5.info("FaceLoginPresenter", JsonUtils.toJson(object));

                // A null object goes through this listener's own onException with an empty code
                // and a localized fetch-failed text.
                if (null == object) {
                    onException("", AppContextHolder.get().getContext().getString(R.string.dt_user_common_error_data_fetch_failed));
                } else if (object.status == 0 && !TextUtils.isEmpty(object.zimId)) {
                    if (action == 0 || action == 5) {
                        ZeroUsability.reportStepSuccess("Login", "Login", "FaceInit");
                    }
                    verifyFaceboxV2(action, object.zimId, apiEventListener);
                } else if (3 == action
                        && 32 == object.status
                        && !TextUtils.isEmpty(object.zimId)) {
                    // For action 3, status 32 with a zimId fails with code "32" and passes the
                    // zimId as the reason, so the caller still gets the id.
                    onException(String.valueOf(object.status), object.zimId);
                } else {
                    // Every other case fails with the status as the code and a null reason; for
                    // example, status 0 with an empty zimId gives code "0".
                    onException(String.valueOf(object.status), null);
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (null != host) {
                    host.dismissLoadingDialog();
                }
                if (action == 0 || action == 5) {
                    ZeroUsability.reportStepFail("Login", "Login", "FaceInit", code, reason);
                }
                LoginStatistics.getInstance().endSub(statKey, "1", code);
                Logger5.info("FaceLoginPresenter", StringUtils.join("code:", code, ", reason:", reason));
                apiEventListener.onException(code, reason);
            }
        };
        if (null != host) {
            // The dialog is requested with a 300 ms delay before the request, and both callbacks
            // dismiss it.
            host.showLoadingDialogDelay(300L);
        }
        // Wrapping happens after the anonymous listener is built but before it is handed to
        // faceIdInitV3.
        faceIdInitRpcCallBack = ControlTracker.wrap(faceIdInitRpcCallBack, ApiEventListener.class, FaceLoginPresenter.this.host);

        //Init服务
        FaceIdInitRequest faceIdInitRequest = new FaceIdInitRequest();
        faceIdInitRequest.mobile = mobile;
        faceIdInitRequest.metaInfo = metaInfo;
        faceIdInitRequest.action = action;
        faceIdInitRequest.version = getVerifyVersion();
        // historyId is always -1 in this request.
        faceIdInitRequest.historyId = -1L;
        faceIdInitRequest.umidToken = UmidHelper.getUmidToken(AppContextHolder.get().getContext());

        FaceIdService.get().faceIdInitV3(faceIdInitRequest, faceIdInitRpcCallBack);
    }

    // 同上，另带verifyIdentity参数
    public final void getVerifyResultV2(final String mobile, final int action, final boolean verifyIdentity, final ApiEventListener<String> apiEventListener) {
        // Same steps as the three-argument overload; the only difference is that verifyIdentity is
        // set on the request.
        LoginStatistics.getInstance().setDimenRes(statKey, 1, String.valueOf(getVerifyVersion()));
        LoginStatistics.getInstance().beginSub(statKey, "1");
        Logger5.info("FaceLoginPresenter", "getVerifyResult");
        String metaInfo = getMetaInfos();
        ApiEventListener faceIdInitRpcCallBack = new ApiEventListener<FaceIdInitObject>() {
            @Override
            public void onProgress(Object data, int progress) {
            }

            @Override
            public void onDataReceived(FaceIdInitObject object) {
                // Both overloads dismiss the dialog before any branch, so it is closed whether the
                // SDK opens or not.
                if (null != host) {
                    host.dismissLoadingDialog();
                }
                LoginStatistics.getInstance().endSub(statKey, "1");
                Logger5.info("FaceLoginPresenter", JsonUtils.toJson(object));

                if (null == object) {
                    onException("", AppContextHolder.get().getContext().getString(R.string.dt_user_common_error_data_fetch_failed));
                } else if (object.status == 0 && !TextUtils.isEmpty(object.zimId)) {
                    if (action == 0 || action == 5) {
                        ZeroUsability.reportStepSuccess("Login", "Login", "FaceInit");
                    }
                    verifyFaceboxV2(action, object.zimId, apiEventListener);
                } else if (3 == action
                        && 32 == object.status
                        && !TextUtils.isEmpty(object.zimId)) {
                    // Same action-3, status-32 case as the other overload: the zimId travels as
                    // the reason.
                    onException(String.valueOf(object.status), object.zimId);
                } else {
                    onException(String.valueOf(object.status), null);
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (null != host) {
                    host.dismissLoadingDialog();
                }
                if (action == 0 || action == 5) {
                    ZeroUsability.reportStepFail("Login", "Login", "FaceInit", code, reason);
                }
                LoginStatistics.getInstance().endSub(statKey, "1", code);
                Logger5.info("FaceLoginPresenter", StringUtils.join("code:", code, ", reason:", reason));
                apiEventListener.onException(code, reason);
            }
        };
        if (null != host) {
            host.showLoadingDialogDelay(300L);
        }
        faceIdInitRpcCallBack = ControlTracker.wrap(faceIdInitRpcCallBack, ApiEventListener.class, FaceLoginPresenter.this.host);

        //Init服务
        FaceIdInitRequest faceIdInitRequest = new FaceIdInitRequest();
        faceIdInitRequest.mobile = mobile;
        faceIdInitRequest.metaInfo = metaInfo;
        faceIdInitRequest.action = action;
        faceIdInitRequest.version = getVerifyVersion();
        faceIdInitRequest.historyId = -1L;
        faceIdInitRequest.umidToken = UmidHelper.getUmidToken(AppContextHolder.get().getContext());
        // The single field this overload adds to the init request.
        faceIdInitRequest.verifyIdentity = verifyIdentity;

        FaceIdService.get().faceIdInitV3(faceIdInitRequest, faceIdInitRpcCallBack);
    }

    @Override
    public void getVerifyResult(final int action, final String certifyId, final ApiEventListener<String> apiEventListener) {
        if (null == apiEventListener) {
            return;
        }
        // Skips checkFaceIdV2 and the init request, so useNewSdk keeps whatever the last flow left
        // it at.
        Logger5.info("FaceLoginPresenter", "getVerifyResult_V2");
        verifyFaceboxV2(action, certifyId, apiEventListener);
    }


    /**
     * For action 0, 4 or 5 the certifyId goes straight back with no server check and no "3"
     * sub-step; apiEventListener must not be null.
     */
    public final void checkFaceId(final int action, final String certifyId, final int version, final ApiEventListener<String> apiEventListener) {
        // 这几种action无需服务端校验
        if (action == 0 || action == 4 || action == 5) {
            apiEventListener.onDataReceived(certifyId);
            return;
        }
        LoginStatistics.getInstance().beginSub(statKey, "3");
        Logger5.info("FaceLoginPresenter", "checkFaceId");
        ApiEventListener callBack = ControlTracker.wrap(new ApiEventListener<Void>() {
            @Override
            public void onProgress(Object o, int i) {
            }

            @Override
            public void onDataReceived(Void aVoid) {
                LoginStatistics.getInstance().endSub(statKey, "3");
                Logger5.info("FaceLoginPresenter", "checkFaceId:onDataReceived");
                // The server check returns no data, so success forwards the certifyId the SDK
                // verified.
                apiEventListener.onDataReceived(certifyId);
            }

            @Override
            public void onException(String code, String reason) {
                LoginStatistics.getInstance().endSub(statKey, "3", code);
                Logger5.info("FaceLoginPresenter", StringUtils.join("code:", code, " reason:", reason));
                // The server error code and reason are forwarded unchanged.
                apiEventListener.onException(code, reason);
            }
        }, ApiEventListener.class, host);
        // The V3 version goes through a request object to checkFaceIdV2; any other version uses
        // the positional checkFaceId call.
        if (version == ZimVersion.V3.getVersion()) {
            CheckFaceIdRequest request = new CheckFaceIdRequest();
            request.certifyId = certifyId;
            request.action = action;
            request.version = version;
            // v2
            FaceIdService.get().checkFaceIdV2(request, callBack);
        } else {
            FaceIdService.get().checkFaceId(certifyId, action, version, callBack);
        }
    }

    public final void loginSuccessProgress(LoginResultModel model, String logonId, final ApiEventListener<UserProfileExtensionObject> apiEventListener) {
        Logger5.info("FaceLoginPresenter", "dt login suc");
        // Finishing the login in onDataReceived lets both the realm path and the direct path end
        // in the same LoginResultHandler call.
        ApiEventListener<Void> loginCallback = new ApiEventListener<Void>() {
            @Override
            public void onProgress(Object data, int progress) {
                if (apiEventListener != null) {
                    apiEventListener.onProgress(data, progress);
                }
            }

            @Override
            public void onException(String errorCode, String reason) {
                if (apiEventListener != null) {
                    apiEventListener.onException(errorCode, reason);
                }
            }

            @Override
            public void onDataReceived(Void data) {
                // The result is handed to LoginResultHandler with the scene "login"; the incoming
                // data is ignored.
                new LoginResultHandler().handle(statKey, model, logonId, "login", apiEventListener);
            }
        };

        // The inactive-to-active hook runs before any realm handling and does not depend on which
        // branch is taken below.
        if (null != model && BooleanUtils.isTrue(model.inActiveToActive)) {
            MainModuleInterface.getInstance().onInactiveToActive();
        }

        UserRealmInterface.LoginParam param = new UserRealmInterface.LoginParam(logonId, model);
        // When the realm interface accepts the login it owns loginCallback, and nothing below
        // runs.
        if (UserRealmInterface.getInstance().handleLogin(param, loginCallback)) {
            Logger5.info("FaceLoginPresenter", "handled by userRealmInterface");
            return;
        }

        // The realm flag is recorded before the branch below, which reads it again.
        UserRealmInterface.getInstance().setRealmLogin(BooleanUtils.isTrue(model.realm));

        // A realm login whose identity is not yet established is identified first, and
        // loginCallback finishes afterwards; otherwise the callback runs at once with null.
        if (BooleanUtils.isTrue(model.realm) && !RealmManager.get().isIdentified()) {
            Logger5.info("realm", "faceLogin::identifyIDPBeforeAuth");
            RealmManager.get().identifyBeforeAuth(statKey, logonId, model, true, "login", loginCallback);
        } else {
            loginCallback.onDataReceived(null);
        }
    }

    public final void verifyFaceboxV2(final int action, final String certifyId, final ApiEventListener<String> apiEventListener) {
        Logger5.info("FaceLoginPresenter", "verifyFaceboxV2");
        // Sub-step "2" is ended on every outcome below: the in-flight rejection, SDK success, or
        // SDK failure.
        LoginStatistics.getInstance().beginSub(statKey, "2");

        AlipayInterface dtInterface = AlipayInterface.getInstance();
        dtInterface.myBankSdkInit(host, "YOUR_MYBANK_APP_ID", new DTIDependents() {
            @Override
            public String getUserID() {
                // The current uid is returned as a decimal string.
                return "" + UserEngineInterface.getInstance().getCurrentUid();
            }

            @Override
            public void openUrl(final Context context, final String url) {
                WebViewInterface.getInstance().openUrl(context, url, null);
            }
        });
        dtInterface.preVerifyAlipay(host);

        // 防止短时间内重复拉起刷脸
        if (ConfigSwitchProvider.getInstance().isEnabled("f_contacts_login_by_face_avoid_multi_launch")) {
            // While the switch is on, a second call within 2000 ms of the first, or before the SDK
            // answers, fails with code "2001". For example, a call at 0 s sets the flag, a call at
            // 1 s is rejected, and the posted task clears the flag at 2 s even if the SDK is still
            // open.
            if (inFlight) {
                LoginStatistics.getInstance().endSub(statKey, "2");
                apiEventListener.onException("2001", null);
                Logger5.info("FaceLoginPresenter", "the face login is in use");
                return;
            } else {
                inFlight = true;

                MainHandler3.get().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        inFlight = false;
                    }
                }, 2000);
            }
        }

        // extParams stays null for the old SDK; the new SDK gets the single entry
        // version=enhanced.
        Map<String, String> extParams = null; // 透传参数
        if (useNewSdk) {
            extParams = Collections.singletonMap("version", "enhanced"); // 刷脸V3
        }
        // The callback's boolean return is true only for the SDK success code 1000, and false for
        // every other outcome.
        dtInterface.verify(host, certifyId, extParams, new DTZIMCallback() {


            @Override
            public boolean response(ZimResult zimResult) {

                // Any answer clears inFlight, so the next verify can start at once.
                inFlight = false;
                if (null != zimResult) {
                    Logger5.info("FaceLoginPresenter", StringUtils.join("code:", String.valueOf(zimResult.code), ", reason:", zimResult.reason));
                }
                String code;
                // A null SDK result is reported as code "1101".
                if (zimResult == null) {
                    code = "1101";
                } else {
                    // Code 1000 is the only success: the server check then uses the version that
                    // matches the SDK actually opened.
                    if (1000 == zimResult.code) {
                        LoginStatistics.getInstance().endSub(statKey, "2");
                        String stepName = "FaceSDKVerify";
                        if (action == 0 || action == 5) {
                            ZeroUsability.reportStepSuccess("Login", "Login", stepName);
                        }
                        checkFaceId(action, certifyId, (useNewSdk ? ZimVersion.V3 : ZimVersion.V2).getVersion(), apiEventListener);
                        return true;
                    }
                    // Any other SDK code is passed on as its decimal string.
                    code = String.valueOf(zimResult.code);
                }

                LoginStatistics.getInstance().endSub(statKey, "2", code);
                String stepName = "FaceSDKVerify";
                // The SDK detail is only part of the statistics reason for actions 0 and 5.
                String reason = zimResult == null ? null : "face verify fail " + zimResult.detail;
                if (action == 0 || action == 5) {
                    ZeroUsability.reportStepFail("Login", "Login", stepName, code, reason);
                }

                // The caller always gets a localized generic failure text as the reason, not the
                // SDK detail.
                reason = ResourceUtils.getString(R.string.dt_login_facebox_fail);
                apiEventListener.onException(code, reason);
                return false;
            }
        });
    }
}
