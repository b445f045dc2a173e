/*
 * Holds an immutable uid and source string pair with value equality.
 */
package unnamed

internal data class CloudRecordMember(
    val uid: String,
    val source: String,
)
