package unnamed

/**
 * 待反馈数据结构
 * @property transactionId 本轮语音识别的标识
 * @property originalText 原始识别文本
 * @property baseline 基线文本
 * @property originalInputBox 输入框结构
 * @property bizType 业务类型
 * @property cid 会话ID
 * @property audioFilePath 本轮语音录音文件路径
 */
data class AsrEditFeedbackCandidate(
    val transactionId: String,
    val originalText: String,
    val baseline: String,
    val originalInputBox: FeedbackContext,
    val bizType: String,
    val cid: String,
    val audioFilePath: String?
)
