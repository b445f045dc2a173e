/*
 * Receives AlbumPreviewState values from a flow and forwards each one, by way of collectState, to
 * PreviewFragmentV6.handleState for the held fragment; collectState can also be called directly.
 */
package com.alibaba.laiwang.photokit.picker.v6.view

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AlbumPreviewState

/**
 * 预览State收集器
 *
 * 收集State Flow中的状态变化并执行相应操作
 */
class PreviewStateCollector(private val fragment: PreviewFragmentV6) : FlowCollector<AlbumPreviewState> {

    override suspend fun emit(value: AlbumPreviewState) {
        collectState(value)
    }

    suspend fun collectState(state: AlbumPreviewState) {
        PreviewFragmentV6.handleState(fragment, state)
    }
}
