package unnamed

import com.alibaba.android.dingtalkim.linkcard.model.LinkCardObject
import com.alibaba.android.dingtalkim.linkcard.model.MixTextLinkCardObject

/**
 * The cards found for the links of a message: the older card form, the newer previews (null when
 * every link came from the cache) and extra values of the server's answer.
 */
data class LinkCardResult(
    val cards: List<LinkCardObject>,
    val mixTextCards: List<MixTextLinkCardObject>?,
    val extension: Map<String, String>?
)
