/*
 * Binds one recent-task entry to a card in a RecyclerView. The constructor finds the card,
 * snapshot, icon, title, close and mask views once, and attaches one click listener to both the
 * whole item and the close button. bind() then sizes and fills those views for each entry. The
 * entry is stored as the tag of both the item view and the close view, so the shared listener can
 * tell which entry was tapped and which view was the source. The card mode (full size or compact)
 * sets the card's aspect ratio, bottom margin, close button size and title text size together.
 */
package com.alibaba.android.dingtalkbase.multitask.recentpanel

import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.dingtalkbase.multitask.MultiTaskDataProtocol
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.image.ImageMagician
import unnamed.AvatarBinder
import unnamed.AvatarConstants
import unnamed.R
import unnamed.FeatureSwitches
import unnamed.AbTestFlags

class MultiTaskRecentItemViewHolder(itemView: View, clickListener: View.OnClickListener) :
    RecyclerView.ViewHolder(itemView) {
    @JvmField
    var cardView: View?
    @JvmField
    var iconView: AvatarImageView?
    @JvmField
    var snapshotView: ImageView?
    @JvmField
    var titleView: TextView?
    @JvmField
    var closeView: TextView?
    @JvmField
    var maskView: View?
    @JvmField
    val imageMagician: ImageMagician?
    private val cardBottomMargin: Int

    init {
        //获取ImageMagician对象的方式
        imageMagician = Doraemon.getArtifact("IMAGE") as? ImageMagician
        cardView = itemView.findViewById(R.id.multitask_item_card)
        // Reads the bottom margin from the inflated layout before bind() overwrites it, so
        // full-size mode can restore it after compact mode has set it to 0; it is 0 when the card
        // has no margin params.
        cardBottomMargin = (cardView?.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        snapshotView = itemView.findViewById(R.id.multitask_item_snapshot)
        iconView = itemView.findViewById(R.id.multitask_item_icon)
        titleView = itemView.findViewById(R.id.multitask_item_title)
        closeView = itemView.findViewById(R.id.multitask_item_close)
        //close button only response a click action.
        closeView?.setOnClickListener(clickListener)
        itemView.setOnClickListener(clickListener)
        maskView = itemView.findViewById(R.id.multitask_item_mask)
    }

    fun bind(
        data: MultiTaskDataProtocol,
        cardWidth: Int,
        isDisplayFullSize: Boolean,
        showMask: Boolean
    ) {
        itemView.tag = data
        // The item is as wide as the caller's card width, and its height wraps the card, so the
        // row height comes from the card height set below.
        itemView.layoutParams = itemView.layoutParams.apply {
            width = cardWidth
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        closeView?.tag = data
        cardView?.apply {
            layoutParams = (layoutParams as? ConstraintLayout.LayoutParams)?.also {
                if (isDisplayFullSize) {
                    it.width = cardWidth
                    // Full size uses the taller ratio: a cardWidth of 530 px gives a height of
                    // 1000 px, while the compact branch gives 757 px (530 / 0.7, truncated).
                    it.height = (cardWidth / 0.53f).toInt()
                    it.bottomMargin = cardBottomMargin
                } else {
                    it.width = cardWidth
                    it.height = (cardWidth / 0.7f).toInt()
                    it.bottomMargin = 0
                }
            }
        }
        closeView?.apply {
            // The close button is square, and its side comes from the companion constant for the
            // current mode.
            layoutParams = layoutParams?.apply {
                (if (isDisplayFullSize) closeButtonSizeLarge else closeButtonSizeSmall).let {
                    width = it
                    height = it
                }
            }
        }
        // The title's text size switches between the large and small sizes along with the card
        // mode.
        titleView?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            (if (isDisplayFullSize) titleTextSizeLarge else titleTextSizeSmall).toFloat()
        )
        titleView?.text = data.title
        // With this flag on, the uuid and snapshot of the last load are kept as view tags, so a
        // recycled holder that is bound again to the same entry skips reloading the image.
        if (AbTestFlags.isFoldableRecentPageOptimized()) {
            // Multitask snapshot only updates when the uuid changes or no url is cached.
            // Otherwise, the cached snapshot is kept.
            val cachedUuid: String? =
                snapshotView?.getTag(R.id.multitask_snapshot_view_uuid) as? String
            val cachedUrl: String? =
                snapshotView?.getTag(R.id.multitask_snapshot_view_url) as? String

            // If uuid has changed or no cache for url, we should update snapshot.
            if (!TextUtils.equals(cachedUuid, data.uuid) || TextUtils.isEmpty(cachedUrl)) {
                // This branch runs on the first bind, whenever the uuid differs, and on every bind
                // of an entry whose snapshot is null, because its cached url is then stored as
                // null.
                if (data.snapshot != null) {
                    imageMagician?.setImageDrawable(
                        snapshotView,
                        data.snapshot,
                        null,
                        8,
                        true,
                        false,
                        null
                    )
                } else {
                    snapshotView?.setImageResource(R.drawable.default_link_icon)
                }
                // Cache uuid and url
                snapshotView?.setTag(R.id.multitask_snapshot_view_uuid, data.uuid)
                snapshotView?.setTag(R.id.multitask_snapshot_view_url, data.snapshot)
            }
        } else if (null != data.snapshot) {
            // Without the flag, the snapshot is loaded again on every bind.
            imageMagician?.setImageDrawable(
                snapshotView,
                data.snapshot,
                null,
                8,
                true,
                false,
                null
            )
        } else {
            snapshotView?.setImageResource(R.drawable.default_link_icon)
        }

        // When AvatarBinder reports that no avatar was bound, the icon is forced visible and shows
        // a generic link icon.
        if (!AvatarBinder.bindAvatar(iconView, null, data)) {
            iconView?.visibility = View.VISIBLE
            iconView?.setImageResource(R.drawable.ic_link_filled)
        }
        maskView?.visibility = if (showMask) View.VISIBLE else View.GONE
    }


    /**
     * These sizes are in pixels: the title uses them with COMPLEX_UNIT_PX, and the close button
     * uses them as layout params. The compact close size adds a padding to its base size.
     */
    companion object {
        @JvmField
        val closeButtonSizeLarge = AvatarConstants.largeCloseSize
        @JvmField
        val closeButtonSizeSmall = AvatarConstants.smallCloseSize + AvatarConstants.closeSizePadding
        @JvmField
        val titleTextSizeLarge = AvatarConstants.largeTextSize
        @JvmField
        val titleTextSizeSmall = AvatarConstants.smallTextSize
    }
}
