package unnamed

/**
 * What a meeting QUIC client connects with: the device and app credentials, the call proxy
 * addresses, the user, the user agent, the business facts, the time zone and the auth domain.
 */
data class QuicClientConfig(
    val deviceId: String,
    val appAccessToken: String,
    val appKey: String,
    val serverIps: List<String>,
    val userId: String,
    val userAgent: String,
    val orgId: String,
    val corpId: String,
    val edition: String,
    val meetingSdkAppId: String,
    val timeZone: String,
    val domain: String?,
    val personalOrgId: String = "",
)
