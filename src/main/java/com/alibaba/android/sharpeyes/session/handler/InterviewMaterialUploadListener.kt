package com.alibaba.android.sharpeyes.session.handler

/** Told when the uploaded interview material or its state changed. */
interface InterviewMaterialUploadListener {
    fun onInterviewMaterialUploadStateChanged()
}
