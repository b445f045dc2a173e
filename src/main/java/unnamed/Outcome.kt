package unnamed

/** The result of a step that can fail: a value, or an error code and message. */
class Outcome<T> private constructor(
    val value: T?,
    val errorCode: String?,
    val errorMessage: String?,
    val isSuccess: Boolean
) {
    companion object {
        @JvmStatic
        fun <T> success(value: T): Outcome<T> = Outcome(value, null, null, true)

        @JvmStatic
        fun <T> failure(errorCode: String?, errorMessage: String?): Outcome<T> = Outcome(null, errorCode, errorMessage, false)
    }
}
