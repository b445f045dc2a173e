/*
 * Carries a message with its original text, a list of links and a pure-link flag.
 */
package unnamed

import com.alibaba.wukong.im.Message

data class FetchLinkCardParam(
	val originText: String? = null,
	val links: List<String>?,
	val message: Message?,
	val isTextPureLink: Boolean = false
)
