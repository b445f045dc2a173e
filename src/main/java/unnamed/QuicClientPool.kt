/*
 * Keeps one process-wide QuicClient shared by reference counting: acquire creates it on first use
 * or raises the count, and release lowers the count and destroys the client when it reaches zero.
 * prepare takes one extra reference and posts a main-thread task that drops it after the TTL;
 * calling prepare again while that reference is held only restarts the timer. Creation needs
 * cached server IPs and a non-empty device id, app key and access token, and it reads optional
 * business values from the injected provider. The counting methods are synchronized on the object.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushRegister
import com.alibaba.android.mozisdk.mozi.rpc.quic.QuicClient
import com.alibaba.android.mozisdk.mozi.rpc.quic.QuicClientBizConfigProvider
import com.alibaba.android.mozisdk.mozi.rpc.quic.QuicClientImpl
import com.alibaba.android.mozisdk.utils.DDLog
import com.alibaba.doraemon.Doraemon
import com.alibaba.wukong.WKManager
import com.alibaba.wukong.auth.AuthService

/**
 * QUIC client 全局共享池（进程级别）
 *
 * 只维护一个共享的 QuicClient 实例，通过引用计数管理生命周期：
 * - [acquire] 申请 client（引用计数 +1，创建或复用）
 * - [release] 释放引用（计数 -1，归零时 destroy）
 * - [prepare] 预热连接（保留匿名引用，30s 超时后丢弃）
 *
 * 配置信息通过 [setBizConfigProvider] 注入
 */
internal object QuicClientPool {

    private const val TAG = "QuicClientPool"
    private const val PREPARE_TTL_MS = 30_000L // prepare 引用的超时时间

    /**
     * Timeouts are posted on the main looper, so dropPrepareRef runs on the main thread whichever
     * thread called prepare.
     */
    private val handler = Handler(Looper.getMainLooper())

    /** 业务配置提供者，通过 [setBizConfigProvider] 注入 */
    @Volatile
    private var bizConfigProvider: QuicClientBizConfigProvider? = null

    private var sharedClient: QuicClient? = null
    /**
     * Number of live holders for sharedClient, including the prepare reference; it is reset to 0
     * when the client is destroyed.
     */
    private var refCount: Int = 0

    /** prepare 持有的匿名引用 */
    private var prepareRef: QuicClientHolder? = null

    private var timeoutTask: Runnable? = null

    /**
     * 申请 QuicClient 引用。
     *
     * @return [QuicClientHolder] 包装的 client；首次创建失败（无缓存 IP 或认证信息不完整）时返回 null
     */
    @JvmStatic
    @Synchronized
    fun acquire(): QuicClientHolder? {
        val client = sharedClient
        if (client != null) {
            refCount++
            DDLog.e(TAG, "acquire: reuse shared, refCount=$refCount")
            return QuicClientHolder(client)
        }
        // A null result from createClient leaves sharedClient and refCount untouched, so the next
        // acquire retries creation.
        val newClient = createClient() ?: return null
        sharedClient = newClient
        refCount = 1
        DDLog.e(TAG, "acquire: created new, refCount=1")
        return QuicClientHolder(newClient)
    }

    /**
     * 预热连接：保留匿名引用防止连接被释放。
     *
     * 如果已有 prepareRef（上一次 prepare 未过期），直接重置超时，不创建新引用。
     * 30s 内未被消费则自动释放引用。
     */
    @JvmStatic
    @Synchronized
    fun prepare() {
        // For example, calling prepare at 0s and again at 20s keeps one reference and drops it at
        // 50s.
        if (prepareRef != null) {
            cancelTimeout()
            scheduleTimeout()
            DDLog.e(TAG, "prepare: reuse pending ref, reset timeout")
            return
        }
        val holder = acquire() ?: return
        prepareRef = holder
        scheduleTimeout()
        DDLog.e(TAG, "prepare: hold anonymous ref")
    }

    /** 释放 client 引用，引用归零时 destroy */
    @Synchronized
    fun release(client: QuicClient) {
        val shared = sharedClient
        // The identity check ignores a client from an earlier, destroyed instance instead of
        // lowering the current one's count.
        if (shared != null && shared === client) {
            refCount--
            DDLog.e(TAG, "releaseInternal: refCount=$refCount")
            // Destroying also clears prepareRef and cancels its pending timeout, so no later
            // timeout acts on the destroyed client's holder.
            if (refCount <= 0) {
                cancelTimeout()
                prepareRef = null
                sharedClient = null
                refCount = 0
                DDLog.e(TAG, "releaseInternal: destroy shared client")
                shared.destroy()
            }
        } else {
            DDLog.info(TAG, "releaseInternal: stale client, ignore")
        }
    }

    /** 注入业务配置提供者，用于 [acquire] 创建新实例时获取配置 */
    @JvmStatic
    fun setBizConfigProvider(provider: QuicClientBizConfigProvider?) {
        bizConfigProvider = provider
    }

    /** prepare 超时：丢弃预热引用 */
    @Synchronized
    private fun dropPrepareRef() {
        timeoutTask = null
        // If release has already cleared prepareRef, the timeout does nothing.
        val ref = prepareRef ?: return
        prepareRef = null
        DDLog.e(TAG, "timeout: drop prepare ref")
        ref.release()
    }

    private fun scheduleTimeout() {
        val task = Runnable { dropPrepareRef() }
        timeoutTask = task
        handler.postDelayed(task, PREPARE_TTL_MS)
    }

    private fun cancelTimeout() {
        timeoutTask?.let { handler.removeCallbacks(it) }
        timeoutTask = null
    }


    /**
     * 构造配置，创建并初始化 QuicClient。
     *
     * @return 创建成功的 client，无缓存 IP 或认证信息不完整时返回 null
     */
    private fun createClient(): QuicClient? {
        val serverIps = CallProxyIpCache.getIps()
        if (serverIps.isEmpty()) {
            DDLog.info(TAG, "create: no cached callProxyIp, skip")
            return null
        }
        val context = Doraemon.getContext()
        val deviceId = WKManager.getDeviceId(context)?:""
        val appKey = WKManager.getAppKey(context)?:""
        val appAccessToken = AuthService.getInstance().accessToken?:""
        val userId = AuthService.getInstance().openId.toString()
        val ua = WKManager.getUserAgent(context)?:""
        // userId and ua may be empty; only these three values block creation.
        if (deviceId.isEmpty() || appKey.isEmpty() || appAccessToken.isEmpty()) {
            DDLog.info(TAG, "create: auth info incomplete, skip")
            return null
        }
        // The volatile field is read once so that it cannot change between the lookups below; a
        // null provider gives empty strings.
        val provider:QuicClientBizConfigProvider? = bizConfigProvider
        val config = QuicClientConfig(
            deviceId,
            appAccessToken,
            appKey,
            serverIps,
            userId,
            ua,
            provider?.orgId?:"",
            provider?.corpId?:"",
            provider?.edition?:"",
            provider?.meetingSdkAppId?:"",
            TimeZoneUtils2.getTimeZone(),
            AuthService.getInstance().domain,
            personalOrgId = provider?.personalOrgId?:"",
        )
        val newClient = QuicClientImpl()
        DDLog.e(TAG, "create: serverIps=$serverIps")
        newClient.init(config)
        // 注册所有 Quic 推送处理器
        ConfPushRegister.registerAllQuicSyncHandlers(newClient)
        return newClient
    }

    @JvmStatic
    @Synchronized
    fun getSharedClient(): QuicClient? = sharedClient
}
