package com.alibaba.android.dingtalkim.encrypt.encryptbox

import java.util.concurrent.ConcurrentHashMap

/**
 * The encrypted box: message contents decrypted for display, held in memory only (by message
 * key) and dropped with clear() when the encryption keys are cleared.
 */
object EncryptBoxManager {
    private val decrypted = ConcurrentHashMap<String, String>()

    fun get(key: String): String? = decrypted[key]

    fun put(key: String, plainText: String) {
        decrypted[key] = plainText
    }

    fun clear() {
        decrypted.clear()
    }
}
