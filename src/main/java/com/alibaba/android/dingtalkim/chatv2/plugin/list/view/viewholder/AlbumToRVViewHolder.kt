/*
 * Shows album messages flagged as to-messages as a rich-text bubble with a download progress row
 * and cancel button. bindItemViews finds the progress views, and bindViewModel builds an
 * AlbumDownloadBinding from them. That binding is registered with AlbumDownloadManager under the
 * owner's hash code and the message id, and onRecycle unregisters it. This mirrors
 * AlbumFromRVViewHolder, with the to-side layouts and updateToMessage(true).
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder
import com.alibaba.android.dingtalkim.imtools.media.AlbumDownloadManager
import unnamed.AlbumDownloadBinding
import unnamed.BubbleLayouts
import unnamed.ChatFeatureSwitches
import unnamed.InitParam
import unnamed.R
import unnamed.UserMsgViewModel

class AlbumToRVViewHolder(
    initParam: InitParam,
    itemView: View,
) : RichTextToRVViewHolder(initParam, itemView) {

    /**
     * Non-null only between a successful bindViewModel and the next onRecycle, and only when both
     * the layout and the bar exist.
     */
    @JvmField
    var downloadBinding: AlbumDownloadBinding? = null
    @JvmField
    var downloadProgressLayout: View? = null
    @JvmField
    var downloadProgressBar: ProgressBar? = null
    @JvmField
    var downloadCancelView: View? = null

    override fun bindItemViews(itemView: View) {
        super.bindItemViews(itemView)

        downloadProgressLayout = bubbleView?.findViewById(R.id.ll_download_progress)
        // If ll_download_progress is missing from the bubble, the bar and cancel lookups give null
        // through the safe calls.
        downloadProgressBar = downloadProgressLayout?.findViewById(R.id.pb_download_progress)
        downloadCancelView = downloadProgressLayout?.findViewById(R.id.tv_download_cancel)
        downloadCancelView?.setOnClickListener { onDownloadCancel() }
    }

    private fun onDownloadCancel() {
        // Uses the currently bound chat item's message id. The progress row is hidden immediately
        // instead of waiting for a listener callback.
        chatItem?.let {
            val message = it.message()
            AlbumDownloadManager.getInstance().cancelDownload(message.messageId())
            downloadProgressLayout?.visibility = View.GONE
        }
    }

    override fun onRecycle() {
        super.onRecycle()
        downloadBinding?.also {
            // Removes with the id stored in the binding, so the key matches the one used when it
            // was added in bindViewModel.
            AlbumDownloadManager.getInstance().removeProgressListener(listContext.owner.hashCode(), it.chatItem().messageId(), it)
        }
        downloadBinding = null
    }

    /**
     * The v2 layout applies only when the feature switch returns true.
     */
    override fun getLayoutRes(): Int = if (ChatFeatureSwitches.isForwardFilterConvThreadEnabled()) {
        R.layout.im_chatting_item_to_album_card_ly_v2
    } else {
        R.layout.im_chatting_item_to_album_card_ly_v3
    }

    override fun bindViewModel(viewModel: UserMsgViewModel) {
        super.bindViewModel(viewModel)
        val downloadLayout = downloadProgressLayout
        val downloadBar = downloadProgressBar
        // Both views must be present for a binding to exist; otherwise the field is reset to null.
        downloadBinding = if (downloadLayout != null && downloadBar != null) {
            AlbumDownloadBinding(viewModel.message(), downloadLayout, downloadBar)
        } else {
            null
        }
        downloadBinding?.also {
            AlbumDownloadManager.getInstance().addProgressListener(listContext.owner.hashCode(), viewModel.message().messageId(), it)
        }
    }

    companion object {
        fun create(initParam: InitParam): AlbumToRVViewHolder {
            // Passes true, the reverse of AlbumFromRVViewHolder.create.
            initParam.updateToMessage(true)
            val parent = initParam.parentView()
            val layoutId = getBubbleLayoutId(initParam.bubbleType)
            // The view is inflated against the parent for layout params but not attached, since
            // attachToRoot is false.
            val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
            return AlbumToRVViewHolder(initParam, view)
        }

        fun getBubbleLayoutId(chatBubbleType: AbsChatViewHolder.ChatBubbleType): Int =
            BubbleLayouts.getToBubbleLayout(chatBubbleType)
    }
}
