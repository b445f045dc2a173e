package unnamed

import com.alibaba.android.dingtalkbase.widgets.richedit.model.RichTextType
import com.alibaba.android.dingtalkim.base.SendRichTextParam
import com.alibaba.laiwang.photokit.picker.PhotoPickResult
import org.json.JSONArray
import org.json.JSONObject

/**
 * Turns pictures picked from the album into the rich-text send parameter of one album message:
 * an image item for each picture (its local file, in pick order) and the "[Image]" summary of
 * each picture as the message's text.
 */
object PhotoPickResultConverter {

    fun convert(results: List<PhotoPickResult>): SendRichTextParam {
        val imageText = ResourceUtils.getString(R.string.last_msg_image_text)
        val items = JSONArray()
        val desc = StringBuilder()
        results.forEach { result ->
            // The local copy is sent; a pick without one falls back to its url.
            val url = result.localUrl?.takeIf { it.isNotEmpty() } ?: result.url
            if (url.isNullOrEmpty()) {
                return@forEach
            }
            items.put(JSONObject()
                .put("type", RichTextType.Image.value)
                .put("data", JSONObject().put("url", url))
                .put("fallbackText", imageText))
            desc.append(imageText)
        }
        return SendRichTextParam().apply {
            mDesc = desc.toString()
            mPayloadV2 = JSONObject().put("version", "1").put("items", items).toString()
        }
    }
}
