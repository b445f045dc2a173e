package unnamed

import com.alibaba.dingtalk.holmesinterface.HolmesLevel

/**
 * 日志基础数据类
 */
data class LogData(
    val module: String?,
    val category: String?,
    val level: HolmesLevel,
    val codeFile: String?,
    val lineNumber: Int?,
    val method: String?,
    val message: String?
) : LogEntryBase()
