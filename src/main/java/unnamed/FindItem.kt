/*
 * Carries a required text with three nullable strings: an icon URL, an action type and a schema.
 */
package unnamed

data class FindItem(
    val iconUrl: String?,
    val text: String,
    val actionType: String?,
    val schema: String?
)
