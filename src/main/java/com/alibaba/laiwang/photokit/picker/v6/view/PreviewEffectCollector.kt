/*
 * Receives PickerEffect values from a flow and forwards each one, by way of collectEffect, to
 * PreviewFragmentV6.handleEffect for the held fragment; collectEffect can also be called directly.
 */
package com.alibaba.laiwang.photokit.picker.v6.view

import kotlinx.coroutines.flow.FlowCollector
import unnamed.PickerEffect

/**
 * 预览Effect收集器
 *
 * 收集Effect事件并交给PreviewFragmentV6处理
 */
class PreviewEffectCollector(private val fragment: PreviewFragmentV6) : FlowCollector<PickerEffect> {

    override suspend fun emit(value: PickerEffect) {
        collectEffect(value)
    }

    suspend fun collectEffect(effect: PickerEffect) {
        PreviewFragmentV6.handleEffect(fragment, effect)
    }
}
