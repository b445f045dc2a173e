/*
 * Ties a coroutine block to a lifecycle: an observer launches the block on the event that enters
 * the state and cancels it on the event that leaves it, while the caller stays suspended until
 * ON_DESTROY resumes it.
 */
package com.alibaba.laiwang.photokit.browser2.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Runs [block] each time the lifecycle reaches [state], and cancels it when the lifecycle falls
 * below that state again; returns once the lifecycle is destroyed.
 */
suspend fun Lifecycle.repeatOnLifecycleState(state: Lifecycle.State, block: suspend CoroutineScope.() -> Unit) {
    if (currentState == Lifecycle.State.DESTROYED) {
        return
    }
    coroutineScope {
        var job: Job? = null
        val upEvent = Lifecycle.Event.upTo(state)
        // For CREATED this is ON_DESTROY itself, so that branch must also resume the caller.
        val downEvent = Lifecycle.Event.downFrom(state)
        suspendCancellableCoroutine<Unit> { continuation ->
            val observer = LifecycleEventObserver { _: LifecycleOwner, event: Lifecycle.Event ->
                when (event) {
                    upEvent -> job = this@coroutineScope.launch { block() }
                    downEvent -> {
                        job?.cancel()
                        job = null
                        if (event == Lifecycle.Event.ON_DESTROY && continuation.isActive) continuation.resume(Unit)
                    }
                    Lifecycle.Event.ON_DESTROY -> if (continuation.isActive) continuation.resume(Unit)
                    else -> Unit
                }
            }
            // Adding the observer replays the events up to the current state, so a lifecycle
            // already at the state launches the block at once.
            addObserver(observer)
            continuation.invokeOnCancellation { removeObserver(observer) }
        }
        // Without this, a still-running child would keep coroutineScope from returning.
        job?.cancel()
    }
}
