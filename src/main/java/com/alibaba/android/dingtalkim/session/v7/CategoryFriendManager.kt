package com.alibaba.android.dingtalkim.session.v7

import unnamed.PreferenceUtils2
import java.util.concurrent.ConcurrentHashMap

/**
 * The user's friends as the friends category of the session list knows them: their uids, kept
 * on this device under a user key and read into memory by init.
 */
object CategoryFriendManager {
    private const val KEY_FRIEND_UIDS = "im_category_friend_uids"

    private val friendUids: MutableSet<Long> = ConcurrentHashMap.newKeySet()

    /** Reads the stored friend uids; each call reads them again, for the user signed in now. */
    fun init() {
        friendUids.clear()
        val stored = PreferenceUtils2.getUserStringSet(KEY_FRIEND_UIDS, emptySet()) ?: return
        for (value in stored) {
            value.toLongOrNull()?.let { friendUids.add(it) }
        }
    }

    fun isFriend(uid: Long): Boolean = friendUids.contains(uid)
}
