/*
 * Hosts PickerFragment4 in a container built in code, listens to it as its OnPickListener, and
 * ends with RESULT_OK and a list of PhotoPickResult. A single pick, a tap on either of the
 * picker's send buttons, or a send made in the preview leads to finishWith, which builds the
 * result intent and finishes. A preview goes out through PreviewHolder and startActivityForResult.
 * On return, the picker's selection is brought in line with the isSelected flags of previewItems,
 * the items that preview was opened with.
 */
package com.alibaba.laiwang.photokit.picker.v6.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.laiwang.photokit.picker.OnPickListener
import com.alibaba.laiwang.photokit.picker.PhotoPickResult
import com.alibaba.laiwang.photokit.picker.media.ImageItem
import unnamed.PreviewHolder
import unnamed.R

/**
 * The page of the album route: shows the album picker ([PickerFragment4]) with the extras it was
 * opened with, opens the preview when the picker asks, and returns the picked items
 * (`com.workapp.choose.pictire.from.album.results`) when the picker sends them.
 */
class AlbumPickerActivity : AppCompatActivity(), OnPickListener {

    /**
     * The items handed to the last preview, kept so onActivityResult can compare each one's
     * isSelected flag with the picker's selection.
     */
    private var previewItems: List<ImageItem> = emptyList()

    /**
     * Looked up on each use, so after recreation it is the restored fragment rather than an old
     * reference.
     */
    private val picker: PickerFragment4?
        get() = supportFragmentManager.findFragmentById(R.id.album_v6_picker_container) as? PickerFragment4

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        val container = FrameLayout(this)
        container.id = R.id.album_v6_picker_container
        setContentView(container)
        // Only on the first creation: after recreation the fragment manager restores the fragment
        // itself. commitNow makes it findable by the lookup on the next line.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.album_v6_picker_container, PickerFragment4.newInstance(intent.extras))
                .commitNow()
        }
        // bind runs after both fresh and restored creation, so the fragment always has this
        // activity's listeners.
        picker?.let { bind(it) }
    }

    private fun bind(fragment: PickerFragment4) {
        fragment.setOnPickListener(this)
        // The picker hands its send buttons to the host: both return the selection.
        fragment.setCameraClickListener { finishWithSelection(richText = false) }
        fragment.setAlbumClickListener { finishWithSelection(richText = true) }
    }

    override fun onPickStatusChange(item: ImageItem) {
        // A single pick (or a capture in single mode) ends the page with that item.
        if (intent.getBooleanExtra("album_single", false) && item.isSelected) {
            finishWith(listOf(item), richText = false)
        }
    }

    override fun onPreviewClick(items: List<ImageItem>, selectedItems: List<ImageItem>, currentIndex: Int, mode: OnPickListener.PickMode) {
        previewItems = items
        PreviewHolder.get().setImages(items)
        PreviewHolder.get().setSource(selectedItems)
        // A copy of the extras, so the keys added below leave this activity's own intent
        // unchanged.
        val extras = Bundle(intent.extras ?: Bundle())
        extras.putInt("intent_key_pick_mode", mode.code)
        extras.putInt(PreviewFragmentV6.EXTRA_INDEX, currentIndex)
        // Comparing with true turns a missing picker into false.
        extras.putBoolean(PreviewFragmentV6.EXTRA_SEND_ORIGIN, picker?.isSendOriginal() == true)
        extras.putBoolean(PreviewFragmentV6.EXTRA_ALBUM, picker?.isAlbumMode() == true)
        extras.putBoolean(PreviewFragmentV6.EXTRA_USER_CANCEL_ALBUM, picker?.isUserCancelAlbum() == true)
        @Suppress("DEPRECATION")
        startActivityForResult(Intent(this, AlbumPreviewActivity::class.java).putExtras(extras), REQUEST_PREVIEW)
    }

    override fun onSearch() {
        // The smart album search has no engine on this device: nothing opens.
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes are ignored.
        if (requestCode != REQUEST_PREVIEW) return
        // The preview changed the items themselves: the picker's selection follows them.
        val model = picker?.getAlbumModel()
        if (model != null) {
            val selected = model.getSelectedItems()
            // updateSelection is called only for items whose flag and the model's selection
            // disagree, so items the preview left alone are not touched.
            previewItems.forEach { item ->
                if (item.isSelected != selected.contains(item)) model.updateSelection(item)
            }
        }
        // Both RESULT_OK and the triggered-send flag are needed; coming back without a send only
        // brings the selection in line.
        if (resultCode == Activity.RESULT_OK && data?.getBooleanExtra(PreviewFragmentV6.EXTRA_TRIGGERED_SEND, false) == true) {
            finishWithSelection(richText = false)
        }
    }

    private fun finishWithSelection(richText: Boolean) {
        // With no picker or model, the list is empty and the result carries no items.
        finishWith(picker?.getAlbumModel()?.getSelectedItems().orEmpty(), richText)
    }

    private fun finishWith(items: List<ImageItem>, richText: Boolean) {
        val results = ArrayList<PhotoPickResult>(items.size)
        items.forEach { item ->
            val result = PhotoPickResult()
            result.url = item.contentPath
            result.originUrl = item.contentPath
            result.localUrl = item.localUrl
            // Videos are type 1; everything else is 0.
            result.type = if (item.isVideo) 1 else 0
            result.needConvertPic = item.imageFormat == com.alibaba.laiwang.photokit.imageformat.ImageFormat.HEIF
            results.add(result)
        }
        // The caller may name the result intent's action in an extra; otherwise the album action
        // is used.
        val data = Intent(intent.getStringExtra("completed_back_to_target_action") ?: ACTION_ALBUM_RESULT)
        data.putExtra(EXTRA_RESULTS, results)
        data.putExtra(PreviewFragmentV6.EXTRA_SEND_ORIGIN, picker?.isSendOriginal() == true)
        data.putExtra("intent_key_rich_text", richText)
        // The caller's seed is passed back unchanged, or 0 when it gave none.
        data.putExtra(PreviewFragmentV6.EXTRA_SEED, intent.getLongExtra(PreviewFragmentV6.EXTRA_SEED, 0L))
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    companion object {
        const val ACTION_ALBUM_RESULT = "com.workapp.choose.pictire.from.album"
        const val EXTRA_RESULTS = "com.workapp.choose.pictire.from.album.results"
        /**
         * Matched in onActivityResult to recognise the preview's result.
         */
        private const val REQUEST_PREVIEW = 40962
    }
}
