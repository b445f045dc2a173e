package com.alibaba.laiwang.photokit.picker.v6.view

import com.alibaba.laiwang.photokit.picker.v6.mvi.MviStore
import kotlinx.coroutines.flow.StateFlow

/** A store's state as the album pages render it: as a flow. */
val <S> MviStore<S, *, *>.state: StateFlow<S>
    get() = stateFlow()

