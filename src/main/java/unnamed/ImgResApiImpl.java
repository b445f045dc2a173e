/*
 * Adapts the emoticon image-resource API to a service looked up at call time. Each public method
 * first offers the whole call to the hot-patch hook and returns if a patch takes it. Otherwise it
 * checks its own inputs, wraps the caller's listener in a callback whose convertDo turns the
 * service's model into the object type the listener expects, and passes the request to the
 * ImgResIService from ServiceLocator2. Bad input is reported in one of three ways, depending on
 * the method: through the callback's onFailure with code "err_parameter", directly on the listener
 * via onException, or as a null result via onDataReceived. Calls need no particular order, and the
 * only state they share is the singleton in instance and the static patch hook.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkim.models.DynamicEmotionObject;
import com.alibaba.android.dingtalkim.models.EmotionResultObject;
import com.alibaba.android.dingtalkim.models.EmotionVersionObject;
import com.alibaba.android.dingtalkim.models.RecommendEmotionObject;
import com.alibaba.android.dingtalkim.models.TopicDataObject;
import com.alibaba.android.dingtalkim.models.TopicEmotionObject;
import com.alibaba.android.dingtalkim.models.idl.CelebrateListModel;
import com.alibaba.android.dingtalkim.models.idl.CustomEmotionAddResultModel;
import com.alibaba.android.dingtalkim.models.idl.CustomEmotionPackageModel;
import com.alibaba.android.dingtalkim.models.idl.DynamicEmotionModel;
import com.alibaba.android.dingtalkim.models.idl.DynamicEmotionSearchModel;
import com.alibaba.android.dingtalkim.models.idl.EmotionIconResultModel;
import com.alibaba.android.dingtalkim.models.idl.EmotionResultModel;
import com.alibaba.android.dingtalkim.models.idl.EmotionVersionModel;
import com.alibaba.android.dingtalkim.models.idl.LikeEmotionRequestModel;
import com.alibaba.android.dingtalkim.models.idl.LikeEmotionResultModel;
import com.alibaba.android.dingtalkim.models.idl.RecommendEmotionModel;
import com.alibaba.android.dingtalkim.models.idl.ReportEmotionRequestModel;
import com.alibaba.android.dingtalkim.models.idl.TopicDataModel;
import com.alibaba.android.dingtalkim.models.idl.TopicEmotionModel;
import com.alibaba.android.dingtalkim.models.idl.service.ImgResIService;
import com.alibaba.android.dingtalkim.rpc.ImgResAPI;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * Every override follows the same shape: patch dispatch, validation, callback construction, then
 * one service call. When adding a method, keep the patch check first so an installed patch still
 * replaces the entire body, including validation.
 */
public class ImgResApiImpl implements ImgResAPI {
    // Hot-patch hook: when a patch is installed, calls are dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;
    /**
     * Set only by getInstance, on its first call; it stays null until then.
     */
    public static ImgResApiImpl instance;

    /**
     * The synchronized modifier lets only one thread at a time run the null check and the
     * creation, so concurrent first calls end up with the same object.
     */
    public static synchronized ImgResApiImpl getInstance() {
        // When a patch handles this entry, its return value is handed back in place of the
        // singleton, and instance is neither read nor set.
        if (InstrumentAPI.support($surgeonFlag, "-1421400475")) {
            return (ImgResApiImpl) $surgeonFlag.surgeon$dispatch("-1421400475", new Object[0]);
        }
        if (instance == null) {
            instance = new ImgResApiImpl();
        }
        return instance;
    }

    @Override // com.alibaba.android.dingtalkim.rpc.ImgResAPI
    public void addEmotion(String extraData, String cropResult, ApiEventListener<CustomEmotionAddResultObject> listener) {
        // When the patch handles the call, the method returns at once, so none of the validation
        // below runs.
        if (InstrumentAPI.support($surgeonFlag, "1086852068")) {
            $surgeonFlag.surgeon$dispatch("1086852068", new Object[]{this, extraData, cropResult, listener});
            return;
        }
        // convertDo turns the service's CustomEmotionAddResultModel into the listener's
        // CustomEmotionAddResultObject via fromModel. The callback is built before validation so
        // it can also carry the parameter failure.
        ApiCallbackBase<CustomEmotionAddResultModel, CustomEmotionAddResultObject> apiCallback = new ApiCallbackBase<CustomEmotionAddResultModel, CustomEmotionAddResultObject>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public CustomEmotionAddResultObject convertDo(CustomEmotionAddResultModel result) {
                if (InstrumentAPI.support($surgeonFlag, "177092071")) {
                    return (CustomEmotionAddResultObject) $surgeonFlag.surgeon$dispatch("177092071", new Object[]{this, result});
                }
                return CustomEmotionAddResultObject.fromModel(result);
            }
        };
        ImgResIService service = ServiceLocator2.getService(ImgResIService.class);
        // Only cropResult and the presence of the service are checked, and extraData is forwarded
        // even when null or empty. For example, cropResult "" skips the service and produces
        // onFailure("err_parameter", "param is invalid").
        if (!TextUtils.isEmpty(cropResult) && service != null) {
            service.addEmotion(extraData, cropResult, apiCallback);
        } else {
            apiCallback.onFailure("err_parameter", "param is invalid");
        }
    }

    @Override // com.alibaba.android.dingtalkim.rpc.ImgResAPI
    public void addImAuthEmotion(String extraData, String authCode, String corpId, String keyId, ApiEventListener<CustomEmotionAddResultObject> listener) {
        if (InstrumentAPI.support($surgeonFlag, "2009274692")) {
            $surgeonFlag.surgeon$dispatch("2009274692", new Object[]{this, extraData, authCode, corpId, keyId, listener});
            return;
        }
        // Uses the same model-to-object conversion as addEmotion, so both add paths give the
        // listener the same result type.
        ApiCallbackBase<CustomEmotionAddResultModel, CustomEmotionAddResultObject> apiCallback = new ApiCallbackBase<CustomEmotionAddResultModel, CustomEmotionAddResultObject>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public CustomEmotionAddResultObject convertDo(CustomEmotionAddResultModel result) {
                if (InstrumentAPI.support($surgeonFlag, "-525503768")) {
                    return (CustomEmotionAddResultObject) $surgeonFlag.surgeon$dispatch("-525503768", new Object[]{this, result});
                }
                return CustomEmotionAddResultObject.fromModel(result);
            }
        };
        ImgResIService service = ServiceLocator2.getService(ImgResIService.class);
        // Only authCode is required to be non-empty; extraData, corpId and keyId go to the service
        // unchecked. An empty authCode or a missing service gives the "param is invalid" failure.
        if (!TextUtils.isEmpty(authCode) && service != null) {
            service.addImAuthEmotion(extraData, authCode, corpId, keyId, apiCallback);
        } else {
            apiCallback.onFailure("err_parameter", "param is invalid");
        }
    }

    @Override // com.alibaba.android.dingtalkim.rpc.ImgResAPI
    public void addLoginAuthEmotion(String extraData, String params, String corpId, ApiEventListener<CustomEmotionAddResultObject> listener) {
        if (InstrumentAPI.support($surgeonFlag, "982264357")) {
            $surgeonFlag.surgeon$dispatch("982264357", new Object[]{this, extraData, params, corpId, listener});
            return;
        }
        // Same conversion as the other two add methods; only the service call and the validated
        // field differ.
        ApiCallbackBase<CustomEmotionAddResultModel, CustomEmotionAddResultObject> apiCallback = new ApiCallbackBase<CustomEmotionAddResultModel, CustomEmotionAddResultObject>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public CustomEmotionAddResultObject convertDo(CustomEmotionAddResultModel result) {
                if (InstrumentAPI.support($surgeonFlag, "-1228099607")) {
                    return (CustomEmotionAddResultObject) $surgeonFlag.surgeon$dispatch("-1228099607", new Object[]{this, result});
                }
                return CustomEmotionAddResultObject.fromModel(result);
            }
        };
        ImgResIService service = ServiceLocator2.getService(ImgResIService.class);
        // Only params is checked for emptiness here, and corpId may be null or empty when
        // forwarded.
        if (!TextUtils.isEmpty(params) && service != null) {
            service.addLoginAuthEmotion(extraData, params, corpId, apiCallback);
        } else {
            apiCallback.onFailure("err_parameter", "param is invalid");
        }
    }

    @Override // com.alibaba.android.dingtalkim.rpc.ImgResAPI
    public void getCelebrateListModel(long extraData, ApiEventListener<CelebrateListObject> listener) {
        if (InstrumentAPI.support($surgeonFlag, "717520874")) {
            $surgeonFlag.surgeon$dispatch("717520874", new Object[]{this, Long.valueOf(extraData), listener});
        } else if (extraData < 0) {
            if (listener != null) {
                listener.onException("0", AppContextHolder.getInstance().getContext().getString(R.string.unknown_error));
            }
            // The log is written even when listener is null, and the text ends with the rejected
            // value, for example "...errorCode-1".
            AppLogger.logError("im", null, StringUtils.concat("getCelebrateListModel error: errorCode", String.valueOf(extraData)));
        } else {
            // The service result is used straight from the lookup. The callback converts the reply
            // with CelebrateListObject.fromModel.
            ServiceLocator2.getService(ImgResIService.class).getCelebrateListModel(extraData, new ApiCallbackBase<CelebrateListModel, CelebrateListObject>(listener) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public CelebrateListObject convertDo(CelebrateListModel m) {
                    if (InstrumentAPI.support($surgeonFlag, "-2088495086")) {
                        return (CelebrateListObject) $surgeonFlag.surgeon$dispatch("-2088495086", new Object[]{this, m});
                    }
                    return CelebrateListObject.fromModel(m);
                }
            });
        }
    }

    @Override // com.alibaba.android.dingtalkim.rpc.ImgResAPI
    public void getDynamicEmotionMediaId(String extraData, ApiEventListener<DynamicEmotionObject> listener) {
        if (InstrumentAPI.support($surgeonFlag, "555148769")) {
            $surgeonFlag.surgeon$dispatch("555148769", new Object[]{this, extraData, listener});
        } else if (listener != null) {
            ApiCallbackBase<DynamicEmotionModel, DynamicEmotionObject> apiCallback = new ApiCallbackBase<DynamicEmotionModel, DynamicEmotionObject>(listener) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public DynamicEmotionObject convertDo(DynamicEmotionModel m) {
                    if (InstrumentAPI.support($surgeonFlag, "697444316")) {
                        return (DynamicEmotionObject) $surgeonFlag.surgeon$dispatch("697444316", new Object[]{this, m});
                    }
                    return DynamicEmotionObject.fromIDL(m);
                }
            };
            ImgResIService service = ServiceLocator2.getService(ImgResIService.class);
            // An empty id fails through the callback with "err_parameter". A non-empty id goes to
            // the service's getDynamicEmotionById, which is named differently from this method.
            if (TextUtils.isEmpty(extraData)) {
                apiCallback.onFailure("err_parameter", "param is invalid");
            } else {
                service.getDynamicEmotionById(extraData, apiCallback);
            }
        }
    }

    @Override // com.alibaba.android.dingtalkim.rpc.ImgResAPI
    public void getEmotionByVersions(EmotionVersionObject extraData, ApiEventListener<EmotionResultObject> listener) {
        if (InstrumentAPI.support($surgeonFlag, "-292265657")) {
            $surgeonFlag.surgeon$dispatch("-292265657", new Object[]{this, extraData, listener});
            return;
        }
        // The request is converted to its service model before any service lookup. A null
        // conversion result stops the call here.
        EmotionVersionModel emotionVersionModel = EmotionVersionObject.toIdl(extraData);
        if (emotionVersionModel == null) {
            // On that path the listener, when present, gets onException with code "0" and the
            // unknown_error text. The log line is written regardless.
            if (listener != null) {
                listener.onException("0", AppContextHolder.getInstance().getContext().getString(R.string.unknown_error));
            }
            AppLogger.logError("im", null, StringUtils.concat("[ImgResAPIImpl] getEmotionByVersions error: toIdl is null"));
            return;
        }
        // The reply model is turned into an EmotionResultObject by fromIdl inside convertDo.
        ServiceLocator2.getService(ImgResIService.class).getEmotionByVersions(emotionVersionModel, new ApiCallbackBase<EmotionResultModel, EmotionResultObject>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public EmotionResultObject convertDo(EmotionResultModel model) {
                if (InstrumentAPI.support($surgeonFlag, "415248661")) {
                    return (EmotionResultObject) $surgeonFlag.surgeon$dispatch("415248661", new Object[]{this, model});
                }
                return EmotionResultObject.fromIdl(model);
            }
        });
    }

    @Override // com.alibaba.android.dingtalkim.rpc.ImgResAPI
    public void getEmotionIcon(ApiEventListener<EmotionIconResultObject> listener) {
        if (InstrumentAPI.support($surgeonFlag, "162070204")) {
            $surgeonFlag.surgeon$dispatch("162070204", new Object[]{this, listener});
            return;
        }
        // Takes no input, so nothing is validated and the request is always sent. The icon result
        // model is converted with fromModel.
        ServiceLocator2.getService(ImgResIService.class).getEmotionIcon(new ApiCallbackBase<EmotionIconResultModel, EmotionIconResultObject>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public EmotionIconResultObject convertDo(EmotionIconResultModel iconResultModel) {
                if (InstrumentAPI.support($surgeonFlag, "1609128919")) {
                    return (EmotionIconResultObject) $surgeonFlag.surgeon$dispatch("1609128919", new Object[]{this, iconResultModel});
                }
                return EmotionIconResultObject.fromModel(iconResultModel);
            }
        });
    }

    @Override // com.alibaba.android.dingtalkim.rpc.ImgResAPI
    public void getEmotions(long extraData, ApiEventListener<CustomEmotionPackageObject> listener) {
        if (InstrumentAPI.support($surgeonFlag, "-1212449450")) {
            $surgeonFlag.surgeon$dispatch("-1212449450", new Object[]{this, Long.valueOf(extraData), listener});
            return;
        }
        ApiCallbackBase<CustomEmotionPackageModel, CustomEmotionPackageObject> apiCallback = new ApiCallbackBase<CustomEmotionPackageModel, CustomEmotionPackageObject>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public CustomEmotionPackageObject convertDo(CustomEmotionPackageModel model) {
                if (InstrumentAPI.support($surgeonFlag, "2076798998")) {
                    return (CustomEmotionPackageObject) $surgeonFlag.surgeon$dispatch("2076798998", new Object[]{this, model});
                }
                return CustomEmotionPackageObject.fromModel(model);
            }
        };
        ImgResIService service = ServiceLocator2.getService(ImgResIService.class);
        // Only the service's presence is checked, so any long, including a negative one, is
        // forwarded. The failure code is still "err_parameter" even though the message names the
        // service.
        if (service == null) {
            apiCallback.onFailure("err_parameter", "service is null");
        } else {
            service.getEmotions(extraData, apiCallback);
        }
    }

    @Override // com.alibaba.android.dingtalkim.rpc.ImgResAPI
    public void getHotDynamicEmotions(ApiEventListener<List<DynamicEmotionObject>> listener) {
        if (InstrumentAPI.support($surgeonFlag, "-936044520")) {
            $surgeonFlag.surgeon$dispatch("-936044520", new Object[]{this, listener});
        } else if (listener != null) {
            ApiCallbackBase<List<DynamicEmotionModel>, List<DynamicEmotionObject>> apiCallback = new ApiCallbackBase<List<DynamicEmotionModel>, List<DynamicEmotionObject>>(listener) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public List<DynamicEmotionObject> convertDo(List<DynamicEmotionModel> list) {
                    if (InstrumentAPI.support($surgeonFlag, "332847594")) {
                        return (List) $surgeonFlag.surgeon$dispatch("332847594", new Object[]{this, list});
                    }
                    // Always returns a non-null list: a null or empty reply becomes an empty list.
                    // Otherwise each model is converted with fromIDL in the original order, so
                    // three models become three objects.
                    ArrayList<DynamicEmotionObject> result = new ArrayList<>();
                    if (list != null && !list.isEmpty()) {
                        for (DynamicEmotionModel item : list) {
                            result.add(DynamicEmotionObject.fromIDL(item));
                        }
                    }
                    return result;
                }
            };
            ServiceLocator2.getService(ImgResIService.class).getHotDynamicEmotions(apiCallback);
        }
    }

    @Override // com.alibaba.android.dingtalkim.rpc.ImgResAPI
    public void getLikeEmotions(long extraData, ApiEventListener<LikeEmotionResult> listener) {
        if (InstrumentAPI.support($surgeonFlag, "-561941569")) {
            $surgeonFlag.surgeon$dispatch("-561941569", new Object[]{this, Long.valueOf(extraData), listener});
            return;
        }
        ApiCallbackBase<LikeEmotionResultModel, LikeEmotionResult> apiCallback = new ApiCallbackBase<LikeEmotionResultModel, LikeEmotionResult>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public LikeEmotionResult convertDo(LikeEmotionResultModel model) {
                if (InstrumentAPI.support($surgeonFlag, "59943465")) {
                    return (LikeEmotionResult) $surgeonFlag.surgeon$dispatch("59943465", new Object[]{this, model});
                }
                return LikeEmotionResult.fromModel(model);
            }
        };
        // Only the service's presence is checked, and the extraData value is forwarded as given. A
        // missing service is reported with the message "param is invalid".
        ImgResIService serviceInstance = ServiceLocator2.getService(ImgResIService.class);
        if (serviceInstance == null) {
            apiCallback.onFailure("err_parameter", "param is invalid");
        } else {
            serviceInstance.getLikeEmotions(extraData, apiCallback);
        }
    }

    @Override // com.alibaba.android.dingtalkim.rpc.ImgResAPI
    public void getLikeEmotionsV2(LikeEmotionRequestModel extraData, ApiEventListener<LikeEmotionResult> listener) {
        if (InstrumentAPI.support($surgeonFlag, "1248963233")) {
            $surgeonFlag.surgeon$dispatch("1248963233", new Object[]{this, extraData, listener});
            return;
        }
        ApiCallbackBase<LikeEmotionResultModel, LikeEmotionResult> apiCallback = new ApiCallbackBase<LikeEmotionResultModel, LikeEmotionResult>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public LikeEmotionResult convertDo(LikeEmotionResultModel model) {
                if (InstrumentAPI.support($surgeonFlag, "-1943311949")) {
                    return (LikeEmotionResult) $surgeonFlag.surgeon$dispatch("-1943311949", new Object[]{this, model});
                }
                // Uses fromModelV2, whereas getLikeEmotions uses fromModel for the same result
                // type. The two paths therefore build LikeEmotionResult differently.
                return LikeEmotionResult.fromModelV2(model);
            }
        };
        ImgResIService serviceInstance = ServiceLocator2.getService(ImgResIService.class);
        // Rejects a null request, a null version, a negative version or a missing service. A
        // version of 0 passes, and a version of -1 fails with "param is invalid" before any filter
        // is added.
        if (extraData == null || extraData.version == null || extraData.version.longValue() < 0 || serviceInstance == null) {
            apiCallback.onFailure("err_parameter", "param is invalid");
            return;
        }
        // Only this method attaches a timeout, set at 20000 ms, that is 20 seconds. The filter has
        // to be added before the service call on the last line, because that call starts the
        // request.
        TimeoutFilter defaultTimeoutFilter = new TimeoutFilter();
        defaultTimeoutFilter.setTimeout(20000L);
        apiCallback.addBeforeFiler(defaultTimeoutFilter);
        serviceInstance.getLikeEmotionsV2(extraData, apiCallback);
    }

    @Override // com.alibaba.android.dingtalkim.rpc.ImgResAPI
    public void getRecommendEmotionByVersion(long extraData, ApiEventListener<RecommendEmotionObject> listener) {
        if (InstrumentAPI.support($surgeonFlag, "-747591534")) {
            $surgeonFlag.surgeon$dispatch("-747591534", new Object[]{this, Long.valueOf(extraData), listener});
        } else {
            // No validation: extraData is passed through unchanged and the reply is converted with
            // RecommendEmotionObject.fromIdl.
            ServiceLocator2.getService(ImgResIService.class).getRecommendEmotionByVersion(extraData, new ApiCallbackBase<RecommendEmotionModel, RecommendEmotionObject>(listener) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public RecommendEmotionObject convertDo(RecommendEmotionModel model) {
                    if (InstrumentAPI.support($surgeonFlag, "-360754904")) {
                        return (RecommendEmotionObject) $surgeonFlag.surgeon$dispatch("-360754904", new Object[]{this, model});
                    }
                    return RecommendEmotionObject.fromIdl(model);
                }
            });
        }
    }

    @Override // com.alibaba.android.dingtalkim.rpc.ImgResAPI
    public void getTopicEmotionDetail(long extraData, long deadline, ApiEventListener<TopicEmotionObject> listener) {
        if (InstrumentAPI.support($surgeonFlag, "1791740395")) {
            $surgeonFlag.surgeon$dispatch("1791740395", new Object[]{this, Long.valueOf(extraData), Long.valueOf(deadline), listener});
        } else {
            // extraData and deadline are forwarded exactly as received, with no range check, and
            // the reply is converted with TopicEmotionObject.fromIdl.
            ServiceLocator2.getService(ImgResIService.class).getTopicEmotionDetail(extraData, deadline, new ApiCallbackBase<TopicEmotionModel, TopicEmotionObject>(listener) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public TopicEmotionObject convertDo(TopicEmotionModel model) {
                    if (InstrumentAPI.support($surgeonFlag, "626320075")) {
                        return (TopicEmotionObject) $surgeonFlag.surgeon$dispatch("626320075", new Object[]{this, model});
                    }
                    return TopicEmotionObject.fromIdl(model);
                }
            });
        }
    }

    @Override // com.alibaba.android.dingtalkim.rpc.ImgResAPI
    public void getTopicEmotions(long extraData, long deadline, int appId, ApiEventListener<TopicDataObject> listener) {
        if (InstrumentAPI.support($surgeonFlag, "-1418667890")) {
            $surgeonFlag.surgeon$dispatch("-1418667890", new Object[]{this, Long.valueOf(extraData), Long.valueOf(deadline), Integer.valueOf(appId), listener});
            return;
        }
        // Passes extraData, deadline and appId through unchecked and converts the TopicDataModel
        // reply with fromIdl.
        ServiceLocator2.getService(ImgResIService.class).getTopicEmotions(extraData, deadline, appId, new ApiCallbackBase<TopicDataModel, TopicDataObject>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public TopicDataObject convertDo(TopicDataModel model) {
                if (InstrumentAPI.support($surgeonFlag, "886688374")) {
                    return (TopicDataObject) $surgeonFlag.surgeon$dispatch("886688374", new Object[]{this, model});
                }
                return TopicDataObject.fromIdl(model);
            }
        });
    }

    @Override // com.alibaba.android.dingtalkim.rpc.ImgResAPI
    public void removeCustomEmotions(List<Long> ids, ApiEventListener<Long> listener) {
        if (InstrumentAPI.support($surgeonFlag, "-705652966")) {
            $surgeonFlag.surgeon$dispatch("-705652966", new Object[]{this, ids, listener});
            return;
        }
        // Unlike the other methods, this one needs no model conversion, so it wraps the listener
        // in a VoidCallback typed with Long rather than an ApiCallbackBase.
        VoidCallback<Long> callback = new VoidCallback<Long>(listener) {
        };
        ImgResIService service = ServiceLocator2.getService(ImgResIService.class);
        // A null list, an empty list (size 0) or a missing service fails with "param is invalid".
        // Any non-empty list is sent whole, without checking its ids.
        if (ids == null || ids.size() <= 0 || service == null) {
            callback.onFailure("err_parameter", "param is invalid");
        } else {
            service.removeCustomEmotions(ids, callback);
        }
    }

    @Override // com.alibaba.android.dingtalkim.rpc.ImgResAPI
    public void reportEmotion(ReportEmotionRequestModel model, ApiEventListener<Void> listener) {
        if (InstrumentAPI.support($surgeonFlag, "-2018750050")) {
            $surgeonFlag.surgeon$dispatch("-2018750050", new Object[]{this, model, listener});
        } else if (listener != null) {
            if (model == null) {
                // A null model counts as a finished report: the listener gets a null result at
                // once and the service is not called.
                listener.onDataReceived(null);
            } else {
                ServiceLocator2.getService(ImgResIService.class).reportEmotion(model, new ApiCallbackBase<Void, Void>(listener) {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public Void convertDo(Void aVoid) {
                        if (InstrumentAPI.support($surgeonFlag, "21471669")) {
                            return (Void) $surgeonFlag.surgeon$dispatch("21471669", new Object[]{this, aVoid});
                        }
                        // The only value a Void can hold is null, so the reply passes straight
                        // through without conversion.
                        return aVoid;
                    }
                });
            }
        }
    }

    @Override // com.alibaba.android.dingtalkim.rpc.ImgResAPI
    public void searchDynamicEmotions(String extraData, ApiEventListener<List<DynamicEmotionObject>> listener) {
        if (InstrumentAPI.support($surgeonFlag, "1867410909")) {
            $surgeonFlag.surgeon$dispatch("1867410909", new Object[]{this, extraData, listener});
        } else if (listener != null) {
            // An empty keyword returns null data to the listener right away. By contrast, an empty
            // service reply becomes an empty list in convertDo, so callers must handle both null
            // and empty.
            if (TextUtils.isEmpty(extraData)) {
                listener.onDataReceived(null);
                return;
            }
            ApiCallbackBase<List<DynamicEmotionModel>, List<DynamicEmotionObject>> apiCallback = new ApiCallbackBase<List<DynamicEmotionModel>, List<DynamicEmotionObject>>(listener) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public List<DynamicEmotionObject> convertDo(List<DynamicEmotionModel> list) {
                    if (InstrumentAPI.support($surgeonFlag, "-850499703")) {
                        return (List) $surgeonFlag.surgeon$dispatch("-850499703", new Object[]{this, list});
                    }
                    // Converts each model with fromIDL in order. A null or empty reply yields an
                    // empty, non-null list.
                    ArrayList<DynamicEmotionObject> results = new ArrayList<>();
                    if (list != null && !list.isEmpty()) {
                        for (DynamicEmotionModel model : list) {
                            results.add(DynamicEmotionObject.fromIDL(model));
                        }
                    }
                    return results;
                }
            };
            ServiceLocator2.getService(ImgResIService.class).searchDynamicEmotions(extraData, apiCallback);
        }
    }

    @Override // com.alibaba.android.dingtalkim.rpc.ImgResAPI
    public void searchDynamicEmotionsWithCursor(long extraData, String keyword, long cursor, long language, ApiEventListener<DynamicEmotionSearchResultObject> listener) {
        if (InstrumentAPI.support($surgeonFlag, "-1633872913")) {
            $surgeonFlag.surgeon$dispatch("-1633872913", new Object[]{this, Long.valueOf(extraData), keyword, Long.valueOf(cursor), Long.valueOf(language), listener});
            return;
        }
        // Nothing is validated: the keyword may be empty and the cursor and language values are
        // forwarded as given. The paged reply model is converted with
        // DynamicEmotionSearchResultObject.fromModel.
        ServiceLocator2.getService(ImgResIService.class).searchDynamicEmotionsWithCursor(extraData, keyword, cursor, language, new ApiCallbackBase<DynamicEmotionSearchModel, DynamicEmotionSearchResultObject>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public DynamicEmotionSearchResultObject convertDo(DynamicEmotionSearchModel model) {
                if (InstrumentAPI.support($surgeonFlag, "-1577654146")) {
                    return (DynamicEmotionSearchResultObject) $surgeonFlag.surgeon$dispatch("-1577654146", new Object[]{this, model});
                }
                return DynamicEmotionSearchResultObject.fromModel(model);
            }
        });
    }
}
