/*
 * Rewrites any 407 response status from the chain to 406 and keeps the rest of the response, so
 * callers above see 406 instead.
 */
package unnamed

import okhttp3.Interceptor
import okhttp3.Response

class ProxyAuthStatusInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())
        // 将状态码 407 改写为 406
        if (407 == response.code()) {
            response = response.newBuilder()
                .code(406)
                .build()
        }
        return response
    }
}
