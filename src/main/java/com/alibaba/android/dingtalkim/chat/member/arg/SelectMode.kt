package com.alibaba.android.dingtalkim.chat.member.arg

/** How a member list lets the user choose: not at all, one member, or several with check boxes. */
enum class SelectMode {
    READ_ONLY,
    SINGLE,
    MULTIPLE
}
