/*
 * The selection is kept apart from the loaded photos: setItems replaces the photos and prunes the
 * selection to those still present, toggle flips one photo, and clearSelection empties it, each
 * redrawing every cell and then handing the listener a copy. An AlbumLoader is made on each attach
 * and released on detach, and its updates reach the row through setItems with the whole all-photos
 * folder. Cells are fixed squares whose image comes from a heavily subsampled decode, dimmed while
 * selected.
 */
package com.alibaba.android.dingtalkim.chat.input.v3.gallery

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.laiwang.photokit.picker.media.AlbumLoader
import com.alibaba.laiwang.photokit.picker.media.BaseAlbumModel
import com.alibaba.laiwang.photokit.picker.media.ImageItem
import unnamed.AlbumFolder

/**
 * The row of recent photos in the V3 input footer: the device's pictures, newest first, loaded
 * from the media store while the row is on screen. Tapping a photo selects it (tapping again
 * drops it); whoever shows the row hears of every change of the selection, which stays in the
 * order the photos were tapped.
 */
class QuickPickGalleryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val items = ArrayList<ImageItem>()
    private val selected = ArrayList<ImageItem>()
    private var selectionListener: ((List<ImageItem>) -> Unit)? = null
    private val adapter = PhotoAdapter()

    init {
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = adapter
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * Only set between attach and detach; an update that arrives after release finds it null and
     * is ignored.
     */
    private var loader: AlbumLoader? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val albumLoader = AlbumLoader(context, AlbumLoader.MODE_IMAGE, object : BaseAlbumModel.LoadAlbumCallback {
            override fun onDataUpdate(action: String) {
                loader?.let { setItems(it.getFolderItems(AlbumFolder.ALL)) }
            }

            override fun onChooseStatusChange(item: ImageItem) {
            }

            override fun onFoldersInit() {
            }
        })
        loader = albumLoader
        albumLoader.loadFolder(AlbumFolder.ALL)
        albumLoader.startLoad()
    }

    /** Off the screen the row stops loading and drops its selection (the listener hears of it). */
    override fun onDetachedFromWindow() {
        loader?.release()
        loader = null
        clearSelection()
        super.onDetachedFromWindow()
    }

    fun setItems(photos: List<ImageItem>) {
        items.clear()
        items.addAll(photos)
        // Matching is by ImageItem equality through a set; e.g. selected [A, B] and new photos [B,
        // C] leave [B], and the listener is told only because A was dropped.
        val dropped = selected.retainAll(items.toSet())
        adapter.notifyDataSetChanged()
        if (dropped) {
            // A copy, so the listener can keep the list while later taps change the selection.
            selectionListener?.invoke(ArrayList(selected))
        }
    }

    fun setOnSelectionChangedListener(listener: ((List<ImageItem>) -> Unit)?) {
        selectionListener = listener
    }

    fun clearSelection() {
        // An already empty selection sends no event, so a detach with nothing selected stays
        // silent.
        if (selected.isEmpty()) {
            return
        }
        selected.clear()
        adapter.notifyDataSetChanged()
        selectionListener?.invoke(emptyList())
    }

    private fun toggle(item: ImageItem) {
        // remove returns false when the photo was not selected, so it is added at the end; tapping
        // A, B, A leaves [B], and tapping A again gives [B, A].
        if (!selected.remove(item)) {
            selected.add(item)
        }
        adapter.notifyDataSetChanged()
        selectionListener?.invoke(ArrayList(selected))
    }

    private inner class PhotoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // An 80 dp square, 240 px at density 3.
            val size = (80 * parent.resources.displayMetrics.density).toInt()
            val image = ImageView(parent.context)
            image.layoutParams = RecyclerView.LayoutParams(size, size)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            return object : RecyclerView.ViewHolder(image) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            val image = holder.itemView as ImageView
            image.setImageBitmap(decodeThumbnail(item, image.layoutParams.width))
            // Half opacity marks a selected photo; the click listener is set anew on each bind, so
            // a recycled cell toggles the photo it now shows.
            image.alpha = if (item in selected) 0.5f else 1f
            image.setOnClickListener { toggle(item) }
        }

        override fun getItemCount(): Int = items.size
    }

    /** A small bitmap of the photo, read through its content uri, else from its file. */
    private fun decodeThumbnail(item: ImageItem, size: Int) = try {
        val options = BitmapFactory.Options()
        // Decodes at one eighth of each side, e.g. a 4000 by 3000 photo becomes 500 by 375.
        options.inSampleSize = 8
        val content = item.getContentPath()
        // Content uris need the resolver's stream; any other path is read as a file, preferring
        // the local url.
        if (content != null && content.startsWith("content://")) {
            context.contentResolver.openInputStream(Uri.parse(content))?.use {
                BitmapFactory.decodeStream(it, null, options)
            }
        } else {
            (item.getLocalUrl() ?: content)?.let { BitmapFactory.decodeFile(it, options) }
        }
    } catch (e: Exception) {
        // Any failure leaves the cell with no bitmap instead of breaking the bind.
        null
    }
}
