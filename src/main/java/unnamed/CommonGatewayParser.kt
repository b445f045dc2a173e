/*
 * Turns an OkHttp response into a CommonHttpResponse that carries the status code, the message and
 * the body decoded as a string-keyed map. A 200 gets the parsed map, or an empty map if parsing
 * throws. Any other status gets a null map, and a null response yields null.
 */
package unnamed

import com.alibaba.alimei.restfulapi.exception.NetworkException
import com.alibaba.alimei.restfulapi.exception.ServiceException
import com.alibaba.alimei.restfulapi.parser.gateway.BaseGatewayParser
import com.alibaba.alimei.restfulapi.request.data.gateway.CommonHttpResponse
import com.alibaba.alimei.restfulapi.support.ARFLogger
import com.alibaba.alimei.restfulapi.support.TypeInfo
import com.google.gson.reflect.TypeToken

import java.io.IOException

import okhttp3.Response

/**
 * 通用网关响应解析器
 */
object CommonGatewayParser : BaseGatewayParser<CommonHttpResponse>(true) {

    private const val TAG = "CommonGatewayParser"

    @Throws(ServiceException::class, NetworkException::class, IOException::class)
    override fun handleHttpResponseIncludeStatus(
        response: Response?,
        requestResultReference: Any?,
        typeInfo: TypeInfo?
    ): CommonHttpResponse? {
        if (response != null) {
            val status = response.code()
            val msg = response.message()
            if (status == 200) {
                // A missing body is treated as an empty JSON object. Reading the body sits outside
                // the try, so an IOException from it reaches the caller instead of the empty-map
                // fallback.
                val body = response.body()?.string() ?: "{}"
                try {
                    // The anonymous TypeToken subclass keeps the Map<String, Any> generic type for
                    // Gson.
                    val type = object : TypeToken<Map<String, Any>>() {}.type
                    val jsonObject = com.alibaba.alimei.restfulapi.support.GsonTools.getGsonInstance().fromJson<Map<String, Any>>(body, type)
                    return CommonHttpResponse(status, msg, jsonObject)
                } catch (t: Throwable) {
                    ARFLogger.e(TAG, "handleHttpResponseIncludeStatus fail for parse body error", t)
                }

                // Reached only when parsing threw, so the caller still gets the 200 status, with
                // an empty map.
                return CommonHttpResponse(status, msg, mutableMapOf<String, Any>())
            } else {
                // Non-200 responses carry no body data.
                return CommonHttpResponse(status, msg, null)
            }
        } else {
            ARFLogger.e(TAG, "handleHttpResponseIncludeStatus fail for response is null")
        }
        return null
    }
}
