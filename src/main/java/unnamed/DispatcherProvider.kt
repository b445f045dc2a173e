package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers coroutines run on: the main thread for UI work, a pool for disk and network.
 */
object DispatcherProvider {
    @JvmStatic
    fun main(): CoroutineDispatcher = Dispatchers.Main

    @JvmStatic
    fun background(): CoroutineDispatcher = Dispatchers.IO
}
