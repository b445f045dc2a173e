package unnamed

/**
 * Decides whether the message list gets back the bottom padding it had before the voice panel
 * pushed it up: only when a padding was saved, and either the fix switch is on or the add-app
 * panel is the V3 one (which lays the voice panel over the list).
 */
object PaddingPolicy {
    @JvmStatic
    fun shouldRestore(config: AddAppConfig, fixEnabled: Boolean, hasSavedPadding: Boolean): Boolean {
        return hasSavedPadding && (fixEnabled || config.panelV3)
    }
}
