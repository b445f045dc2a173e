/*
 * Exposes StringsKt__StringsKt as an open class that adds no members of its own.
 */
package unnamed

import kotlin.text.StringsKt__StringsKt

open class StringUtils : StringsKt__StringsKt()
