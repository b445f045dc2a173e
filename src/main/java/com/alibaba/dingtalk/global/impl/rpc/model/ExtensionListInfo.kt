/*
 * Wraps a nullable list of ExtensionInfo entries under the key extensionList with field number 1,
 * and passes each decoded field to MarshalDecoder.
 */
package com.alibaba.dingtalk.global.impl.rpc.model

import com.google.gson.annotations.SerializedName
import com.laiwang.idl.FieldId
import kotlin.jvm.JvmField
import unnamed.MarshalDecoder

class ExtensionListInfo : AutoMarshal {
    @SerializedName("extensionList")
    @FieldId(1)
    @JvmField
    var extensionList: List<ExtensionInfo>? = null

    override fun decode(fieldId: Int, value: Any?) {
        MarshalDecoder.decode(this, fieldId, value)
    }
}
