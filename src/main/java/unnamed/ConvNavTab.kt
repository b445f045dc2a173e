package unnamed

/**
 * A tab of a chat's navigation bar: the chat's own message page, a web page, or a native page
 * made by a registered fragment creator. Tabs are told apart by their tabId; tabName is the title
 * shown (the id when none is given).
 */
sealed class ConvNavTab(val tabId: String, val tabName: String = tabId) {

    /** The chat's message page, always present. */
    object MessageTab : ConvNavTab("message")

    /** A tab showing the web page at url. */
    class WebTab(tabId: String, val url: String, tabName: String = tabId) : ConvNavTab(tabId, tabName)

    /** A tab whose page a native fragment creator registered for tabId makes. */
    class NativeTab(tabId: String, tabName: String = tabId) : ConvNavTab(tabId, tabName)
}
