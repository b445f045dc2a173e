package unnamed

/**
 * What a recording brings back when its page opens again: the interpret page, when the recording
 * was started with it open (the "interpret_page" start parameter).
 */
class RestoreBehavior : FlashRecordBehaviorBase() {
    fun shouldRestoreInterpretPage(): Boolean = record().getParam("interpret_page") == "true"
}
