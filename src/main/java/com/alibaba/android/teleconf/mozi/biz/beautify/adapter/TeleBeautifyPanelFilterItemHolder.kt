/*
 * Draws a filter entry: an image with a selection mask, a title, and overlays for the filter's
 * download state. Views are looked up once at construction, init adjusts them for the vbOptimize
 * style, and bindData sets them again on every bind. With vbOptimize, the state mask shows only
 * while Downloading. Otherwise it covers every state except Available, and a download badge marks
 * the None state.
 */
package com.alibaba.android.teleconf.mozi.biz.beautify.adapter

import android.view.View
import android.widget.CheckedTextView
import com.alibaba.android.teleconf.mozi.biz.beautify.data.TeleBeautifyFilterState
import com.alibaba.android.teleconf.widget.RoundedMediaImageView
import unnamed.BaseBeautyItem
import unnamed.BeautyFilterItem
import unnamed.R

class TeleBeautifyPanelFilterItemHolder(
    itemView: View,
    adapter: TeleBeautifyPaneListAdapter,
    val vbOptimize: Boolean
) : TeleBeautifyPanelItemHolder(itemView, adapter) {

    val image: RoundedMediaImageView = itemView.findViewById(R.id.beautify_item_image)
    val mask: View = itemView.findViewById(R.id.beautify_item_image_mask)
    val text: CheckedTextView = itemView.findViewById(R.id.beautify_item_text)
    val stateMask: View = itemView.findViewById(R.id.beautify_item_state_mask)
    val loadingView: View = itemView.findViewById(R.id.beautify_item_state_loading)
    val downloadView: View = itemView.findViewById(R.id.beautify_item_state_download)

    init {
        // Optimized style: no state mask background, no download badge, rounded image corners
        if (vbOptimize) {
            stateMask.setBackground(null)
            downloadView.visibility = View.GONE
            // The dp12 dimension is read in pixels and used for all four corners.
            val radius = itemView.resources.getDimensionPixelSize(R.dimen.dp12).toFloat()
            image.setCornerRadius(radius, radius, radius, radius)
        }
    }

    override fun bindData(data: BaseBeautyItem) {
        // Items that are not BeautyFilterItem are ignored, so the views keep whatever an earlier
        // bind set.
        if (data !is BeautyFilterItem) return
        image.loadImage(data.getIcon())
        mask.isSelected = data.isSelected()
        text.text = data.getTitle()
        text.isChecked = data.isChecked()
        text.isSelected = data.isSelected()
        // Example for state None: without vbOptimize, the mask and download badge are shown and
        // loading is hidden. With vbOptimize, the mask and loading are hidden, and the badge stays
        // hidden because init set it to GONE and this branch never changes it.
        if (vbOptimize) {
            stateMask.visibility = if (data.getState() == TeleBeautifyFilterState.Downloading) View.VISIBLE else View.GONE
        } else {
            stateMask.visibility = if (data.getState() == TeleBeautifyFilterState.Available) View.GONE else View.VISIBLE
            downloadView.visibility = if (data.getState() == TeleBeautifyFilterState.None) View.VISIBLE else View.GONE
        }
        // The loading view follows the Downloading state in both styles.
        loadingView.visibility = if (data.getState() == TeleBeautifyFilterState.Downloading) View.VISIBLE else View.GONE
    }
}
