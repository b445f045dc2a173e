/*
 * Stand-in for the speech recognition server (outside code: the service behind RpcClient's speech
 * calls and the long-link push that brings its results back; no registry serves it). Without a
 * network the app's speech calls answer through their error path. install() puts this stand-in in
 * their place, as a server on this machine: a session opens (pre) with a new transaction id,
 * audio fragments are taken, and when the session is committed the server pushes, for that
 * transaction, the sentences it "heard". No recognizer runs here: it hears only the sentences a
 * test hands it with hear() for the next committed session; a session without any ends with an
 * empty result. Answers and pushes come on the main thread.
 */
package com.alibaba.android.dingtalkim.rpc;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.dingtalkbase.translate.listener.IVoiceTranslateListener;
import com.alibaba.android.dingtalkbase.translate.obj.RealTimeSpeechResultObject;
import com.alibaba.android.dingtalkim.models.idl.AsrEditFeedbackRequestModel;
import com.alibaba.android.dingtalkim.models.idl.AsrEditFeedbackResponseModel;
import com.laiwang.idl.client.RequestHandler;
import com.laiwang.idl.service.ResultError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.PreResponse;
import unnamed.ServiceLocator2;
import unnamed.TranslateListenerRegistry;

public final class SpeechRecognizerStandIn implements RpcClient.VoiceTranslateIService {
    private static final SpeechRecognizerStandIn INSTANCE = new SpeechRecognizerStandIn();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final AtomicInteger transactions = new AtomicInteger();
    private final List<String> heard = new ArrayList<>();
    private volatile int fragments;

    private SpeechRecognizerStandIn() {
    }

    /** Answers the app's speech service from now on. */
    public static SpeechRecognizerStandIn install() {
        ServiceLocator2.setLocalServer(RpcClient.VoiceTranslateIService.class, INSTANCE);
        return INSTANCE;
    }

    /** The speech service is unreachable again; sentences not yet used are forgotten. */
    public static void uninstall() {
        ServiceLocator2.setLocalServer(RpcClient.VoiceTranslateIService.class, null);
        synchronized (INSTANCE.heard) {
            INSTANCE.heard.clear();
        }
    }

    /** The sentences the next committed session is heard to say, in order. */
    public static void hear(String... sentences) {
        synchronized (INSTANCE.heard) {
            INSTANCE.heard.addAll(Arrays.asList(sentences));
        }
    }

    /** How many audio fragments sessions sent since install. */
    public static int fragmentsReceived() {
        return INSTANCE.fragments;
    }

    @Override
    public void pre(String appId, String sessionId, Boolean isFirst, Integer clientType, String ec, Boolean isNewEc,
                    String conversationId, Boolean needConversationId, RequestHandler<PreResponse> callback) {
        PreResponse response = new PreResponse();
        response.transactionId = "standin-asr-" + transactions.incrementAndGet();
        response.stickyInfo = "standin-sticky";
        response.result = 0;
        main.post(() -> callback.onSuccess(response));
    }

    @Override
    public void frag(String transactionId, String stickyInfo, Integer sequence, byte[] data, RequestHandler<Void> callback) {
        fragments++;
        main.post(() -> callback.onSuccess(null));
    }

    @Override
    public void commit(String transactionId, Integer sequence, String stickyInfo, RequestHandler<Void> callback) {
        List<String> sentences;
        synchronized (heard) {
            sentences = new ArrayList<>(heard);
            heard.clear();
        }
        main.post(() -> {
            callback.onSuccess(null);
            for (int i = 0; i < sentences.size(); i++) {
                TranslateListenerRegistry.deliver(result(transactionId, sentences.get(i), i + 1, i + 1L, false),
                        IVoiceTranslateListener.Source.Push);
            }
            TranslateListenerRegistry.deliver(result(transactionId, "", Math.max(1, sentences.size()),
                    sentences.size() + 1L, true), IVoiceTranslateListener.Source.Push);
        });
    }

    private static RealTimeSpeechResultObject result(String transactionId, String text, int index, long sequence,
                                                     boolean complete) {
        RealTimeSpeechResultObject result = new RealTimeSpeechResultObject();
        result.setTransactionId(transactionId);
        result.setText(text);
        result.setSentenceIndex(index);
        result.setPushSequence(sequence);
        result.setSentenceEnd(true);
        result.setComplete(complete);
        return result;
    }

    /** Edit feedback goes to another service, which stays unreachable. */
    @Override
    public void submitAsrEditFeedback(AsrEditFeedbackRequestModel model, RequestHandler<AsrEditFeedbackResponseModel> callback) {
        main.post(() -> callback.caught(new ResultError(ServiceLocator2.ERROR_CODE, ServiceLocator2.ERROR_REASON),
                new java.io.IOException(ServiceLocator2.ERROR_REASON)));
    }
}
