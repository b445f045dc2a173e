/*
 * Shows a two-column grid of scene cards built from the scene state manager, and rebuilds the grid
 * whenever the current, ending or available scene changes. onViewCreated renders once and then
 * registers one shared observer on three observables. The observer collapses bursts of events into
 * a single posted refresh, and onDestroyView undoes the registration and drops the grid reference.
 * How each card looks and whether it reacts to taps depends on three things: whether its scene is
 * active, whether it is ending, and whether any scene is active at all. Tapping an idle card asks
 * the manager to enter that scene and may tell session listeners to open its detail page.
 */
package com.alibaba.android.sharpeyes.fragment.scene

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView
import com.alibaba.android.sharpeyes.fragment.BaseFragment
import com.alibaba.android.sharpeyes.scene.Scene
import com.alibaba.android.sharpeyes.scene.SceneStateManager
import com.alibaba.android.sharpeyes.session.SharpEyesSessionManager
import com.alibaba.android.sharpeyes.skin.SharpEyesSkinManager
import com.alibaba.android.sharpeyes.view.LoadingView
import com.alibaba.dingtalk.dock.common.IObserver
import unnamed.R
import unnamed.AttrResolver
import unnamed.DimenUtils
import unnamed.FlashSessionService
import unnamed.ResourceUtils
import unnamed.SeLogger
import unnamed.UiAnalytics

/**
 * 场景列表页：卡片网格展示可选场景。
 */
class SharpEyesSceneListFragment : BaseFragment() {

    companion object {
        private const val TAG = "SE_SceneList"
    }

    /**
     * Reads gridContainer when it runs, not when it is created, so a run that lands after
     * onDestroyView has nulled the field gets null and renderScenes returns at once.
     */
    private val refreshRunnable = Runnable { renderScenes(gridContainer) }

    private var gridContainer: LinearLayout? = null

    /**
     * The event value is ignored and every event leads to a full re-render. Removing the pending
     * runnable before posting it again means several events in one frame cause only one rebuild.
     */
    private val sceneObserver = IObserver<Scene> { _ ->
        gridContainer?.let { view ->
            view.removeCallbacks(refreshRunnable)
            view.post(refreshRunnable)
        }
    }

    override fun getLayoutId(): Int = R.layout.sharpeyes_fragment_scene_list

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UiAnalytics.track("sharpeyes_ui_scene_list_show")

        view.findViewById<View>(R.id.scene_back)?.setOnClickListener {
            onBackPressed()
        }

        gridContainer = view.findViewById(R.id.scene_grid_container)
        renderScenes(gridContainer)

        // All three registrations use the same observer instance and must be matched by the
        // unregist calls in onDestroyView, or the manager would keep this fragment reachable.
        getSceneStateManager()?.getCurrentSceneObservable()?.regist(sceneObserver)
        getSceneStateManager()?.getEndingSceneObservable()?.regist(sceneObserver)
        getSceneStateManager()?.getAvailableScenesObservable()?.regist(sceneObserver)
    }

    /**
     * Rebuilds from nothing by removing every child first. With no manager, no scene counts as
     * active or ending, and every GRID scene except MENTOR is shown.
     */
    private fun renderScenes(grid: LinearLayout?) {
        if (grid == null) return
        grid.removeAllViews()

        val manager = getSceneStateManager()
        val activeScene: Scene = manager?.currentScene ?: Scene.NONE
        val endingScene: Scene = manager?.endingScene ?: Scene.NONE

        // filter keeps the order of Scene.GRID, so that order decides where each card sits.
        val availableScenes = Scene.GRID.filter { scene ->
            manager?.isSceneAvailable(scene) ?: (scene != Scene.MENTOR)
        }

        // 每行两张卡片
        var row: LinearLayout? = null
        // Even indices open a new row. Example: five scenes give rows at indices 0, 2 and 4, and
        // the last row holds one card of weight 1 out of weightSum 2, so it fills half the width.
        availableScenes.forEachIndexed { index, scene ->
            if (index % 2 == 0) {
                row = LinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    weightSum = 2f
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        topMargin = DimenUtils.dip(12)
                    }
                }
                grid.addView(row)
            }

            // Only left cards get an end margin, which forms the 12dp gap between the two columns.
            val isLeft = index % 2 == 0
            // anyActive is the same for every card in one render, so either all cards accept taps
            // or none do.
            row?.addView(createSceneCard(scene, activeScene == scene, endingScene, activeScene != Scene.NONE, isLeft))
        }
    }

    /**
     * A card shows an ending spinner, an exit button or neither, in that order of priority. While
     * any scene is active, no card gets a click listener and every card except the active one is
     * dimmed to half alpha.
     */
    private fun createSceneCard(
        scene: Scene,
        isActive: Boolean,
        endingScene: Scene,
        anyActive: Boolean,
        isLeft: Boolean
    ): View {
        val ctx = requireContext()
        // The NONE check keeps an empty ending state from ever marking a card as ending.
        val isEnding = scene == endingScene && endingScene != Scene.NONE
        val themeContext = AttrResolver.wrapThemeContext(ctx)
        val card = FrameLayout(ctx).apply {
            // The active card takes its background from a theme attribute, with 0 as the fallback
            // resource; the others use a fixed drawable.
            background = if (isActive) {
                AttrResolver.getDrawable(themeContext, R.attr.seSceneCardSelectedBackground, 0)
            } else {
                ContextCompat.getDrawable(ctx, R.drawable.sharpeyes_bg_end_item_small_arc_20)
            }
            layoutParams = LinearLayout.LayoutParams(
                0, DimenUtils.dip(108), 1f
            ).apply {
                if (isLeft) {
                    marginEnd = DimenUtils.dip(12)
                }
            }
        }

        val content = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.START
            setPadding(DimenUtils.dip(12), DimenUtils.dip(14), DimenUtils.dip(12), DimenUtils.dip(14))
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        }

        val iconView = createSceneIcon(scene)

        // A new TextView has no layout params, so the elvis branch creates them and assigns them,
        // and topMargin is then set on that same object.
        val title = TextView(ctx).apply {
            text = getString(getSceneNameRes(scene))
            setTextColor(ResourceUtils.getColor(ctx, R.color.ui_common_level1_white_text_color))
            textSize = 14f
            (layoutParams as? LinearLayout.LayoutParams ?: LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).also { layoutParams = it }).apply {
                topMargin = DimenUtils.dip(14)
            }
        }

        val desc = TextView(ctx).apply {
            // The MENTOR description is a format string filled with the current skin name; every
            // other scene uses a fixed string.
            text = if (scene == Scene.MENTOR) {
                getString(
                    R.string.sharpeyes_scene_desc_mentor,
                    SharpEyesSkinManager.getCurrentSkinName()
                )
            } else {
                getString(getSceneDescRes(scene))
            }
            setTextColor(ResourceUtils.getColor(ctx, R.color.ui_common_level3_white_text_color))
            textSize = 11f
            setSingleLine(true)
            ellipsize = TextUtils.TruncateAt.END
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = DimenUtils.dip(4)
            }
        }

        content.addView(iconView)
        content.addView(title)
        content.addView(desc)
        card.addView(content)

        // Ending wins over active, so a scene that is both shows only the spinner and has no exit
        // button.
        if (isEnding) {
            val loadingIcon = LoadingView(ctx).apply {
                setArcColor(
                    AttrResolver.getColor(
                        ctx,
                        R.attr.seCoreAccentColor,
                        ResourceUtils.getColor(ctx, R.color.ui_common_level1_white_text_color)
                    )
                )
                setAutoAnimate(true)
                layoutParams = FrameLayout.LayoutParams(
                    DimenUtils.dip(24),
                    DimenUtils.dip(24)
                ).apply {
                    gravity = Gravity.END or Gravity.TOP
                    topMargin = DimenUtils.dip(14)
                    marginEnd = DimenUtils.dip(10)
                }
            }
            card.addView(loadingIcon)
        } else if (isActive) {
            val exitButton = IconFontTextView(ctx).apply {
                text = getString(R.string.ding_icons_Close_outlined)
                setTextColor(ResourceUtils.getColor(ctx, R.color.ui_common_level1_white_text_color))
                textSize = 14f
                gravity = Gravity.CENTER
                layoutParams = FrameLayout.LayoutParams(
                    DimenUtils.dip(20), DimenUtils.dip(20)
                ).apply {
                    gravity = Gravity.END or Gravity.TOP
                    topMargin = DimenUtils.dip(10)
                    marginEnd = DimenUtils.dip(10)
                }
                setOnClickListener {
                    SeLogger.log(TAG, "[onClickExit] $scene")
                    UiAnalytics.track("sharpeyes_ui_scene_exit_${scene.code}")
                    // The grid is not redrawn here; it refreshes once the manager publishes the
                    // change through the registered observables.
                    getSceneStateManager()?.exitScene()
                }
            }
            card.addView(exitButton)
        }

        // Setting isClickable to false on a FrameLayout without a listener still lets the card
        // swallow touches, while the exit button stays tappable as its own child view.
        if (anyActive) {
            card.isClickable = false
            if (!isActive) {
                card.alpha = 0.5f
            }
        } else {
            card.setOnClickListener {
                onClickScene(scene)
            }
        }

        return card
    }

    /**
     * FLASH, ENGLISH_COACH and MOCK_INTERVIEW get drawable images, and every other scene gets an
     * icon-font glyph. getSceneIconRes throws for the drawable scenes, so its cases must stay in
     * step with this when.
     */
    private fun createSceneIcon(scene: Scene): View {
        val ctx = requireContext()
        val iconSize = DimenUtils.dip(24)
        val layoutParams = LinearLayout.LayoutParams(iconSize, iconSize)
        return when (scene) {
            Scene.FLASH,
            Scene.ENGLISH_COACH,
            Scene.MOCK_INTERVIEW -> {
                ImageView(ctx).apply {
                    val drawableId = when (scene) {
                        Scene.FLASH -> R.drawable.sharpeyes_ic_flash
                        Scene.ENGLISH_COACH -> R.drawable.sharpeyes_ic_languages
                        Scene.MOCK_INTERVIEW -> R.drawable.sharpeyes_ic_laptop
                        else -> throw IllegalStateException("$scene does not use a drawable icon")
                    }
                    setImageResource(drawableId)
                    scaleType = ImageView.ScaleType.CENTER
                    contentDescription = getString(getSceneNameRes(scene))
                    this.layoutParams = layoutParams
                }
            }
            else -> {
                IconFontTextView(ctx).apply {
                    text = getString(getSceneIconRes(scene))
                    setTextColor(ResourceUtils.getColor(ctx, R.color.ui_common_level1_white_text_color))
                    gravity = Gravity.CENTER
                    // The size is given in pixels equal to dip(24), so the glyph matches the 24dp
                    // box the drawables use instead of being read as sp.
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize.toFloat())
                    this.layoutParams = layoutParams
                }
            }
        }
    }

    private fun onClickScene(scene: Scene) {
        SeLogger.log(TAG, "[onClickScene] $scene")
        val manager = getSceneStateManager()
        // Taps are ignored while a scene is starting or ending. If there is no manager, the tap is
        // still logged and tracked but nothing is entered.
        if (manager != null && (manager.isStarting() || manager.isEnding())) {
            SeLogger.log(TAG, "[onClickScene] not idle, ignore $scene")
            return
        }
        UiAnalytics.track("sharpeyes_ui_scene_select_${scene.code}")
        manager?.enterScene(scene, true)
        // Listeners are told to show the detail page only when the scene has one and the manager
        // reports it as current straight after enterScene, that is, only when entry took effect
        // synchronously.
        if (scene.hasDetailPage && manager?.currentScene == scene) {
            SharpEyesSessionManager.getInstance().findService(FlashSessionService::class.java)?.getSceneListeners()?.values?.forEach { it.onShowScenePage() }
        }
    }

    private fun getSceneStateManager(): SceneStateManager? {
        // Looked up on every call and not cached, so each caller handles a null result itself.
        return SharpEyesSessionManager.getInstance().findService(SceneStateManager::class.java)
    }

    private fun getSceneNameRes(scene: Scene): Int {
        // This when has no else branch, so adding a Scene entry forces this mapping to be updated.
        // NONE falls back to the generic entry string.
        return when (scene) {
            Scene.FLASH -> R.string.sharpeyes_scene_name_flash
            Scene.ENGLISH_COACH -> R.string.sharpeyes_scene_name_english_coach
            Scene.MOCK_INTERVIEW -> R.string.sharpeyes_scene_name_mock_interview
            Scene.MENTOR -> R.string.sharpeyes_scene_name_mentor
            Scene.NONE -> R.string.sharpeyes_scene_entry
        }
    }

    private fun getSceneDescRes(scene: Scene): Int {
        return when (scene) {
            Scene.FLASH -> R.string.sharpeyes_scene_desc_flash
            Scene.ENGLISH_COACH -> R.string.sharpeyes_scene_desc_english_coach
            Scene.MOCK_INTERVIEW -> R.string.sharpeyes_scene_desc_mock_interview
            Scene.MENTOR -> R.string.sharpeyes_scene_desc_mentor
            Scene.NONE -> R.string.sharpeyes_scene_entry
        }
    }

    /**
     * Only reached through the icon-font branch of createSceneIcon. error() throws
     * IllegalStateException for the scenes that use drawables.
     */
    private fun getSceneIconRes(scene: Scene): Int {
        return when (scene) {
            Scene.FLASH,
            Scene.ENGLISH_COACH,
            Scene.MOCK_INTERVIEW -> error("${scene} uses a drawable icon")
            Scene.MENTOR -> R.string.icon_dingtalk
            Scene.NONE -> R.string.ding_icons_VoiceWithTextEN_L_outlined
        }
    }

    /**
     * Pops this fragment's own back stack first and then the parent's. Only when both are empty
     * does it remove itself, and commitAllowingStateLoss lets that removal go through even after
     * state has been saved.
     */
    fun onBackPressed() {
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
            return
        }
        val parentFm = parentFragment?.childFragmentManager
        if (parentFm != null && parentFm.backStackEntryCount > 0) {
            parentFm.popBackStack()
            return
        }
        // 无回退栈时把自身从父 Fragment 中移除
        parentFm?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
    }

    override fun onDestroyView() {
        // Unregisters from the same three observables and cancels any queued refresh before
        // dropping the grid reference, so no rebuild runs against a destroyed view.
        getSceneStateManager()?.getCurrentSceneObservable()?.unregist(sceneObserver)
        getSceneStateManager()?.getEndingSceneObservable()?.unregist(sceneObserver)
        getSceneStateManager()?.getAvailableScenesObservable()?.unregist(sceneObserver)
        gridContainer?.removeCallbacks(refreshRunnable)
        gridContainer = null
        super.onDestroyView()
    }
}
