/*
 * Tracks which member node holds the local focus in a conference session and tells registered
 * listeners whenever it changes. Every assignment of focusedNode happens in focusMemberNode, which
 * stores the new node, logs the change and passes the old and new node to each listener. Binding a
 * session subscribes this manager to member events, so a focused member who stops attending
 * actively has the focus cleared automatically.
 */
package com.alibaba.android.teleconf.mozi.manager

import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.MemberNode
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.BaseConfManager
import unnamed.Logger
import unnamed.NodeFormatter

class LocalFocusManager : BaseConfManager(), IConfSession.MemberListener {

    interface OnLocalFocusedNodeChangeListener {
        fun onLocalFocusedNodeChange(oldNode: MemberNode?, newNode: MemberNode?)
    }

    /**
     * Copy-on-write iteration works on a snapshot, so a listener may add or remove listeners from
     * inside its callback without breaking the loop.
     */
    @JvmField
    val listeners: MutableList<OnLocalFocusedNodeChangeListener> =
        CopyOnWriteArrayList()

    var focusedNode: MemberNode? = null
        private set

    /**
     * Subscribing here is what routes member state changes to onMemberStateChange for the bound
     * session.
     */
    override fun bindSession(session: IConfSession) {
        super.bindSession(session)
        session.addMemberListener(this)
    }

    /**
     * The contains check keeps one listener from being registered, and so notified, twice.
     */
    fun addListener(listener: OnLocalFocusedNodeChangeListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: OnLocalFocusedNodeChangeListener) {
        listeners.remove(listener)
    }

    /**
     * Clears the focus only when the given node equals the current one, returning true. Any other
     * node returns false and leaves the focus untouched.
     */
    fun clearMemberNodeFocus(node: MemberNode): Boolean {
        Logger.log(
            "LocalFocusNodeManager",
            "[clearMemberNodeFocus] clearedNode=${NodeFormatter.format(node)} focusedNode=${NodeFormatter.format(focusedNode)}"
        )
        return if (node == focusedNode) {
            focusMemberNode(null, "clear")
            true
        } else {
            false
        }
    }

    /**
     * Only a null-to-null call is skipped. Refocusing the same non-null node still notifies. For
     * example, focusing A while B is focused notifies listeners with (B, A).
     */
    fun focusMemberNode(node: MemberNode?, trace: String) {
        if (node == null && focusedNode == null) {
            Logger.log("LocalFocusNodeManager", "[focusMemberNode] old and new node are null $trace")
            return
        }
        val oldNode = focusedNode
        focusedNode = node
        Logger.log(
            "LocalFocusNodeManager",
            "[focusMemberNode] oldNode=${NodeFormatter.format(oldNode)} newNode=${
                NodeFormatter.format(
                    node
                )
            } $trace"
        )
        notifyFocusChanged(oldNode, focusedNode)
    }

    fun notifyFocusChanged(oldNode: MemberNode?, newNode: MemberNode?) {
        listeners.forEach {
            it.onLocalFocusedNodeChange(oldNode, newNode)
        }
    }

    override fun onMemberStateChange(event: ConfMember.StateChange?) {
        // With nothing focused, no member event can affect the focus.
        val focused = focusedNode ?: return
        // A focused member that stops actively attending loses the local focus
        if (event?.stateType == ConfMember.StateType.Attend && event.member.attendState != ConfMember.AttendState.Active) {
            // The focused node is matched to the event by its member.
            if (focused.member == event.member) {
                clearMemberNodeFocus(focused)
            }
        }
    }

    override fun onMemberAdd(member: ConfMember?) {

    }

    override fun onMemberRemove(member: ConfMember?) {

    }

    companion object {
        @JvmStatic
        fun getInstance(session: IConfSession?): LocalFocusManager? {
            return BaseConfManager.getManager(
                session,
                LocalFocusManager::class.java
            ) as LocalFocusManager?
        }
    }
}
