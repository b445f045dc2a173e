package com.alibaba.android.dingtalkim.thread.menu

/**
 * The long-press menu entries of discussion threads on a chat page, as the page's thread service
 * hands them out.
 */
interface IConvThreadMenuManager
