/*
 * Forwards emotion-package requests (banners, package detail, paged package list, purchase
 * history, organisation packages, VIP emotions and purchase) to an EmotionPackageService that is
 * looked up through ServiceLocator2 on every call. Most methods wrap the caller's ApiEventListener
 * in an ApiCallbackBase whose convertDo maps the service's idl model into the object type the
 * listener takes. getEmotionPackageDetailRaw instead uses a LoadCallback that routes success and
 * each error shape to a raw listener. When the service lookup returns null or an id is negative,
 * the failure is reported at once through the same callback and the service is not called. Each
 * method, including those on the anonymous callbacks, first checks InstrumentAPI for its key; if
 * that key is supported, the call goes to $surgeonFlag's dispatch and the method's own body is
 * skipped.
 */
package com.alibaba.android.dingtalkim.rpc;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.models.EmotionPackageBannerObject;
import com.alibaba.android.dingtalkim.models.EmotionPackageObject;
import com.alibaba.android.dingtalkim.models.GetOrgEmotionPackageReqModel;
import com.alibaba.android.dingtalkim.models.OrgEmotionPackageObject;
import com.alibaba.android.dingtalkim.models.VipEmotionPackageListResponseObject;
import com.alibaba.android.dingtalkim.models.idl.EmotionPackageBannerModel;
import com.alibaba.android.dingtalkim.models.idl.EmotionPackageDetailModel;
import com.alibaba.android.dingtalkim.models.idl.EmotionPackageList;
import com.alibaba.android.dingtalkim.models.idl.EmotionPackageModel;
import com.alibaba.android.dingtalkim.models.idl.OrgEmotionPackageModel;
import com.alibaba.android.dingtalkim.models.idl.VipEmotionPackageListResponseModel;
import com.alibaba.android.dingtalkim.models.idl.VipEmotionsListRequest;
import com.alibaba.android.dingtalkim.models.idl.service.EmotionPackageService;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.laiwang.idl.service.ResultError;

import java.util.ArrayList;
import java.util.List;

import unnamed.EmotionPackageDetail;
import unnamed.EmotionPackageListObject;
import unnamed.VoidCallback;
import unnamed.ApiCallbackBase;
import unnamed.ListUtils3;
import unnamed.LoadCallback;
import unnamed.ServiceLocator2;

public class EmotionPackageApiImpl implements EmotionPackageAPI {
    /**
     * Checked at the start of every method here; when InstrumentAPI reports support for a method's
     * key, the dispatched call replaces that method's body.
     */
    private static transient ISurgeon $surgeonFlag;
    public static EmotionPackageApiImpl instance;

    /**
     * Lazily creates the single instance; the method is synchronized on the class, so concurrent
     * first calls still construct only one object.
     */
    public static synchronized EmotionPackageAPI getInstance() {
        if (InstrumentAPI.support($surgeonFlag, "-906019135")) {
            return (EmotionPackageAPI) $surgeonFlag.surgeon$dispatch("-906019135", new Object[0]);
        }
        if (instance == null) {
            instance = new EmotionPackageApiImpl();
        }
        return instance;
    }

    @Override // com.alibaba.android.dingtalkim.rpc.EmotionPackageAPI
    public void getEmotionPackageBanner(ApiEventListener<List<EmotionPackageBannerObject>> apiEventListener) {
        if (InstrumentAPI.support($surgeonFlag, "862864339")) {
            $surgeonFlag.surgeon$dispatch("862864339", new Object[]{this, apiEventListener});
            return;
        }
        // Wraps the listener so the banner model list is converted into banner objects before it
        // reaches the caller.
        ApiCallbackBase<List<EmotionPackageBannerModel>, List<EmotionPackageBannerObject>> callback = new ApiCallbackBase<List<EmotionPackageBannerModel>, List<EmotionPackageBannerObject>>(apiEventListener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public List<EmotionPackageBannerObject> convertDo(List<EmotionPackageBannerModel> list) {
                if (InstrumentAPI.support($surgeonFlag, "88553976")) {
                    return (List) $surgeonFlag.surgeon$dispatch("88553976", new Object[]{this, list});
                }
                // Stays null for a null or empty input list, so an empty banner response reaches
                // the listener as null, unlike the purchase history conversion, which returns an
                // empty list.
                ArrayList arrayList = null;
                if (!ListUtils3.isEmpty(list)) {
                    arrayList = new ArrayList(list.size());
                    for (EmotionPackageBannerModel emotionPackageBannerModel : list) {
                        // Entries whose conversion yields null are dropped, so the result can be
                        // shorter than the input; e.g. three models with one unconvertible entry
                        // give a two-element list.
                        EmotionPackageBannerObject fromIdl = EmotionPackageBannerObject.fromIdl(emotionPackageBannerModel);
                        if (fromIdl != null) {
                            arrayList.add(fromIdl);
                        }
                    }
                }
                return arrayList;
            }
        };
        // Looked up on each call; a null lookup fails the request through the callback with code
        // err_parameter and the service is never called.
        EmotionPackageService emotionPackageService = ServiceLocator2.get(EmotionPackageService.class);
        if (emotionPackageService != null) {
            emotionPackageService.getEmotionPackageBanner(callback);
        } else {
            callback.notifyFailure("err_parameter", "getEmotionPackageBanner service is null");
        }
    }

    @Override // com.alibaba.android.dingtalkim.rpc.EmotionPackageAPI
    public void getEmotionPackageDetail(long packageId, ApiEventListener<EmotionPackageDetail> apiEventListener) {
        if (InstrumentAPI.support($surgeonFlag, "1420373988")) {
            $surgeonFlag.surgeon$dispatch("1420373988", new Object[]{this, Long.valueOf(packageId), apiEventListener});
            return;
        }
        ApiCallbackBase<EmotionPackageDetailModel, EmotionPackageDetail> callback = new ApiCallbackBase<EmotionPackageDetailModel, EmotionPackageDetail>(apiEventListener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public EmotionPackageDetail convertDo(EmotionPackageDetailModel emotionPackageDetailModel) {
                if (InstrumentAPI.support($surgeonFlag, "2093143944")) {
                    return (EmotionPackageDetail) $surgeonFlag.surgeon$dispatch("2093143944", new Object[]{this, emotionPackageDetailModel});
                }
                return EmotionPackageDetail.fromIdl(emotionPackageDetailModel);
            }
        };
        EmotionPackageService emotionPackageService = ServiceLocator2.get(EmotionPackageService.class);
        // A negative id and a missing service share one failure with the same message, so the
        // reason text does not tell the two cases apart; an id of 0 passes this check and is sent
        // to the service.
        if (packageId < 0 || emotionPackageService == null) {
            callback.notifyFailure("err_parameter", "packageId is invalid");
        } else {
            emotionPackageService.getEmotionPackageDetail(packageId, callback);
        }
    }

    /**
     * Same request as getEmotionPackageDetail but without ApiCallbackBase: the raw listener
     * receives success, result errors and exceptions on separate methods, and when the listener is
     * null every outcome is dropped.
     */
    @Override // com.alibaba.android.dingtalkim.rpc.EmotionPackageAPI
    public void getEmotionPackageDetailRaw(long packageId, final EmotionPackageAPI.EmotionPackageDetailRawListener emotionPackageDetailRawListener) {
        if (InstrumentAPI.support($surgeonFlag, "745335656")) {
            $surgeonFlag.surgeon$dispatch("745335656", new Object[]{this, Long.valueOf(packageId), emotionPackageDetailRawListener});
            return;
        }
        EmotionPackageService emotionPackageService = ServiceLocator2.get(EmotionPackageService.class);
        if (packageId < 0 || emotionPackageService == null) {
            if (emotionPackageDetailRawListener != null) {
                emotionPackageDetailRawListener.onException("err_parameter", "packageId is invalid", null);
            }
        } else {
            // The anonymous LoadCallback captures the final listener, and each of its methods
            // null-checks the listener before forwarding to it.
            emotionPackageService.getEmotionPackageDetail(packageId, new LoadCallback<EmotionPackageDetailModel>() {
                private static transient ISurgeon $surgeonFlag;

                @Override // unnamed.LoadCallback
                public void onLoadSuccess(EmotionPackageDetailModel emotionPackageDetailModel) {
                    if (InstrumentAPI.support($surgeonFlag, "-641797092")) {
                        $surgeonFlag.surgeon$dispatch("-641797092", new Object[]{this, emotionPackageDetailModel});
                    } else if (emotionPackageDetailRawListener != null) {
                        // Conversion happens here through EmotionPackageDetail.fromIdl, and
                        // whatever that returns is passed to onSuccess unchanged.
                        emotionPackageDetailRawListener.onSuccess(EmotionPackageDetail.fromIdl(emotionPackageDetailModel));
                    }
                }

                @Override // unnamed.LoadCallback
                public void caughtImpl(ResultError resultError, Throwable th) {
                    if (InstrumentAPI.support($surgeonFlag, "1490936886")) {
                        $surgeonFlag.surgeon$dispatch("1490936886", new Object[]{this, resultError, th});
                    } else if (emotionPackageDetailRawListener != null) {
                        // Order matters: a throwable takes precedence over a result error, so an
                        // error that carries both is reported through onException with the error's
                        // code and reason. Only a result error without a throwable reaches
                        // onResultError, whose throwable argument is then null. When neither is
                        // present, onException is called with empty strings and no throwable.
                        if (th != null) {
                            // Calls this callback's own onException override below, which forwards
                            // to the listener, so the InstrumentAPI check there also applies to
                            // this path.
                            onException(resultError == null ? "" : resultError.code, resultError == null ? "" : resultError.reason, th);
                        } else if (resultError != null) {
                            emotionPackageDetailRawListener.onResultError(resultError, th);
                        } else {
                            onException("", "", null);
                        }
                    }
                }

                @Override // unnamed.LoadCallback
                public void onException(String code, String reason, Throwable th) {
                    if (InstrumentAPI.support($surgeonFlag, "-1281399656")) {
                        $surgeonFlag.surgeon$dispatch("-1281399656", new Object[]{this, code, reason, th});
                    } else if (emotionPackageDetailRawListener != null) {
                        emotionPackageDetailRawListener.onException(code, reason, th);
                    }
                }
            });
        }
    }

    /**
     * The cursor is passed to the service unchecked; unlike the id-based methods, a negative value
     * is not rejected here.
     */
    @Override // com.alibaba.android.dingtalkim.rpc.EmotionPackageAPI
    public void getEmotionPackageList(long cursor, ApiEventListener<EmotionPackageListObject> apiEventListener) {
        if (InstrumentAPI.support($surgeonFlag, "1817624695")) {
            $surgeonFlag.surgeon$dispatch("1817624695", new Object[]{this, Long.valueOf(cursor), apiEventListener});
            return;
        }
        ApiCallbackBase<EmotionPackageList, EmotionPackageListObject> callback = new ApiCallbackBase<EmotionPackageList, EmotionPackageListObject>(apiEventListener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public EmotionPackageListObject convertDo(EmotionPackageList emotionPackageList) {
                if (InstrumentAPI.support($surgeonFlag, "194653436")) {
                    return (EmotionPackageListObject) $surgeonFlag.surgeon$dispatch("194653436", new Object[]{this, emotionPackageList});
                }
                return EmotionPackageListObject.fromIdl(emotionPackageList);
            }
        };
        EmotionPackageService emotionPackageService = ServiceLocator2.get(EmotionPackageService.class);
        if (emotionPackageService != null) {
            emotionPackageService.getEmotionPackageList(cursor, callback);
        } else {
            callback.notifyFailure("err_parameter", "service is null");
        }
    }

    @Override // com.alibaba.android.dingtalkim.rpc.EmotionPackageAPI
    public void getEmotionPackagePurchaseHistory(ApiEventListener<List<EmotionPackageObject>> apiEventListener) {
        if (InstrumentAPI.support($surgeonFlag, "516673826")) {
            $surgeonFlag.surgeon$dispatch("516673826", new Object[]{this, apiEventListener});
            return;
        }
        ApiCallbackBase<List<EmotionPackageModel>, List<EmotionPackageObject>> r1 = new ApiCallbackBase<List<EmotionPackageModel>, List<EmotionPackageObject>>(apiEventListener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public List<EmotionPackageObject> convertDo(List<EmotionPackageModel> list) {
                if (InstrumentAPI.support($surgeonFlag, "1271901273")) {
                    return (List) $surgeonFlag.surgeon$dispatch("1271901273", new Object[]{this, list});
                }
                // Always non-null: a null or empty input list yields an empty list, and entries
                // that convert to null are skipped.
                ArrayList arrayList = new ArrayList();
                if (list != null && list.size() > 0) {
                    for (EmotionPackageModel emotionPackageModel : list) {
                        EmotionPackageObject fromIdl = EmotionPackageObject.fromIdl(emotionPackageModel);
                        if (fromIdl != null) {
                            arrayList.add(fromIdl);
                        }
                    }
                }
                return arrayList;
            }
        };
        EmotionPackageService emotionPackageService = ServiceLocator2.get(EmotionPackageService.class);
        if (emotionPackageService != null) {
            emotionPackageService.getEmotionPackagePurchaseHistory(r1);
        } else {
            r1.notifyFailure("err_parameter", "service is null");
        }
    }

    @Override // com.alibaba.android.dingtalkim.rpc.EmotionPackageAPI
    public void getOrgEmotionPackages(GetOrgEmotionPackageReqModel getOrgEmotionPackageReqModel, ApiEventListener<List<OrgEmotionPackageObject>> apiEventListener) {
        if (InstrumentAPI.support($surgeonFlag, "1802976090")) {
            $surgeonFlag.surgeon$dispatch("1802976090", new Object[]{this, getOrgEmotionPackageReqModel, apiEventListener});
            return;
        }
        ApiCallbackBase<List<OrgEmotionPackageModel>, List<OrgEmotionPackageObject>> callback = new ApiCallbackBase<List<OrgEmotionPackageModel>, List<OrgEmotionPackageObject>>(apiEventListener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public List<OrgEmotionPackageObject> convertDo(List<OrgEmotionPackageModel> list) {
                if (InstrumentAPI.support($surgeonFlag, "-1094793321")) {
                    return (List) $surgeonFlag.surgeon$dispatch("-1094793321", new Object[]{this, list});
                }
                // The whole list is converted by a single OrgEmotionPackageObject.fromIdl call,
                // and its result is passed to the listener as is.
                return OrgEmotionPackageObject.fromIdl(list);
            }
        };
        EmotionPackageService emotionPackageService = ServiceLocator2.get(EmotionPackageService.class);
        if (emotionPackageService != null) {
            emotionPackageService.getOrgEmotionPackages(getOrgEmotionPackageReqModel, callback);
        } else {
            callback.notifyFailure("err_parameter", "service is null");
        }
    }

    @Override // com.alibaba.android.dingtalkim.rpc.EmotionPackageAPI
    public void listVipEmotions(VipEmotionsListRequest vipEmotionsListRequest, ApiEventListener<VipEmotionPackageListResponseObject> apiEventListener) {
        if (InstrumentAPI.support($surgeonFlag, "-575590227")) {
            $surgeonFlag.surgeon$dispatch("-575590227", new Object[]{this, vipEmotionsListRequest, apiEventListener});
        } else if (vipEmotionsListRequest != null && apiEventListener != null) {
            ApiCallbackBase<VipEmotionPackageListResponseModel, VipEmotionPackageListResponseObject> r1 = new ApiCallbackBase<VipEmotionPackageListResponseModel, VipEmotionPackageListResponseObject>(apiEventListener) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public VipEmotionPackageListResponseObject convertDo(VipEmotionPackageListResponseModel vipEmotionPackageListResponseModel) {
                    if (InstrumentAPI.support($surgeonFlag, "873485530")) {
                        return (VipEmotionPackageListResponseObject) $surgeonFlag.surgeon$dispatch("873485530", new Object[]{this, vipEmotionPackageListResponseModel});
                    }
                    return VipEmotionPackageListResponseObject.fromIdl(vipEmotionPackageListResponseModel);
                }
            };
            EmotionPackageService emotionPackageService = ServiceLocator2.get(EmotionPackageService.class);
            if (emotionPackageService != null) {
                emotionPackageService.listVipEmotions(vipEmotionsListRequest, r1);
            } else {
                r1.notifyFailure("err_parameter", "service is null");
            }
        }
    }

    @Override // com.alibaba.android.dingtalkim.rpc.EmotionPackageAPI
    public void purchaseEmotionPackage(long j, ApiEventListener<Void> apiEventListener) {
        if (InstrumentAPI.support($surgeonFlag, "-1165119200")) {
            $surgeonFlag.surgeon$dispatch("-1165119200", new Object[]{this, Long.valueOf(j), apiEventListener});
            return;
        }
        // The empty anonymous body only instantiates VoidCallback; no conversion override is
        // supplied because the result type is Void.
        VoidCallback<Void> r0 = new VoidCallback<Void>(apiEventListener) {
        };
        EmotionPackageService emotionPackageService = ServiceLocator2.get(EmotionPackageService.class);
        // Same check as getEmotionPackageDetail: a j below zero or a missing service fails with
        // err_parameter and the packageId message before any purchase request is made.
        if (j < 0 || emotionPackageService == null) {
            r0.notifyFailure("err_parameter", "packageId is invalid");
        } else {
            emotionPackageService.purchaseEmotionPackage(j, r0);
        }
    }
}
