package com.alibaba.android.mozisdk.conf;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The member nodes (video places) of a meeting session; listeners hear a node added or removed.
 * One manager per session.
 */
public class MemberNodeManager {
    /** Hears the session's member nodes come and go. */
    public interface OnMemberNodeChangeListener {
        void onMemberNodeAdd(MemberNode node);

        void onMemberNodeRemove(MemberNode node);
    }

    private static final Map<IConfSession, MemberNodeManager> MANAGERS = new WeakHashMap<>();

    private final List<MemberNode> nodes = new CopyOnWriteArrayList<>();
    private final List<OnMemberNodeChangeListener> listeners = new CopyOnWriteArrayList<>();

    /** The session's manager, made on first request; null without a session. */
    public static MemberNodeManager getInstance(IConfSession session) {
        if (session == null) {
            return null;
        }
        synchronized (MANAGERS) {
            MemberNodeManager manager = MANAGERS.get(session);
            if (manager == null) {
                manager = new MemberNodeManager();
                MANAGERS.put(session, manager);
            }
            return manager;
        }
    }

    public void addListener(OnMemberNodeChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnMemberNodeChangeListener listener) {
        listeners.remove(listener);
    }

    public void addNode(MemberNode node) {
        if (node != null && !nodes.contains(node)) {
            nodes.add(node);
            for (OnMemberNodeChangeListener listener : listeners) {
                listener.onMemberNodeAdd(node);
            }
        }
    }

    public void removeNode(MemberNode node) {
        if (node != null && nodes.remove(node)) {
            for (OnMemberNodeChangeListener listener : listeners) {
                listener.onMemberNodeRemove(node);
            }
        }
    }

    /** The node showing member, made and added on first request; null without a member. */
    public MemberNode getOrCreateNode(ConfMember member) {
        if (member == null) {
            return null;
        }
        for (MemberNode node : nodes) {
            ConfMember shown = node.getMember();
            if (shown == member || shown != null && shown.getUid() != null && shown.getUid().equals(member.getUid())) {
                return node;
            }
        }
        MemberNode node = new MemberNode(member);
        addNode(node);
        return node;
    }

    public List<MemberNode> getNodes() {
        return nodes;
    }
}
