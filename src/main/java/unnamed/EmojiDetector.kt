package unnamed

import com.alibaba.android.sharpeyes.session.handler.EmotionAnimConfig
import com.alibaba.android.sharpeyes.session.handler.ExpressionState
import com.alibaba.android.sharpeyes.session.handler.ReminderEmoji
import com.alibaba.android.sharpeyes.session.handler.TransientExpression

/** Finds the faces and reminders the agent's text asks for through its emoji codes. */
class EmojiDetector private constructor() {

    /** What a text asks for; each part is null when the text names none. */
    data class Result(
        val expressionState: ExpressionState?,
        val transientExpression: TransientExpression?,
        val reminderEmoji: ReminderEmoji?
    )

    fun detect(text: String): Result {
        val state = EmotionAnimConfig.expressionStateOf(text).takeIf { it != ExpressionState.NEUTRAL }
        return Result(state, EmotionAnimConfig.transientExpressionOf(text), EmotionAnimConfig.reminderEmojiOf(text))
    }

    companion object {
        @JvmStatic
        val instance = EmojiDetector()
    }
}
