package unnamed

import com.alibaba.android.dingtalkbase.widgets.richtext.RichTextMeasureUtils
import com.alibaba.fastjson.JSONObject

/**
 * A rich-text message (text with pictures and videos).
 */
open class RichTextMsgViewModel(param: ActionParam2) : UserMsgViewModel(param) {
    private var richTextData: JSONObject? = null

    /** The rich text of the message (the object holding its items), parsed once; null when it has none. */
    fun getRichTextData(): JSONObject? {
        richTextData?.let { return it }
        val parsed = RichTextMeasureUtils.toRichTextData(ParseHelper.parse(null, getMessage(), null))
        richTextData = parsed
        return parsed
    }
}
