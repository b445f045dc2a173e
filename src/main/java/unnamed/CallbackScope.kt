package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers

/**
 * A chat page's delivery context: results are handed on on the main thread while the page's
 * lifecycle lasts, and dropped once it is destroyed.
 */
class CallbackScope(owner: LifecycleOwner) : CallbackContext(owner.lifecycleScope, Dispatchers.Main)
