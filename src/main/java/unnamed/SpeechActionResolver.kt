package unnamed

import com.alibaba.android.sharpeyes.session.handler.InterviewMaterialSpeechAction
import com.alibaba.android.sharpeyes.utils.ResumeRecognitionBizType

/**
 * Decides what the agent says when interview material finished reading: the first material read
 * gets a question about it, the second one (both read) the announcement that the interview is
 * ready. Each is said once until [reset].
 */
class SpeechActionResolver {
    private val spoken = HashSet<InterviewMaterialSpeechAction>()

    fun resolve(
        completedType: ResumeRecognitionBizType,
        resumeCompleted: Boolean,
        positionCompleted: Boolean
    ): InterviewMaterialSpeechAction {
        val action = when {
            resumeCompleted && positionCompleted ->
                if (completedType == ResumeRecognitionBizType.RESUME) InterviewMaterialSpeechAction.READY_RESUME
                else InterviewMaterialSpeechAction.READY_POSITION
            completedType == ResumeRecognitionBizType.RESUME && resumeCompleted -> InterviewMaterialSpeechAction.FIRST_RESUME
            completedType == ResumeRecognitionBizType.POSITION && positionCompleted -> InterviewMaterialSpeechAction.FIRST_POSITION
            else -> InterviewMaterialSpeechAction.NONE
        }
        if (action == InterviewMaterialSpeechAction.NONE) return action
        val ready = action == InterviewMaterialSpeechAction.READY_RESUME || action == InterviewMaterialSpeechAction.READY_POSITION
        val alreadyReady = spoken.contains(InterviewMaterialSpeechAction.READY_RESUME) ||
            spoken.contains(InterviewMaterialSpeechAction.READY_POSITION)
        if ((ready && alreadyReady) || !spoken.add(action)) return InterviewMaterialSpeechAction.NONE
        return action
    }

    fun reset() {
        spoken.clear()
    }
}
