/*
 * Opens a full-screen detail page for a graph code block, using a payload fetched from
 * RenderDetailCache by the intent key, with a Preview tab and a Code tab. The Preview tab asks a
 * renderer from GraphRendererFactory to draw the graph under a 20-second timeout. Every failure
 * path (timeout, callback error, pause or resume exceptions) passes through onRenderFailed, and
 * the fallbackShown flag lets only the first one through; it swaps the preview for an error view
 * that still shows the source. The Code tab shows the source, then replaces it with highlighted,
 * line-numbered text built on a background thread. Each monitor session is started in
 * createPreviewView and closed by exactly one of success, failure or cancel-on-destroy, after
 * which monitorRecord is cleared.
 */
package com.alibaba.android.dingtalkbase.widgets.graphrender.detail

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView
import kotlin.jvm.JvmStatic
import unnamed.R
import unnamed.DisplayUtils
import unnamed.GraphRendererFactory
import unnamed.RenderDetailCache
import unnamed.RenderPayload
import unnamed.SyntaxHighlighter

/**
 * 图类 code block 预览详情页 Activity。
 *
 * 通过 RenderDetailCache 传递 payload。
 *
 * - 单页 20s timeout，超时切 fallback
 * - renderer_pause_error / renderer_resume_error 统一上报，不静默吞
 */
public class GraphRenderDetailActivity : DingtalkBaseActivity() {
    private lateinit var payload: RenderPayload
    /**
     * Null when the factory threw, or after the renderer is released on failure; every use goes
     * through a safe call.
     */
    private var renderer: GraphRenderDetailRenderer? = null
    /**
     * Held until createPreviewView reports it once under "renderer_unavailable", then cleared.
     */
    private var initError: Throwable? = null
    private lateinit var contentContainer: FrameLayout
    private lateinit var previewTab: TextView
    private lateinit var codeTab: TextView
    /**
     * Both views are built lazily on first show and reused; on failure previewView is replaced by
     * an error view.
     */
    private var previewView: View? = null
    private var codeView: View? = null
    /**
     * Gates pause and resume in the lifecycle callbacks, so the renderer stays paused while the
     * Code tab is shown.
     */
    private var previewVisible = true
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A timeout is reported like any other failure, under the description "timeout".
     */
    private val timeoutRunnable = Runnable { onRenderFailed("timeout", IllegalStateException("Detail preview timeout")) }
    /**
     * One-way latch: once true, later failures are ignored and a late onReady no longer reports
     * success.
     */
    private var fallbackShown = false

    /** 当前详情页的监控记录 */
    private var monitorRecord: GraphRenderPreviewMonitor.RenderSession? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If nothing is cached for this key, the page finishes before any layout is built and
        // before payload is assigned.
        val key = intent.getStringExtra("graph_render_detail_payload_key")
        val cached = RenderDetailCache.take(key)
        if (cached == null) {
            finish()
            return
        }
        payload = cached
        // Factory exceptions are kept rather than rethrown, so the page still opens and shows the
        // fallback view.
        try {
            renderer = GraphRendererFactory.createRenderer(this, payload.rendererType)
        } catch (e: Throwable) {
            initError = e
            renderer = null
        }
        buildLayout()
        // Building the preview here starts the monitor session and the timeout right away.
        showPreviewTab()
        GraphRenderPreviewMonitor.trackClick("detail_open", payload.rendererType)
    }

    public override fun onResume() {
        super.onResume()
        // The code tab leaves the renderer paused, so resume is skipped unless the preview is
        // showing.
        if (!previewVisible) return
        try {
            renderer?.onResume()
        } catch (e: Throwable) {
            onRenderFailed("renderer_resume_error", e)
        }
    }

    public override fun onPause() {
        // The renderer is paused before super.onPause, and only if the preview tab is the visible
        // one.
        if (previewVisible) {
            try {
                renderer?.onPause()
            } catch (e: Throwable) {
                onRenderFailed("renderer_pause_error", e)
            }
        }
        super.onPause()
    }

    public override fun onDestroy() {
        // Removing the timeout first keeps it from firing into a destroyed activity.
        handler.removeCallbacks(timeoutRunnable)
        // monitorRecord is already null here if the session ended with success or failure.
        GraphRenderPreviewMonitor.reportCancel(monitorRecord)
        monitorRecord = null
        releaseRenderer()
        renderer = null
        super.onDestroy()
    }

    private fun buildLayout() {
        val background = ContextCompat.getColor(this, R.color.ui_common_fg_z1_color)
        // Vertical layout: a fixed-height top bar, then a content container that fills the rest.
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(background)
        }

        root.addView(
            createTopBar(),
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                resources.getDimensionPixelSize(R.dimen.rich_text_html_preview_detail_toolbar_height),
            ),
        )

        contentContainer = FrameLayout(this).apply {
            setBackgroundColor(background)
        }
        // Height 0 with weight 1 makes the container take all space below the top bar.
        root.addView(
            contentContainer,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                1f,
            ),
        )
        setContentView(root)
    }

    private fun createTopBar(): View {
        val height = resources.getDimensionPixelSize(R.dimen.rich_text_html_preview_detail_toolbar_height)
        val bar = FrameLayout(this).apply {
            setBackgroundColor(ContextCompat.getColor(context, R.color.ui_common_fg_z1_color))
        }

        // The back button is a square as tall as the bar, pinned to the start edge.
        val back = IconFontTextView(this).apply {
            setText(R.string.ding_icons_LeftArrow_L_outlined)
            setTextColor(ContextCompat.getColor(context, R.color.ui_common_level1_base_color))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_24))
            gravity = Gravity.CENTER
            contentDescription = getString(R.string.dt_common_back)
            isClickable = true
            isFocusable = true
            setOnClickListener { finish() }
        }
        bar.addView(back, FrameLayout.LayoutParams(height, height, Gravity.START))

        // The tab track has padding and a rounded fill; styleTab draws the selected tab on top of
        // it.
        val tabs = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            val padding = resources.getDimensionPixelSize(R.dimen.rich_text_html_preview_tab_track_padding)
            setPadding(padding, padding, padding, padding)
            val bg = GradientDrawable().apply {
                cornerRadius = resources.getDimension(R.dimen.rich_text_html_preview_tab_radius)
                setColor(ContextCompat.getColor(context, R.color.ui_common_bg_color))
            }
            background = bg
        }
        previewTab = createTab(R.string.dt_richtext_code_block_preview) { showPreviewTab() }
        codeTab = createTab(R.string.dt_richtext_code_block_code) { showCodeTab() }
        tabs.addView(previewTab)
        tabs.addView(codeTab)
        bar.addView(
            tabs,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                resources.getDimensionPixelSize(R.dimen.rich_text_html_preview_tab_height),
                Gravity.CENTER,
            ),
        )
        return bar
    }

    private fun createTab(textRes: Int, click: () -> Unit): TextView {
        return TextView(this).apply {
            setText(textRes)
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_13))
            val padding = resources.getDimensionPixelSize(R.dimen.rich_text_html_preview_detail_tab_padding_horizontal)
            setPadding(padding, 0, padding, 0)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
            )
            setOnClickListener { click() }
        }
    }

    /**
     * The preview view is built once; if the renderer is missing or createPreview throws, it is an
     * error view instead.
     */
    private fun showPreviewTab() {
        previewVisible = true
        selectTab(preview = true)
        val view = previewView ?: createPreviewView().also { previewView = it }
        showView(view)
        // The renderer is resumed here only if the activity is already resumed; during onCreate it
        // is not, so onResume does it later.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            try {
                renderer?.onResume()
            } catch (e: Throwable) {
                onRenderFailed("renderer_resume_error", e)
            }
        }
    }

    private fun showCodeTab() {
        // The renderer is paused before the views are swapped, so it does not keep drawing while
        // hidden.
        previewVisible = false
        try {
            renderer?.onPause()
        } catch (e: Throwable) {
            onRenderFailed("renderer_pause_error", e)
        }
        selectTab(preview = false)
        val view = codeView ?: createCodeView().also { codeView = it }
        showView(view)
        GraphRenderPreviewMonitor.trackClick("detail_code", payload.rendererType)
    }

    private fun showView(view: View) {
        // A view is attached once and then only toggled, so both views keep their state. It is
        // removed from any other parent first, because a view can have only one parent.
        if (view.parent !== contentContainer) {
            (view.parent as? ViewGroup)?.removeView(view)
            contentContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // Whichever view was passed in is shown, and the other cached view is hidden.
        previewView?.visibility = if (view === previewView) View.VISIBLE else View.GONE
        codeView?.visibility = if (view === codeView) View.VISIBLE else View.GONE
    }

    private fun selectTab(preview: Boolean) {
        val active = ContextCompat.getColor(this, R.color.ui_common_level1_base_color)
        val inactive = ContextCompat.getColor(this, R.color.ui_common_level3_base_color)
        previewTab.setTextColor(if (preview) active else inactive)
        codeTab.setTextColor(if (preview) inactive else active)
        previewTab.isSelected = preview
        codeTab.isSelected = !preview
        styleTab(previewTab, preview)
        styleTab(codeTab, !preview)
    }

    /**
     * Selected tab: the foreground fill plus a thin light stroke. Unselected: transparent, so the
     * track colour shows through.
     */
    private fun styleTab(tab: TextView, selected: Boolean) {
        val bg = GradientDrawable().apply {
            cornerRadius = resources.getDimension(R.dimen.rich_text_html_preview_tab_radius)
            setColor(if (selected) ContextCompat.getColor(this@GraphRenderDetailActivity, R.color.ui_common_fg_z1_color) else Color.TRANSPARENT)
            if (selected) {
                setStroke(
                    resources.getDimensionPixelSize(R.dimen.rich_text_html_preview_selected_tab_stroke),
                    ContextCompat.getColor(this@GraphRenderDetailActivity, R.color.ui_common_line_light_color),
                )
            }
        }
        tab.background = bg
    }

    private fun createPreviewView(): View {
        // No renderer: a session is opened and closed on the spot with a failure report, never
        // stored in monitorRecord, and the error view becomes the preview.
        val safeRenderer = renderer ?: run {
            val fallback = createErrorView()
            fallbackShown = true
            val record = GraphRenderPreviewMonitor.startSession(
                "detail",
                payload.source.length,
                payload.rendererType,
            )
            GraphRenderPreviewMonitor.reportFailure(record, "renderer_unavailable", initError)
            initError = null
            return fallback
        }
        return try {
            monitorRecord = GraphRenderPreviewMonitor.startSession(
                "detail",
                payload.source.length,
                payload.rendererType,
            )
            // 单页 20 秒超时
            handler.postDelayed(timeoutRunnable, 20000L)
            safeRenderer.createPreview(
                payload,
                object : GraphRenderDetailRenderer.Callback {
                    override fun onReady() {
                        // Callbacks are posted to the main handler, so their checks and state
                        // changes run on the UI thread in order with the timeout runnable.
                        handler.post {
                            // A late onReady after a failure, or after the page began finishing,
                            // must not report success on a closed session.
                            if (fallbackShown || isFinishing || isDestroyed) return@post
                            handler.removeCallbacks(timeoutRunnable)
                            GraphRenderPreviewMonitor.reportSuccess(monitorRecord, null, "fit")
                            monitorRecord = null
                        }
                    }

                    override fun onError(reason: String, throwable: Throwable?) {
                        handler.post { onRenderFailed(reason, throwable) }
                    }

                    // A security block is only tracked; it does not trigger the fallback.
                    override fun onSecurityBlocked(reason: String) {
                        GraphRenderPreviewMonitor.trackClick("security_block", reason)
                    }
                },
            )
        } catch (e: Throwable) {
            // Same steps as onRenderFailed, except the error view is returned directly as the
            // preview instead of posted.
            handler.removeCallbacks(timeoutRunnable)
            GraphRenderPreviewMonitor.reportFailure(monitorRecord, "renderer_unavailable", e)
            monitorRecord = null
            fallbackShown = true
            createErrorView()
        }
    }

    /**
     * A fixed-height message row sits above a code view that fills the remaining height. Each call
     * builds a new code view and starts its own highlight thread.
     */
    private fun createErrorView(): View {
        return LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(
                TextView(context).apply {
                    setText(R.string.dt_richtext_code_block_render_failed)
                    gravity = Gravity.CENTER
                    setTextColor(ContextCompat.getColor(context, R.color.ui_common_level3_base_color))
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_14))
                },
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    resources.getDimensionPixelSize(R.dimen.rich_text_html_preview_error_height),
                ),
            )
            addView(
                createCodeView(),
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    0,
                    1f,
                ),
            )
        }
    }

    private fun onRenderFailed(description: String, throwable: Throwable?) {
        // For example, the timeout fires after an onError was already handled: fallbackShown is
        // true, so nothing is reported twice.
        if (fallbackShown) return
        fallbackShown = true
        handler.removeCallbacks(timeoutRunnable)
        GraphRenderPreviewMonitor.reportFailure(monitorRecord, description, throwable)
        monitorRecord = null
        // The swap is posted to the container, so views are not rebuilt inside the renderer
        // callback or the lifecycle callback that caught the error.
        contentContainer.post { showErrorView() }
    }

    private fun showErrorView() {
        // If the code tab is showing, the error view is stored as the preview but only appears
        // when the Preview tab is selected.
        if (isFinishing || isDestroyed) return
        // 失败时释放 renderer 并替换为错误视图
        releaseRenderer()
        renderer = null
        val errorView = createErrorView()
        // The old preview is detached so the renderer's view no longer sits in the container.
        previewView?.let { old -> (old.parent as? ViewGroup)?.removeView(old) }
        previewView = errorView
        if (previewVisible) {
            showView(errorView)
        }
    }

    /** 释放 renderer 资源 */
    private fun releaseRenderer() {
        // Runs from both showErrorView and onDestroy; after the first run, renderer is null and
        // this does nothing.
        try {
            renderer?.release()
        } catch (e: Throwable) {
            // Release exceptions are only tracked by class name and are not rethrown.
            GraphRenderPreviewMonitor.trackClick("renderer_release_error", e.javaClass.simpleName)
        }
    }

    private fun createCodeView(): View {
        // The plain source is shown at first; it is replaced by the highlighted, numbered text
        // when the background thread finishes.
        val textView = TextView(this).apply {
            text = payload.source
            typeface = Typeface.MONOSPACE
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_14))
            setTextColor(ContextCompat.getColor(context, R.color.ui_common_level1_base_color))
            val h = resources.getDimensionPixelSize(R.dimen.rich_text_html_preview_code_padding_horizontal)
            val v = resources.getDimensionPixelSize(R.dimen.rich_text_html_preview_code_padding_vertical)
            setPadding(h, v, h, v)
        }
        // A horizontal scroller nested in a vertical one lets long lines scroll sideways without
        // wrapping.
        val horizontalScrollView = HorizontalScrollView(this).apply {
            isFillViewport = true
            addView(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val scrollView = NestedScrollView(this).apply {
            isNestedScrollingEnabled = true
            addView(horizontalScrollView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        // Values are captured on the UI thread, so the background thread reads no activity fields
        // or resources.
        val expectedSource = payload.source
        val expectedLanguage = payload.codeLanguage
        val keywordColor = ContextCompat.getColor(this, R.color.ui_theme_primary1_color)
        val commentColor = ContextCompat.getColor(this, R.color.ui_common_level3_base_color)
        // 后台线程做高亮与行号，完成后回到 UI 线程更新
        DisplayUtils.newThread("GraphRenderDetail_code", 1).start {
            val numbered = addLineNumbers(
                highlightCode(expectedSource, expectedLanguage, keywordColor, commentColor),
            )
            textView.post {
                if (isFinishing || isDestroyed) return@post
                // The result is dropped if the payload source no longer matches the source it was
                // built from.
                if (payload.source != expectedSource) return@post
                textView.text = numbered
            }
        }
        return scrollView
    }

    private fun highlightCode(source: String, language: String, keywordColor: Int, commentColor: Int): CharSequence {
        // Sources longer than 65536 chars skip highlighting, and highlighter exceptions fall back
        // to plain text. Line numbers are still added in both cases.
        if (source.length > 65536) return source
        return try {
            SyntaxHighlighter.highlight(source, language, keywordColor, commentColor)
        } catch (_: Throwable) {
            source
        }
    }

    /** 为每一行加上行号前缀 */
    private fun addLineNumbers(source: CharSequence): CharSequence {
        val builder = SpannableStringBuilder()
        var start = 0
        var line = 1
        // Using <= lets a source that ends with '\n', or an empty source, still produce one last
        // numbered line.
        while (start <= source.length) {
            val end = source.indexOf('\n', start).let { index -> if (index >= 0) index else source.length }
            builder.append(line.toString()).append("  ")
            builder.append(source, start, end)
            if (end < source.length) {
                builder.append('\n')
                start = end + 1
                line++
            } else {
                break
            }
        }
        return builder
    }

    public companion object {
        /**
         * 从 (rendererType, source, codeLanguage) 启动详情页。
         *
         * @return true=成功，false=参数缺失/payload 无效/启动失败
         */
        @JvmStatic
        public fun launchFromSource(
            activity: Activity?,
            rendererType: String?,
            source: String?,
            codeLanguage: String?,
        ): Boolean {
            // Blank renderer type or source is rejected; a null language becomes an empty string.
            if (activity == null || rendererType.isNullOrBlank() || source.isNullOrBlank()) return false
            val payload = RenderPayload(rendererType, source, codeLanguage.orEmpty())
            return launchWithPayload(activity, payload)
        }

        /** 将 payload 写入缓存后启动详情页，启动失败时移除缓存 */
        @JvmStatic
        public fun launchWithPayload(activity: Activity?, payload: RenderPayload?): Boolean {
            if (activity == null || payload == null) return false
            if (!RenderDetailCache.isValid(payload)) return false
            // The key is declared outside the try so the catch can remove a stored entry if
            // startActivity throws; if store itself threw, the key is still null.
            var key: String? = null
            return try {
                key = RenderDetailCache.store(payload)
                activity.startActivity(
                    Intent(activity, GraphRenderDetailActivity::class.java)
                        .putExtra("graph_render_detail_payload_key", key),
                )
                true
            } catch (throwable: Throwable) {
                RenderDetailCache.remove(key)
                false
            }
        }
    }
}
