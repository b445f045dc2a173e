package com.alibaba.android.teleconf.mozi.node

import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.MemberNode
import com.alibaba.android.mozisdk.conf.MemberNodeManager
import java.util.EnumMap
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Which member each large screen of a meeting shows (the main screen, a second one, the floating
 * window). One selector per meeting session; listeners hear each change of a screen's member.
 */
class LargeScreenNodeSelector private constructor() : IConfSession.MemberListener,
    MemberNodeManager.OnMemberNodeChangeListener {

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
    private val providers = CopyOnWriteArrayList<AbstractNodeProvider>()
    private val disabledScreens = java.util.EnumSet.noneOf(Screen::class.java)

    /** The provider of the class, made and kept on first request. */
    fun <T : AbstractNodeProvider> getProvider(type: Class<T>): T? {
        for (provider in providers) {
            if (type.isInstance(provider)) return type.cast(provider)
        }
        val provider = try {
            type.getDeclaredConstructor().newInstance()
        } catch (e: ReflectiveOperationException) {
            return null
        }
        providers.add(provider)
        return provider
    }

    /** Replaces the providers asked for the screens' members, in the order given. */
    fun setNodeProviders(list: List<AbstractNodeProvider>) {
        providers.clear()
        providers.addAll(list)
    }

    override fun onMemberAdd(member: ConfMember?) {}

    /** A member who left is taken off every screen showing them. */
    override fun onMemberRemove(member: ConfMember?) {
        if (member == null) return
        for (screen in Screen.values()) {
            val node = getNode(screen)
            if (node != null && node.member?.uid == member.uid) setNode(screen, null)
        }
    }

    override fun onMemberStateChange(change: ConfMember.StateChange?) {}

    override fun onMemberNodeAdd(node: MemberNode?) {}

    /** A node that went away is taken off every screen showing it. */
    override fun onMemberNodeRemove(node: MemberNode?) {
        if (node == null) return
        for (screen in Screen.values()) {
            if (getNode(screen) == node) setNode(screen, null)
        }
    }

    /** Turns a screen on or off; a screen turned off loses its member. */
    fun setScreenEnabled(screen: Screen, enabled: Boolean) {
        synchronized(this) {
            if (enabled) disabledScreens.remove(screen) else disabledScreens.add(screen)
        }
        if (!enabled) setNode(screen, null)
    }

    @Synchronized
    fun isScreenEnabled(screen: Screen): Boolean = !disabledScreens.contains(screen)

    /** The member node the screen shows; null when it shows none. */
    @Synchronized
    fun getNode(screen: Screen): MemberNode? = nodes[screen]

    /** Puts a member node on the screen (null clears it) and tells the listeners of a change. */
    fun setNode(screen: Screen, node: MemberNode?) {
        val old: MemberNode?
        synchronized(this) {
            old = nodes[screen]
            if (old == node || (node != null && disabledScreens.contains(screen))) return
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
        providers.clear()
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
