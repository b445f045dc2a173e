package unnamed

import com.alibaba.android.sharpeyes.session.message.ToolsMessage

/**
 * 工具处理器基类（策略模式）
 * 各工具处理器继承此类，实现 execute 方法。
 */
abstract class ToolHandler {

    /**
     * tts may be null when a result has no text to speak.
     */
    data class ToolResult(
        val success: Boolean,
        val tts: String?
    )

    /**
     * 执行工具
     * @param tool 工具消息对象
     * @return ToolResult 执行结果
     */
    abstract fun execute(tool: ToolsMessage): ToolResult
}
