/*
 * Resolves mention placeholders in message text: open-ID mentions from both of the message's maps
 * first, then custom role IDs.
 */
package unnamed

import com.alibaba.android.dingtalkbase.utils.StringUtils
import com.alibaba.wukong.im.Message

object AtTextUtils {

    @JvmStatic
    fun appendAtInfo(text: String?, message: Message?): String? {
        if (text.isNullOrEmpty() || message == null) {
            return text
        }

        val mapInfo = HashMap<Long, String?>()

        // On a duplicate ID the outside map's name wins, since it is put in second.
        mapInfo.putAll(message.atOpenIds() ?: HashMap<Long, String?>())
        mapInfo.putAll(message.atOutsideOpenIds() ?: HashMap<Long, String?>())

        val str = StringUtils.replaceAtOpenIds(text, mapInfo)

        return MentionFormatter.replaceCustomRoleIds(
            str,
            message.atCustomRoleIds()
        )
    }
}
