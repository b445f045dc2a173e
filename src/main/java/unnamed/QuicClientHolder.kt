package unnamed

import com.alibaba.android.mozisdk.mozi.rpc.quic.QuicClient

/**
 * One reference to the shared QUIC client; release hands it back to the pool once.
 */
class QuicClientHolder(val client: QuicClient) {
    private var released = false

    @Synchronized
    fun release() {
        if (released) return
        released = true
        QuicClientPool.release(client)
    }
}
