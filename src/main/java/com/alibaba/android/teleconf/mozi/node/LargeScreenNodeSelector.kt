package com.alibaba.android.teleconf.mozi.node

import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.MemberNode
import java.util.EnumMap
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Which member each large screen of a meeting shows (the main screen, a second one, the floating
 * window). One selector per meeting session; listeners hear each change of a screen's member.
 */
class LargeScreenNodeSelector private constructor() {

    /** The large screens of the meeting's layout. */
    enum class Screen {
        Screen1,
        Screen2,
        Float
    }

    /** Hears the member of a screen change; either node may be null. */
    interface OnLargeNodeChangeListener {
        fun onNodeChange(screen: Screen, oldNode: MemberNode?, newNode: MemberNode?)
    }

    private val nodes = EnumMap<Screen, MemberNode>(Screen::class.java)
    private val listeners = CopyOnWriteArrayList<OnLargeNodeChangeListener>()

    /** The member node the screen shows; null when it shows none. */
    @Synchronized
    fun getNode(screen: Screen): MemberNode? = nodes[screen]

    /** Puts a member node on the screen (null clears it) and tells the listeners of a change. */
    fun setNode(screen: Screen, node: MemberNode?) {
        val old: MemberNode?
        synchronized(this) {
            old = nodes[screen]
            if (old == node) return
            if (node == null) nodes.remove(screen) else nodes[screen] = node
        }
        for (listener in listeners) {
            listener.onNodeChange(screen, old, node)
        }
    }

    fun addNodeChangeListener(listener: OnLargeNodeChangeListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeNodeChangeListener(listener: OnLargeNodeChangeListener) {
        listeners.remove(listener)
    }

    /** Forgets every screen's member and listener. */
    @Synchronized
    fun destroy() {
        nodes.clear()
        listeners.clear()
    }

    companion object {
        private val SELECTORS = WeakHashMap<IConfSession, LargeScreenNodeSelector>()

        /** The session's selector, made on first request; null without a session. */
        @JvmStatic
        fun getInstance(session: IConfSession?): LargeScreenNodeSelector? {
            if (session == null) return null
            synchronized(SELECTORS) {
                return SELECTORS.getOrPut(session) { LargeScreenNodeSelector() }
            }
        }
    }
}
