package unnamed

/**
 * The realtime interpretation of a device recording: while the user has it on (the language
 * page of the interpret page open), the recording translates rather than only transcribes;
 * [resetInterpret] sends the translation task again with the languages and mode now chosen.
 */
class InterpretBehavior : FlashRecordBehaviorBase() {
    var isInterpretActive: Boolean = false
        private set

    fun setEnabled(enabled: Boolean) {
        isInterpretActive = enabled
        record().getBehavior(DingerAsrBehavior::class.java)?.isRealtimeMode = enabled
    }

    fun resetInterpret() {
        record().getBehavior(DingerLanguageSettingBehavior::class.java)?.restartInterpretTaskForInterpretPage(null)
    }
}
