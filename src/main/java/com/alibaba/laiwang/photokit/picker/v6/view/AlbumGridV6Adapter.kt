/*
 * Shows ImageItem lists as a square-cell RecyclerView grid, with an optional camera placeholder at
 * adapter position 0, and serves as the drag-select adapter. Lists flow from submitList through
 * copyList, which takes a snapshot, into an AsyncListDiffer. The differ's callbacks shift every
 * data position by cameraOffset, and its list listener rebuilds indexMap from item key to data
 * position. updateSelectedMap compares old and new key-to-order maps and sends a select_changed
 * payload only to rows that changed; the payload bind path then redraws just the checkbox.
 * updateConfig controls checkbox hiding, oversize hints and graying of over-limit items, and loads
 * the limits from PhotoGrayUtils when graying is switched on.
 */
package com.alibaba.laiwang.photokit.picker.v6.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.image.ImageMagician
import com.alibaba.laiwang.photokit.PhotoGrayUtils
import com.alibaba.laiwang.photokit.picker.drag.IDragSelectAdapter
import com.alibaba.laiwang.photokit.picker.media.ImageItem
import unnamed.DateFormatUtils
import unnamed.R
import unnamed.FileCopier
import unnamed.ImageKeyUtils
import unnamed.JsonUtils
import unnamed.LogUtils
import unnamed.ToastUtils3
import unnamed.selectItem

/**
 * AlbumGridV6Adapter：相册网格适配器。
 *
 * - 展示 item、选中态与点击事件（预览/勾选）
 * - 相机入口（占位 item）
 * - 拖拽框选
 */
internal class AlbumGridV6Adapter(
    private val onItemToggle: (ImageItem) -> Unit,
    private val onItemPreview: (ImageItem) -> Unit,
    private val onCameraClick: (() -> Unit)? = null,
    private val onDragBatchComplete: (() -> Unit)? = null,
    private val onDragSelectFinished: (() -> Unit)? = null
) : RecyclerView.Adapter<AlbumGridV6Adapter.GridVH>(), IDragSelectAdapter {

    /**
     * The differ reports data positions, so each callback adds the current cameraOffset. With the
     * camera shown, an insert at data 0 becomes notifyItemRangeInserted(1, count).
     */
    private val differ: AsyncListDiffer<ImageItem> = AsyncListDiffer(
        object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) {
                notifyItemRangeInserted(position + cameraOffset, count)
            }

            override fun onRemoved(position: Int, count: Int) {
                notifyItemRangeRemoved(position + cameraOffset, count)
            }

            override fun onMoved(fromPosition: Int, toPosition: Int) {
                val off = cameraOffset
                notifyItemMoved(fromPosition + off, toPosition + off)
            }

            override fun onChanged(position: Int, count: Int, payload: Any?) {
                notifyItemRangeChanged(position + cameraOffset, count, payload)
            }
        },
        AsyncDifferConfig.Builder(DIFF).build()
    )

    // 框选能力：当前选中计数
    private var selectedCount: Int = 0
    /**
     * When on, setSelected hands out strictly increasing timestamps, so items selected within the
     * same millisecond during a drag still get distinct, ordered times.
     */
    private var batchMode: Boolean = false
    /**
     * Last batch timestamp handed out; it is never reset, so it only grows.
     */
    private var lastSelectTime: Long = 0L

    // 相机入口：是否显示占位 item
    private var cameraVisible: Boolean = false

    private val imageMagician: ImageMagician? =
        Doraemon.getArtifact("IMAGE") as? ImageMagician

    /** 检查框显示映射：ItemKey → 选中序号 */
    private var selectedMap: Map<String, Int> = emptyMap()
    /** 快速定位索引：ItemKey → 0-based 列表位置 */
    internal var indexMap: Map<String, Int> = emptyMap()
    /**
     * Identity of the last list given to copyList, used with copiedList to reuse the same
     * snapshot.
     */
    private var sourceList: List<ImageItem>? = null
    private var copiedList: List<ImageItem>? = null

    private var hideCheckBox: Boolean = false
    private var grayOutOverLimit: Boolean = false

    // 不可选灰化：GIF 大小限制与视频时长限制
    private var maxGifSize: Long = 5 * 1024 * 1024L
    /**
     * Milliseconds, compared with item.duration; the default 20000 is 20 s. The GIF default above
     * is 5 * 1024 * 1024 = 5242880 bytes.
     */
    private var maxVideoDuration: Long = 20000L
    // 头像尺寸限制（像素总面积上限）：从头像配置的 inputMaxPixels 读取
    private var maxPixels: Long = 4000000L

    // 提示/说明展示配置
    private var showHint: Boolean = false
    private var showOversizeDesc: Boolean = false
    private var oversizeHintEnabled: Boolean = false
    /**
     * Byte threshold compared with contentSize; 0 turns the oversize description off.
     */
    private var oversizeThreshold: Long = 0L

    // differ 构造时安装一次，确保所有提交路径都能重建索引
    init {
        // Runs after every differ commit, including null submissions, so indexMap always matches
        // currentList before updateSelectedMap uses it.
        differ.addListListener { previousList, currentList ->
            rebuildIndex(previousList, currentList)
        }
    }

    /**
     * Render camera placeholder item.
     */
    private fun bindCameraItem(holder: GridVH) {
        // Nothing happens on click when no camera callback was given.
        holder.view.setOnClickListener { onCameraClick?.invoke() }
        holder.view.contentDescription =
            holder.itemView.context.getString(R.string.dt_accessibility_take_photo)
    }

    /**
     * Bind media item thumbnail, duration, overlays and accessibility description.
     */
    private fun bindMediaItem(holder: GridVH, item: ImageItem) {
        // A holder without the image view gets none of the media binding.
        val imageView = holder.imageView ?: return
        // Resets to the placeholder first, so a recycled cell never shows the previous thumbnail
        // while the new one loads.
        imageView.setImageResource(R.drawable.album_default)

        val displayPath = item.showThumbnailUrlForAdapter
        imageMagician?.setImageDrawable(
            imageView, displayPath, null, 5, true, false, null
        )

        // Type 1 decides the video overlays here, while isOversize checks item.isVideo.
        val isVideo = item.type == 1
        holder.videoBg?.visibility = if (isVideo) View.VISIBLE else View.GONE
        if (isVideo) {
            // Milliseconds are cut down to whole seconds: 999 ms gives 0 and hides the label, and
            // 61500 ms gives 61.
            val durationSeconds = item.duration / 1000
            if (durationSeconds > 0) {
                holder.videoDuration?.text = ToastUtils3.formatDuration(durationSeconds)
                holder.videoDuration?.visibility = View.VISIBLE
            } else {
                holder.videoDuration?.visibility = View.GONE
            }
        } else {
            holder.videoDuration?.visibility = View.GONE
        }

        // 视频超限说明
        val showOversize = isVideo && showOversizeDesc
                && oversizeHintEnabled && oversizeThreshold > 0
                && item.contentSize > oversizeThreshold
        // Needs a video, both display flags and a positive threshold that contentSize exceeds;
        // otherwise the text is hidden. Over-limit items are then drawn at 0.4 alpha when graying
        // is on.
        if (showOversize) {
            holder.oversizeDesc?.text =
                holder.itemView.context.getString(
                    R.string.dt_photo_kit_video_item_oversize_text,
                    FileCopier.formatFileSize(oversizeThreshold)
                )
            holder.oversizeDesc?.visibility = View.VISIBLE
        } else {
            holder.oversizeDesc?.visibility = View.GONE
        }

        // 超限灰化
        holder.view.alpha =
            if (grayOutOverLimit && isOversize(item)) 0.4f else 1.0f

        // 无障碍描述
        val photoIndex = (toDataPosition(holder.adapterPosition) + 1).toString()
        // The spoken index is the 1-based data position: with the camera shown, adapter position 3
        // becomes data 2 and reads "3".
        imageView.contentDescription = if (isVideo) {
            holder.itemView.context.getString(
                R.string.dt_accessibility_photokit_video_des_tip_at2,
                photoIndex,
                DateFormatUtils.formatDate(holder.itemView.context, item.date)
            )
        } else {
            holder.itemView.context.getString(
                R.string.dt_accessibility_photokit_photo_des_tip_at2,
                photoIndex,
                DateFormatUtils.formatDate(holder.itemView.context, item.date)
            )
        }
    }

    /**
     * Bind checkbox state and visibility.
     */
    private fun bindCheckBox(holder: GridVH, item: ImageItem) {
        // Without a checkbox view, neither the checkbox nor the mask is touched.
        val checkBox = holder.checkBox ?: return
        // Hiding the checkbox also hides the selection mask, so hidden mode never shows a selected
        // look.
        if (hideCheckBox) {
            checkBox.visibility = View.GONE
            holder.selectedMask?.visibility = View.GONE
            return
        }

        checkBox.visibility = View.VISIBLE
        val key = keyOf(item)
        // The map value is the selection order number drawn in the box; a missing key means
        // unselected.
        val index = selectedMap[key]
        if (index != null) {
            checkBox.check(index)
            holder.selectedMask?.visibility = View.VISIBLE
        } else {
            checkBox.unCheck()
            holder.selectedMask?.visibility = View.GONE
        }
    }

    /** 判断 item 是否因尺寸限制不可选（GIF 大小/像素超限、视频时长超限，或大小/时长未知） */
    private fun isOversize(item: ImageItem): Boolean {
        // Videos are selectable only when 0 < duration <= maxVideoDuration, so an unknown (0)
        // duration counts as over limit. Other items need 0 < contentSize <= maxGifSize and
        // width*height <= maxPixels, multiplied as Long to avoid Int overflow: 2000x2000 = 4000000
        // passes the default, 2001x2000 fails.
        return if (item.isVideo) {
            !(item.duration > 0 && item.duration <= maxVideoDuration)
        } else {
            !(item.contentSize > 0 && item.contentSize <= maxGifSize && (item.height.toLong() * item.width.toLong()) <= maxPixels)
        }
    }

    /**
     * The camera cell binds only its click handler and skips the media and checkbox binding.
     */
    override fun onBindViewHolder(holder: GridVH, position: Int) {
        if (isCameraPosition(position)) {
            bindCameraItem(holder)
            return
        }

        val dataPos = toDataPosition(position)
        val item = getItem(dataPos)
        bindMediaItem(holder, item)
        bindCheckBox(holder, item)

        // 当前产品语义：
        // - 点击整个卡片：预览
        // - 点击小勾：打标/取消打标（不打开预览）
        holder.view.setOnClickListener { onItemPreview(item) }
        // Both listeners are set again on every full bind and capture the item at bind time.
        holder.checkBox?.setOnClickListener { onItemToggle(item) }
    }

    /**
     * An empty payload list goes through super, which runs the full bind above; the camera cell
     * always does.
     */
    override fun onBindViewHolder(holder: GridVH, position: Int, payloads: MutableList<Any>) {
        // 相机位：不做局部刷新
        if (isCameraPosition(position)) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }

        // 全量绑定
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }

        // Only the select_changed payload is handled; any other non-empty payload list leaves the
        // cell as it is.
        if (payloads.contains(PAYLOAD_SELECT_CHANGED)) {
            // 仅刷新选中勾选态，避免对整卡做无意义重绘
            val dataPos = toDataPosition(position)
            val item = getItem(dataPos)
            bindCheckBox(holder, item)
        }
    }

    /**
     * Takes adapter positions. It ignores out-of-range positions, the camera cell and unchanged
     * states, and it changes the item and counter without notifying the view.
     */
    override fun setSelected(position: Int, selected: Boolean) {
        if (position !in 0 until itemCount) return
        if (isCameraPosition(position)) return

        val dataPos = toDataPosition(position)
        val item = getItem(dataPos)
        if (item.isSelected == selected) return

        val updateTime = if (batchMode) {
            val now = System.currentTimeMillis()
            // Example: lastSelectTime 1000 and now 1000 gives 1001; a further call at 1000 gives
            // 1002.
            lastSelectTime = if (now <= lastSelectTime) lastSelectTime + 1 else now
            lastSelectTime
        } else {
            System.currentTimeMillis()
        }

        if (selected) {
            item.selectItem(updateTime)
            selectedCount++
        } else {
            item.setSelected(false, updateTime)
            // The floor at 0 keeps the counter from going negative when more deselects arrive than
            // it has counted.
            selectedCount = (selectedCount - 1).coerceAtLeast(0)
        }
    }

    /**
     * Every in-range position except the camera cell can be drag-selected.
     */
    override fun isIndexSelectable(index: Int): Boolean {
        if (index !in 0 until itemCount) return false
        return !isCameraPosition(index)
    }

    override fun notifyBatchComplete() {
        onDragBatchComplete?.invoke()
    }

    override fun notifyDragSelectFinished() {
        onDragSelectFinished?.invoke()
    }

    /**
     * Rebinds everything whatever the scrolling flag is.
     */
    override fun notifyDragScrolling(scrolling: Boolean) {
        notifyDataSetChanged()
    }

    override fun setBatchMode(enabled: Boolean) {
        batchMode = enabled
    }

    override fun isItemSelected(index: Int): Boolean {
        if (index !in 0 until itemCount) return false
        if (isCameraPosition(index)) return false
        return getItem(toDataPosition(index)).isSelected
    }

    /**
     * Reset to the map size by updateSelectedMap and moved by one on each setSelected call in
     * between.
     */
    override fun getSelectedCount(): Int = selectedCount

    /**
     * Adapter position = data position + cameraOffset throughout the class.
     */
    private val cameraOffset: Int
        get() = if (cameraVisible) 1 else 0

    /**
     * Inserting or removing position 0 shifts every media row by one without rebinding the data.
     */
    internal fun setCameraVisible(visible: Boolean) {
        val wasVisible = cameraVisible
        if (wasVisible == visible) return
        cameraVisible = visible
        when {
            !wasVisible && visible -> notifyItemInserted(0)
            wasVisible && !visible -> notifyItemRemoved(0)
        }
    }

    private fun isCameraPosition(position: Int): Boolean =
        cameraVisible && position == 0

    /**
     * Returns -1 for the camera cell, so callers must check isCameraPosition first.
     */
    private fun toDataPosition(position: Int): Int =
        if (cameraVisible) position - 1 else position

    private fun toAdapterPosition(dataPosition: Int): Int =
        if (cameraVisible) dataPosition + 1 else dataPosition

    override fun getItemCount(): Int = differ.currentList.size + cameraOffset

    override fun getItemViewType(position: Int): Int {
        return if (isCameraPosition(position)) VIEW_TYPE_CAMERA else VIEW_TYPE_MEDIA
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridVH {
        // 1:1 网格 item
        val layout = if (viewType == VIEW_TYPE_CAMERA) {
            R.layout.item_album_media_camera_v6
        } else {
            R.layout.item_album_media3
        }
        // A root of type AspectRatioFrameLayout gets a 1.0 ratio, which keeps the cells square.
        val view = LayoutInflater.from(parent.context)
            .inflate(layout, parent, false)
        (view as? AspectRatioFrameLayout)?.setWidthHeightRatio(1.0f)
        return GridVH(view)
    }

    internal fun updateSelectedMap(newMap: Map<String, Int>) {
        // Set before the equality check, so the count follows the map even when nothing needs
        // redrawing.
        selectedCount = newMap.size

        if (selectedMap == newMap) return

        val oldMap = selectedMap
        selectedMap = newMap

        // 找到状态真正变化的 key（旧有新无 / 新有旧无 / value 变化）
        val changedKeys = HashSet<String>()
        // Both loops together catch removed, added and renumbered keys: old {a:1, b:2} and new
        // {b:1, c:2} mark a, b and c.
        for ((key, oldValue) in oldMap) {
            if (newMap[key] != oldValue) changedKeys.add(key)
        }
        for ((key, newValue) in newMap) {
            if (oldMap[key] != newValue) changedKeys.add(key)
        }

        // 仅刷新变化项，勾选态全部由 payload 驱动，避免对整卡 rebind
        val mapSnapshot = indexMap
        // Keys missing from indexMap are not in the current list and are skipped.
        for (key in changedKeys) {
            val dataPos = mapSnapshot[key] ?: continue
            notifyItemChanged(toAdapterPosition(dataPos), PAYLOAD_SELECT_CHANGED)
        }
    }

    /**
     * Reuses the snapshot only when the same list instance comes back with the same size;
     * otherwise it copies, so later changes to the caller's list don't reach the differ.
     */
    fun copyList(list: List<ImageItem>?): List<ImageItem>? {
        // Null clears the cache and is passed on, which makes the differ empty its list.
        if (list == null) {
            sourceList = null
            copiedList = null
            return null
        }

        val cached = copiedList
        if (list === sourceList && cached != null && list.size == cached.size) {
            return cached
        }

        val snapshot = list.toList()
        sourceList = list
        copiedList = snapshot
        return snapshot
    }

    internal fun updateConfig(
        hideCheckBox: Boolean,
        grayOutOverLimit: Boolean,
        showHint: Boolean,
        showOversizeDesc: Boolean,
        oversizeHintEnabled: Boolean,
        oversizeThreshold: Long
    ) {
        // A change to any display flag or the threshold rebinds all media rows.
        val needResubmit = hideCheckBox != this.hideCheckBox
                || grayOutOverLimit != this.grayOutOverLimit
                || showHint != this.showHint
                || showOversizeDesc != this.showOversizeDesc
                || oversizeHintEnabled != this.oversizeHintEnabled
                || oversizeThreshold != this.oversizeThreshold
        this.hideCheckBox = hideCheckBox
        // Limits load only when graying goes from off to on, so fresh limits need graying switched
        // off and on again.
        val needLoadSizeLimits = !this.grayOutOverLimit && grayOutOverLimit
        this.grayOutOverLimit = grayOutOverLimit
        this.showHint = showHint
        this.showOversizeDesc = showOversizeDesc
        this.oversizeHintEnabled = oversizeHintEnabled
        this.oversizeThreshold = oversizeThreshold
        if (needLoadSizeLimits) loadSizeLimits()
        if (needResubmit) {
            // The range starts after the camera cell and has no payload, so every media row goes
            // through the full bind.
            notifyItemRangeChanged(cameraOffset, currentList.size)
        }
    }

    /**
     * The GIF limit is read in MB ("10" gives 10485760 bytes) and the video limit in seconds ("30"
     * gives 30000 ms). Text that isn't a number falls back to the defaults.
     */
    private fun loadSizeLimits() {
        maxGifSize = PhotoGrayUtils.getGifSizeLimit()
            .toLongOrNull()?.let { it * 1024 * 1024 } ?: (5 * 1024 * 1024L)
        maxVideoDuration = PhotoGrayUtils.getVideoDurationLimit()
            .toLongOrNull()?.let { it * 1000 } ?: 20000L
        // A parse exception is logged and gives null, and so does a missing or non-numeric
        // inputMaxPixels; either way 4000000 is used.
        maxPixels = runCatching {
            JsonUtils.parseStringMap(PhotoGrayUtils.getDynamicAvatarConfig())
                ?.get("inputMaxPixels")
                ?.toLongOrNull()
        }.getOrElse { error ->
            LogUtils.log("AlbumGridV6Adapter", "parse gif avatar config failed: ${error.message}")
            null
        } ?: 4000000L
    }

    val currentList: List<ImageItem>
        get() = differ.currentList

    /**
     * When two items share a key, the later index wins, so indexMap can end up smaller than the
     * list and the skip check below fails on each commit.
     */
    private fun rebuildIndex(previousList: List<ImageItem>, list: List<ImageItem>) {
        val imageList = list

        // Skips the rebuild when the list is unchanged and the index already has one entry per
        // item.
        if ((previousList === imageList || previousList == imageList) && indexMap.size == imageList.size) return
        val map = HashMap<String, Int>(imageList.size)
        for (i in imageList.indices) {
            map[keyOf(imageList[i])] = i
        }
        indexMap = map
    }

    /**
     * Takes a data position, not an adapter position.
     */
    private fun getItem(position: Int): ImageItem = currentList[position]

    fun submitList(list: List<ImageItem>?) {
        // The snapshot from copyList is what the differ compares against its current list.
        differ.submitList(copyList(list))
    }

    /**
     * All views are looked up once per holder and may be null; each bind step skips the views it
     * doesn't find.
     */
    class GridVH(val view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView? = view.findViewById(R.id.album_item_media_iv)
        val selectedMask: View? = view.findViewById(R.id.album_item_selected_mask)
        val videoBg: View? = view.findViewById(R.id.video_bg)
        val videoDuration: TextView? = view.findViewById(R.id.video_duration)
        val oversizeDesc: TextView? = view.findViewById(R.id.oversize_desc)
        val checkBox: IndexedCheckBoxV6? = view.findViewById(R.id.album_item_media_cbx_icon)
    }

    companion object {
        private const val VIEW_TYPE_MEDIA = 0
        private const val VIEW_TYPE_CAMERA = 1
        /**
         * Marks updates that should redraw only the checkbox and mask.
         */
        private const val PAYLOAD_SELECT_CHANGED = "select_changed"

        /** ImageItem → String key 的映射 */
        private fun keyOf(item: ImageItem): String = ImageKeyUtils.getKey(item)

        /**
         * Identity is the item key. Contents compare only key, type and duration, so selection or
         * size changes never cause a differ rebind; selection is shown through payloads instead.
         */
        val DIFF = object : DiffUtil.ItemCallback<ImageItem>() {
            override fun areItemsTheSame(oldItem: ImageItem, newItem: ImageItem): Boolean {
                return keyOf(oldItem) == keyOf(newItem)
            }

            override fun areContentsTheSame(oldItem: ImageItem, newItem: ImageItem): Boolean {
                return keyOf(oldItem) == keyOf(newItem) &&
                        oldItem.type == newItem.type &&
                        oldItem.duration == newItem.duration
            }
        }
    }
}
