package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkim.chat.grouptheme.GroupThemeVO;
import com.alibaba.android.dingtalkim.chatv2.service.impls.ChatMsgPageServiceImpl;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgInputService;

/**
 * Answers of the chat page about its input while the page's cached services are not there
 * yet: each looks the input service up, and without one the input is closed and plain.
 */
public final class ChatInputDelegates {

    private ChatInputDelegates() {
    }

    public static void openInputPanel(ChatMsgPageServiceImpl page) {
        ChatMsgInputService input = input(page);
        if (input != null) {
            input.openInputPanel(0);
        }
    }

    public static boolean isRichInputTimingEnable(ChatMsgPageServiceImpl page) {
        ChatMsgInputService input = input(page);
        return input != null && input.isTimingEnable();
    }

    public static boolean isRichInputMuteEnable(ChatMsgPageServiceImpl page) {
        ChatMsgInputService input = input(page);
        return input != null && input.isMuteEnable();
    }

    public static boolean isRichInputMarkdownSourceMode(ChatMsgPageServiceImpl page) {
        ChatMsgInputService input = input(page);
        return input != null && input.getRichInputHelper() != null
                && input.getRichInputHelper().isMarkdownSourceMode();
    }

    /** Whether the page's group theme gives the chat a background image. */
    public static boolean hasChatBackgroundImage(ChatMsgPageServiceImpl page) {
        GroupThemeVO theme = page != null ? page.getGroupTheme() : null;
        return theme != null && !TextUtils.isEmpty(theme.backgroundMobileImageMediaId);
    }

    private static ChatMsgInputService input(ChatMsgPageServiceImpl page) {
        ChatMsgContext context = page != null ? page.getChatContext() : null;
        return context != null ? context.getService(ChatMsgInputService.class) : null;
    }
}
