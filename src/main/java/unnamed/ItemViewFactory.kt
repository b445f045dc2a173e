package unnamed

import android.view.LayoutInflater
import android.view.View

/**
 * Inflates the frame of a chat list row (avatar, sender name, content container) for the side
 * the message is shown on, into the list the row belongs to. The row's content goes into the
 * frame later.
 */
object ItemViewFactory {
    @JvmStatic
    fun inflateItemView(initParam: InitParam, isTo: Boolean): View = createItemView(initParam, isTo, true)

    @JvmStatic
    @JvmOverloads
    fun createItemView(initParam: InitParam, isTo: Boolean, showAvatar: Boolean = true): View {
        initParam.setOutgoing(isTo)
        initParam.setShowAvatar(showAvatar)
        val parent = initParam.parentView
        val layout = initParam.getItemLayout(
            if (isTo) BubbleLayouts.getToLayout(initParam.bubbleType) else BubbleLayouts.getFromLayout(initParam.bubbleType)
        )
        return LayoutInflater.from(parent.context).inflate(layout, parent, false)
    }
}

/** The frame of a row for the side the message is shown on; see [ItemViewFactory]. */
fun createView(initParam: InitParam, isTo: Boolean): View = ItemViewFactory.inflateItemView(initParam, isTo)
