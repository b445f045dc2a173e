package unnamed

/**
 * The badge a member shows next to the name in a chat: its icon and the page a tap on it opens.
 */
class NickInfo {
    var icon: String? = null
    var iconJumpSchema: String? = null

    companion object {
        /**
         * The avatar key of a member shown by nick: its source (the id the nick avatar is made
         * from) when the conversation shows nick avatars, else none.
         */
        @JvmStatic
        fun build(source: String?, nickAvatar: Boolean): String? =
            if (nickAvatar && !source.isNullOrEmpty()) source else null
    }
}
