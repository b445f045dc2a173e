/*
 * Runs the editor grid as a RecyclerView adapter whose last position is always the add cell and
 * whose earlier positions are the pictures. update takes a list and a selection. canDrag, move and
 * endDrag run a drag. Taps reach the constructor callbacks with the holder's position at the time
 * of the tap. While dragging is true, update only stores its arguments in pending, so the local
 * order built by move is not overwritten; endDrag then applies the newest stored update.
 */
package com.alibaba.laiwang.photokit.picker.v6.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.image.ImageMagician
import com.alibaba.laiwang.photokit.picker.media.ImageItem
import unnamed.ImageKeyUtils
import unnamed.R

/**
 * The album editor's grid: one cell per picture of the album, with its check mark and place,
 * then a cell that adds pictures. Pictures can be dragged to a new place; the add cell stays
 * last. While a drag runs the grid keeps its own order and takes the view model's list after it.
 */
class AlbumEditorAdapter2(
    private val onItemClick: (Int) -> Unit,
    private val onItemLongClick: (Int) -> Unit,
    private val onCheckClick: (Int) -> Unit,
    private val onMove: (Int, Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A copy of the shown pictures in grid order, so a move during a drag reorders only this
     * adapter's list.
     */
    private var items: List<ImageItem> = emptyList()
    /**
     * Keys from ImageKeyUtils for the selected pictures, so a cell's checked state is a set lookup
     * by key rather than by object identity.
     */
    private var selectedKeys: Set<String> = emptySet()
    private var dragging = false
    /**
     * The newest update received during a drag; each later one replaces it, so only the last is
     * applied.
     */
    private var pending: Pair<List<ImageItem>, List<ImageItem>>? = null
    private val imageMagician: ImageMagician? = Doraemon.getArtifact("IMAGE") as? ImageMagician

    /**
     * Outside a drag this replaces the list and the selection and redraws the whole grid; during a
     * drag it only keeps them for endDrag.
     */
    fun update(items: List<ImageItem>, selected: List<ImageItem>) {
        if (dragging) {
            pending = items to selected
            return
        }
        this.items = items.toList()
        selectedKeys = selected.mapTo(HashSet()) { ImageKeyUtils.getKey(it) }
        notifyDataSetChanged()
    }

    /** Pictures can be dragged; the add cell cannot. */
    fun canDrag(position: Int): Boolean = position in items.indices

    /** Moves a picture one place during a drag and reports the move. */
    fun move(from: Int, to: Int): Boolean {
        // Both ends must be pictures, so the add cell at position items.size is never moved or
        // passed. For example, with 3 pictures, move(2, 3) returns false and nothing changes.
        if (!canDrag(from) || !canDrag(to) || from == to) return false
        // The flag is set by the first real move, so a drag that moves nothing leaves update
        // applying at once.
        dragging = true
        val list = items.toMutableList()
        // Remove then insert shifts the cells in between: [A, B, C] with move(0, 2) gives [B, C,
        // A].
        list.add(to, list.removeAt(from))
        items = list
        notifyItemMoved(from, to)
        // Each step of a drag is reported on its own, with the same indices as the local move.
        onMove(from, to)
        return true
    }

    /**
     * pending is cleared before update runs, so that call sees dragging false and applies the
     * stored lists rather than storing them again.
     */
    fun endDrag() {
        dragging = false
        val (newItems, selected) = pending ?: return
        pending = null
        update(newItems, selected)
    }

    /**
     * The extra cell is the add button, so the count is 1 even when there are no pictures.
     */
    override fun getItemCount(): Int = items.size + 1

    override fun getItemViewType(position: Int): Int = if (position < items.size) TYPE_PICTURE else TYPE_ADD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_PICTURE) {
            PictureVH(inflater.inflate(R.layout.item_album_v6_editor, parent, false))
        } else {
            AddVH(inflater.inflate(R.layout.item_album_v6_editor_add, parent, false))
        }
    }

    /**
     * Every cell, the add cell included, is kept square.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as? AspectRatioFrameLayout)?.setWidthHeightRatio(1f)
        if (holder is AddVH) {
            holder.itemView.setOnClickListener { onItemClick(holder.bindingAdapterPosition) }
            return
        }
        holder as PictureVH
        // Only picture holders get here, so position is below items.size.
        val item = items[position]
        // The placeholder is set first, so a recycled cell does not show its old picture while the
        // new one loads, or at all when there is no ImageMagician.
        holder.image.setImageResource(R.drawable.album_default)
        imageMagician?.setImageDrawable(holder.image, item.showThumbnailUrlForAdapter, null)
        val checked = ImageKeyUtils.getKey(item) in selectedKeys
        // The number is the cell's place in the grid plus one, not its order of picking: the third
        // cell, when checked, shows 3.
        holder.check.text = if (checked) (position + 1).toString() else ""
        holder.check.setBackgroundResource(
            if (checked) R.drawable.bg_album_v6_select_circle else R.drawable.bg_album_v6_editor_check_off
        )
        holder.video.visibility = if (item.isVideo) View.VISIBLE else View.GONE
        // bindingAdapterPosition is read at tap time, so taps after a move report the cell's
        // current place, not the place it was bound at.
        holder.itemView.setOnClickListener { onItemClick(holder.bindingAdapterPosition) }
        holder.itemView.setOnLongClickListener {
            onItemLongClick(holder.bindingAdapterPosition)
            // Returning false leaves the long press unconsumed by this listener.
            false
        }
        holder.check.setOnClickListener { onCheckClick(holder.bindingAdapterPosition) }
    }

    class PictureVH(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes a layout that lacks one of these ids fail as soon as the holder is created.
         */
        val image: ImageView = view.findViewById<ImageView>(R.id.album_v6_editor_item_image)!!
        val check: TextView = view.findViewById<TextView>(R.id.album_v6_editor_item_check)!!
        val video: View = view.findViewById<View>(R.id.album_v6_editor_item_video)!!
    }

    class AddVH(view: View) : RecyclerView.ViewHolder(view)

    private companion object {
        const val TYPE_PICTURE = 0
        const val TYPE_ADD = 1
    }
}
