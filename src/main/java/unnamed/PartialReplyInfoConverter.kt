package unnamed

import com.alibaba.android.dingtalkim.imtools.reply.PartialReplyObject
import com.google.gson.Gson

/**
 * Writes the selected part of a replied message as the JSON the rich-text send parameter
 * carries.
 */
class PartialReplyInfoConverter private constructor() {
    private val gson = Gson()

    fun convert(partialReply: PartialReplyObject): String = gson.toJson(partialReply)

    companion object {
        @JvmStatic
        val instance: PartialReplyInfoConverter = PartialReplyInfoConverter()
    }
}
