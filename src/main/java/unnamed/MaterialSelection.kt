package unnamed

import com.alibaba.android.sharpeyes.utils.ResumeUploadFileType

/** A file the user picked as interview material: where it lies, its name and its kind. */
class MaterialSelection(
    val path: String,
    private val name: String,
    private val type: ResumeUploadFileType
) {
    fun filePath(): String = path

    fun fileName(): String = name

    fun fileType(): ResumeUploadFileType = type
}
