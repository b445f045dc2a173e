package com.alibaba.android.dingtalkim.chatv2.service.interfaces

import unnamed.NameWrapper

/**
 * 用于记录用户id和NameWrapper的映射关系
 */
interface ChatMsgCacheService : IChatMsgService {

    // 外部用户获取姓名信息
    fun getNameWrapper(uid: Long): NameWrapper?

    // 外部缓存姓名
    fun saveNameWrapper(uid: Long, nameWrapper: NameWrapper?)
}
