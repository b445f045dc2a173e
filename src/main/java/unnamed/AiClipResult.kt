/*
 * Holds an AI clip's output file path, duration and Long list.
 */
package unnamed

data class AiClipResult(
    val blankList: List<Long>,
    // 生成的视频文件总时长
    val duration: Long = 0,
    // 生成的视频文件路径
    val outputFilePath: String
)
