package com.alibaba.laiwang.photokit.picker.v6.mvi

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * A view model of the album pages in the model-view-intent style: the page dispatches intents,
 * which [handleIntent] handles one at a time, in order; they change the state, which the page
 * renders, and send one-shot effects (navigation, toasts), which the page handles once each.
 *
 * Inside the store `state` is the current state; the pages read the state flow through
 * [stateFlow] (or the `state` extension of their package).
 */
abstract class MviStore<S, I, E>(initialState: S) : ViewModel() {
    private val stateFlow = MutableStateFlow(initialState)
    private val intents = Channel<I>(Channel.UNLIMITED)
    private val effectChannel = Channel<E>(Channel.BUFFERED)

    /** Effects, each handed to one collector once; they wait while nobody collects. */
    val effects: Flow<E> = effectChannel.receiveAsFlow()

    /** Runs on the main thread and ends when the view model is cleared. */
    protected val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** The current state. */
    protected val state: S
        get() = stateFlow.value

    init {
        scope.launch {
            for (intent in intents) {
                handleIntent(intent)
            }
        }
    }

    override fun onCleared() {
        scope.cancel()
        intents.close()
        super.onCleared()
    }

    fun stateFlow(): StateFlow<S> = stateFlow.asStateFlow()

    fun dispatch(intent: I) {
        intents.trySend(intent)
    }

    protected abstract suspend fun handleIntent(intent: I)

    protected fun reduce(reducer: (S) -> S) {
        stateFlow.value = reducer(stateFlow.value)
    }

    protected fun updateState(reducer: S.() -> S) {
        stateFlow.value = stateFlow.value.reducer()
    }

    protected suspend fun send(effect: E) {
        effectChannel.send(effect)
    }

    protected suspend fun sendEffect(effect: E) {
        effectChannel.send(effect)
    }
}

