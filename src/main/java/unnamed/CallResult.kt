package unnamed

/**
 * The answer of an asynchronous call: its data on success, else the error code (null when the
 * call gave none) and message.
 */
class CallResult<T> private constructor(
    private val data: T?,
    private val code: String?,
    private val message: String?,
    private val success: Boolean,
) {
    fun data(): T? = data

    fun code(): String? = code

    fun message(): String? = message

    fun isSuccess(): Boolean = success

    companion object {
        @JvmStatic
        fun <T> success(data: T?): CallResult<T> = CallResult(data, null, null, true)

        @JvmStatic
        fun <T> failure(code: String?, message: String?): CallResult<T> = CallResult(null, code, message, false)
    }
}
