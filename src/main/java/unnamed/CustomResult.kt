package unnamed

/**
 * @param success 操作是否成功
 *
 * @param obj 操作类型为{@param success}为true、{@param obj}为实际业务数据
 *
 * @param code 操作类型为{@param success}为false、{@param code}为异常错误码
 *
 * @param userTip 操作类型为{@param success}为false、{@param userTip}为异常提示文案
 */
data class CustomResult<out T>(
    val success: Boolean,
    val obj: T?,
    val code: String?,
    val userTip: String?
) {
    companion object {

        /**
         * Code and userTip are always null on success.
         */
        fun <T> success(obj: T?): CustomResult<T?> {
            return CustomResult(true, obj, null, null)
        }

        /**
         * Obj is always null on failure, whatever T is.
         */
        fun <T> failure(code: String?, msg: String?): CustomResult<T?> {
            return CustomResult(false, null, code, msg)
        }
    }
}
