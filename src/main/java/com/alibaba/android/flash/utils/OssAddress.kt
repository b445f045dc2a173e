/*
 * Turns a Base64-encoded JSON string into an OssAddress that holds an endpoint, a bucket and a
 * file name.
 */
package com.alibaba.android.flash.utils

import android.util.Base64
import com.alibaba.fastjson.JSON
import java.io.Serializable

data class OssAddress(
        var Endpoint: String, var Bucket: String, var FileName: String) : Serializable {


    companion object {
        /**
         * 解析地址信息
         */
        fun parseEncodedAddress(address: String): OssAddress {
            // Decodes the Base64 text to UTF-8 JSON, then lets fastjson map its fields onto
            // OssAddress; malformed Base64 throws IllegalArgumentException.
            val ossAddress: OssAddress = JSON.parseObject<OssAddress>(String(Base64.decode(address, Base64.DEFAULT), Charsets.UTF_8), OssAddress::class.java)
            return ossAddress
        }
    }
}
