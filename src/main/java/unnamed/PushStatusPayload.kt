/*
 * Holds optional push status fields and serializes only the non-null ones, so an unset field is
 * absent from the JSON rather than written as null.
 */
package unnamed

import com.alibaba.fastjson.JSONObject

/**
 * 推送状态载荷
 */
open class PushStatusPayload {
    /** 推送类型 */
    var pushType: String? = null
    
    /** 推送时间戳 */
    var pushTime: Long? = null
    
    /** 状态序列号 */
    var statusSeqNum: Long? = null
    
    /** 会议 ID */
    var conferenceId: String? = null
    
    /**
     * 转换为 JSONObject
     */
    fun toJson(): JSONObject {
        val json = JSONObject()
        pushType?.let { json["pushType"] = it }
        pushTime?.let { json["pushTime"] = it }
        statusSeqNum?.let { json["statusSeqNum"] = it }
        conferenceId?.let { json["conferenceId"] = it }
        return json
    }
}
