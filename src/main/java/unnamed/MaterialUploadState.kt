package unnamed

import com.alibaba.android.sharpeyes.session.handler.InterviewMaterialUploadState
import com.alibaba.android.sharpeyes.utils.ResumeRecognitionBizType

/**
 * The interview material of one kind as shown: its files, whether all of them were read (then the
 * material is complete and takes no more files), and how many more files it takes.
 */
class MaterialUploadState(
    val bizType: ResumeRecognitionBizType,
    val files: List<MaterialItemState>
) {
    val thumbnails: List<MaterialItemState> get() = files

    val completed: Boolean
        get() = files.isNotEmpty() && files.all { it.state == InterviewMaterialUploadState.SUCCEEDED }

    /** How many more files may be added; none once the material is complete. */
    val maxCount: Int get() = if (completed) 0 else remainingCount()

    fun remainingCount(): Int = (MAX_FILES - files.size).coerceAtLeast(0)

    companion object {
        /** Files of one kind an interview takes. */
        const val MAX_FILES = 3
    }
}
