package unnamed

/**
 * An encrypted message this device cannot read.
 */
open class UnknownEncryptViewModel(param: ActionParam2) : UserMsgViewModel(param)
