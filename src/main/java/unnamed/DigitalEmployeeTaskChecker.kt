/*
 * Checks a flow status and a JSON task info string. isFlowCompleted tests for status 8, and
 * matchesTaskUid also requires that status, parses the task info and compares its uid with the
 * caller's uid. Both methods first hand the call to the surgeon hook when InstrumentAPI.support
 * accepts their key.
 */
package unnamed

import com.alibaba.fastjson.JSONObject
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI

/**
 * 数字员工任务结果检查工具
 */
object DigitalEmployeeTaskChecker {
    private var surgeonFlag: ISurgeon? = null

    /**
     * 判断流程状态为 8 时，taskInfo 中的 uid 是否与当前用户一致
     *
     * @param flowStatus            流程状态
     * @param digitalEmployeeTaskInfo  服务端返回的 taskInfo 原串（JSON）
     * @param currentUid            当前登录用户 uid
     * @return uid 有效且与当前用户一致时返回 true
     */
    fun matchesTaskUid(flowStatus: Int, digitalEmployeeTaskInfo: String?, currentUid: Long): Boolean {
        if (InstrumentAPI.support(surgeonFlag, "192133905")) {
            return surgeonFlag!!.`surgeon$dispatch`(
                "192133905",
                arrayOf<Any?>(this, flowStatus, digitalEmployeeTaskInfo, currentUid)
            ) as Boolean
        }
        // 需要流程状态为 8 + taskInfo 存在 + uid 匹配
        if (flowStatus != 8 || currentUid <= 0) {
            // A non-positive currentUid can never match, since a task uid must also be above 0.
            return false
        }
        if (digitalEmployeeTaskInfo.isNullOrEmpty()) {
            return false
        }
        // Any exception from parsing gives false, and so does a parsed value that is not a
        // JSONObject, such as a JSON array.
        val obj = try {
            val parsed = JsonUtils.parse(digitalEmployeeTaskInfo)
            if (parsed is JSONObject) parsed else null
        } catch (ignored: Throwable) {
            null
        } ?: return false
        // 0 is the fallback passed for the uid. With currentUid 1001, a task uid of 1001 gives
        // true, while 0 or 42 gives false.
        val taskUid = JsonObjectUtils.getLong(obj, "uid", 0L)
        return taskUid > 0 && taskUid == currentUid
    }

    fun isFlowCompleted(flowStatus: Int): Boolean {
        if (InstrumentAPI.support(surgeonFlag, "795821974")) {
            return surgeonFlag!!.`surgeon$dispatch`(
                "795821974",
                arrayOf<Any?>(this, flowStatus)
            ) as Boolean
        }
        return flowStatus == 8
    }
}
