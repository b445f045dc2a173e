package unnamed

/**
 * A voice message sent as a DING.
 */
open class DingVoiceViewModel(param: ActionParam2) : TranslatableMessage(param)
