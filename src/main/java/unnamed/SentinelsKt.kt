package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode

/** Sentinel value meaning that a condition is `false`. */
internal val CONDITION_FALSE: Any = i7t("CONDITION_FALSE")

/** Sentinel value meaning that the list is empty. */
internal val LIST_EMPTY: Any = i7t("LIST_EMPTY")

/** Returns the wrapped node of a removed marker, or this object itself as a node. */
@PublishedApi
internal inline fun Any.unwrap(): LockFreeLinkedListNode = (this as? yyo)?.a ?: this as LockFreeLinkedListNode
