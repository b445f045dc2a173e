@file:JvmName("NullSafeValues")

package unnamed

/** The value, or false when it is missing. */
fun Boolean?.safe(): Boolean = this ?: false
