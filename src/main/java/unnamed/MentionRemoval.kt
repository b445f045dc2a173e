package unnamed

//region mention 替换 原文 拿掉 @ 人
/**
 * 移除消息中的 "@agentName"，前后文本以空格拼接
 * 如果没有找到 @ 人名，则直接返回原文
 *
 * @param text 原消息text
 * @param agentName 被 @ 的名称
 * @return 替换后的文本
 */
fun removeMention(text: String, agentName: String?): String {
    if (agentName.isNullOrEmpty()) {
        return text
    }

    val mentionTag = "@$agentName"
    // Only the first occurrence is removed. For example, "hi @Bot  there" gives "hi there".
    val mentionIndex = text.indexOf(mentionTag)
    if (mentionIndex < 0) {
        return text
    }

    val beforeMention = text.substring(0, mentionIndex).trimEnd()
    val afterMention = text.substring(mentionIndex + mentionTag.length).trimStart()
    return listOf(beforeMention, afterMention)
        .filter { it.isNotEmpty() }
        .joinToString(" ")
}
//endregion
