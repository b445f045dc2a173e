/*
 * Shows a three-column grid of images waiting to be sent and lets the user reorder them by
 * long-press drag, preview them, pick more, toggle original-size sending, and send or go back.
 * Starting items come from PendingAlbumHolder, from intent extras, or from a legacy
 * PhotoPickResult list, and reach the ViewModel as one Init intent. From then on every click
 * becomes an EditorIntent: the state flow redraws the grid and buttons, and the effect flow drives
 * navigation, setResult and finish. Sending first converts HEIF files to JPEG through a shared
 * event hub, then packs PhotoPickResult objects and pass-through extras into the result intent,
 * while the picker sub-page exchanges items through PickResultHolder with intent extras as
 * fallback.
 */
package com.alibaba.laiwang.photokit.picker.v6.view

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.dingtalk.userbase.vip365.DingVipInterface
import com.alibaba.android.dingtalk.userbase.vip365.DingtalkVipBenefit
import com.alibaba.android.dingtalkbase.widgets.dialog.DDDialog
import com.alibaba.android.dingtalkui.dark.ThemeHelper
import com.alibaba.android.dingtalkui.widget.common.AspectRatioImageView
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.image.ImageMagician
import com.alibaba.doraemon.impl.MediaIdManagerWrapper
import com.alibaba.doraemon.navigator.Navigator
import com.alibaba.laiwang.photokit.PhotoGrayUtils
import com.alibaba.laiwang.photokit.convert.ConvertEventType
import com.alibaba.laiwang.photokit.imageformat.ImageFormat
import com.alibaba.laiwang.photokit.picker.PhotoPickResult
import com.alibaba.laiwang.photokit.picker.media.ImageItem
import com.alibaba.laiwang.photokit.picker.v6.vm.AlbumEditorViewModel

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

import unnamed.R
import unnamed.ConvertEventHub
import unnamed.DisplayUtils
import unnamed.EditorIntent
import unnamed.EditorItemsStore
import unnamed.EditorResult
import unnamed.EditorState
import unnamed.FileCopier
import unnamed.ImageConverter
import unnamed.IntentExtras
import unnamed.PickResultHolder
import unnamed.PreviewHolder

/**
 * 本地相册编辑页：展示待发送图片网格，支持长按拖拽排序、预览、继续选图、原图开关与发送。
 *
 * 架构：
 *   UI（View/RecyclerView）
 *     → AlbumEditorViewModel.dispatch(EditorIntent)
 *     → state 驱动 View 刷新
 *
 *   ViewModel → effects(EditorResult)
 *     → Activity 处理副作用（跳转 / setResult / finish）
 */
class AlbumEditorActivity2 : AppCompatActivity() {


    /**
     * Only results carrying this code are handled in onActivityResult; results with any other code
     * are ignored after the super call.
     */
    companion object {
        /** 继续选图二级页的请求码。 */
        private const val REQUEST_CODE_ALBUM_PICTURE = 40961
    }

    /**
     * Assigned in onCreate before setupViews, and gridAdapter is lazy and first touched in
     * setupViews, so the adapter callbacks always find it set.
     */
    internal lateinit var viewModel: AlbumEditorViewModel

    /**
     * The drag helper also calls canDrag, move and endDrag on this same instance directly, so the
     * adapter's own order and the Move intents stay tied to one object.
     */
    private val gridAdapter: AlbumEditorAdapter2 by lazy {
        AlbumEditorAdapter2(
            onItemClick = { index -> viewModel.dispatch(EditorIntent.OpenPreview(index)) },
            // 长按由 ItemTouchHelper 处理拖拽排序，这里不做其它操作
            onItemLongClick = { _ -> },
            onCheckClick = { index -> viewModel.dispatch(EditorIntent.Check(index)) },
            onMove = { from, to -> viewModel.dispatch(EditorIntent.Move(from, to)) },
        )
    }

    /** activity_identify / intent_key_seed 这类业务透传字段，发送结果时原样回传。 */
    private var completedBackAction: String? = null
    private var activityIdentify: Int = 0
    private var intentSeed: Long = 0L
    /**
     * Only passed back unchanged in finishWithResults; this class never compresses anything
     * itself.
     */
    private var compressToWebp: Boolean = false

    /** 发送防重入标记，避免转码未完成前被重复触发。 */
    private var isSending: Boolean = false

    /**
     * 最大可选图片数（来自 intent `image_album_max_count`，默认 24）。
     * 经 ViewModel.dispatch(Init(..., maxCount)) 写入状态。
     */
    private var maxCount: Int = 24

    // ── 生命周期 ────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_album_editor2)
        configureStatusBar()
        viewModel = ViewModelProvider(this, AlbumEditorViewModel.Factory())[AlbumEditorViewModel::class.java]
        setupViews()
        observeState()
        observeEffects()
        // Must run before the Init dispatch below, because maxCount is read here; the observers
        // are already launched when the early finish() paths below return.
        readIntentExtras()

        // 优先使用 PendingAlbumHolder 暂存的数据（只消费一次），否则从 intent 读取。
        val pending = PendingAlbumHolder.consume()
        // Both vals are assigned on every branch that does not finish the page, which the compiler
        // enforces before Init.
        val items: List<ImageItem>
        val sendOrigin: Boolean
        if (pending != null) {
            items = pending.first
            sendOrigin = pending.second
        } else {
            // A null or empty list from this key falls through to the older PhotoPickResult
            // protocol.
            val fromIntent = EditorItemsStore.fromIntent(intent, "v6_album_editor_items")
            if (fromIntent.isNullOrEmpty()) {
                // 兼容以 PhotoPickResult 列表传入的协议
                val results = IntentExtras.getSerializableList(
                    intent,
                    "com.workapp.choose.pictire.from.album.results"
                )
                if (results.isNullOrEmpty()) {
                    // 无数据直接收尾（防止空白 UI）
                    finish()
                    return
                }
                // Any element of another type shrinks the filtered list. For example, three
                // entries with one foreign object give 2 != 3, and the page finishes instead of
                // showing a partial list.
                val pickResults = results.filterIsInstance<PhotoPickResult>()
                if (pickResults.size != results.size) {
                    finish()
                    return
                }
                items = toImageItems(pickResults)
            } else {
                items = fromIntent
            }
            // The pending path keeps its own flag; only the intent paths read the extra,
            // defaulting to false.
            sendOrigin = intent.getBooleanExtra("send_origin_picture", false)
        }
        // maxCount travels with the items so the ViewModel can enforce the same limit that
        // openImagePicker uses.
        viewModel.dispatch(EditorIntent.Init(items, sendOrigin, maxCount))
    }

    /**
     * PendingAlbumHolder.clear resets items and the flag but not pendingEffect, so the last result
     * stays readable after this page is gone. PickResultHolder is cleared only when the activity
     * is really finishing, so held picker data survives a recreation.
     */
    override fun onDestroy() {
        // 清理静态暂存，避免残留到下次进入
        PendingAlbumHolder.clear()
        // 清理 PickResultHolder 中未消费的选图结果
        if (isFinishing) PickResultHolder.clear()
        super.onDestroy()
    }

    /** 状态栏：使用编辑页背景色，浅色状态栏外观（深色图标）。 */
    private fun configureStatusBar() {
        // Without a window there is nothing to style, so the method returns.
        val window = window ?: return
        window.statusBarColor = androidx.core.content.ContextCompat
            .getColor(this, R.color.album_v6_bg_editor)
        // From Q on, this turns off the system's enforced contrast scrim so the configured color
        // shows as set.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            window.isStatusBarContrastEnforced = false
        }
        // 状态栏字体色：深色（通过 APPEARANCE_LIGHT_STATUS_BARS / SYSTEM_UI_FLAG_LIGHT_STATUS_BAR 设置）
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            // Passing the flag as both value and mask changes only the light-status-bar bit and
            // leaves other appearance bits alone.
            window.insetsController?.setSystemBarsAppearance(
                android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Below R the flag is ORed into the existing visibility flags; below M nothing is set
            // and the system default icon color stays.
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or
                    android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    /** 给 RecyclerView 挂载 ItemTouchHelper，提供长按拖拽排序。 */
    private fun attachDragHelper(recycler: RecyclerView) {
        val callback = object : ItemTouchHelper.Callback() {
            override fun isLongPressDragEnabled(): Boolean = true

            override fun isItemViewSwipeEnabled(): Boolean = false

            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
            ): Int {
                // The adapter decides draggability per position; returning 0 flags means
                // ItemTouchHelper never picks the item up.
                val position = viewHolder.adapterPosition
                // 不可拖拽的项拒绝拖拽
                if (!gridAdapter.canDrag(position)) return 0
                val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or
                    ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                // All four directions are allowed because items move across a grid and not just a
                // list; the swipe flags are 0.
                return makeMovementFlags(dragFlags, 0)
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder,
            ): Boolean {
                val from = viewHolder.adapterPosition
                val to = target.adapterPosition
                // A move onto a non-draggable target is refused, so fixed cells keep their place.
                // The adapter's return value tells ItemTouchHelper whether the swap happened.
                if (!gridAdapter.canDrag(to)) return false
                return gridAdapter.move(from, to)
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // 不支持侧滑
            }

            override fun onSelectedChanged(
                viewHolder: RecyclerView.ViewHolder?,
                actionState: Int,
            ) {
                super.onSelectedChanged(viewHolder, actionState)
                // ItemTouchHelper reports the return to idle with a null holder; clearView handles
                // that reset instead.
                if (viewHolder == null) return
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE &&
                    gridAdapter.canDrag(viewHolder.adapterPosition)
                ) {
                    // The 1.1x scale marks the held item and is undone in clearView.
                    viewHolder.itemView.scaleX = 1.1f
                    viewHolder.itemView.scaleY = 1.1f
                }
            }

            override fun clearView(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
            ) {
                super.clearView(recyclerView, viewHolder)
                viewHolder.itemView.scaleX = 1f
                viewHolder.itemView.scaleY = 1f
                // 松手后通知 Adapter 拖拽结束
                if (!recyclerView.isComputingLayout) {
                    gridAdapter.endDrag()
                }
            }
        }
        ItemTouchHelper(callback).attachToRecyclerView(recycler)
    }

    private fun setupViews() {
        // The grid is required and crashes at once if the layout lacks it; the buttons below use
        // safe calls and are optional.
        val recycler = findViewById<RecyclerView>(R.id.album_v6_editor_grid)!!
        // The span count here and the decoration's spanCount must stay equal, or the column math
        // in GapItemDecoration gives the wrong edges.
        recycler.layoutManager = GridLayoutManager(this, 3)
        recycler.adapter = gridAdapter
        // 单元格间距装饰
        recycler.addItemDecoration(
            GapItemDecoration(
                gap = recycler.resources.getDimensionPixelSize(R.dimen.album_v6_editor_cell_gap),
                spanCount = 3,
            ),
        )
        // 长按拖拽
        attachDragHelper(recycler)

        // Each button only dispatches an intent; what happens next is decided by the ViewModel and
        // comes back through effects.
        findViewById<View>(R.id.album_v6_editor_back)?.setOnClickListener {
            viewModel.dispatch(EditorIntent.Back)
        }
        findViewById<View>(R.id.album_v6_editor_info)?.setOnClickListener {
            viewModel.dispatch(EditorIntent.Info)
        }
        findViewById<View>(R.id.album_v6_editor_btn_preview)?.setOnClickListener {
            viewModel.dispatch(EditorIntent.Preview)
        }
        findViewById<View>(R.id.album_v6_editor_origin)?.setOnClickListener {
            viewModel.dispatch(EditorIntent.Origin)
        }
        findViewById<View>(R.id.album_v6_editor_btn_send)?.setOnClickListener {
            viewModel.dispatch(EditorIntent.Send)
        }
    }

    private fun observeState() {
        // Launched in lifecycleScope without a lifecycle-state guard, so collection continues
        // while the activity is stopped and ends when it is destroyed.
        lifecycleScope.launch {
            viewModel.state.collect { state ->
                gridAdapter.update(state.items, state.selected)
                // Labels count all items in state, not state.selected. For example, 5 items give
                // "Send (5)"; 0 items give the plain label and a disabled send button.
                val count = state.items.size
                findViewById<android.widget.TextView>(R.id.album_v6_editor_btn_preview)?.text =
                    if (count > 0) {
                        "${getString(R.string.chat_pic_preview)} ($count)"
                    } else {
                        getString(R.string.chat_pic_preview)
                    }
                val sendBtn = findViewById<android.widget.TextView>(R.id.album_v6_editor_btn_send)
                sendBtn?.text = if (count > 0) {
                    "${getString(R.string.and_chat_input_button_send)} ($count)"
                } else {
                    getString(R.string.and_chat_input_button_send)
                }
                sendBtn?.isEnabled = count > 0
                // 原图勾选：勾选后显示选中圆圈 + Check_outlined 图标，取消后显示未选中背景。
                findViewById<android.widget.TextView>(R.id.album_v6_editor_origin_check)?.apply {
                    if (state.sendOrigin) {
                        setBackgroundResource(R.drawable.bg_album_v6_select_circle)
                        text = getString(R.string.ding_icons_Check_outlined)
                    } else {
                        setBackgroundResource(R.drawable.bg_album_v6_editor_check_off)
                        text = ""
                    }
                }
                // 原图总大小：只有 sendOrigin=true 且文件大小>0 时才显示 "(x MB)"，其它情况隐藏。
                renderOriginSize(state)
            }
        }
    }

    /**
     * 把已选图片的总大小渲染到原图标签后。
     * - sendOrigin == false：隐藏
     * - 总大小 <= 0：隐藏
     * - 其它：显示 "(大小)"
     */
    private fun renderOriginSize(state: EditorState) {
        val tv = findViewById<TextView>(R.id.album_v6_editor_origin_size) ?: return
        // The sum covers every item in the list, not just the selected ones. Two items of 1.5 MB
        // and 0 bytes give a positive total and show the label; all zeros hide it.
        val totalSize = state.items.sumOf { it.contentSize }
        if (state.sendOrigin && totalSize > 0L) {
            tv.visibility = View.VISIBLE
            tv.text = "(" + FileCopier.formatFileSize(totalSize) + ")"
        } else {
            tv.visibility = View.GONE
        }
    }

    private fun observeEffects() {
        lifecycleScope.launch {
            viewModel.effects.collect { effect ->
                when (effect) {
                    is EditorResult.Success -> {
                        // isSend separates the Send path, which converts and returns
                        // PhotoPickResult objects, from the Back path, which returns raw items.
                        if (effect.isSend) {
                            if (effect.items.isEmpty()) {
                                // 没有图片可发送，直接取消
                                setResult(RESULT_CANCELED)
                                finish()
                            } else if (PhotoGrayUtils.isAlbumCheckVipEnabled()) {
                                // 发送前做 VIP 权益校验，放行后才走转码发送
                                runWithVipBenefit(onAllow = {
                                    completeAndSend(effect)
                                }, onDenied = {})
                            } else {
                                completeAndSend(effect)
                            }
                        } else {
                            // 返回按钮：只同步 items + sendOrigin，不触发转码
                            finishWithItems(effect)
                        }
                    }

                    is EditorResult.Preview -> {
                        openPreview(effect.items, effect.startIndex)
                    }

                    is EditorResult.Pick -> openImagePicker(effect.reorderedItems)
                    is EditorResult.Toast -> DtToastTool.showToast(effect.message, 0)
                    // The Close effect opens the explanation dialog and does not finish the page.
                    EditorResult.Close -> showTipsDialog()
                    else -> {}
                }
            }
        }
    }

    /** VIP 权益校验：通过时执行 [onAllow]，否则执行 [onDenied]。 */
    private fun runWithVipBenefit(onAllow: () -> Unit, onDenied: () -> Unit) {
        // The callback adapter takes the denied action first and the allowed action second;
        // swapping them would invert the gate.
        val params = mapOf("channelCode" to "Image_album_send")
        DingVipInterface.getInstance()
            .checkBenefit(this, DingtalkVipBenefit.IMAGE_ALBUM, params, VipBenefitCallbackAdapter(onDenied, onAllow))
    }

    /**
     * 展示编辑页说明弹窗：DDDialog + CustomDialog 主题，携带配图和关闭按钮。
     */
    private fun showTipsDialog() {
        val dialog = DDDialog(this, R.style.CustomDialog)
        dialog.setContentView(R.layout.layout_album_v6_tips_dialog)
        // 铺满窗口并居中
        dialog.window?.setLayout(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            android.view.ViewGroup.LayoutParams.MATCH_PARENT
        )
        dialog.window?.setGravity(android.view.Gravity.CENTER)

        dialog.findViewById<View>(R.id.album_v6_tips_close)?.setOnClickListener {
            dialog.dismiss()
        }

        val imageView = dialog.findViewById<AspectRatioImageView>(R.id.album_v6_tips_image)
        // 配图按 16:9 展示
        imageView?.setAspectRatio(16f / 9f)
        // Any exception from the transfer becomes null. A null or empty URL only skips the image,
        // and the dialog is still shown.
        val url = getEmptyImageUrl()
        val httpUrl = runCatching {
            MediaIdManagerWrapper.transferToHttpUrl(url)
        }.getOrNull()
        if (imageView != null && !httpUrl.isNullOrEmpty()) {
            (Doraemon.getArtifact("IMAGE") as? ImageMagician)
                ?.setImageDrawable(imageView, httpUrl, null)
        }

        dialog.show()
    }

    /**
     * 说明弹窗配图的 mediaId，按屏幕形态与深色模式四选一。
     */
    private fun getEmptyImageUrl(): String {
        // Large and wide screens share one image set, so the two booleans select one of four
        // constants.
        val isLargeScreen: Boolean = DisplayUtils.isLargeScreen() || DisplayUtils.isWideScreen()
        val isDark = ThemeHelper.isDarkMode()
        return when {
            isLargeScreen && isDark -> "\$iwElAqNwbmcDBgTRAtAF0QGVBrCHXm2JB7eguwcHWBAgSx0AB9JIKxvuCAAJqm9wZW4udG9vbHMKAAvSAAC-Pg"
            isLargeScreen -> "\$iwElAqNwbmcDBgTRAtAF0QGVBrBKSYr3kGO4ZgcHWBAWhJgAB9JIKxvuCAAJqm9wZW4udG9vbHMKAAvSAAC8OA"
            isDark -> "\$iwELAqNwbmcDBgTRAtAF0QGVBrBvMfkDH5gV1AcHWBAbPOoAB9JIKxvuCAAJqm9wZW4udG9vbHMKAAvSAADAZQ"
            else -> "\$iwElAqNwbmcDBgTRAtAF0QGVBrDivynfTgqSRwcHWBAX9WgAB9JIKxvuCAAJqm9wZW4udG9vbHMKAAvSAAC80A"
        }
    }

    private fun readIntentExtras() {
        // With no intent every field keeps its declared default.
        val extras = intent ?: return
        completedBackAction = extras.getStringExtra("completed_back_to_target_action")
        activityIdentify = extras.getIntExtra("activity_identify", 0)
        intentSeed = extras.getLongExtra("intent_key_seed", 0L)
        compressToWebp = extras.getBooleanExtra("intent_key_compress_to_webp", false)
        // 最大可选图片数：读不到回退默认值 24。
        maxCount = extras.getIntExtra("image_album_max_count", 24)
    }

    /** 把 PhotoPickResult 列表转换为 ImageItem 列表。 */
    private fun toImageItems(results: List<PhotoPickResult>): List<ImageItem> {
        // Type 1 stays 1 and any other type becomes 0. For example, type 2 maps to 0. The same url
        // fills both string constructor arguments, and localUrl is copied after construction.
        val list = ArrayList<ImageItem>(results.size)
        for (result in results) {
            val type = if (result.type == 1) 1 else 0
            val url = result.url
            val item = ImageItem(type, url, url, 0L, 0L)
            item.localUrl = result.localUrl
            list.add(item)
        }
        return list
    }

    /**
     * super is not called, so the system back never finishes the page directly; the Back intent's
     * effect does that through finishWithItems.
     */
    override fun onBackPressed() {
        // 物理返回键等价于点左上返回按钮 —— 只同步，不转码
        viewModel.dispatch(EditorIntent.Back)
    }

    // ── Effect 处理 ─────────────────────────────────────────────────────────

    /**
     * 发送：先把需要转换的图片转成 JPEG，再回传结果并关闭页面。
     */
    private fun completeAndSend(effect: EditorResult.Success) {
        if (isSending) return
        isSending = true
        // The coroutine is cancelled if the activity is destroyed during conversion, and then no
        // result is set.
        lifecycleScope.launch {
            val urls = convertHeifImages(effect.items)
            finishWithResults(effect, urls)
        }
    }

    /**
     * 转换 HEIF 图片：注册转换事件监听后逐张提交 JPEG 转换，最多等待 60 秒。
     * 返回 源地址 → 转换后地址 的映射；超时则返回已完成的部分。
     */
    internal suspend fun convertHeifImages(items: List<ImageItem>): Map<String, String> {
        // Each HEIF item is keyed by a non-empty localUrl, otherwise by contentPath; items with
        // neither are dropped, and toSet merges duplicates, so two items sharing a path are
        // converted once.
        val sourceUrls = items.asSequence()
            .filter { it.imageFormat == ImageFormat.HEIF }
            .mapNotNull { it.localUrl?.takeIf { url -> url.isNotEmpty() } ?: it.contentPath }
            .toSet()
        // With no HEIF items the empty map makes buildPickResults fall back to contentPath for
        // every url.
        if (sourceUrls.isEmpty()) {
            return emptyMap()
        }
        // The listener fills these with converted paths and finished keys; concurrent collections
        // allow it to write them from whatever thread delivers events.
        val converted = ConcurrentHashMap<String, String>()
        val finished = ConcurrentHashMap.newKeySet<String>()
        val deferred = CompletableDeferred<Map<String, String>>()
        // The listener receives the expected key set, both collections and the deferred, and is
        // created for COMPLETED events.
        val listener = ConvertCompletionListener(sourceUrls, converted, finished, deferred, ConvertEventType.COMPLETED)
        val hub = ConvertEventHub.getInstance()
        // Registering before any convert call means a fast completion cannot arrive before someone
        // is listening.
        hub.register(listener)
        try {
            for (url in sourceUrls) {
                ImageConverter.getInstance().convert(url, Bitmap.CompressFormat.JPEG)
            }
            // On timeout withTimeoutOrNull returns null and a snapshot of the finished conversions
            // is used. For example, with three HEIF files and two done after 60 seconds, the map
            // has two entries and the third item keeps its contentPath.
            val result = withTimeoutOrNull(60000L) { deferred.await() }
            return result ?: converted.toMap()
        } finally {
            // Runs on success, timeout, exception and cancellation, so the hub never keeps this
            // listener.
            hub.unregister(listener)
        }
    }

    internal fun finishWithResults(
        effect: EditorResult.Success,
        convertedUrls: Map<String, String>,
    ) {
        // Stored for other code to read after this page finishes; start() is the only place that
        // clears it.
        PendingAlbumHolder.pendingEffect = effect

        val items = buildPickResults(
            items = effect.items,
            convertedUrls = convertedUrls,
        )
        val result = Intent().apply {
            // A null or empty target action falls back to the default album action string.
            val targetAction = completedBackAction.orEmpty()
            action = if (targetAction.isEmpty()) {
                "com.workapp.choose.pictire.from.album"
            } else {
                targetAction
            }

            val extras = Bundle().apply {
                putSerializable(
                    "com.workapp.choose.pictire.from.album.results",
                    items,
                )
                putString(
                    "choose_picture_type",
                    "choose_picture_type_image_album",
                )
                putBoolean("send_origin_picture", effect.sendOrigin)
                // IDs are each result's url, with null urls skipped, so this list can be shorter
                // than the results list.
                putStringArrayList(
                    "choose_picture_ids",
                    ArrayList<String>().apply {
                        items.forEach { item ->
                            item.url?.let(::add)
                        }
                    },
                )
                // Pass-through values read in readIntentExtras, returned unchanged.
                putInt("activity_identify", activityIdentify)
                putLong("intent_key_seed", intentSeed)
                putBoolean("intent_key_compress_to_webp", compressToWebp)
                // 标记本次结果由编辑页发送触发
                putBoolean("v6_album_editor_triggered_send", true)
            }
            putExtras(extras)
        }
        setResult(RESULT_OK, result)
        finish()
    }

    private fun buildPickResults(
        items: List<ImageItem>,
        convertedUrls: Map<String, String>,
    ): ArrayList<PhotoPickResult> {
        // Trace: localUrl "" and contentPath P with convertedUrls {P: J} give key P, url J and
        // originUrl P; a key missing from the map gives url P.
        val results = ArrayList<PhotoPickResult>(items.size)
        items.forEach { item ->
            val localUrl = item.localUrl
            val contentPath = item.contentPath
            val result = PhotoPickResult()
            result.localUrl = localUrl
            result.type = if (item.type == 1) 1 else 0
            // url 优先使用转换结果（以 localUrl 为键，为空时用 contentPath），否则使用 contentPath；
            // originUrl 始终为 contentPath。
            val key = localUrl?.takeIf { it.isNotEmpty() } ?: contentPath
            result.url = if (key != null) convertedUrls[key] ?: contentPath else contentPath
            result.originUrl = contentPath
            result.isCompressed = false
            // Set for every HEIF item, even when a converted JPEG url was already substituted
            // above.
            result.needConvertPic = item.imageFormat == ImageFormat.HEIF
            results.add(result)
        }
        return results
    }

    /** 返回：只回传 items 与原图开关，不触发转码。 */
    private fun finishWithItems(effect: EditorResult.Success) {
        // The back path also returns RESULT_OK, not CANCELED; the caller tells it apart by the
        // triggered-send flag being false.
        PendingAlbumHolder.pendingEffect = effect
        val result = Intent().apply {
            putExtra("v6_album_editor_triggered_send", false)
            putExtra("v6_album_editor_items", EditorItemsStore.toSerializable(effect.items))
            putExtra("send_origin_picture", effect.sendOrigin)
        }
        setResult(RESULT_OK, result)
        finish()
    }

    // ── 相册二级页 / 预览入口 ───────────────────────────────────────────────

    /**
     * 拉起选图二级页（透传已选 items 与可选上限）。
     * 选出的结果在 [onActivityResult] 里接收并 dispatch `ResultReceived`。
     */
    private fun openImagePicker(items: List<ImageItem>) {
        // Example: maxCount 24 with 24 items gives 0, so a toast is shown and no navigation
        // happens; 30 items would be -6, clamped to 0.
        val remaining = (maxCount - items.size).coerceAtLeast(0)
        if (remaining <= 0) {
            DtToastTool.showToast(
                getString(R.string.dt_im_album_exceed_limit_toast, maxCount.toString()), 0
            )
            return
        }
        // 将当前编辑页的图片通过 PickResultHolder 传给选图页
        PickResultHolder.store(items)

        val extras = Bundle().apply {
            putBoolean("from_image_album_pick", true)
            putBoolean("allow_check_origin_origin_picture", true)
            // 同步当前 sendOrigin 到选图页，让原图开关状态同步
            putBoolean("send_origin_picture", viewModel.state.value.sendOrigin)
            putBoolean("only_one_video_and_exclusive_imgs", true)
            // 选图页结果以 startActivityForResult 方式回流
            putBoolean("is_start_for_result", true)
            putBoolean("intent_key_pick_image_max_size_limit_enable", true)
            putString("intent_key_send_btn_name", getString(R.string.dt_photo_done))
            putBoolean("album_need_pre_compress", true)
            putSerializable(
                "v6_album_editor_items",
                EditorItemsStore.toSerializable(items),
            )
            // The picker gets the full maxCount, not the remaining count, together with the
            // current items.
            putInt("album_choose_num", maxCount)
            putString("completed_back_to_target_action", "album_editor_pick")
        }

        val navigator = Doraemon.getArtifact("NAVIGATOR") as? Navigator
        if (navigator == null) {
            DtToastTool.showToast(getString(R.string.dt_photo_kit_navigate_failed), 0)
            PickResultHolder.clear()
            return
        }
        // The request code makes the picker result arrive in onActivityResult.
        navigator.from(this)
            .to(
                "https://qr.dingtalk.com/im/album.html",
                ExtrasIntentRewriter(extras),
                REQUEST_CODE_ALBUM_PICTURE
            )
    }

    private fun openPreview(items: List<ImageItem>, startIndex: Int) {
        // An empty list returns silently, without a toast.
        if (items.isEmpty()) return

        val navigator = Doraemon.getArtifact("NAVIGATOR") as? Navigator
        if (navigator == null) {
            DtToastTool.showToast(getString(R.string.dt_photo_kit_navigate_failed), 0)
            return
        }

        // Both holder slots get the same list before navigation so the preview page can read them
        // on start.
        PreviewHolder.get().setImages(items)
        PreviewHolder.get().setSource(items)
        // Started without a request code, so nothing comes back to onActivityResult from the
        // preview.
        navigator.from(this)
            .to(
                "https://qr.dingtalk.com/im/album_preview.html",
                PreviewIntentRewriter(startIndex, this)
            )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_CODE_ALBUM_PICTURE) return

        // 优先级：[PickResultHolder] > Intent extras
        val heldItems = PickResultHolder.items
        val heldSendOrigin = PickResultHolder.sendOrigin
        val intentItems = EditorItemsStore.fromIntent(data, "v6_album_editor_items")
        val items = heldItems ?: intentItems
        // With no held flag and no data intent, this is null and is passed through as is.
        val newSendOrigin = heldSendOrigin
            ?: data?.getBooleanExtra("send_origin_picture", viewModel.state.value.sendOrigin)
        // A canceled result or a result with no items changes nothing.
        if (resultCode == RESULT_OK && items != null) {
            viewModel.dispatch(EditorIntent.ResultReceived(items, newSendOrigin))
        }
    }

    /**
     * 网格间距：首列不留左间距、末列不留右间距，其余左右各留一半间距，底部留整份间距。
     */
    class GapItemDecoration(
        val gap: Int,
        val spanCount: Int,
    ) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            // Example with gap 12 and spanCount 3: column 0 gets left 0 and right 6, column 1 gets
            // 6 and 6, column 2 gets 6 and 0, and every cell gets bottom 12.
            val column = parent.getChildAdapterPosition(view) % spanCount
            outRect.left = if (column == 0) 0 else gap / 2
            outRect.right = if (column != spanCount - 1) gap / 2 else 0
            outRect.bottom = gap
        }
    }

    /**
     * 启动编辑页时在内存中暂存待编辑图片与原图开关，页面创建时优先读取（只消费一次）。
     */
    object PendingAlbumHolder {
        /**
         * Process-wide static state, so it survives between activity instances within the same
         * process.
         */
        private var pendingItems: List<ImageItem>? = null
        private var pendingSendOrigin: Boolean = false

        /** 最近一次回传的结果。 */
        var pendingEffect: EditorResult.Success? = null

        fun clear() {
            pendingItems = null
            pendingSendOrigin = false
        }

        /**
         * Returns null when nothing is pending; otherwise it hands the data out and resets it, so
         * a second call returns null.
         */
        fun consume(): Pair<List<ImageItem>, Boolean>? {
            val items = pendingItems ?: return null
            val sendOrigin = pendingSendOrigin
            pendingItems = null
            pendingSendOrigin = false
            return items to sendOrigin
        }

        /**
         * The same items and flag also go into the intent extras, so onCreate can fall back to
         * them when the in-memory copy is gone. requireContext throws if the fragment is not
         * attached, and the result returns to the fragment under requestCode.
         */
        fun start(fragment: Fragment, items: List<ImageItem>, sendOrigin: Boolean, requestCode: Int) {
            pendingItems = items
            pendingSendOrigin = sendOrigin
            pendingEffect = null
            val intent = Intent(fragment.requireContext(), AlbumEditorActivity2::class.java)
            intent.putExtra("v6_album_editor_items", EditorItemsStore.toSerializable(items))
            intent.putExtra("send_origin_picture", sendOrigin)
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
