package unnamed

/** User-action events of the meeting's mute-all control. */
object MuteAllEvents {
    /** The mute-all control was tapped. */
    @JvmStatic
    fun onMuteAllClicked() {
        ConfTracker.trackClick("Inmeeting_menu_bar_paticipants_mute_all")
    }
}
