/*
 * Exposes the speech recognition service through a stateless singleton. Each public method boxes
 * its primitive flags and counters into the interface's wrapper types and looks the service up
 * again through ServiceLocator2. It then forwards the call with a Passing callback wrapped around
 * the caller's listener. The client holds no session state, so the caller supplies the transaction
 * id, the sticky info and the sequence on every frag and commit.
 */
package com.alibaba.android.dingtalkim.rpc;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.models.idl.AsrEditFeedbackRequestModel;
import com.alibaba.android.dingtalkim.models.idl.AsrEditFeedbackResponseModel;
import com.laiwang.idl.AppName;
import com.laiwang.idl.client.RequestHandler;

import unnamed.ApiCallbackBase;
import unnamed.PreResponse;
import unnamed.ServiceLocator2;

/**
 * Calls the speech recognition service: opening a session (pre), sending numbered audio fragments
 * (frag), ending it (commit), and submitting feedback on edited recognition results. Answers and
 * errors reach the listeners on the main thread.
 */
public final class RpcClient {

    /** The speech recognition service's calls. */
    @AppName("DD")
    public interface VoiceTranslateIService {
        /**
         * The result of pre is a PreResponse. The later calls only take a transactionId and
         * stickyInfo, so the caller must carry those forward from it.
         */
        void pre(String appId, String sessionId, Boolean isFirst, Integer clientType, String ec, Boolean isNewEc,
                 String conversationId, Boolean needConversationId, RequestHandler<PreResponse> callback);

        /**
         * The Void result means the listener learns only that the fragment was accepted or failed.
         */
        void frag(String transactionId, String stickyInfo, Integer sequence, byte[] data, RequestHandler<Void> callback);

        void commit(String transactionId, Integer sequence, String stickyInfo, RequestHandler<Void> callback);

        void submitAsrEditFeedback(AsrEditFeedbackRequestModel model, RequestHandler<AsrEditFeedbackResponseModel> callback);
    }

    /**
     * Created eagerly when the class loads. The constructor is private, so getInstance() always
     * returns this one object.
     */
    private static final RpcClient INSTANCE = new RpcClient();

    private RpcClient() {
    }

    public static RpcClient getInstance() {
        return INSTANCE;
    }

    /**
     * The primitive parameters box to Boolean and Integer when passed on, so the service never
     * receives null for these arguments.
     */
    public void pre(String appId, String sessionId, boolean isFirst, int clientType, String ec, boolean isNewEc,
                    String conversationId, boolean needConversationId, ApiEventListener<PreResponse> listener) {
        service().pre(appId, sessionId, isFirst, clientType, ec, isNewEc, conversationId, needConversationId,
                new Passing<PreResponse>(listener));
    }

    public void frag(String transactionId, String stickyInfo, int sequence, byte[] data, ApiEventListener<Void> listener) {
        service().frag(transactionId, stickyInfo, sequence, data, new Passing<Void>(listener));
    }

    public void commit(String transactionId, int sequence, String stickyInfo, ApiEventListener<Void> listener) {
        service().commit(transactionId, sequence, stickyInfo, new Passing<Void>(listener));
    }

    public void submitAsrEditFeedback(AsrEditFeedbackRequestModel model,
                                      ApiEventListener<AsrEditFeedbackResponseModel> listener) {
        service().submitAsrEditFeedback(model, new Passing<AsrEditFeedbackResponseModel>(listener));
    }

    /**
     * Called on every request rather than cached, so whichever proxy ServiceLocator2 returns at
     * that moment is the one used.
     */
    private static VoiceTranslateIService service() {
        return ServiceLocator2.getService(VoiceTranslateIService.class);
    }

    /** Hands the service's answer to the listener unchanged. */
    private static final class Passing<T> extends ApiCallbackBase<T, T> {
        Passing(ApiEventListener<T> listener) {
            super(listener);
        }

        /**
         * Both type parameters are T, so the identity conversion suffices: the listener receives
         * exactly the object the service produced.
         */
        @Override
        public T convertDo(T model) {
            return model;
        }
    }
}
