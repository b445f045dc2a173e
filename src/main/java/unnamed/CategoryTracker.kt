package unnamed

/**
 * Reports how the session categories are used: opening the side panel, switching category and
 * the unread-only filter. Events carry whether the side panel is on.
 */
object CategoryTracker {

    /** The tracker as Java callers name it. */
    @JvmField
    val tracker: CategoryTracker = this

    private var sidePanelEnabled = false
    private var unreadOnly = false

    fun setSidePanelEnabled(enabled: Boolean) {
        sidePanelEnabled = enabled
    }

    fun setUnreadOnly(unreadOnly: Boolean) {
        this.unreadOnly = unreadOnly
        ControlTracker.getInstance().ctrlClicked("Page_New_Chat_List_Button-Unread_Only", unreadOnly.toString())
    }

    fun trackOpenByClick() {
        ControlTracker.getInstance().ctrlClicked("Page_New_Chat_List_Button-Side_Panel_Click", sidePanelEnabled.toString())
    }

    fun trackOpenBySwipe() {
        ControlTracker.getInstance().ctrlClicked("Page_New_Chat_List_Button-Side_Panel_Swipe", sidePanelEnabled.toString())
    }

    fun trackCategorySwitch(categoryId: Long) {
        ControlTracker.getInstance().ctrlClicked(
            "Page_New_Chat_List_Button-Switch_Cate", categoryId.toString(), unreadOnly.toString()
        )
    }
}
