/*
 * Shows a bottom sheet that hosts a light-app web page for choosing members to mention in a
 * conversation. initView reads the conversation ID, seed, identify string, org ID and filter from
 * the arguments. It then creates a runtime entry, loads a URL built from those values, and
 * registers the fragment with PendingDialogHolder. A delayed check reloads the page once; if the
 * page is still not ready after that, the sheet dismisses itself as a fallback. On destroy the
 * fragment clears its pending entry, broadcasts a dismiss action unless it fell back or was
 * recreated, and destroys the runtime.
 */
package com.alibaba.android.dingtalkim.chat.member.customize

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Outline
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.android.dingtalkim.views.IMBottomSheetDialogFragment
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface
import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper
import com.alibaba.lightapp.runtime.IRuntimeEntry
import com.uc.webview.export.WebSettings
import com.uc.webview.export.WebView
import unnamed.AppContextHolder
import unnamed.ControlTracker
import unnamed.R
import unnamed.FeatureSwitches
import unnamed.FeatureSwitches2
import unnamed.FeatureSwitch2
import unnamed.AbTestFlags
import unnamed.Logger
import unnamed.PendingDialogHolder

class CustomizeAtBottomSheetDialogFragment : IMBottomSheetDialogFragment() {

    /**
     * Set only after initView has obtained a runtime; it is destroyed and cleared in onDestroy.
     */
    private var runtimeEntry: IRuntimeEntry? = null
    private var conversationId: String = ""
    private var orgId: Long = 0
    private var atSeed: Long = 0
    private var activityIdentify: String = ACTIVITY_IDENTIFY_AT
    private var filter: String = ""
    /**
     * Set by the runtime client's onPageFinished; it is one of the two conditions in isPageReady.
     */
    private var pageFinished = false
    /**
     * Runs the timeout checks on the main thread; all of its callbacks are removed in onDestroy.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Counts reloads done by checkPageReady; at most one reload happens before the fallback.
     */
    private var retryCount = 0
    /**
     * When true, onDestroy sends no dismiss broadcast, because dismissCallback has already run.
     */
    private var finishedByFallback = false
    /**
     * Set when the fragment is restored from saved state; initView then returns early and
     * onDestroy skips the broadcast.
     */
    private var recreated = false
    private var dismissCallback: Runnable? = null

    /**
     * Uses the switch URL when it is non-empty, otherwise the bundled asset page. cid and org_id
     * are always appended; filter is appended only when non-empty. For example, cid "c1", org 5
     * and no filter add cid=c1&org_id=5.
     */
    private fun buildUrl(): String {
        val templateUrl = FeatureSwitch2.getCustomizeAtUrl()
        val baseUrl = if (TextUtils.isEmpty(templateUrl)) {
            DEFAULT_URL
        } else {
            templateUrl
        }
        val uriBuilder = Uri.parse(baseUrl).buildUpon()
            .appendQueryParameter(PARAM_CONVERSATION_ID, conversationId)
            .appendQueryParameter(PARAM_ORG_ID, orgId.toString())
        if (!TextUtils.isEmpty(filter)) {
            uriBuilder.appendQueryParameter(PARAM_FILTER, filter)
        }
        return uriBuilder.build().toString()
    }

    /**
     * Marks the fallback before dismissing, so that onDestroy skips the broadcast; then runs the
     * optional callback.
     */
    private fun dismissWithFallback() {
        finishedByFallback = true
        dismissAllowingStateLoss()
        dismissCallback?.run()
    }

    /**
     * The page must have finished loading, and the holder's pending entry for this cid must report
     * ready; a missing entry counts as not ready.
     */
    private fun isPageReady(): Boolean {
        return pageFinished && PendingDialogHolder.getPendingByCid(conversationId)?.ready == true
    }

    private fun schedulePageCheck() {
        // Each call posts one check PAGE_LOAD_TIMEOUT (8000 ms) later.
        handler.postDelayed({ checkPageReady(this) }, PAGE_LOAD_TIMEOUT)
    }

    fun setDismissCallback(callback: Runnable?) {
        dismissCallback = callback
    }

    override fun initView(view: View) {
        // A restored instance is already dismissing itself from onCreate, so setup is skipped.
        if (recreated) return

        arguments?.getString(KEY_CONVERSATION_ID)?.let {
            conversationId = it
        }
        // getLong returns 0 for a missing key, so atSeed and orgId are 0 when they are absent.
        arguments?.getLong(KEY_AT_SEED)?.let { atSeed = it }
        arguments?.getString(KEY_ACTIVITY_IDENTIFY)?.let { activityIdentify = it }
        arguments?.getLong(KEY_CUSTOMIZE_ORG_ID)?.let { orgId = it }
        arguments?.getString(KEY_CUSTOMIZE_FILTER)?.let { filter = it }
        val container = view.findViewById<FrameLayout>(R.id.customize_at_webview_container)
        applyRoundedClip(container)
        val runtime = LightAppRuntimeReverseInterface.getInterfaceImpl().createRuntimeEntry(context)
        // Without a cid or a runtime there is nothing to show, so any runtime that was created is
        // destroyed and the sheet falls back.
        if (TextUtils.isEmpty(conversationId) || runtime == null) {
            Logger.e(TAG, "initView fallback, cid:$conversationId, entry:${runtime != null}")
            runtime?.handleDestroy()
            dismissWithFallback()
            return
        }
        runtimeEntry = runtime
        runtime.setClient(object : IRuntimeEntry.EntryClient {
            override fun onPageStarted(webView: WebView?, url: String?, pageIcon: Bitmap?) {}
            override fun onPageFinished(webView: WebView?, url: String?) {
                pageFinished = true
            }

            // Returning false lets the web view load every navigation itself.
            override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
                return false
            }
        })
        val webViewWrapper: WebViewWrapper? = runtime.webViewWrapper
        val settings: WebSettings? = webViewWrapper?.settings
        settings?.setAllowFileAccessFromFileURLs(true)
        (webViewWrapper?.coreView ?: webViewWrapper)?.let { setTouchInterceptor(it) }
        container.addView(runtime.view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // handleCreate runs before the first loadUrl, and the readiness timer starts right after
        // the load begins.
        runtime.handleCreate()
        runtime.loadUrl(buildUrl())
        schedulePageCheck()
        // Registers this fragment under the cid with its seed and identify string; isPageReady
        // reads this entry's ready flag, and onDestroy clears it.
        PendingDialogHolder.setPending(conversationId, atSeed, activityIdentify, this)
        ControlTracker.getInstance().ctrlClicked(CTRL_CUSTOMIZE_AT_OPEN)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments-driven setup is not restored after recreation; the sheet dismisses itself
        // instead.
        if (savedInstanceState != null) {
            recreated = true
            Logger.e(TAG, "recreated by system, dismiss without restore")
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        // Removing pending checks first keeps checkPageReady from acting on a destroyed fragment.
        handler.removeCallbacksAndMessages(null)
        PendingDialogHolder.clearPending(this)
        // Only a sheet that closes without fallback or recreation sends this broadcast, which
        // carries the seed and identify string.
        if (!finishedByFallback && !recreated) {
            Intent(ACTION_AT_PAGE_DISMISS).apply {
                putExtra(KEY_AT_SEED, atSeed)
                putExtra(KEY_ACTIVITY_IDENTIFY, activityIdentify)
            }.let {
                LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(it)
            }
        }
        runtimeEntry?.handleDestroy()
        runtimeEntry = null
        super.onDestroy()
    }

    /**
     * Pause and resume are forwarded so the runtime follows the fragment's lifecycle.
     */
    override fun onPause() {
        super.onPause()
        runtimeEntry?.handlePause()
    }

    override fun onResume() {
        super.onResume()
        runtimeEntry?.handleResume()
    }

    private fun applyRoundedClip(container: View) {
        // The radius resource is dp34 when the AB flag is on, otherwise dp20.
        val radiusDp = if (AbTestFlags.isUiV8BubbleEnabled()) R.dimen.dp34 else R.dimen.dp20
        val radiusPx = container.resources.getDimension(radiusDp)
        container.outlineProvider = RoundedOutlineProvider(radiusPx)
        container.clipToOutline = true
    }

    override fun getLayoutId(): Int {
        return R.layout.im_customize_at_bottom_sheet
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setTouchInterceptor(view: View) {
        view.setOnTouchListener { v, event -> interceptTouch(v, event) }
    }

    /**
     * Rounds the top corners only: the outline extends below the view by the radius.
     */
    class RoundedOutlineProvider(private val radius: Float) : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // For a view 100 px tall with radius 20, the rectangle runs to 120, so the rounded
            // bottom corners fall outside the view and are never visible.
            outline.setRoundRect(0, 0, view.width, view.height + radius.toInt(), radius)
        }
    }

    companion object {
        private const val TAG = "IM_CustomizeAt"
        private const val DEFAULT_URL = "file:///android_asset/member-mention-mobile/index.html"
        private const val PAGE_LOAD_TIMEOUT = 8000L
        private const val ACTIVITY_IDENTIFY_AT = "ACTIVITY_IDENTIFY_AT"
        private const val ACTION_AT_PAGE_DISMISS = "action_at_page_dismiss"
        private const val CTRL_CUSTOMIZE_AT_OPEN = "android_customize_at_open"
        private const val CTRL_CUSTOMIZE_AT_FALLBACK = "android_customize_at_fallback"
        private const val KEY_CONVERSATION_ID = "conversation_id"
        private const val PARAM_CONVERSATION_ID = "cid"
        private const val PARAM_ORG_ID = "org_id"
        private const val PARAM_FILTER = "filter"
        private const val KEY_AT_SEED = "intent_key_at_seed"
        private const val KEY_ACTIVITY_IDENTIFY = "activity_identify"
        private const val KEY_CUSTOMIZE_ORG_ID = "intent_key_customize_at_org_id"
        private const val KEY_CUSTOMIZE_FILTER = "intent_key_customize_at_filter"

        /**
         * The bundle becomes the arguments that initView reads, and the sheet can be cancelled by
         * the user.
         */
        fun newInstance(bundle: Bundle?): CustomizeAtBottomSheetDialogFragment {
            return CustomizeAtBottomSheetDialogFragment().apply {
                arguments = bundle
                isCancelable = true
            }
        }

        /**
         * Reloads the page once if it is not ready in time, then falls back.
         */
        private fun checkPageReady(fragment: CustomizeAtBottomSheetDialogFragment) {
            // Stops early if the page is ready or the fragment is no longer added, so a detached
            // fragment is neither reloaded nor dismissed.
            if (fragment.isPageReady() || !fragment.isAdded) {
                return
            }
            // retryCount starts at 0, so the first timeout reloads and reschedules; the second,
            // about 16 seconds after opening, records the fallback and dismisses.
            if (fragment.retryCount < 1) {
                fragment.retryCount++
                Logger.e(TAG, "page not ready, pageFinished:${fragment.pageFinished}, " +
                    "retry:${fragment.retryCount}, cid:${fragment.conversationId}")
                fragment.runtimeEntry?.loadUrl(fragment.buildUrl())
                fragment.schedulePageCheck()
            } else {
                Logger.e(TAG, "page not ready after retry, pageFinished:${fragment.pageFinished}, " +
                    "fallback, cid:${fragment.conversationId}")
                ControlTracker.getInstance().ctrlClicked(CTRL_CUSTOMIZE_AT_FALLBACK)
                fragment.dismissWithFallback()
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        private fun interceptTouch(view: View, event: MotionEvent): Boolean {
            // While a finger is down or moving, the parents are asked not to intercept, so the web
            // page keeps its scroll gestures; up or cancel gives interception back to them.
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    view.parent?.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    view.parent?.requestDisallowInterceptTouchEvent(false)
                }
            }
            // Returning false leaves the event for the web view's own handling.
            return false
        }
    }
}
