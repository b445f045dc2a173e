/*
 * Reply to an extension layout request, pairing a nullable hasUpdate flag with an optional
 * AppExtensionLayout. Fields are numbered by FieldId and filled through decode via MarshalDecoder.
 */
package com.alibaba.dingtalk.global.impl.rpc.model

import com.google.gson.annotations.SerializedName
import com.laiwang.idl.FieldId
import kotlin.jvm.JvmField
import unnamed.MarshalDecoder

class AppExtensionLayoutResponse : AutoMarshal {

    @SerializedName("hasUpdate")
    @FieldId(1)
    @JvmField
    var hasUpdate: Boolean? = null

    @SerializedName("layout")
    @FieldId(2)
    @JvmField
    var layout: AppExtensionLayout? = null

    override fun decode(fieldId: Int, value: Any?) {
        MarshalDecoder.decode(this, fieldId, value)
    }
}
