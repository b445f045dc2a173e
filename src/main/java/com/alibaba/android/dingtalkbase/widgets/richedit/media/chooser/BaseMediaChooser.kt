/*
 * Base for media choosers that launch a picker intent, handle its results and report errors.
 * Construction reads the context from mManager and registers the instance as a lifecycle observer
 * when that context is a FragmentActivity. Subclasses supply isAvailable and override the result
 * hooks, and processor errors go to the optional listener.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.media.chooser

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent

import androidx.fragment.app.FragmentActivity

import com.alibaba.android.dingtalkbase.performance.preload.BaseLifecycleObserverWrapper
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTMedia
import com.alibaba.android.dingtalkbase.widgets.richedit.media.MediaAction
import com.alibaba.android.dingtalkbase.widgets.richedit.media.processor.BaseMediaProcessor

import unnamed.DensityUtils
import unnamed.MediaChooserHolder
import unnamed.MediaInfo

/**
 * 多媒体选择器基类
 */
abstract class BaseMediaChooser(
    var mManager: MediaChooserHolder,
    @Transient var mediaAction: MediaAction,
    @Transient protected val listener: MediaChooserListener?,
) : BaseLifecycleObserverWrapper(), BaseMediaProcessor.MediaProcessorListener {

    /**
     * Must stay declared above the init block, because initializers run in order and init reads
     * it.
     */
    @Transient
    var context: Context = mManager.getContext()

    init {
        val activity = context as? FragmentActivity
        activity?.lifecycle?.addObserver(this)
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("WrongConstant")
    fun launchIntentForResult(intent: Intent?) {
        // The request code comes from mediaAction, so handleActivityResult overrides can match
        // results to this chooser.
        val activity = DensityUtils.getActivity(context)
        activity?.startActivityForResult(intent, mediaAction.requestCode)
    }

    /**
     * Each call creates a new pool named after mediaAction, with group concurrency capped at
     * THREAD_POOL_MAX_COUNT.
     */
    fun runInBackground(runnable: Runnable?) {
        val threadPool = DensityUtils.newThread(
            String.format(
                "BaseMediaChooser_%s",
                mediaAction
            )
        )
        threadPool.setGroupConcurrents(THREAD_POOL_MAX_COUNT)
        threadPool.start(runnable)
    }

    /**
     * 是否可用
     */
    @Throws(IllegalArgumentException::class)
    abstract fun isAvailable(): Boolean

    /**
     * 处理Activity返回
     */
    open fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // The default reports false; subclasses override it to handle their own results.
        return false
    }

    open fun onMediaResult(mediaInfo: MediaInfo?) {}

    /**
     * 多个多媒体处理
     */
    open fun onMediaResults(mediaInfos: List<MediaInfo>?) {}

    open fun onMediaSelected(mediaList: List<RTMedia?>?) {}

    /**
     * 错误
     */
    override fun onError(errorMsg: String?) {
        // With no listener, the error is dropped.
        listener?.onError(errorMsg)
    }

    /**
     * 多媒体选择器回调
     */
    interface MediaChooserListener {

        fun onError(errorMsg: String?)
    }

    companion object {

        private const val THREAD_POOL_MAX_COUNT: Int = 4

    }
}
