/*
 * Coroutine context key for a subtype element, linked to a base key, which casts elements through
 * a supplied function.
 */
package unnamed

import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key

@SinceKotlin("1.3")
@ExperimentalStdlibApi
public abstract class ElementKey<B : Element, E : B>(
    baseKey: Key<B>,
    private val safeCast: (element: Element) -> E?
) : Key<E> {
    /**
     * When the base is itself an ElementKey, its topKey is taken, so the root key of the whole
     * chain is kept.
     */
    public val topKey: Key<*> = if (baseKey is ElementKey<*, *>) baseKey.topKey else baseKey
    public fun isKeyOf(key: Key<*>): Boolean = key === this || topKey === key
    public fun tryCast(element: Element): E? = safeCast.invoke(element)
}
