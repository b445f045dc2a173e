/*
 * Request for one container's extension layout, carrying the client's version. Fields are named
 * for Gson and numbered by FieldId, and decode hands each field to MarshalDecoder.
 */
package com.alibaba.dingtalk.global.impl.rpc.model

import com.google.gson.annotations.SerializedName
import com.laiwang.idl.FieldId
import kotlin.jvm.JvmField
import unnamed.MarshalDecoder

class AppExtensionLayoutRequest : AutoMarshal {

    @SerializedName("container")
    @FieldId(1)
    @JvmField
    var container: String? = null

    @SerializedName("clientVersion")
    @FieldId(2)
    @JvmField
    var clientVersion: String? = null

    override fun decode(fieldId: Int, value: Any?) {
        MarshalDecoder.decode(this, fieldId, value)
    }
}
