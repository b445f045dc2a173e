package com.alibaba.dingtalk.global.impl.rpc.model

import com.google.gson.annotations.SerializedName
import com.laiwang.idl.FieldId
import kotlin.jvm.JvmField
import unnamed.MarshalDecoder

/** An extension that an app offers to a container: which app and which extension. */
class ExtensionInfo : AutoMarshal {
    @SerializedName("appId")
    @FieldId(1)
    @JvmField
    var appId: String? = null

    @SerializedName("extensionId")
    @FieldId(2)
    @JvmField
    var extensionId: String? = null

    override fun decode(fieldId: Int, value: Any?) {
        MarshalDecoder.decode(this, fieldId, value)
    }
}
