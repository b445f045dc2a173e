package com.alibaba.android.dingtalkim.chat.navtab.datasource

import unnamed.ConvNavTabBar
import unnamed.CustomResult

/**
 * Where a conversation's nav tab bar is kept on the device.
 */
interface IConvNavTabLocalDataSource {

    /** The bar saved for the conversation; a success holding null when none is. */
    suspend fun getConvNavTabBar(cid: String): CustomResult<ConvNavTabBar?>

    /** Saves the bar for the conversation; returns the number of bars written. */
    suspend fun saveConvNavTabBarToLocal(cid: String, model: ConvNavTabBar): Int
}
