/*
 * Full-screen page for one scene, built from a scene code in its arguments, that hosts
 * scene-specific child content and keeps the title, end button and wave view in step with
 * SceneStateManager and the flash ASR state. The page removes itself at most once, through
 * dismissPage, when the user closes it, presses back or ends the scene, when the scene is
 * unsupported, changes or is ending, or after 10 seconds without interaction while the flash entry
 * is active. Listeners are registered in onViewCreated and released in onDestroyView. Scene events
 * and flash status changes both lead to refreshState, which decides visibility and arms or cancels
 * the inactivity timer.
 */
package com.alibaba.android.sharpeyes.fragment.tool

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import com.alibaba.android.sharpeyes.communication.view.IViewControl
import com.alibaba.android.sharpeyes.communication.view.SharpEyesWaveDisplayView
import com.alibaba.android.sharpeyes.fragment.BaseFragment
import com.alibaba.android.sharpeyes.scene.Scene
import com.alibaba.android.sharpeyes.scene.SceneStateManager
import com.alibaba.android.sharpeyes.session.SharpEyesSessionManager
import com.alibaba.android.sharpeyes.session.handler.FlashAsrState
import com.alibaba.android.sharpeyes.widget.SceneDetailInteractionLayout
import com.alibaba.dingtalk.dock.common.IObserver
import kotlin.jvm.JvmStatic
import unnamed.FlashAsrController
import unnamed.FlashSessionService
import unnamed.R
import unnamed.SeLogger
import unnamed.UiAnalytics

class SharpEyesSceneDetailFragment : BaseFragment(), IViewControl, SceneDetailActionHost {

    companion object {
        @JvmStatic
        fun newInstance(scene: Scene): SharpEyesSceneDetailFragment {
            val fragment = SharpEyesSceneDetailFragment()
            fragment.arguments = Bundle().apply {
                putString("scene_code", scene.code)
            }
            return fragment
        }
    }

    private val handler = Handler(Looper.getMainLooper())
    /**
     * A single Runnable instance, so removeCallbacks cancels exactly this pending timeout.
     */
    private val inactivityTimeout = Runnable {
        dismissPage("inactivity_timeout")
    }
    private var scene: Scene = Scene.NONE
    private var titleView: TextView? = null
    private var endButton: TextView? = null
    private var waveView: SharpEyesWaveDisplayView? = null
    private var interactionLayout: SceneDetailInteractionLayout? = null
    /**
     * Seeded from the controller when the view is created, then updated by onChangeFlashStatus.
     */
    private var flashState = FlashAsrState.Default
    /**
     * Whether the flash entry could show as of the last refreshState; it gates the inactivity
     * timer and user-interaction rescheduling.
     */
    private var flashActive = false
    private var resumed = false
    /**
     * Set once by dismissPage; afterwards refreshState and scheduleInactivityTimeout do nothing.
     */
    private var dismissed = false
    /**
     * Looked up on every access, so it is null whenever the session manager returns no such
     * service, and callers skip their work.
     */
    private val sceneStateManager: SceneStateManager?
        get() = SharpEyesSessionManager.getInstance().findService(SceneStateManager::class.java)

    private val flashAsrController: FlashAsrController?
        get() = SharpEyesSessionManager.getInstance().findService(FlashAsrController::class.java)

    /**
     * Posts the refresh to the view's message queue; if there is no view, nothing runs.
     */
    private val sceneObserver = IObserver<Scene> {
        view?.post { refreshState() }
    }

    override fun getLayoutId(): Int = R.layout.sharpeyes_fragment_scene_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scene = Scene.fromCode(arguments?.getString("scene_code"))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Unsupported scenes are dismissed before any view fields are bound or listeners
        // registered.
        if (!scene.hasDetailPage) {
            SeLogger.b("SE_SceneDetail", "[onViewCreated] unsupported scene=$scene")
            dismissPage("invalid_scene")
            return
        }
        // If the root view is not a SceneDetailInteractionLayout, touches never re-arm the
        // inactivity timer.
        interactionLayout = view as? SceneDetailInteractionLayout
        titleView = view.findViewById(R.id.scene_detail_title)
        endButton = view.findViewById(R.id.scene_detail_end)
        waveView = view.findViewById(R.id.scene_detail_wave)
        waveView?.showWaveView()
        flashState = flashAsrController?.currentState() ?: FlashAsrState.Default
        interactionLayout?.onUserInteraction = { onUserInteraction() }
        view.findViewById<View>(R.id.scene_detail_close)?.setOnClickListener {
            logCloseClick()
            dismissPage("close_button")
        }
        endButton?.apply {
            text = getString(endButtonTextRes(scene))
            setOnClickListener {
                logEndClick()
                val manager = sceneStateManager
                // The scene is exited only while it is still the current one; the page is
                // dismissed either way.
                if (manager != null && manager.currentScene == scene) {
                    manager.exitScene()
                }
                dismissPage("end_button")
            }
        }
        // Bound to viewLifecycleOwner, so the back callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    logCloseClick()
                    dismissPage("system_back")
                }
            }
        )
        registerListeners()
        showSceneContent()
        refreshState()
        UiAnalytics.track("sharpeyes_ui_scene_detail_show_${scene.code}")
        if (scene == Scene.FLASH) {
            UiAnalytics.track("sharpeyes_ui_flash_end_show")
        }
    }

    private fun showSceneContent() {
        // Scenes other than these three get no center content.
        val fragment = when (scene) {
            Scene.FLASH -> SharpEyesFlashToolFragment()
            Scene.ENGLISH_COACH -> SharpEyesEnglishCoachContentFragment()
            Scene.MOCK_INTERVIEW -> SharpEyesMockInterviewContentFragment()
            else -> null
        } ?: return
        childFragmentManager.beginTransaction()
            .replace(R.id.scene_detail_center_content, fragment)
            .commitNowAllowingStateLoss()
    }

    /**
     * Arms the timer only if flashActive is already true, because scheduleInactivityTimeout checks
     * it.
     */
    override fun onResume() {
        super.onResume()
        resumed = true
        scheduleInactivityTimeout()
    }

    override fun onPause() {
        resumed = false
        cancelInactivityTimeout()
        super.onPause()
    }

    /**
     * Called through IViewControl, which is registered with FlashSessionService in
     * registerListeners.
     */
    override fun onChangeFlashStatus(status: FlashAsrState) {
        flashState = status
        refreshState()
    }

    override fun onSceneDetailAction(action: SceneDetailAction) {
        when (action) {
            SceneDetailAction.UPLOAD_RESUME -> {
                SeLogger.b("SE_SceneDetail", "[onSceneDetailAction] upload resume clicked")
                UiAnalytics.track("sharpeyes_ui_scene_interview_upload_resume_click")
            }

            SceneDetailAction.UPLOAD_POSITION -> {
                SeLogger.b("SE_SceneDetail", "[onSceneDetailAction] upload position clicked")
                UiAnalytics.track("sharpeyes_ui_scene_interview_upload_position_click")
            }

            else -> {
                // Other actions are not handled here.
            }
        }
    }

    override fun onDestroyView() {
        resumed = false
        cancelInactivityTimeout()
        interactionLayout?.onUserInteraction = null
        unregisterListeners()
        waveView?.detachSession()
        SharpEyesSessionManager.getInstance().findService(FlashSessionService::class.java)?.unregisterViewControl(this)
        UiAnalytics.track("sharpeyes_ui_scene_detail_close_${scene.code}")
        if (scene == Scene.FLASH) {
            UiAnalytics.track("sharpeyes_ui_flash_end_close")
        }
        interactionLayout = null
        titleView = null
        endButton = null
        waveView = null
        super.onDestroyView()
    }

    private fun registerListeners() {
        SharpEyesSessionManager.getInstance().findService(FlashSessionService::class.java)?.registerViewControl(this)
        // Including hashCode gives each page instance a distinct session id, even for the same
        // scene.
        waveView?.attachSession("SE_SceneDetail_${scene.code}_${hashCode()}")
        sceneStateManager?.apply {
            sceneChangedObservable().regist(sceneObserver)
            sceneStartedObservable().regist(sceneObserver)
            sceneStoppedObservable().regist(sceneObserver)
        }
    }

    private fun unregisterListeners() {
        sceneStateManager?.apply {
            sceneChangedObservable().unregist(sceneObserver)
            sceneStartedObservable().unregist(sceneObserver)
            sceneStoppedObservable().unregist(sceneObserver)
        }
    }

    private fun refreshState() {
        if (dismissed || view == null) {
            return
        }
        val manager = sceneStateManager ?: return
        val currentScene = manager.currentScene
        val pendingScene = manager.loadingScene
        val leavingScene = manager.endingScene
        // Leave the page once this scene is no longer current or is ending.
        if (currentScene != scene || leavingScene == scene) {
            dismissPage(if (leavingScene == scene) "scene_ending" else "scene_changed")
            return
        }
        // While this scene is loading, the title shows the connecting text instead of the scene
        // name.
        val closing = pendingScene == scene
        titleView?.setText(getString(if (closing) R.string.sharpeyes_scene_connecting else sceneNameRes(scene)))
        // The entry needs flash state Active or Paused and the scene must not be loading; Paused
        // allows the entry but keeps the wave hidden.
        val canShowEntryWave = !closing &&
            leavingScene != scene &&
            (flashState == FlashAsrState.Active || flashState == FlashAsrState.Paused)
        // Detects a rising edge: for example, state going from Default to Paused with flashActive
        // false arms the timer once; later refreshes while the entry stays visible leave the timer
        // alone.
        val entryBecameVisible = !flashActive && canShowEntryWave
        flashActive = canShowEntryWave
        val showWave = flashState == FlashAsrState.Active && canShowEntryWave
        // INVISIBLE keeps the wave's layout space while hidden.
        waveView?.setVisibility(if (showWave) View.VISIBLE else View.INVISIBLE)
        if (showWave) {
            waveView?.startWaveIfVisible()
        }
        // Only a change to visible arms the timer; while the entry stays visible, only user
        // interaction or onResume re-arms it.
        if (entryBecameVisible) {
            scheduleInactivityTimeout()
        } else if (!canShowEntryWave) {
            cancelInactivityTimeout()
        }
    }

    private fun logCloseClick() {
        UiAnalytics.track("sharpeyes_ui_scene_detail_close_click_${scene.code}")
        if (scene == Scene.FLASH) {
            UiAnalytics.track("sharpeyes_ui_flash_end_click_back")
        }
    }

    private fun logEndClick() {
        UiAnalytics.track("sharpeyes_ui_scene_detail_end_click_${scene.code}")
        if (scene == Scene.FLASH) {
            UiAnalytics.track("sharpeyes_ui_flash_end_click_stop")
        }
    }

    /**
     * The dismissed guard makes repeat calls no-ops, the page is removed only while it is added,
     * and commitAllowingStateLoss lets removal proceed even after state has been saved.
     */
    private fun dismissPage(reason: String) {
        if (dismissed) {
            return
        }
        dismissed = true
        cancelInactivityTimeout()
        SeLogger.b("SE_SceneDetail", "[dismissSceneDetailPage] scene=$scene reason=$reason")
        if (isAdded) {
            parentFragmentManager.beginTransaction()
                .remove(this)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Compares by reference, not by equals.
     */
    fun isCurrentScene(scene: Scene): Boolean = this.scene === scene

    private fun onUserInteraction() {
        if (flashActive) {
            scheduleInactivityTimeout()
        }
    }

    /**
     * Cancelling first keeps at most one timeout pending; a new 10,000 ms delay starts only while
     * the entry is active, the page is resumed and it is not dismissed.
     */
    private fun scheduleInactivityTimeout() {
        cancelInactivityTimeout()
        if (flashActive && resumed && !dismissed) {
            handler.postDelayed(inactivityTimeout, 10_000L)
        }
    }

    private fun cancelInactivityTimeout() {
        handler.removeCallbacks(inactivityTimeout)
    }

    /**
     * Scenes outside the three known ones fall back to the generic scene title.
     */
    private fun sceneNameRes(scene: Scene): Int {
        return when (scene) {
            Scene.FLASH -> R.string.sharpeyes_scene_name_flash
            Scene.ENGLISH_COACH -> R.string.sharpeyes_scene_name_english_coach
            Scene.MOCK_INTERVIEW -> R.string.sharpeyes_scene_name_mock_interview
            else -> R.string.sharpeyes_scene_title
        }
    }

    /**
     * Scenes outside the three known ones fall back to a generic close label.
     */
    private fun endButtonTextRes(scene: Scene): Int {
        return when (scene) {
            Scene.FLASH -> R.string.sharpeyes_scene_end_flash
            Scene.ENGLISH_COACH -> R.string.sharpeyes_scene_end_english_coach
            Scene.MOCK_INTERVIEW -> R.string.sharpeyes_scene_end_mock_interview
            else -> R.string.dt_conf_close_conf
        }
    }
}
