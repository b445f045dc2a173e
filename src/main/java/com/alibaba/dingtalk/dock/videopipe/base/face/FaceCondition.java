package com.alibaba.dingtalk.dock.videopipe.base.face;

import com.alibaba.dingtalk.dock.videopipe.base.model.FaceResult;

/** Decides which tracked faces the pipeline goes on to recognise. */
public interface FaceCondition {
    boolean shouldProcess(FaceResult faceResult);
}
