/*
 * A no-argument callback that asks the PickerFragment4 controller to sync its selected items each
 * time it runs.
 */
package com.alibaba.laiwang.photokit.picker.v6.view

/**
 * 同步选中项Action
 */
class GridSyncSelectedAction(private val fragment: PickerFragment4) : () -> Unit {

    override fun invoke() {
        PickerFragment4.getController(fragment).syncSelectedItems()
    }
}
