package unnamed

import androidx.annotation.ColorInt

/**
 * AI员工信息
 *
 */
data class ContactAiWorkerInfo(
    val name: String,
    val tagCode: String,
    @ColorInt val textColor: Int,
    @ColorInt val borderColor: Int,
) {

    /**
     * True only when tagCode exactly matches "digital_tag_employee", including case.
     */
    fun isDigitalTagEmployee(): Boolean {
        return "digital_tag_employee" == tagCode
    }

    /** The info names an AI worker when it carries a tag code. */
    fun isAiWorker(): Boolean {
        return tagCode.isNotEmpty()
    }

    companion object
}
