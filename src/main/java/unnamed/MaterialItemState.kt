package unnamed

import com.alibaba.android.sharpeyes.session.handler.InterviewMaterialUploadState
import com.alibaba.android.sharpeyes.utils.ResumeUploadFileType

/** One uploaded interview file as shown: its path, name, kind and whether it was read yet. */
class MaterialItemState(
    val path: String,
    val name: String,
    val fileType: ResumeUploadFileType,
    val state: InterviewMaterialUploadState
)
