package com.alibaba.android.dingtalkim.chatv2.service.impls;

import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgMarkdownService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ServiceLoadRestrict;
import com.alibaba.android.dingtalkim.mdrender.MarkDownManager;
import com.alibaba.android.dingtalkim.mdrender.layout.LayoutRender;

import org.commonmark.parser.Parser;

import unnamed.AbstractChatService;
import unnamed.InstantExecutor;
import unnamed.ParseCacher;

/**
 * The markdown tools the rows of one chat page share: the page's markdown manager (whose parser
 * and layout renderer the rows use), the cache of parsed documents and the pool markdown is parsed
 * on. Made the first time a row asks for it; the pool stops with the page.
 */
@ServiceLoadRestrict(ServiceLoadRestrict.LoadMode.LAZY)
public class ChatMsgMarkdownServiceImpl extends AbstractChatService implements ChatMsgMarkdownService {
    private final MarkDownManager markdownManager = new MarkDownManager();
    private final ParseCacher parseCacher = new ParseCacher();
    private final InstantExecutor instantExecutor = new InstantExecutor();

    @Override
    public MarkDownManager getMarkdownManager() {
        return markdownManager;
    }

    @Override
    public LayoutRender getLayoutRender() {
        return markdownManager.getLayoutRender();
    }

    @Override
    public Parser getParser() {
        return markdownManager.getParser();
    }

    @Override
    public ParseCacher getParseCacher() {
        return parseCacher;
    }

    @Override
    public InstantExecutor getInstantExecutor() {
        return instantExecutor;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instantExecutor.shutdown();
    }
}
