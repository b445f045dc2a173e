/*
 * A callback taking an ImageItem that, on each call, sends a Select intent for that item to the
 * view model of the held PickerFragment4.
 */
package com.alibaba.laiwang.photokit.picker.v6.view

import com.alibaba.laiwang.photokit.picker.media.ImageItem
import unnamed.PickerIntent

/**
 * 网格项选中Action
 */
class GridItemSelectAction(private val fragment: PickerFragment4) : (ImageItem) -> Unit {

    override fun invoke(item: ImageItem) {
        PickerFragment4.getViewModel(fragment).dispatch(PickerIntent.Select(item))
    }
}
