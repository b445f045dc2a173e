/*
 * A process-wide singleton that holds at most one pending face-detect request between saving and
 * reporting. A caller saves a FaceDetectActionRequest that carries the ActionRequest and its JS
 * callbackId. A later reportDetectResult passes it to FaceBoxInterface only if the supplied
 * callbackId matches, and otherwise logs it and drops it. Saving replaces any earlier request, and
 * clearDetectRequest discards it. Every method first defers to the surgeon hook when it is
 * supported.
 */
package com.alibaba.lightapp.runtime.plugin.face;

import android.text.TextUtils;

import com.alibaba.dingtalk.facebox.FaceBoxInterface;
import com.alibaba.lightapp.runtime.ActionRequest;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.AppLogger;
import unnamed.FaceBoxRequest;

/**
 * 人脸检测辅助类
 */

public class ExclusiveFaceDetectHelper {
    private static transient ISurgeon $surgeonFlag;
    private static final String TRACE_MODULE_FACE = "faceBox";
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ExclusiveFaceDetectHelper sInstance = null;

    public static class FaceDetectActionRequest extends FaceBoxRequest {
        public ActionRequest mRequest;
        public String mCallbackId;
    }

    public static ExclusiveFaceDetectHelper getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1799066898")) {
            return (ExclusiveFaceDetectHelper) surgeon.surgeon$dispatch("1799066898", new Object[0]);
        }
        if (sInstance == null) {
            synchronized (ExclusiveFaceDetectHelper.class) {
                if (sInstance == null) {
                    sInstance = new ExclusiveFaceDetectHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * A single slot with no locking. A saved request stays here after it is reported, until it is
     * cleared or replaced.
     */
    private FaceDetectActionRequest mTempDetectRequest;

    private ExclusiveFaceDetectHelper() {

    }

    public void clearDetectRequest() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1235171817")) {
            surgeon.surgeon$dispatch("1235171817", new Object[]{this});
            return;
        }
        mTempDetectRequest = null;
    }

    public FaceDetectActionRequest getDetectRequest() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "210549218")) {
            return (FaceDetectActionRequest) surgeon.surgeon$dispatch("210549218", new Object[]{this});
        }
        return mTempDetectRequest;
    }

    public void saveDetectRequest(FaceDetectActionRequest request) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-354850031")) {
            surgeon.surgeon$dispatch("-354850031", new Object[]{this, request});
            return;
        }
        mTempDetectRequest = request;
    }

    public void reportDetectResult(String jsCallbackId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-941676610")) {
            surgeon.surgeon$dispatch("-941676610", new Object[]{this, jsCallbackId});
            return;
        }
        // If nothing was saved, the call returns silently.
        if (mTempDetectRequest == null) {
            return;
        }
        // 校验callbackId是否一致
        if (!TextUtils.equals(jsCallbackId, mTempDetectRequest.mCallbackId)) {
            AppLogger.log(TRACE_MODULE_FACE, "", "reportDetectResult but callbackId not equal: [" + jsCallbackId + "][" + mTempDetectRequest.mCallbackId + "]");
            return;
        }
        FaceBoxInterface.getInterfaceImpl().reportDetectResult(mTempDetectRequest, jsCallbackId);
    }
}
