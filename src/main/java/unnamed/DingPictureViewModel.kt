package unnamed

/**
 * A picture sent as a DING.
 */
open class DingPictureViewModel(param: ActionParam2) : PictureViewModel(param)
