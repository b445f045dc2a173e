/*
 * Intercepts navigation to conversation links and switches the home host to the "exclusive_group"
 * app before the conversation opens. It compares only the scheme, host and path of the intent's
 * URI against fixed conversation-page and group-chat links, then resolves a conversation id. It
 * acts only when that conversation is valid in the in-memory conversation service. It returns
 * true, consuming the navigation, only for group-chat links whose to_app is "im_im" with a known
 * id; other matching cases switch apps and let navigation continue.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.dingtalk.launcherbase.home.IHomeHost;
import com.alibaba.doraemon.navigator.NavHook;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

/**
 * 打开会话链接时切换到专属群应用，直接进群聊的链接会被拦截
 */
public class GroupChatNavHook implements NavHook {
    @Override
    public boolean hook(Context context, Intent intent, int requestCode) {
        Uri uri = intent.getData();
        if (uri == null) {
            return false;
        }
        // Query string and fragment are dropped, so matching ignores them; a missing host appears
        // as the text "null" and matches nothing.
        String url = uri.getScheme() + "://" + uri.getHost() + uri.getPath();
        boolean filterUrl = false;
        boolean interceptNav = false;
        // An id passed as an extra wins over the fallbacks below; conversation-page links use only
        // this source.
        String cidString = intent.getStringExtra("conversation_id");

        // 会话页链接
        if (url.equals("https://qr.chatapp.example/page/conversation")
                || url.equals("http://qr.chatapp.example/page/conversation")
                || url.equals("chatapp://client.example/page/conversation")) {
            filterUrl = true;
        }
        // 直接进群聊
        else if (url.equals("chatapp://qr.chatapp.example/chat/home.html")
                || url.equals("https://qr.chatapp.example/chat/home.html")
                || url.equals("http://qr.chatapp.example/chat/home.html")
                || url.equals("https://qr.chatapp.example/chat/home_easygo.html")) {
            // The fallbacks to the cid query parameter and then the to_app_cid extra run only when
            // the intent carries extras.
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (TextUtils.isEmpty(cidString)) {
                    cidString = uri.getQueryParameter("cid");
                }
                if (TextUtils.isEmpty(cidString)) {
                    cidString = intent.getStringExtra("to_app_cid");
                }
                if ("im_im".equals(intent.getStringExtra("to_app")) && !TextUtils.isEmpty(cidString)) {
                    filterUrl = true;
                    interceptNav = true;
                }
                String toPage = intent.getStringExtra("to_page");
                // A to_page of "to_chat" still triggers the app switch but never consumes the
                // navigation.
                if (!TextUtils.isEmpty(toPage) && toPage.equals("to_chat")){
                   filterUrl = true;
                }
            }
        }
        if (!filterUrl) {
            return false;
        }

        ConversationService conversationService = IMEngine.getIMService(ConversationService.class);
        // Only conversations already held in memory count; otherwise navigation proceeds
        // untouched.
        if (!ConversationUtils.isValidConversation(conversationService.getConversationFromMemory(cidString))) {
            return false;
        }
        AppLogger.info("realm", "GroupChatNavHook", "switch to group app by enter conversation: " + cidString);
        IHomeHost homeHostService = HomeHostManager.getInstance().getHost();
        if (homeHostService == null) {
            AppLogger.info("realm", "GroupChatNavHook", "enter conversation, but homeHost is null");
            return false;
        }
        // The switch is skipped when that app is already current.
        if (!"exclusive_group".equals(homeHostService.getCurrentAppId())) {
            homeHostService.switchToApp("exclusive_group");
        }
        if (interceptNav) {
            AppLogger.info("realm", "GroupChatNavHook", "nav to group app completed, intercept nav");
            return true;
        }
        return false;
    }
}
