/*
 * Exposes the shared markdown toolchain for chat messages as read-only properties that callers
 * reuse: a manager, a layout renderer, a commonmark Parser, a parse cache and one executor.
 */
package com.alibaba.android.dingtalkim.chatv2.service.interfaces

import com.alibaba.android.dingtalkim.mdrender.MarkDownManager
import com.alibaba.android.dingtalkim.mdrender.layout.LayoutRender
import org.commonmark.parser.Parser
import unnamed.InstantExecutor
import unnamed.ParseCacher

interface ChatMsgMarkdownService : IChatMsgService {

    /**
     * markdown管理器
     */
    val markdownManager: MarkDownManager

    /**
     * 布局渲染器
     */
    val layoutRender: LayoutRender

    /**
     * md解析器
     */
    val parser: Parser

    /**
     * 解析缓存器
     */
    val parseCacher: ParseCacher

    /**
     * 统一线程池executor
     */
    val instantExecutor: InstantExecutor
}
