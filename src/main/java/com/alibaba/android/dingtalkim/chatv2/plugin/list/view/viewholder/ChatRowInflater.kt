package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.LayoutInflater
import android.view.View
import unnamed.BubbleLayouts
import unnamed.InitParam

/**
 * Inflates the rows of the chat list's holders: the frame of a side (avatar, name and the
 * content container the holder's content layout goes into), or a layout of the holder's own.
 */
object ChatRowInflater {
    /** The side's frame, or the init param's custom layout when it has one; the side is kept. */
    @JvmStatic
    fun inflateFrame(initParam: InitParam, isTo: Boolean): View {
        initParam.setOutgoing(isTo)
        val frame = if (isTo) {
            BubbleLayouts.getToLayout(initParam.bubbleType)
        } else {
            BubbleLayouts.getFromLayout(initParam.bubbleType)
        }
        return inflate(initParam, initParam.getLayoutId(frame))
    }

    /** The layout, with the list's layout params; the list adds the row itself. */
    @JvmStatic
    fun inflate(initParam: InitParam, layoutId: Int): View {
        val parent = initParam.getParent()
        return LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
    }
}
