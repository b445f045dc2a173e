package com.alibaba.dingtalk.global.impl.rpc.model

import com.laiwang.idl.Marshal

/**
 * A wire model whose fields are filled by their @FieldId numbers (see MarshalDecoder), so a model
 * only has to hand each value on.
 */
interface AutoMarshal : Marshal {
    override fun decode(fieldId: Int, value: Any?)
}
