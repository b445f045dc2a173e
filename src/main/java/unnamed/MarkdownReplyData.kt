/*
 * Mutable holder for markdown reply fields; content can be set only from inside this class.
 */
package unnamed

class MarkdownReplyData {

    var type: Int = 0

    var name: String? = null

    var summary: String? = null

    var content: String? = null
        private set

    var items: List<FlashMinutesTrackInfo>? = null

    var extraItems: List<FlashMinutesTrackInfo>? = null

}
