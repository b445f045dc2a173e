package com.alibaba.android.dingtalkim.rpc;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.models.EmotionPackageBannerObject;
import com.alibaba.android.dingtalkim.models.EmotionPackageObject;
import com.alibaba.android.dingtalkim.models.GetOrgEmotionPackageReqModel;
import com.alibaba.android.dingtalkim.models.OrgEmotionPackageObject;
import com.alibaba.android.dingtalkim.models.VipEmotionPackageListResponseObject;
import com.alibaba.android.dingtalkim.models.idl.VipEmotionsListRequest;
import com.laiwang.idl.service.ResultError;

import java.util.List;

import unnamed.EmotionPackageDetail;
import unnamed.EmotionPackageListObject;

/**
 * Emotion store calls of the app: each checks its input, asks the store service and hands the
 * converted answer, or the error, to the listener.
 */
public interface EmotionPackageAPI {
    /** Hears a package detail request with the service's own errors kept apart from failures. */
    interface EmotionPackageDetailRawListener {
        void onSuccess(EmotionPackageDetail detail);

        /** The service answered with an error of its own (the package is gone, for example). */
        void onResultError(ResultError error, Throwable throwable);

        /** The request failed (bad input, no network). */
        void onException(String code, String reason, Throwable throwable);
    }

    void getEmotionPackageBanner(ApiEventListener<List<EmotionPackageBannerObject>> listener);

    void getEmotionPackageDetail(long packageId, ApiEventListener<EmotionPackageDetail> listener);

    void getEmotionPackageDetailRaw(long packageId, EmotionPackageDetailRawListener listener);

    void getEmotionPackageList(long cursor, ApiEventListener<EmotionPackageListObject> listener);

    void getEmotionPackagePurchaseHistory(ApiEventListener<List<EmotionPackageObject>> listener);

    void getOrgEmotionPackages(GetOrgEmotionPackageReqModel request, ApiEventListener<List<OrgEmotionPackageObject>> listener);

    void listVipEmotions(VipEmotionsListRequest request, ApiEventListener<VipEmotionPackageListResponseObject> listener);

    void purchaseEmotionPackage(long packageId, ApiEventListener<Void> listener);
}
