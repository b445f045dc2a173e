/*
 * Callback that receives a conversation's members once they have been preloaded.
 */
package com.alibaba.android.dingtalkim.chat.member.business

import unnamed.GroupMember

interface PreloadListener{
    fun onPreloaded(cid : String, members : List<GroupMember>)
}
