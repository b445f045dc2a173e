/*
 * Turns a suspend producer block into a channel-backed flow. When the flow is collected, the block
 * runs in the producer scope, and whatever it sends reaches the collectors.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.internal.ChannelFlow

/**
 * [ChannelFlow] whose values are produced by running [block] in the producer scope.
 */
@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
open class BlockChannelFlow<T>(
    @JvmField val block: suspend ProducerScope<T>.() -> Unit,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = -2, // -2: capacity not specified
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    /**
     * Runs the block for each collection, in the scope whose channel feeds that collector.
     */
    override suspend fun collectTo(scope: ProducerScope<T>) {
        block(scope)
    }

    /**
     * Called when operators change the context, capacity or overflow policy; the copy keeps the
     * same block.
     */
    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T>
        = BlockChannelFlow(block, context, capacity, onBufferOverflow)

    override fun toString(): String {
        return "block[$block] -> ${super.toString()}"
    }
}
