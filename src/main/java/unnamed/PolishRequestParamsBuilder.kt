package unnamed

/**
 * Builds the polishing params of a sent voice text from the voice manager's state.
 */
object PolishRequestParamsBuilder {
    /**
     * @param draft the last final ASR text, the text polishing worked from
     * @param cardId the polishing card, null when none was made
     * @param polishChecked whether the polish switch was on
     * @param foreground whether the recording started in the foreground, the only place the
     * polish switch is shown
     */
    @JvmStatic
    fun build(draft: String?, cardId: String?, polishChecked: Boolean, foreground: Boolean): PolishRequestParams {
        // A background start never offered polishing, so the switch state does not count there.
        val enabled = polishChecked && foreground
        return PolishRequestParams(cardId, enabled, if (enabled) draft else null)
    }
}
