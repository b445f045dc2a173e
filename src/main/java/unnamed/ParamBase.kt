package unnamed

/**
 * A row that combines several messages (repeated texts, likes, templates) into one.
 */
open class ParamBase(param: ActionParam2) : UserMsgViewModel(param) {
    /** The messages the row stands for, as the list keeps them with the row's message. */
    fun getCombinedModel(): ItemModel? {
        return ItemModel.of(getMessage())
    }

    /** What the row's sender grid is drawn from: the row's messages. */
    fun getSenderModel(): ItemModel? {
        return getCombinedModel()
    }
}
