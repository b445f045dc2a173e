/*
 * Declares the remote calls the client makes. They cover device binding, configuration, user
 * preferences, status and event reports, offline tasks, confirmations and assorted content
 * requests. The interface extends SClient and carries @Alias and @AppName for the idl client
 * layer. Every method takes one request model plus a RequestHandler and returns void, so results
 * come back through the handler rather than as a return value. A handler typed Void carries no
 * response model, while the others receive the response type named in their generic argument.
 */
package com.alibaba.android.sharpeyes.idl.service;

import com.alibaba.android.sharpeyes.idl.model.AskHumanConfirmModel;
import com.alibaba.android.sharpeyes.idl.model.BindFireeyeDeviceModel;
import com.alibaba.android.sharpeyes.idl.model.CancelTaskRequest;
import com.alibaba.android.sharpeyes.idl.model.CheckDeviceUpdateRequest;
import com.alibaba.android.sharpeyes.idl.model.CheckDeviceUpdateResponse;
import com.alibaba.android.sharpeyes.idl.model.CheckSensitiveWordRequest;
import com.alibaba.android.sharpeyes.idl.model.CheckSensitiveWordResponse;
import com.alibaba.android.sharpeyes.idl.model.ExecuteFlashMinutesModel;
import com.alibaba.android.sharpeyes.idl.model.FireeyeConfigRequestModel;
import com.alibaba.android.sharpeyes.idl.model.FireeyeConfigResponseModel;
import com.alibaba.android.sharpeyes.idl.model.GetAgentConfigModel;
import com.alibaba.android.sharpeyes.idl.model.GetAgentConfigResultModel;
import com.alibaba.android.sharpeyes.idl.model.GetBindFireeyeDeviceRequest;
import com.alibaba.android.sharpeyes.idl.model.GetBindFireeyeDeviceResponse;
import com.alibaba.android.sharpeyes.idl.model.GetFireeyeModelResourceRequest;
import com.alibaba.android.sharpeyes.idl.model.GetFireeyeModelResourceResponse;
import com.alibaba.android.sharpeyes.idl.model.GetMobileConfigRequest;
import com.alibaba.android.sharpeyes.idl.model.GetMobileConfigResponse;
import com.alibaba.android.sharpeyes.idl.model.GetOfflineTaskRecordRequest;
import com.alibaba.android.sharpeyes.idl.model.GetOfflineTaskRecordResponse;
import com.alibaba.android.sharpeyes.idl.model.GetUserPreferenceRequest;
import com.alibaba.android.sharpeyes.idl.model.GetUserPreferenceResponse;
import com.alibaba.android.sharpeyes.idl.model.ImagesGenerationsRequest;
import com.alibaba.android.sharpeyes.idl.model.PermissionConfirmModel;
import com.alibaba.android.sharpeyes.idl.model.PlayContentRequest;
import com.alibaba.android.sharpeyes.idl.model.PolishInputModel;
import com.alibaba.android.sharpeyes.idl.model.PolishInputResponseModel;
import com.alibaba.android.sharpeyes.idl.model.ReceiveLicenceRequest;
import com.alibaba.android.sharpeyes.idl.model.ReceiveLicenceResponse;
import com.alibaba.android.sharpeyes.idl.model.RecognizeResumeRequest;
import com.alibaba.android.sharpeyes.idl.model.ReportFireeyeModel;
import com.alibaba.android.sharpeyes.idl.model.ReportFireeyeResponseModel;
import com.alibaba.android.sharpeyes.idl.model.ReportQwenworkConnectorGuideCompleteRequest;
import com.alibaba.android.sharpeyes.idl.model.ReportQwenworkConnectorGuideCompleteResponse;
import com.alibaba.android.sharpeyes.idl.model.ReportUserEventModel;
import com.alibaba.android.sharpeyes.idl.model.RetryOfflineTaskRequest;
import com.alibaba.android.sharpeyes.idl.model.SetAgentConfigModel;
import com.alibaba.android.sharpeyes.idl.model.SetAgentConfigResponseModel;
import com.alibaba.android.sharpeyes.idl.model.UpdateUserPreferenceRequest;
import com.alibaba.android.sharpeyes.idl.model.UrlPageClosedRequest;
import com.alibaba.android.sharpeyes.idl.model.UrlPageClosedResponse;
import com.alibaba.android.sharpeyes.idl.model.UserDevicesModel;
import com.alibaba.android.sharpeyes.idl.model.UserDevicesResponse;
import com.alibaba.android.sharpeyes.idl.model.UserSkillActionModel;
import com.alibaba.android.sharpeyes.idl.model.UserSkillActionResponseModel;
import com.alibaba.android.sharpeyes.idl.model.VoicePrintRequestModel;
import com.laiwang.idl.Alias;
import com.laiwang.idl.AppName;
import com.laiwang.idl.client.RequestHandler;
import com.laiwang.idl.service.SClient;

/**
 * 火眼相关接口
 */
@Alias("FireeyeServiceI")
@AppName("DD")
public interface FireeyeServiceI extends SClient {

    /**
     * 绑定火眼设备
     */
    void bindFireeyeDevice(BindFireeyeDeviceModel bindFireeyeDeviceModel, RequestHandler<Void> invokeHandler);

    /**
     * 解绑火眼
     */
    void unbindFireeyeDevice(BindFireeyeDeviceModel bindFireeyeDeviceModel, RequestHandler<Void> invokeHandler);

    /**
     * 获取火眼设备绑定情况
     */
    void getBindFireeyeDevice(GetBindFireeyeDeviceRequest getBindFireeyeDeviceRequest, RequestHandler<GetBindFireeyeDeviceResponse> invokeHandler);

    /**
     * 检测设备更新
     */
    void checkDeviceUpdate(CheckDeviceUpdateRequest checkDeviceUpdateRequest, RequestHandler<CheckDeviceUpdateResponse> invokeHandler);

    /**
     * 获取火眼模型资源
     */
    void getFireeyeModelResource(GetFireeyeModelResourceRequest getFireeyeModelResourceRequest, RequestHandler<GetFireeyeModelResourceResponse> invokeHandler);

    /**
     * 获取代理配置
     */
    void getAgentConfig(GetAgentConfigModel requestModel, RequestHandler<GetAgentConfigResultModel> requestHandler);

    /**
     * 设置代理配置
     */
    void setAgentConfig(SetAgentConfigModel setAgentConfigModel, RequestHandler<SetAgentConfigResponseModel> setAgentConfigResponseModelRequestHandler);

    /**
     * 获取用户偏好设置
     */
    void getUserPreference(GetUserPreferenceRequest getUserPreferenceRequest, RequestHandler<GetUserPreferenceResponse> getUserPreferenceResponseRequestHandler);

    /**
     * 更新用户偏好设置
     */
    void updateUserPreference(UpdateUserPreferenceRequest updatePreferenceRequest, RequestHandler<Void> voidRequestHandler);

    /**
     * 上报火眼状态
     */
    void reportFireeyeStatus(ReportFireeyeModel reportFireeyeModel, RequestHandler<ReportFireeyeResponseModel> invokeHandler);

    /**
     * 获取移动端配置
     */
    void getMobileConfig(GetMobileConfigRequest getMobileConfigRequest,
                         RequestHandler<GetMobileConfigResponse> getSearchStrategyRequestHandler);
    /**
     * 上报用户事件
     */
    void reportUserEvent(final ReportUserEventModel reportUserEventModel, RequestHandler<Void> requestHandler);


    /**
     * checkSensitiveWord 敏感词分析
     */
    void checkSensitiveWord(final CheckSensitiveWordRequest checkSensitiveWordRequest, RequestHandler<CheckSensitiveWordResponse> requestHandler);

    /**
     * Submits a PlayContentRequest through a handler typed Void, so no response model comes back.
     * The caller must keep from the request anything it needs afterwards. cancelTask and
     * retryOfflineTask, which follow, are also Void calls, so neither returns an updated task.
     * Among the task calls here, only getOfflineTaskRecord hands back task data, through
     * GetOfflineTaskRecordResponse. A client that wants to show the state after a cancel or retry
     * therefore has to obtain it separately rather than from these calls.
     */
    void playContent(PlayContentRequest playContentRequest, RequestHandler<Void> requestHandler);

    /**
     * 取消任务
     */
    void cancelTask(CancelTaskRequest cancelTaskRequest, RequestHandler<Void> requestHandler);


    /**
     * 重试离线任务
     */
    void retryOfflineTask(RetryOfflineTaskRequest retry, RequestHandler<Void> requestHandler);

    /**
     * 上报一个页面已被关闭
     */
    void reportUrlPageClosed(UrlPageClosedRequest request, RequestHandler<UrlPageClosedResponse> requestHandler);

    /**
     * 拉取离线任务列表
     */
    void getOfflineTaskRecord(GetOfflineTaskRecordRequest getOfflineTaskRecordRequest, RequestHandler<GetOfflineTaskRecordResponse> invokeHandler);

    /**
     * 确认 Wukong 权限请求
     */
    void confirmWukongPermission(PermissionConfirmModel permissionConfirmModel, RequestHandler<Void> invokeHandler);


    /**
     * 确认用户已回答 Wukong 的提问
     */
    void confirmWukongAskHuman(AskHumanConfirmModel askHumanConfirmModel, RequestHandler<Void> invokeHandler);


    /**
     * 发起用户 skill action 请求
     */
    void userSkillAction(UserSkillActionModel userSkillActionModel, RequestHandler<UserSkillActionResponseModel> invokeHandler);


    /**
     * 发起文生图请求
     */
    void imagesGenerations(ImagesGenerationsRequest imagesGenerationsModel, RequestHandler<Void> invokeHandler);


    /**
     * 发起 ExecuteFlashMinutes 请求
     */
    void executeFlashMinutes(ExecuteFlashMinutesModel executeFlashMinutesModel, RequestHandler<Void> invokeHandler);

    /**
     * 获取火眼配置
     */
    void getFireeyeConfig(FireeyeConfigRequestModel fireeyeConfigRequestModel, RequestHandler<FireeyeConfigResponseModel> invokeHandler);

    /**
     * Submits a RecognizeResumeRequest through a handler typed Void, so this call returns no
     * recognition result itself. Many calls in this interface share that shape: binding and
     * unbinding, preference updates, event reports, task control, permission and ask-human
     * confirmations, image generation, flash minutes and voice-print deletion. For each of them,
     * the handler's Void reply is all the caller receives. Changing any of them to return a model
     * means changing the handler's type argument, which changes the signature for every caller.
     */
    void recognizeResume(RecognizeResumeRequest recognizeResumeRequest, RequestHandler<Void> requestHandler);

    /**
     * 删除声纹
     */
    void delVoicePrint(VoicePrintRequestModel delVoicePrintRequestModel, RequestHandler<Void> invokeHandler);


    /**
     * 获取许可
     */
    void receiveLicence(ReceiveLicenceRequest receiveLicenceRequest, RequestHandler<ReceiveLicenceResponse> invokeHandler);

    /**
     * 润色
     */
    void polishInput(PolishInputModel polishInputModel, RequestHandler<PolishInputResponseModel> invokeHandler);

    /**
     * 获取用户绑定的设备列表
     */
    void getUserDevices(UserDevicesModel userDevicesModel, RequestHandler<UserDevicesResponse> invokeHandler);

    /**
     * Takes a ReportQwenworkConnectorGuideCompleteRequest and answers with a
     * ReportQwenworkConnectorGuideCompleteResponse. The report calls differ in what they return:
     * reportFireeyeStatus, reportUrlPageClosed and this one hand back a response model, while
     * reportUserEvent returns Void. Adding a method to this interface extends the client contract,
     * and any class that implements FireeyeServiceI directly must then implement the new method as
     * well, or it no longer compiles.
     */
    void reportQwenworkConnectorGuideComplete(ReportQwenworkConnectorGuideCompleteRequest request, RequestHandler<ReportQwenworkConnectorGuideCompleteResponse> requestHandler);
}
