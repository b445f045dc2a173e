/*
 * Describes one extension entry in a layout: which app and extension it is, whether it can be
 * edited or shown, and its sort position. Each field is named for Gson and numbered for decode.
 */
package com.alibaba.dingtalk.global.impl.rpc.model

import com.google.gson.annotations.SerializedName
import com.laiwang.idl.FieldId
import kotlin.jvm.JvmField
import unnamed.MarshalDecoder

class ExtensionLayoutItem : AutoMarshal {

    @SerializedName("appId")
    @FieldId(1)
    @JvmField
    var appId: String? = null

    @SerializedName("extensionId")
    @FieldId(2)
    @JvmField
    var extensionId: String? = null

    /**
     * 是否可编辑
     */
    @SerializedName("editable")
    @FieldId(3)
    @JvmField
    var editable: Boolean? = null

    /**
     * 排序下标
     */
    @SerializedName("orderIndex")
    @FieldId(4)
    @JvmField
    var orderIndex: Int? = null

    /**
     * 是否可见
     */
    @SerializedName("visible")
    @FieldId(5)
    @JvmField
    var visible: Boolean? = null

    /**
     * All five properties start as null, the Boolean and Int ones included, so callers must handle
     * an item whose flags or index were never set.
     */
    override fun decode(fieldId: Int, value: Any?) {
        MarshalDecoder.decode(this, fieldId, value)
    }
}
