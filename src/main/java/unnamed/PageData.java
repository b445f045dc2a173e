package unnamed;

import com.alibaba.android.dingtalkim.chatv2.consts.ChatMsgPageType;

/**
 * A message list of a chat page, named by the kind of list it is (the chat, a thread list, a
 * thread's details): what the list service and the page's overlays work on.
 */
public class PageData {
    public final ChatMsgPageType pageType;
    public final Object list;

    public PageData(ChatMsgPageType pageType, Object list) {
        this.pageType = pageType == null ? ChatMsgPageType.Default : pageType;
        this.list = list;
    }

    public ChatMsgPageType getPageType() {
        return pageType;
    }
}
