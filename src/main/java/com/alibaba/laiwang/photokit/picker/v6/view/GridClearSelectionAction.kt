/*
 * A no-argument callback that dispatches ClearSelection to the view model of the held
 * PickerFragment4.
 */
package com.alibaba.laiwang.photokit.picker.v6.view

import unnamed.PickerIntent

/**
 * 清空选择Action
 */
class GridClearSelectionAction(private val fragment: PickerFragment4) : () -> Unit {

    override fun invoke() {
        PickerFragment4.getViewModel(fragment).dispatch(PickerIntent.ClearSelection)
    }
}
