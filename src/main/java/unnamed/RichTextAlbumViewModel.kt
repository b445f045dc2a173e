package unnamed

/**
 * An album: a rich-text message made of pictures.
 */
open class RichTextAlbumViewModel(param: ActionParam2) : RichTextMsgViewModel(param)
