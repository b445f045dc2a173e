/*
 * Receives AlbumPickerState values from a flow and forwards each one, by way of collectState, to
 * PickerFragment4.renderStateAction for the held fragment; collectState can also be called
 * directly.
 */
package com.alibaba.laiwang.photokit.picker.v6.view

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AlbumPickerState

/**
 * State收集器
 *
 * 收集State Flow中的状态变化并执行相应操作
 */
class PickerStateCollector(private val fragment: PickerFragment4) : FlowCollector<AlbumPickerState> {

    override suspend fun emit(value: AlbumPickerState) {
        collectState(value)
    }

    suspend fun collectState(state: AlbumPickerState) {
        PickerFragment4.renderStateAction(fragment, state)
    }
}
