/*
 * True only for a non-null string with at least one character.
 */
package unnamed

@Deprecated(message = "Use kt original isNotEmpty")
fun String?.isNotEmptyString() : Boolean{
    return this?.isNotEmpty() == true
}
