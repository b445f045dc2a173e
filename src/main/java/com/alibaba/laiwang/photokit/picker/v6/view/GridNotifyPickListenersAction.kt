/*
 * First syncs the controller's selected items, then reads the view model's current state and calls
 * onPickStatusChange once per selected item; nothing is notified when no listener is set or the
 * selection is empty.
 */
package com.alibaba.laiwang.photokit.picker.v6.view

import unnamed.AlbumPickerState

/**
 * 通知选择监听器Action
 *
 * 触发选择监听器更新
 */
class GridNotifyPickListenersAction(private val fragment: PickerFragment4) : () -> Unit {

    override fun invoke() {
        PickerFragment4.getController(fragment).syncSelectedItems()

        val currentState = PickerFragment4.getViewModel(fragment).stateFlow().value as AlbumPickerState
        currentState.selectedItems.forEach { item ->
            PickerFragment4.getPickListener(fragment)?.onPickStatusChange(item)
        }
    }
}
