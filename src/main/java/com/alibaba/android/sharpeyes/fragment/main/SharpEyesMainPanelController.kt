/*
 * The controller manages two fragment slots on the main panel. The card container holds one card
 * at a time. The setting container holds a settings root page, plus second pages pushed on a named
 * back stack. Cards go through showFragment, which dismisses settings, replaces the card, caches
 * it and then re-derives the layout in updateCardState; removal goes through removeCard,
 * dismissCard or dismissAll. Between register and release, fragment lifecycle callbacks and scene
 * observers keep the cached card and setting references in line with the manager and trigger
 * re-renders. Rendering combines the flash status, the scene state manager and whether any card or
 * setting exists, and many refreshes are posted to the main handler so they run after pending
 * transactions settle.
 */
package com.alibaba.android.sharpeyes.fragment.main

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alibaba.android.sharpeyes.communication.view.OfflineTaskCardViewController
import com.alibaba.android.sharpeyes.fragment.PreActiveFragment
import com.alibaba.android.sharpeyes.fragment.aiui.AgentPermissionRequestFragment
import com.alibaba.android.sharpeyes.fragment.aiui.AgentSelectionRequestFragment
import com.alibaba.android.sharpeyes.fragment.guide.OnboardingGuideFragment
import com.alibaba.android.sharpeyes.fragment.scene.SharpEyesSceneListFragment
import com.alibaba.android.sharpeyes.fragment.setting.SharpEyesSettingEndFragment
import com.alibaba.android.sharpeyes.fragment.setting.SharpEyesSettingTaskFragment
import com.alibaba.android.sharpeyes.fragment.tool.IHoldFragment
import com.alibaba.android.sharpeyes.fragment.tool.ILongCardFragment
import com.alibaba.android.sharpeyes.fragment.tool.INeedConfirmCardFragment
import com.alibaba.android.sharpeyes.fragment.tool.SharpEyesCallConfFragment
import com.alibaba.android.sharpeyes.fragment.tool.SharpEyesCallPhoneFragment
import com.alibaba.android.sharpeyes.fragment.tool.SharpEyesConferenceNoticeFragment
import com.alibaba.android.sharpeyes.fragment.tool.SharpEyesSceneDetailFragment
import com.alibaba.android.sharpeyes.fragment.tool.SharpEyesSendMessageEndFragment
import com.alibaba.android.sharpeyes.idl.sync.model.PermissionPushModel
import com.alibaba.android.sharpeyes.manager.ModeStateManager
import com.alibaba.android.sharpeyes.scene.Scene
import com.alibaba.android.sharpeyes.scene.SceneStateManager
import com.alibaba.android.sharpeyes.session.SharpEyesSessionManager
import com.alibaba.android.sharpeyes.session.handler.AgentUIHandler
import com.alibaba.android.sharpeyes.session.handler.FlashAsrState
import com.alibaba.dingtalk.dock.common.IObserver
import unnamed.ClientInfoHandler
import unnamed.FlashAsrController
import unnamed.R
import unnamed.Logger3
import unnamed.MainHandler2
import unnamed.AgentSelectOption
import unnamed.UiAnalytics
import unnamed.SceneBottomImageResolver

class SharpEyesMainPanelController(
    private val fragmentManager: FragmentManager,
    private val modeStateManager: ModeStateManager,
    private val animation: SharpEyesMainAnimationEffects,
    private val view: SharpEyesMainPanelView
) : SharpEyesMainPanelActions {

    /**
     * Cache of the last card shown or attached. currentCard falls back to it, so a card committed
     * asynchronously still counts as current before the manager executes the transaction.
     */
    private var cardFragment: Fragment? = null
    /**
     * Tracks the settings root page only; second pages are never stored here. It is cleared on
     * detach, in dismissSetting and dismissAll, and when showSettingPage fails.
     */
    private var settingFragment: Fragment? = null
    private var offlineTaskController: OfflineTaskCardViewController? = null
    /**
     * Last status pushed through setFlashStatus; while null, renderBottomImage asks the
     * FlashAsrController service instead.
     */
    private var flashAsrState: FlashAsrState? = null
    /**
     * The manager whose observables currently hold sceneObserver, so observeSceneManager can skip
     * re-registering and unobserveSceneManager knows what to detach from.
     */
    private var sceneStateManager: SceneStateManager? = null
    /**
     * Guards register against double registration and turns posted render tasks into no-ops after
     * release.
     */
    private var callbacksRegistered = false

    private val lifecycleCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
            // Only a fragment placed in card_container is treated as a card; fragments in other
            // containers just trigger a render.
            if (f.id == R.id.card_container) {
                cardFragment = f
                updateCardState()
            }
            renderAll()
        }

        override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
            if (f.id == R.id.card_container) {
                // The identity check keeps the cache when an older card detaches after a newer one
                // has already replaced it.
                if (f === cardFragment) {
                    cardFragment = null
                }
                updateCardState()
                // This second pass runs after the current transaction finishes, when
                // findFragmentById reflects the removal; it is skipped after release or once the
                // manager is destroyed.
                MainHandler2.get().post {
                    if (callbacksRegistered && !fragmentManager.isDestroyed) {
                        updateCardState()
                        renderAll()
                    }
                }
            }
            if (f === settingFragment) {
                settingFragment = null
            }
            scheduleRefresh()
        }
    }

    /**
     * One observer instance is registered with three scene observables; each event posts a full
     * render that only runs while callbacks are registered.
     */
    private val sceneObserver = IObserver<Scene> {
        MainHandler2.get().post {
            if (callbacksRegistered) {
                renderAll()
            }
        }
    }

    override fun currentCard(): Fragment? {
        // The manager's view of the container wins, and the cache covers cards whose transaction
        // has not executed yet.
        return fragmentManager.findFragmentById(R.id.card_container) ?: cardFragment
    }

    override fun showCard(fragmentClass: Class<out Fragment>) {
        val current = currentCard()
        // Asking for the class that is already showing is a no-op, so repeated requests do not
        // recreate the card.
        if (current != null && current.javaClass == fragmentClass) return
        // Reflection needs a public no-argument constructor; any creation failure is only logged
        // and nothing is shown.
        runCatching { fragmentClass.newInstance() }
            .onSuccess(::showCardFragment)
            .onFailure {
                Logger3.error(TAG, "[showCard] create ${fragmentClass.simpleName} failed: ${it.message}")
            }
    }

    override fun dismissCard() {
        if (fragmentManager.isDestroyed) return
        val card = currentCard() ?: return
        // PreActiveFragment and IHoldFragment cards survive this call; dismissAll and
        // dismissPreActiveCard are the paths that remove them.
        if (card !is PreActiveFragment && card !is IHoldFragment) {
            removeCard(card, allowStateLoss = false)
        }
    }

    override fun dismissAll() {
        // With a destroyed manager no transaction can run, so only the cached references are
        // cleared.
        if (fragmentManager.isDestroyed) {
            cardFragment = null
            settingFragment = null
            return
        }
        // Second pages are popped first, so the lookup below finds the settings root rather than a
        // second page.
        popSettingSecondPage()
        val card = currentCard()
        val setting = currentSettingFragment() ?: settingFragment
        hideKeyboard(card)
        hideKeyboard(setting)
        var changed = false
        val transaction = fragmentManager.beginTransaction()
        if (card != null) {
            transaction.remove(card)
            changed = true
        }
        // The identity check avoids removing the same fragment twice in one transaction.
        if (setting != null && setting !== card) {
            transaction.remove(setting)
            changed = true
        }
        if (changed) {
            transaction.commitNowAllowingStateLoss()
        }
        cardFragment = null
        settingFragment = null
        // Resets the layout a card may have changed: no confirm state, uncompressed content, and
        // the message area with the offline task card restored.
        setCallState(false)
        setContentCompressed(false)
        restoreMessageLayout()
        scheduleRefresh()
    }

    override fun dismissPreActiveCard() {
        if (fragmentManager.isDestroyed) return
        val card = currentCard()
        if (card is PreActiveFragment) removeCard(card, false)
    }

    override fun dismissSetting() {
        if (fragmentManager.isDestroyed) {
            settingFragment = null
            return
        }
        popSettingSecondPage()
        // Falls back to the cached root when the container lookup finds nothing, for example
        // before an asynchronous commit has run.
        val setting = currentSettingFragment() ?: settingFragment
        if (setting != null) {
            fragmentManager.beginTransaction()
                .remove(setting)
                .commitNowAllowingStateLoss()
        }
        settingFragment = null
        scheduleRefresh()
    }

    fun noop() = Unit

    fun onSceneClick(scene: Scene) {
        UiAnalytics.trackEvent("sharpeyes_ui_main_scene_click_${scene.code}")
        // Scenes with a detail page open their detail card; others open the scene list as a card.
        if (scene.hasDetailPage) {
            openSceneDetail(scene)
        } else {
            showCard(SharpEyesSceneListFragment::class.java)
        }
    }

    fun openCurrentScene() {
        val sceneManager = getSceneStateManager()
        val current = sceneManager?.currentScene ?: Scene.NONE
        // Scene.NONE marks no active scene, in which case nothing opens.
        if (current != Scene.NONE) openSceneDetail(current)
    }

    fun exitScene(scene: Scene) {
        UiAnalytics.trackEvent("sharpeyes_ui_main_scene_exit_${scene.code}")
        getSceneStateManager()?.exitScene()
    }

    fun dismissSceneDetail(scene: Scene) {
        val card = currentCard()
        // A detail card that belongs to a different scene is left in place.
        if (card is SharpEyesSceneDetailFragment && card.isCurrentScene(scene)) {
            dismissCardOfType(SharpEyesSceneDetailFragment::class.java)
        }
    }

    fun showSceneListOrSettingTask(type: Int, bundle: Bundle?) {
        // Type 1 opens the scene list; any other value opens the setting task page. Both are
        // pushed as setting second pages, not cards.
        val page = if (type == 1) {
            SharpEyesSceneListFragment::class.java
        } else {
            SharpEyesSettingTaskFragment::class.java
        }
        showSettingSecondPage(page)
    }

    fun showCommandCard(command: String, bundle: Bundle?) {
        // Only these two command strings are handled; any other command shows nothing.
        if (command == "sendMessage") {
            showCard(SharpEyesSendMessageEndFragment::class.java)
        } else if (command == "conference_notice_me") {
            showCard(SharpEyesConferenceNoticeFragment::class.java)
        }
    }

    fun showCallConfCard(bundle: Bundle?) {
        showCard(SharpEyesCallConfFragment::class.java)
    }

    fun showCallPhoneCard(bundle: Bundle?) {
        // A null bundle shows nothing. The fragment is built directly here because it needs
        // arguments, which the reflective showCard path cannot supply.
        if (bundle != null) showCardFragment(SharpEyesCallPhoneFragment().apply { arguments = bundle })
    }

    fun setFlashStatus(status: FlashAsrState) {
        flashAsrState = status
        // Active turns the flash presentation on, and Default and Ended turn it off; any other
        // state is only stored before the re-render below.
        when (status) {
            FlashAsrState.Active -> {
                view.setFlashPresentationActive(true)
                UiAnalytics.trackEvent("sharpeyes_ui_main_flash_float_show")
            }

            FlashAsrState.Default,
            FlashAsrState.Ended -> {
                view.setFlashPresentationActive(false)
                UiAnalytics.trackEvent("sharpeyes_ui_main_flash_float_close")
            }

            else -> Unit
        }
        renderBottomImage()
    }

    fun restoreMessageLayout() {
        // The message layout is restored only when no card is present; while a card is up, the
        // offline task card stays hidden.
        if (fragmentManager.isDestroyed || currentCard() != null) return
        offlineTaskController?.show()
        view.setMessageCompressed(false)
    }

    fun renderAll() {
        renderBottomImage()
        renderSceneIndicator()
    }

    fun renderBottomImage() {
        // Status precedence: the value from setFlashStatus, then the controller service's state,
        // then Default.
        val status = flashAsrState
            ?: SharpEyesSessionManager.getInstance()
                .findService(FlashAsrController::class.java)
                ?.currentState()
            ?: FlashAsrState.Default
        val sceneManager = getSceneStateManager()
        val scene = sceneManager?.currentScene ?: Scene.NONE
        // hasAnyCard also counts settings, so an open settings page affects the bottom image just
        // as a card does.
        val display = SceneBottomImageResolver.resolve(scene, status, hasAnyCard())
        view.renderSceneBottomImage(display.primary(), display.secondary())
    }

    fun renderSceneIndicator() {
        val sceneManager = getSceneStateManager()
        val current = sceneManager?.currentScene ?: Scene.NONE
        val active = sceneManager?.loadingScene ?: Scene.NONE
        val ended = sceneManager?.endingScene ?: Scene.NONE
        // For example, with current scene A and loadingScene A the indicator is hidden. With
        // current A and A's detail card added but hidden, the indicator is shown for A.
        val showIndicator = current != Scene.NONE &&
            current != active &&
            current != ended &&
            !isSceneDetailShowing(current)
        view.renderSceneIndicator(if (showIndicator) current else null)
    }

    fun onSceneUpdated(scene: Scene) {
        renderBottomImage()
    }

    fun showSettingPage() {
        if (fragmentManager.isDestroyed) return
        view.hideSceneBottomImage()
        // When settings are already open, a second call only pops back to the root page instead of
        // opening another.
        if (settingFragment != null) {
            popSettingSecondPage()
            return
        }
        dismissCard()
        try {
            // If an onboarding guide is present, the new settings page disables mode selection,
            // and the guide is notified once the page is shown.
            val delegate = fragmentManager.findFragmentByTag("onboarding_guide") as? OnboardingGuideFragment
            val setting = SharpEyesSettingEndFragment().also {
                it.setModeSelectable(delegate == null)
            }
            // A synchronous commit ensures setting.view exists for the enter animation below.
            fragmentManager.beginTransaction()
                .replace(R.id.setting_container, setting)
                .commitNowAllowingStateLoss()
            settingFragment = setting
            renderAll()
            view.playSettingEnterAnimation(setting.view)
            delegate?.onSettingsPulled()
        } catch (error: Exception) {
            settingFragment = null
            scheduleRefresh()
            Logger3.error(TAG, "[showSetting] failed: ${error.message}")
        }
    }

    fun showSettingSecondPage(fragmentClass: Class<out Fragment>) {
        if (fragmentManager.isDestroyed) return
        val setting = currentSettingFragment()
        // Nothing happens when the requested class already occupies the setting container.
        if (setting != null && setting.javaClass == fragmentClass) return
        dismissCard()
        // Popping first keeps at most one second page stacked above the root; the root is then
        // opened if none is cached.
        popSettingSecondPage()
        if (settingFragment == null) {
            showSettingPage()
        }
        // showSettingPage can return early or fail, in which case no second page is pushed.
        val activeSetting = settingFragment ?: return
        runCatching {
            val page = fragmentClass.newInstance()
            // The root is hidden, not removed, so popping the tagged entry brings it back. The
            // commit is asynchronous, so currentSettingFragment sees the new page only after it
            // executes.
            fragmentManager.beginTransaction()
                .hide(activeSetting)
                .add(R.id.setting_container, page)
                .addToBackStack(TAG_SETTING_SECOND_PAGE)
                .commitAllowingStateLoss()
        }.onFailure {
            Logger3.error(TAG, "[showSettingSecondPage] ${fragmentClass.simpleName} failed: ${it.message}")
        }
    }

    fun popSettingSecondPage() {
        runCatching {
            // INCLUSIVE pops the tagged entry together with everything above it. If no entry
            // matches, nothing is popped, and exceptions from the manager are swallowed.
            fragmentManager.popBackStackImmediate(TAG_SETTING_SECOND_PAGE, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    fun setContentCompressed(compressed: Boolean) {
        animation.setContentCompressed(compressed)
        view.setMainContentCompressed(compressed)
        // The indicator and the bottom image are re-rendered because both depend on the compressed
        // layout.
        renderSceneIndicator()
        renderBottomImage()
    }

    fun setCallState(connected: Boolean) {
        // Forwards whether the current card needs confirmation to the ClientInfoHandler service,
        // if one is registered.
        SharpEyesSessionManager.getInstance().findService(ClientInfoHandler::class.java)?.handleNeedConfirmPush(connected)
    }

    fun updateState() {
        updateCardState()
        renderAll()
    }

    fun showAgentSelectionRequest(
        sessionId: String,
        toolCallId: String,
        question: String,
        options: String,
        questionType: String,
        taskName: String,
        requestId: Long,
        handler: AgentUIHandler,
        onResult: (String, Boolean) -> Unit
    ) {
        val fragment = AgentSelectionRequestFragment().also {
            it.bind(
                sessionId,
                toolCallId,
                question,
                taskName,
                AgentSelectOption.parseOptions(options),
                handler.agentInfo(),
                requestId,
                handler,
                onResult
            )
        }
        // Agent requests bypass do-not-disturb and tolerate state loss. If showing fails, onResult
        // still fires, with an empty string and true here, and with false in the permission
        // variant.
        if (!showFragment(fragment, allowStateLoss = true, respectDoNotDisturb = false)) {
            onResult.invoke("", true)
        }
    }

    fun showAgentPermissionRequest(
        model: PermissionPushModel,
        requestId: Long,
        handler: AgentUIHandler,
        onResult: (String, Boolean) -> Unit
    ) {
        val fragment = AgentPermissionRequestFragment().also {
            it.bind(
                model,
                handler.agentInfo(),
                requestId,
                handler,
                onResult
            )
        }
        if (!showFragment(fragment, allowStateLoss = true, respectDoNotDisturb = false)) {
            onResult.invoke("", false)
        }
    }

    fun showCardFragment(fragment: Fragment) {
        // Ordinary cards respect do-not-disturb and commit synchronously.
        showFragment(fragment, allowStateLoss = false, respectDoNotDisturb = true)
    }

    fun openSceneDetail(scene: Scene) {
        if (!scene.hasDetailPage) return
        val card = currentCard()
        if (card is SharpEyesSceneDetailFragment && card.isCurrentScene(scene)) return
        showCardFragment(SharpEyesSceneDetailFragment.newInstance(scene))
    }

    fun dismissCardOfType(fragmentClass: Class<out Fragment>) {
        if (fragmentManager.isDestroyed) return
        val card = currentCard() ?: return
        // Only an exact class match is removed; subclasses of fragmentClass stay.
        if (card.javaClass == fragmentClass) removeCard(card, true)
    }

    fun isSceneDetailShowing(scene: Scene): Boolean {
        val card = currentCard()
        // The card counts as showing only when it is added and not hidden.
        return card is SharpEyesSceneDetailFragment && card.isCurrentScene(scene) && isFragmentShown(card)
    }

    fun setOfflineTaskController(controller: OfflineTaskCardViewController) {
        offlineTaskController = controller
        // The offline task card may show itself only while the manager is alive and no card
        // occupies the container; its task action opens the task page as a card.
        controller.setOnShowTasksListener { showCard(SharpEyesSettingTaskFragment::class.java) }
        controller.setCanShowChecker { !fragmentManager.isDestroyed && currentCard() == null }
        if (currentCard() == null) {
            controller.show()
        } else {
            controller.hide()
        }
    }

    fun register() {
        if (callbacksRegistered) return
        callbacksRegistered = true
        // The true flag registers the callbacks recursively, so child fragments also reach them.
        fragmentManager.registerFragmentLifecycleCallbacks(lifecycleCallbacks, true)
        cardFragment = fragmentManager.findFragmentById(R.id.card_container)
        // Recovers state after re-creation: this prefers the last settings root in the container,
        // or else whatever occupies it, possibly a second page.
        settingFragment = fragmentManager.fragments
            .lastOrNull { it.id == R.id.setting_container && it is SharpEyesSettingEndFragment }
            ?: fragmentManager.findFragmentById(R.id.setting_container)
        observeSceneManager()
        updateState()
    }

    fun release() {
        if (callbacksRegistered) {
            fragmentManager.unregisterFragmentLifecycleCallbacks(lifecycleCallbacks)
            callbacksRegistered = false
        }
        // Both listeners are cleared because their lambdas capture this controller.
        offlineTaskController?.setOnShowTasksListener(null)
        offlineTaskController?.setCanShowChecker(null)
        offlineTaskController = null
        unobserveSceneManager()
        cardFragment = null
        settingFragment = null
    }

    fun updateCardState() {
        val card = currentCard()?.takeUnless { it.isRemoving }
        // The cache is resynced from the manager, but because currentCard() falls back to it, a
        // pending card stays cached. A card that is being removed is not cached.
        cardFragment = card
        // All layout flags are derived from the card: message compression for any card, content
        // compression for long cards, call state for cards needing confirmation.
        view.setMessageCompressed(card != null)
        setContentCompressed(card is ILongCardFragment)
        setCallState(card is INeedConfirmCardFragment)
        if (card == null) {
            offlineTaskController?.show()
        } else {
            offlineTaskController?.hide()
        }
    }

    fun removeCard(card: Fragment, allowStateLoss: Boolean) {
        val transaction = fragmentManager.beginTransaction().remove(card)
        if (allowStateLoss) {
            transaction.commitNowAllowingStateLoss()
        } else {
            transaction.commitNow()
        }
        // The cache is cleared only when it still points at the removed card.
        if (card === cardFragment) cardFragment = null
        scheduleRefresh()
    }

    fun currentSettingFragment(): Fragment? {
        return fragmentManager.findFragmentById(R.id.setting_container)
    }

    fun hasAnyCard(): Boolean {
        // The cached settingFragment counts too, so a settings page whose commit is still pending
        // keeps this true.
        return currentCard() != null || currentSettingFragment() != null || settingFragment != null
    }

    fun showFragment(
        fragment: Fragment,
        allowStateLoss: Boolean,
        respectDoNotDisturb: Boolean
    ): Boolean {
        // Since && binds tighter than ||, a destroyed manager always rejects, while do-not-disturb
        // rejects only when respectDoNotDisturb is true.
        if (fragmentManager.isDestroyed || respectDoNotDisturb && isDoNotDisturb()) return false
        // Re-showing the same instance succeeds without a new transaction.
        if (currentCard() === fragment) return true
        view.hideSceneBottomImage()
        // Cards and settings are exclusive, so settings are dismissed before any card appears.
        dismissSetting()
        // Compression is applied before the commit, so a long card enters an already compressed
        // layout.
        if (fragment is ILongCardFragment) setContentCompressed(true)
        return try {
            val transaction = fragmentManager.beginTransaction().replace(R.id.card_container, fragment)
            if (allowStateLoss) {
                transaction.commitAllowingStateLoss()
            } else {
                transaction.commitNow()
            }
            // The card is cached right away because commitAllowingStateLoss may not have executed
            // yet.
            cardFragment = fragment
            updateCardState()
            renderAll()
            true
        } catch (e: Exception) {
            // On failure the state is re-synced from the manager, a render is scheduled, and false
            // tells the caller nothing was shown.
            updateCardState()
            scheduleRefresh()
            Logger3.error(TAG, "[showCard] failed: ${e.message}")
            false
        }
    }

    fun isFragmentShown(fragment: Fragment?): Boolean {
        return fragment != null && fragment.isAdded && !fragment.isHidden
    }

    fun isDoNotDisturb(): Boolean {
        return modeStateManager.mode == ModeStateManager.AppMode.DO_NOT_DISTURB
    }

    fun getSceneStateManager(): SceneStateManager? {
        return SharpEyesSessionManager.getInstance().findService(SceneStateManager::class.java)
    }

    fun observeSceneManager() {
        val manager = getSceneStateManager() ?: return
        // Registering again with the same manager is skipped; a new manager instance replaces the
        // old registrations.
        if (manager === sceneStateManager) return
        unobserveSceneManager()
        sceneStateManager = manager
        manager.getCurrentSceneObservable().regist(sceneObserver)
        manager.sceneStartedObservable().regist(sceneObserver)
        manager.getEndingSceneObservable().regist(sceneObserver)
    }

    fun unobserveSceneManager() {
        sceneStateManager?.getCurrentSceneObservable()?.unregist(sceneObserver)
        sceneStateManager?.sceneStartedObservable()?.unregist(sceneObserver)
        sceneStateManager?.getEndingSceneObservable()?.unregist(sceneObserver)
        sceneStateManager = null
    }

    fun hideKeyboard(fragment: Fragment?) {
        // A fragment without a view has no window token to hide the keyboard from.
        val view = fragment?.view ?: return
        view.clearFocus()
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun refresh() {
        // Re-checks for the scene manager, which may not have existed when register ran, before
        // scheduling a render.
        observeSceneManager()
        scheduleRefresh()
    }

    // Re-renders on the main thread once pending fragment transactions have settled.
    fun scheduleRefresh() {
        MainHandler2.get().post {
            if (callbacksRegistered && !fragmentManager.isDestroyed) {
                renderAll()
            }
        }
    }

    companion object {
        private const val TAG = "SharpEyesMainPanelController"
        private const val TAG_SETTING_SECOND_PAGE = "setting_second_page"
    }
}
