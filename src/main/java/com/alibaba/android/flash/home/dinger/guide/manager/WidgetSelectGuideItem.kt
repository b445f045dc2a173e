/*
 * Fetches ad content for the small-widget guide, caches it, and then shows the guide fragment in
 * the host's child fragment manager. shouldShowAsync wraps the callback-based
 * AdminChecker.getAdContent request in a suspending call and stores any non-null result in
 * adContent. shouldShow and show both read that cache, so show does nothing unless a fetch has
 * already succeeded. Only a successful show records the fragment manager and marks the item
 * handled.
 */
package com.alibaba.android.flash.home.dinger.guide.manager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.alibaba.android.flash.home.dinger.service.DingerService
import com.alibaba.android.flash.widget.FlashSmallWidgetGuideFragment
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.teleconf.sdk.idl.model.AdContentReqModel
import com.alibaba.android.teleconf.sdk.idl.model.AdContentRspModel

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

import unnamed.AdminChecker
import unnamed.AppLogger4
import unnamed.ErrorInfo

/**
 * 引导用户选择 Widget 的引导项，拿到广告内容后展示小组件引导弹窗
 */
class WidgetSelectGuideItem : IFlashHomeGuideItem {

    private var handled = false
    /**
     * Set only when a fetch returns non-empty content and never cleared here, so later
     * shouldShowAsync calls skip the request.
     */
    private var adContent: AdContentRspModel? = null
    /**
     * Null until show succeeds, so isShowing reports false before then.
     */
    private var fragmentManager: FragmentManager? = null

    companion object {
        private const val TAG = "WidgetSelectGuideItem"
    }

    override fun getGuideName() = WidgetSelectGuideItem::class.java.simpleName

    override fun isEnabled() = true
    override fun needDeviceInfo() = false
    override fun isHandled() = handled

    override fun isShowing(): Boolean {
        val tag = FlashSmallWidgetGuideFragment::class.java.simpleName
        // Looks the guide up by its class simple name used as a tag. Returns false when nothing
        // was shown or the fragment is no longer added.
        return fragmentManager?.findFragmentByTag(tag)?.isAdded ?: false
    }

    override suspend fun shouldShowAsync(hostFragment: Fragment, dingerService: DingerService?): Boolean {
        return if (adContent != null) {
            true
        } else {
            val ret = suspendCancellableCoroutine<AdContentRspModel?> {
                it.invokeOnCancellation {
                    AppLogger4.log(TAG, "[shouldShowAsync] coroutine cancelled during ad content query")
                }

                requestAdContent { result ->
                    if (it.isActive) {
                        it.resume(result)
                    }
                }
            }
            // A null result means the request failed or returned empty content. Nothing is cached,
            // so the next call requests again.
            if (ret != null) {
                adContent = ret
                true
            } else {
                false
            }
        }
    }

    override fun shouldShow(hostFragment: Fragment, dingerService: DingerService?): Boolean {
        return adContent != null
    }

    override fun show(hostFragment: Fragment, service: DingerService?) {
        // Returns without doing anything if no content is cached, for example after
        // shouldShowAsync returned false.
        val localAdContent = adContent ?: return
        AppLogger4.log(TAG, "[show] showing small widget guide")
        try {
            val fm = hostFragment.childFragmentManager
            val result = FlashSmallWidgetGuideFragment.show(hostFragment.context, fm, localAdContent)
            // On false or an exception, handled stays false and fragmentManager stays unset.
            if (result) {
                fragmentManager = fm
                handled = true
            } else {
                AppLogger4.log(TAG, "[show] show returns false")
            }
        } catch (t: Throwable) {
            AppLogger4.log(TAG, "[show] show dialog failed. err: ${t.message}")
        }
    }

    private fun requestAdContent(callback: (AdContentRspModel?) -> Unit) {
        val adContentReqModel = AdContentReqModel().apply {
            business = "flash_minute"
            resourceType = "flashminutes_add_widget"
        }
        AppLogger4.log(TAG, "[fetchAdContent] resourceType: flashminutes_add_widget")
        // AdContentCallback turns both failures and empty content into null before the callback
        // passes it on to shouldShowAsync's continuation.
        AdminChecker.getAdContent(adContentReqModel, AdContentCallback {
            callback.invoke(it)
        })
    }

    private class AdContentCallback(private val callback: (AdContentRspModel?) -> Unit) :
        DDCallback<AdContentRspModel?> {
        override fun onSuccess(t: AdContentRspModel?) {
            // True for a null response as well as for a response whose content is null or empty.
            if (t?.content.isNullOrEmpty()) {
                AppLogger4.log(TAG, "[fetchAdContent] ad content is empty")
                callback.invoke(null)
            } else {
                AppLogger4.log(TAG, "[fetchAdContent] success")
                callback.invoke(t)
            }
        }

        override fun onFail(error: ErrorInfo?) {
            AppLogger4.log(TAG, "[fetchAdContent] getAdContent failed: ${error?.description()}")
            callback.invoke(null)
        }
    }
}
