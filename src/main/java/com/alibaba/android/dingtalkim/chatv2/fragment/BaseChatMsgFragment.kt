/*
 * Base fragment that owns one chat message page and forwards activity results, back presses,
 * scroll-to-top checks and touch events to it, while sending navigation bar and keyboard callbacks
 * to NavBarColorHelper. When the lifecycle release switch is on, a subclass calls nextGeneration
 * before loading a page asynchronously and passes that token to attachPage, which keeps the page
 * only if no newer request or view teardown happened since. onDestroyView then bumps the
 * generation and releases the page. When the switch is off, every page is attached without checks
 * and released only in onDestroy.
 */
package com.alibaba.android.dingtalkim.chatv2.fragment

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment
import com.alibaba.android.dingtalkim.chatv2.activity.BaseChatMsgActivity
import com.alibaba.android.dingtalkim.chatv2.page.ChatMsgPage
import com.alibaba.android.dingtalkui.activity.BaseUIActivity
import com.alibaba.android.dingtalkui.bottomsheet.OnHeightChangeListener
import com.alibaba.android.dingtalkui.bottomsheet.OnScrollListener
import com.alibaba.android.dingtalkui.bottomsheet.State
import unnamed.ChatFeatureSwitches
import unnamed.NavBarColorHelper

open abstract class BaseChatMsgFragment : DingtalkBaseFragment(), OnScrollListener,
        OnHeightChangeListener {
    /**
     * The attached page, or null before a load succeeds and after the view is destroyed with the
     * switch on.
     */
    var page: ChatMsgPage? = null
    // Bumped on each page request and on view destruction so that stale async results are dropped.
    var generation: Int = 0

    /**
     * Checks that a load result still belongs to the live view; with the switch off every result
     * is accepted.
     */
    fun isRequestValid(requestGeneration: Int, container: ViewGroup): Boolean {
        if (!ChatFeatureSwitches.isChatV2PageLifecycleReleaseFixEnabled()) {
            return true
        }
        if (requestGeneration != generation) {
            return false
        }
        // The container captured at request time must still be this fragment's current root view;
        // a re-created view is a different object.
        if (!isAdded || view !== container) {
            return false
        }
        val lifecycleOwner = getViewLifecycleOwnerLiveData().value
        val state = lifecycleOwner?.lifecycle?.currentState
        // A null view lifecycle or a DESTROYED state rejects the result; any other state passes.
        return state != null && state.isAtLeast(Lifecycle.State.INITIALIZED)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        BaseChatMsgActivity.Companion
            .log("onActivityResult")
        page?.onActivityResult(requestCode, resultCode, intent)
    }

    override fun onDestroy() {
        if (!ChatFeatureSwitches.isChatV2PageLifecycleReleaseFixEnabled()) {
            // With the switch off, the page outlives view re-creation and is only released with
            // the fragment.
            page?.release()
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        if (ChatFeatureSwitches.isChatV2PageLifecycleReleaseFixEnabled()) {
            // Bumping first makes any in-flight request's token stale, so its page is released on
            // arrival instead of attached.
            generation++
            page?.release()
            page = null
        }
        super.onDestroyView()
    }

    fun attachPage(requestGeneration: Int, container: ViewGroup, chatMsgPage: ChatMsgPage): Boolean {
        if (!ChatFeatureSwitches.isChatV2PageLifecycleReleaseFixEnabled()) {
            page = chatMsgPage
            return true
        }
        if (!isRequestValid(requestGeneration, container)) {
            chatMsgPage.release()
            return false
        }
        // A previously attached page is released before being replaced, so only one page is held
        // at a time.
        page?.release()
        page = chatMsgPage
        return true
    }

    fun nextGeneration(): Int {
        if (!ChatFeatureSwitches.isChatV2PageLifecycleReleaseFixEnabled()) {
            // With the switch off the token is always 0 and attachPage ignores it.
            return 0
        }
        generation++
        return generation
    }

    override fun canScrollTop(): Boolean {
        return page?.canScrollTop() ?: false
    }

    override fun getKeyboardChangeView( activity: BaseUIActivity?): View? {
        return NavBarColorHelper.getKeyboardChangeView(this, activity)
    }

    override fun getNavBarBackgroundColor( activity:BaseUIActivity?): Int {
        return NavBarColorHelper.getNavBarBackgroundColor(this, activity)
    }

    override fun onBackPressed(): Boolean {
        return page?.onBackPressed() ?: false
    }

    override fun onChange(activity: BaseUIActivity?, mode: Int, offset: Float) {
        NavBarColorHelper.onChange(this, activity, mode, offset)
    }

    override fun onModeAnimationEnd(activity: BaseUIActivity?, state: State?, mode: Int): Boolean {
        return NavBarColorHelper.onModeAnimationEnd(this, activity, state, mode)
    }

    override fun onModeAnimationStart(activity: BaseUIActivity?, state: State?, mode: Int): Boolean {
        return NavBarColorHelper.onModeAnimationStart(this, activity, state, mode)
    }

    fun dispatchTouchToPage(ev: MotionEvent): Boolean {
        return page?.onDispatchTouchEvent(ev) ?: false
    }

}
