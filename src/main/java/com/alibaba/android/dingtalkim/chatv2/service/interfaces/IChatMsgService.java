package com.alibaba.android.dingtalkim.chatv2.service.interfaces;

/**
 * A service of one chat page (list, input, sending, title ...). The page's service manager creates
 * one instance of each registered service per page; the page's parts find it by its interface
 * through ChatMsgContext.getService.
 */
public interface IChatMsgService {
}
