package unnamed;

import com.alibaba.android.dingtalkim.chatv2.consts.ChatMsgPageType;

/** What the kinds of chat pages allow. */
public final class ChatPageTypeHelper {

    private ChatPageTypeHelper() {
    }

    /**
     * Whether cards are kept to a maximum height on the page: on the pages that list a
     * conversation's threads, where one long card would hide the other threads.
     */
    public static boolean isCardMaxHeightPage(ChatMsgPageType pageType) {
        return pageType == ChatMsgPageType.ConvThreadAll || pageType == ChatMsgPageType.ConvThreadFollowing;
    }
}
