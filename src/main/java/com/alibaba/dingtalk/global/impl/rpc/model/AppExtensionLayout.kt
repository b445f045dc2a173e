/*
 * Holds one container's extension layout: the server's layout version and its list of extension
 * items. Fields are named for Gson by SerializedName and numbered by FieldId, and decode passes
 * each incoming field to MarshalDecoder.
 */
package com.alibaba.dingtalk.global.impl.rpc.model

import com.google.gson.annotations.SerializedName
import com.laiwang.idl.FieldId
import kotlin.jvm.JvmField
import unnamed.MarshalDecoder

class AppExtensionLayout : AutoMarshal {

    /**
     * 容器
     */
    @SerializedName("container")
    @FieldId(1)
    @JvmField
    var container: String? = null

    /**
     * 服务端布局版本号
     */
    @SerializedName("version")
    @FieldId(2)
    @JvmField
    var version: String? = null

    /**
     * 布局列表
     */
    @SerializedName("extensions")
    @FieldId(3)
    @JvmField
    var extensions: List<ExtensionLayoutItem>? = null

    override fun decode(fieldId: Int, value: Any?) {
        MarshalDecoder.decode(this, fieldId, value)
    }
}
