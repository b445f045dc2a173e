package unnamed

/**
 * An encrypted video message: shown once the device can decrypt it.
 */
open class EncryptedVideoViewModel(param: ActionParam2) : VideoUserMsgViewModel(param)
