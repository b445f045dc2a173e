package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

/**
 * Where a load's result is handed on: the coroutine scope it runs in and the context (thread) it
 * is delivered on.
 */
public class CallbackContext {
    private final CoroutineScope scope;
    private final CoroutineContext coroutineContext;

    public CallbackContext(CoroutineScope scope, CoroutineContext coroutineContext) {
        this.scope = scope;
        this.coroutineContext = coroutineContext;
    }

    public CoroutineScope getScope() {
        return scope;
    }

    public CoroutineContext getCoroutineContext() {
        return coroutineContext;
    }
}
