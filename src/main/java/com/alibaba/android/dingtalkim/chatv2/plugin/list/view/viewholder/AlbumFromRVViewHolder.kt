/*
 * Shows an album message in the chat list as a rich-text bubble with a download progress row.
 * bindItemViews finds the progress layout, bar and cancel view inside the bubble and wires the
 * cancel click. bindViewModel then wraps the message and those views in an AlbumDownloadBinding
 * and registers it with the AlbumDownloadManager singleton, keyed by the list owner's hash code
 * and the message id. onRecycle unregisters that same binding and clears it. bindItemViews must
 * run before bindViewModel, because until it does both views are null and no binding is made.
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

class AlbumFromRVViewHolder(initParam: InitParam, itemView: View) :
    RichTextFromRVViewHolder(initParam, itemView) {

    /**
     * Holds the listener registered for the bound message. It is replaced on each bindViewModel
     * and becomes null when either progress view is missing or after onRecycle.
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
        // These lookups chain from the progress layout. If the bubble has no ll_download_progress,
        // the bar and the cancel view also stay null.
        downloadProgressBar = downloadProgressLayout?.findViewById(R.id.pb_download_progress)
        downloadCancelView = downloadProgressLayout?.findViewById(R.id.tv_download_cancel)
        downloadCancelView?.setOnClickListener { onDownloadCancel() }
    }

    private fun onDownloadCancel() {
        // Cancels the download for whichever message is bound right now and hides the row at once.
        // Nothing happens when no chat item is bound.
        chatItem?.let {
            val message = it.message()
            AlbumDownloadManager.getInstance().cancelDownload(message.messageId())
            downloadProgressLayout?.visibility = View.GONE
        }
    }

    override fun onRecycle() {
        super.onRecycle()
        downloadBinding?.also {
            // The id comes from the binding's own message, not from chatItem, so removal matches
            // the key that addProgressListener used for it.
            AlbumDownloadManager.getInstance().removeProgressListener(listContext.owner.hashCode(), it.chatItem().messageId(), it)
        }
        downloadBinding = null
    }

    /**
     * A true switch selects the v2 card layout; otherwise v3 is used.
     */
    override fun getLayoutRes(): Int = if (ChatFeatureSwitches.isForwardFilterConvThreadEnabled()) {
        R.layout.im_chatting_item_from_album_card_ly_v2
    } else {
        R.layout.im_chatting_item_from_album_card_ly_v3
    }

    override fun bindViewModel(viewModel: UserMsgViewModel) {
        super.bindViewModel(viewModel)
        val downloadLayout = downloadProgressLayout
        val downloadBar = downloadProgressBar
        // Both views are required. A layout without the progress bar gets no binding and no
        // progress updates.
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
        fun create(initParam: InitParam): AlbumFromRVViewHolder {
            // Passes false here, while AlbumToRVViewHolder passes true.
            initParam.updateToMessage(false)
            val parent = initParam.parentView()
            val view =
                LayoutInflater.from(parent.context).inflate(getBubbleLayoutId(initParam.bubbleType), parent, false)
            return AlbumFromRVViewHolder(initParam, view)
        }

        fun getBubbleLayoutId(chatBubbleType: AbsChatViewHolder.ChatBubbleType): Int =
            BubbleLayouts.getFromBubbleLayout(chatBubbleType)
    }
}
