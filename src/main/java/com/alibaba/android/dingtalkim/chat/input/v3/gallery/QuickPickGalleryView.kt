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
import com.alibaba.laiwang.photokit.picker.media.ImageItem

/**
 * The row of recent photos in the V3 input footer. Tapping a photo selects it (tapping again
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

    fun setItems(photos: List<ImageItem>) {
        items.clear()
        items.addAll(photos)
        selected.retainAll(items.toSet())
        adapter.notifyDataSetChanged()
    }

    fun setOnSelectionChangedListener(listener: ((List<ImageItem>) -> Unit)?) {
        selectionListener = listener
    }

    fun clearSelection() {
        if (selected.isEmpty()) {
            return
        }
        selected.clear()
        adapter.notifyDataSetChanged()
        selectionListener?.invoke(emptyList())
    }

    private fun toggle(item: ImageItem) {
        if (!selected.remove(item)) {
            selected.add(item)
        }
        adapter.notifyDataSetChanged()
        selectionListener?.invoke(ArrayList(selected))
    }

    private inner class PhotoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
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
            image.alpha = if (item in selected) 0.5f else 1f
            image.setOnClickListener { toggle(item) }
        }

        override fun getItemCount(): Int = items.size
    }

    /** A small bitmap of the photo, from its local file or its content uri. */
    private fun decodeThumbnail(item: ImageItem, size: Int) = try {
        val options = BitmapFactory.Options()
        options.inSampleSize = 8
        val local = item.getLocalUrl()
        if (!local.isNullOrEmpty() && !local.startsWith("content://")) {
            BitmapFactory.decodeFile(local, options)
        } else {
            val path = item.getContentPath() ?: local
            path?.let { context.contentResolver.openInputStream(Uri.parse(it)) }?.use {
                BitmapFactory.decodeStream(it, null, options)
            }
        }
    } catch (e: Exception) {
        null
    }
}
