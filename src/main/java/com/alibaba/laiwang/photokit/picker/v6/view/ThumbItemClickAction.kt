/*
 * Turns a tapped thumbnail into a page jump: the item's position in the current preview items is
 * found by comparing ImageKeyUtils keys, then JumpToPage is dispatched.
 */
package com.alibaba.laiwang.photokit.picker.v6.view

import com.alibaba.laiwang.photokit.picker.media.ImageItem
import unnamed.AlbumPreviewState
import unnamed.ImageKeyUtils
import unnamed.PreviewIntent

/**
 * 缩略图项点击Action
 */
class ThumbItemClickAction(private val fragment: PreviewFragmentV6) : (ImageItem) -> Unit {

    override fun invoke(item: ImageItem) {
        val viewModel = PreviewFragmentV6.getViewModel(fragment)
        val items = viewModel.stateFlow().value.items
        val position = items.indexOfFirst { ImageKeyUtils.keyOf(it) == ImageKeyUtils.keyOf(item) }
        
        // indexOfFirst yields -1 when no key matches, so nothing is sent; a match at index 2 jumps
        // to page 2.
        if (position >= 0) {
            PreviewFragmentV6.getViewModel(fragment).dispatch(PreviewIntent.JumpToPage(position))
        }
    }
}
