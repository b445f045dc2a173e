/*
 * Adds a fixed set of JSON, identity and authorization headers to every OkHttp request before
 * passing it down the chain.
 */
package unnamed

import com.alicloud.backup.api.BackupService
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.util.UUID

class BackupHeaderInterceptor : Interceptor {

    private val canaryHeader: String
    private val userAgent: String = UserAgentBuilder.build()

    init {
        // Read once at construction; a null config or version renders as "vnull" through the
        // string template.
        val canary = BackupService.appConfig()?.versionName()
        canaryHeader = "client=Android,app=adrive,version=v$canary"
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        // header() replaces any same-named value already on the request; the request id is a new
        // UUID per call and the authorization value is fetched again on each request.
        builder
                .header("x-request-id", UUID.randomUUID().toString())
                .header("Content-Type", "application/json")
                .header("Accept", "application/json")
                .header("User-Agent", userAgent)
                .header("X-Canary", canaryHeader)
                .header("Authorization", BackupService.authorization())
        return chain.proceed(builder.build())
    }
}
