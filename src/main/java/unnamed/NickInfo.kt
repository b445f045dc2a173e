package unnamed

/**
 * The badge a member shows next to the name in a chat: its icon and the page a tap on it opens.
 */
class NickInfo {
    var icon: String? = null
    var iconJumpSchema: String? = null
}
