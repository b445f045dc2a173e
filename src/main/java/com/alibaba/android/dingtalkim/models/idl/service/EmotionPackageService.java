package com.alibaba.android.dingtalkim.models.idl.service;

import com.alibaba.android.dingtalkim.models.GetOrgEmotionPackageReqModel;
import com.alibaba.android.dingtalkim.models.idl.EmotionPackageBannerModel;
import com.alibaba.android.dingtalkim.models.idl.EmotionPackageDetailModel;
import com.alibaba.android.dingtalkim.models.idl.EmotionPackageList;
import com.alibaba.android.dingtalkim.models.idl.EmotionPackageModel;
import com.alibaba.android.dingtalkim.models.idl.OrgEmotionPackageModel;
import com.alibaba.android.dingtalkim.models.idl.VipEmotionPackageListResponseModel;
import com.alibaba.android.dingtalkim.models.idl.VipEmotionsListRequest;
import com.laiwang.idl.AppName;
import com.laiwang.idl.client.RequestHandler;
import com.laiwang.idl.service.SClient;

import java.util.List;

import unnamed.LoadCallback;

/**
 * Server interface of the emotion store: banners, pages of packages, package details, purchases
 * and the packages given by organizations or a membership.
 */
@AppName("DD")
public interface EmotionPackageService extends SClient {
    void getEmotionPackageBanner(RequestHandler<List<EmotionPackageBannerModel>> handler);

    void getEmotionPackageDetail(Long packageId, RequestHandler<EmotionPackageDetailModel> handler);

    void getEmotionPackageDetail(Long packageId, LoadCallback<EmotionPackageDetailModel> callback);

    void getEmotionPackageList(Long cursor, RequestHandler<EmotionPackageList> handler);

    void getEmotionPackagePurchaseHistory(RequestHandler<List<EmotionPackageModel>> handler);

    void getOrgEmotionPackages(GetOrgEmotionPackageReqModel request, RequestHandler<List<OrgEmotionPackageModel>> handler);

    void listVipEmotions(VipEmotionsListRequest request, RequestHandler<VipEmotionPackageListResponseModel> handler);

    void purchaseEmotionPackage(Long packageId, RequestHandler<Void> handler);
}
