/*
 * Receives PickerAction values from a flow and forwards each one, by way of collectEffect, to
 * PickerFragment4.dispatchEffect for the held fragment; collectEffect can also be called directly.
 */
package com.alibaba.laiwang.photokit.picker.v6.view

import kotlinx.coroutines.flow.FlowCollector
import unnamed.PickerAction

/**
 * Effect收集器
 *
 * 收集Effect事件并交给PickerFragment4处理
 */
class PickerEffectCollector(private val fragment: PickerFragment4) : FlowCollector<PickerAction> {

    override suspend fun emit(value: PickerAction) {
        collectEffect(value)
    }

    suspend fun collectEffect(effect: PickerAction) {
        PickerFragment4.dispatchEffect(fragment, effect)
    }
}
