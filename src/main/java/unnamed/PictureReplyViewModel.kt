package unnamed

/**
 * A reply that quotes a picture.
 */
open class PictureReplyViewModel(param: ActionParam2) : BaseParam(param)
