package unnamed

/**
 * An encrypted voice message.
 */
open class EncryptedAudioViewModel(param: ActionParam2) : TranslatableMessage(param)
