package com.dingtalk.wkclawDevice;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import unnamed.PreferenceUtils2;

/**
 * Works out the unread count the paired claw device shows: the unread of every conversation the
 * user has not read yet, with the conversation open on the phone left out. The total is stored
 * (file "wkclaw_state", key "unread_total") for the device to read.
 */
public final class CompensationCalculator {
    public static final String KEY_UNREAD_TOTAL = "unread_total";
    private static final String PREF_FILE = "wkclaw_state";
    private static final CompensationCalculator INSTANCE = new CompensationCalculator();

    private static final class Unread {
        long lastMessageTime;
        int count;
    }

    private final Map<String, Unread> unreadByCid = new HashMap<>();
    private final Map<String, String> groupIdByCid = new HashMap<>();
    private String currentCid;
    private boolean inSpecialConversation;

    private CompensationCalculator() {
    }

    public static CompensationCalculator getInstance() {
        return INSTANCE;
    }

    /** A special conversation (counted without its cid) is open on the phone. */
    public synchronized void onSpecialConversationEnter() {
        inSpecialConversation = true;
        currentCid = null;
    }

    public synchronized void onConversationEnter(String cid) {
        inSpecialConversation = false;
        currentCid = cid;
    }

    public synchronized void onConversationExit(String cid) {
        if (TextUtils.equals(currentCid, cid)) {
            currentCid = null;
        }
        inSpecialConversation = false;
    }

    /** The conversation's unread count and the time of its latest message. */
    public synchronized void updateUnread(String cid, long lastMessageTime, int count) {
        if (TextUtils.isEmpty(cid)) {
            return;
        }
        Unread unread = unreadByCid.get(cid);
        if (unread == null) {
            unread = new Unread();
            unreadByCid.put(cid, unread);
        }
        // an older report does not undo a newer one
        if (lastMessageTime >= unread.lastMessageTime) {
            unread.lastMessageTime = lastMessageTime;
            unread.count = Math.max(count, 0);
        }
    }

    public synchronized void bindGroupId(String cid, String groupId) {
        if (!TextUtils.isEmpty(cid)) {
            groupIdByCid.put(cid, groupId);
        }
    }

    public synchronized void clearUnread(String cid) {
        unreadByCid.remove(cid);
    }

    /** Sums the unread of the conversations not open on the phone and stores the total. */
    public synchronized int recalculate() {
        int total = 0;
        for (Map.Entry<String, Unread> entry : unreadByCid.entrySet()) {
            if (!entry.getKey().equals(currentCid)) {
                total += entry.getValue().count;
            }
        }
        PreferenceUtils2.putInt(PREF_FILE, KEY_UNREAD_TOTAL, total);
        return total;
    }
}
