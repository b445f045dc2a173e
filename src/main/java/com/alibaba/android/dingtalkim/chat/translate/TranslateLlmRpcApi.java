/*
 * Each public method wraps the caller's listener in an ApiCallbackBase. Its convertDo turns the
 * service's TranslateLanguageConfigModel into the listener's response type. The method then passes
 * that callback to the TranslateLlmIService found through ServiceLocator2. The two methods differ
 * only in which service call they make and how they convert the model.
 */
package com.alibaba.android.dingtalkim.chat.translate;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.models.idl.TranslateLanguageConfigModel;
import com.laiwang.idl.AppName;
import com.laiwang.idl.client.RequestHandler;

import unnamed.ApiCallbackBase;
import unnamed.LanguageConfigResponse;
import unnamed.LanguageConfigVersionResponse;
import unnamed.ServiceLocator2;

/**
 * Asks the large-model translation service for the list of languages it translates, or only for
 * that list's version, for a conversation.
 */
public final class TranslateLlmRpcApi {
    /** The translation service's calls. */
    @AppName("DD")
    public interface TranslateLlmIService {
        /**
         * Both calls answer with the same model type; the version call's result is read only for
         * its version field.
         */
        void getTranslateLanguageConfigVersion(String cid, RequestHandler<TranslateLanguageConfigModel> callback);

        void getTranslateLanguageConfig(String cid, RequestHandler<TranslateLanguageConfigModel> callback);
    }

    private TranslateLlmRpcApi() {
    }

    public static void getTranslateLanguageConfigVersion(String cid, ApiEventListener<LanguageConfigVersionResponse> listener) {
        ApiCallbackBase<TranslateLanguageConfigModel, LanguageConfigVersionResponse> callback =
                new ApiCallbackBase<TranslateLanguageConfigModel, LanguageConfigVersionResponse>(listener) {
                    @Override
                    public LanguageConfigVersionResponse convertDo(TranslateLanguageConfigModel model) {
                        // A missing model converts to a null response rather than to a zero
                        // version.
                        if (model == null) {
                            return null;
                        }
                        // A model whose version is null reports 0, so the listener can't tell a
                        // null version from a real version of 0.
                        return new LanguageConfigVersionResponse(model.version == null ? 0L : model.version);
                    }
                };
        ServiceLocator2.getService(TranslateLlmIService.class).getTranslateLanguageConfigVersion(cid, callback);
    }

    public static void getTranslateLanguageConfig(String cid, ApiEventListener<LanguageConfigResponse> listener) {
        ApiCallbackBase<TranslateLanguageConfigModel, LanguageConfigResponse> callback =
                new ApiCallbackBase<TranslateLanguageConfigModel, LanguageConfigResponse>(listener) {
                    @Override
                    public LanguageConfigResponse convertDo(TranslateLanguageConfigModel model) {
                        // All conversion, including that of a null model, is left to
                        // LanguageConfigResponse.fromModel.
                        return LanguageConfigResponse.fromModel(model);
                    }
                };
        ServiceLocator2.getService(TranslateLlmIService.class).getTranslateLanguageConfig(cid, callback);
    }
}
