/*
 * Lists the photos held by ImageStore in a six-column grid, swaps in an empty-state panel when
 * there are none, and opens a preview dialog on tap. The photos list is handed to PhotoAdapter by
 * reference, so loadPhotos clears and refills that same list and then notifies the adapter. Loads
 * run after view creation, on every resume and after each deletion reported by the preview dialog.
 * Each row decodes its thumbnail on bind at half resolution and recycles that bitmap when the row
 * is recycled.
 */
package com.alibaba.android.sharpeyes.fragment.memory

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.sharpeyes.dialog.PhotoPreviewWithActionsDialog
import com.alibaba.android.sharpeyes.fragment.BaseFragment
import com.alibaba.android.sharpeyes.skin.SharpEyesSkinManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.ImageStore
import unnamed.R
import unnamed.Logger3
import unnamed.UiAnalytics

/**
 * SharpEyes Photo Fragment
 * Displays captured photos using GridLayout
 */
class SharpEyesPhotoFragment : BaseFragment(), PhotoPreviewWithActionsDialog.OnPhotoDeletedListener {

    // GridLayout支持
    private var recyclerView: RecyclerView? = null

    // 空状态视图
    private var emptyStateContainer: View? = null
    private var emptyIllustration: ImageView? = null
    /**
     * Filled with the current skin name only when the list is empty.
     */
    private var emptySubtitle: TextView? = null

    /**
     * Holds the same list object as photos, so replacing photos instead of mutating it would leave
     * the grid on stale data.
     */
    private var photoAdapter: PhotoAdapter? = null

    // 照片数据
    private var photos: MutableList<PhotoInfo> = mutableListOf()
    
    // 日期格式化
    private val dateFormat = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())

    companion object
    
    /**
     * Snapshot of one ImageStore entry; fileName is the key used both for thumbnail lookup and for
     * the preview dialog.
     */
    data class PhotoInfo(
        val fileName: String,
        val timestamp: Long,
        val size: Long
    ) {
        /**
         * Builds a new formatter on each call and reads timestamp as epoch milliseconds, e.g. 7
         * March at 14:30 local time gives "03-07 14:30".
         */
        fun formatTime(): String {
            return SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(Date(timestamp))
        }
    }
    
    override fun getLayoutId(): Int {
        return R.layout.sharpeyes_fragment_photo
    }
    
    /**
     * Wires the grid in initView before the first load, so the adapter exists when loadPhotos
     * notifies it.
     */
    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UiAnalytics.track("sharpeyes_ui_memory_album_show")
        initView()
        loadPhotos()
    }
    
    /**
     * Reloads on every resume so changes made elsewhere appear; on first display this runs right
     * after the load in onViewCreated.
     */
    override fun onResume() {
        super.onResume()
        loadPhotos() // 刷新照片列表
    }
    
    /**
     * Finds the views, sets a six-column grid (13 photos fill two rows plus one on a third) and
     * attaches the adapter.
     */
    private fun initView() {
        recyclerView = view?.findViewById(R.id.rv_photos)

        // 空状态视图
        emptyStateContainer = view?.findViewById(R.id.empty_state_container)
        emptyIllustration = view?.findViewById(R.id.iv_empty_illustration)
        emptySubtitle = view?.findViewById(R.id.tv_empty_subtitle)

        // 使用GridLayoutManager，每行6张照片
        recyclerView?.layoutManager = GridLayoutManager(context, 6)

        photoAdapter = PhotoAdapter(photos) { photo ->
            showPhotoPreview(photo)
        }
        recyclerView?.adapter = photoAdapter
    }
    
    private fun loadPhotos() {
        // Exceptions from ImageStore or the refill are logged and not rethrown, and the refresh
        // stops there.
        try {
            val photoFiles = ImageStore.get(context).listPhotos()
            // Clears before refilling so entries gone from storage disappear; order follows
            // listPhotos.
            photos.clear()
            photoFiles.forEach { photoFile ->
                photos.add(PhotoInfo(photoFile.fileName, photoFile.timestamp, photoFile.size))
            }
            // A full refresh: each bound row rebinds, which decodes its thumbnail again.
            photoAdapter?.notifyDataSetChanged()
            updateEmptyState()
        } catch (e: Exception) {
            Logger3.error("SharpEyesPhotoFragment", "[SE_PHOTO] [loadPhotos] 加载照片失败: ${e.message}")
        }
    }
    
    private fun showPhotoPreview(photoInfo: PhotoInfo) {
        UiAnalytics.track("sharpeyes_ui_memory_album_click_photo")
        // This page is the listener, so a preview recreated with the page still reaches it.
        PhotoPreviewWithActionsDialog.show(childFragmentManager, photoInfo.fileName, this)
    }

    /**
     * Logs at error level and reloads the whole list rather than removing a single row.
     */
    override fun onPhotoDeleted(fileName: String) {
        Logger3.error("SharpEyesPhotoFragment", "[SE_PHOTO] [onPhotoDeleted] $fileName, refreshing list")
        // 删除后刷新列表
        loadPhotos()
    }
    
    /**
     * Chooses grid or empty panel from the current list size; with zero photos the subtitle is
     * refreshed first so it shows the skin name as of now.
     */
    private fun updateEmptyState() {
        if (photos.isEmpty()) {
            updateEmptySubtitle()
            emptyStateContainer?.visibility = View.VISIBLE
            recyclerView?.visibility = View.GONE
        } else {
            emptyStateContainer?.visibility = View.GONE
            recyclerView?.visibility = View.VISIBLE
        }
    }

    /**
     * 更新空状态副标题文案，动态插入当前皮肤名称
     */
    private fun updateEmptySubtitle() {
        emptySubtitle?.text = getString(R.string.sharpeyes_photo_empty_subtitle, SharpEyesSkinManager.getCurrentSkinName())
    }

    /**
     * 照片适配器
     */
    private class PhotoAdapter(
        private val photoList: List<PhotoInfo>,
        private val onPhotoClick: (PhotoInfo) -> Unit
    ) : RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder>() {

        // 照片缩略图缓存
        private val thumbnailCache = mutableMapOf<String, Bitmap>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.sharpeyes_item_photo, parent, false)
            return PhotoViewHolder(view)
        }

        /**
         * position indexes the shared list, which loadPhotos refills before notifying.
         */
        override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
            holder.bind(photoList[position], onPhotoClick)
        }

        /**
         * Frees the row's decoded bitmap once the row leaves use, before it is rebound to another
         * photo.
         */
        override fun onViewRecycled(holder: PhotoViewHolder) {
            super.onViewRecycled(holder)
            holder.clear()
        }

        override fun getItemCount(): Int = photoList.size

        class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val photoImage: ImageView = itemView.findViewById(R.id.iv_photo)
            private val infoText: TextView = itemView.findViewById(R.id.tv_photo_info)

            /**
             * Bitmap owned by this holder alone; it is recycled when replaced or cleared, so it
             * must not be handed to other views.
             */
            private var bitmap: Bitmap? = null

            /**
             * The time text is set but kept hidden; the click lambda captures this photoInfo, so
             * each rebind replaces it with the new item.
             */
            fun bind(photoInfo: PhotoInfo, onPhotoClick: (PhotoInfo) -> Unit) {
                // 设置信息文本（默认隐藏，可选择显示时间）
                infoText.text = photoInfo.formatTime()
                infoText.visibility = View.GONE

                // 加载照片缩略图
                loadThumbnail(photoInfo.fileName)

                // 设置点击事件
                itemView.setOnClickListener {
                    onPhotoClick(photoInfo)
                }
            }

            /**
             * Releases the owned bitmap and empties the image view.
             */
            fun clear() {
                // 清理Bitmap引用
                bitmap?.recycle()
                bitmap = null
                photoImage.setImageBitmap(null)
            }

            /**
             * Decodes on the calling thread during bind; a missing file or a null decode leaves
             * the image view unchanged, and exceptions are logged.
             */
            private fun loadThumbnail(fileName: String) {
                try {
                    val photoFile = ImageStore.get(itemView.context).getPhotoFile(fileName)
                    if (photoFile != null && photoFile.exists()) {
                        // 使用BitmapFactory加载缩略图，降采样
                        val options = android.graphics.BitmapFactory.Options().apply {
                            // Halves each dimension, so a 4000x3000 photo decodes to 2000x1500, a
                            // quarter of the pixels.
                            inSampleSize = 2 // 缩小到1/2
                        }
                        val loadedBitmap = com.alibaba.wireless.security.aopsdk.replace.android.graphics.BitmapFactory.decodeFile(photoFile.absolutePath, options)
                        // The previous bitmap is recycled only after a new one decoded, so a
                        // failed decode keeps the old image intact.
                        if (loadedBitmap != null) {
                            // 清理旧的Bitmap
                            bitmap?.recycle()
                            bitmap = loadedBitmap
                            photoImage.setImageBitmap(loadedBitmap)
                        }
                    }
                } catch (e: Exception) {
                    Logger3.error("SharpEyesPhotoFragment", "[SE_PHOTO] [loadPhotoThumbnail] 加载缩略图失败: ${e.message}")
                }
            }
        }
    }
}
