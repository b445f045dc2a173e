/*
 * Checks the resend menu plug-in end to end. A conversation is created through the IM service and
 * a text message is stored locally, which leaves it OFFLINE. The plug-in registered with
 * PluginManager then offers the RESEND menu for it, and running that menu's handler moves the
 * message to SENT. After that, getMenu returns null, and a menu the plug-in does not own gets a
 * null handler.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.tools.MenuObject;
import com.alibaba.android.dingtalkim.menu.ChatMenuHandler;
import com.alibaba.android.dingtalkim.menu.ChatMenusGenerator;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The "resend" entry of a message's long-press menu, as the chat page gets it from the menu plug-ins. */
@RunWith(RobolectricTestRunner.class)
public class ResendMenuPluginTest {

    /**
     * Finds the plug-in among the registered ChatMenuPlugin instances instead of constructing it,
     * so a missing registration fails the test here.
     */
    private static ChatMenuPlugin resendPlugin() {
        for (ChatMenuPlugin plugin : PluginManager.getInstance().getPlugins(ChatMenuPlugin.class)) {
            if (plugin instanceof ResendMenuPlugin) {
                return plugin;
            }
        }
        throw new AssertionError("im_chat_menu_resend is not registered");
    }

    private static Conversation conversation() {
        // The one-element array lets the anonymous callback pass the created conversation back out
        // of this method.
        final Conversation[] created = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation result) {
                created[0] = result;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, "Ma Plover", null, null, 1, 9803L);
        // The callback is delivered through the main looper, so the looper must be idled before
        // created[0] is read; it stays null if onException runs instead.
        ShadowLooper.idleMainLooper();
        return created[0];
    }

    @Test
    public void aFailedMessageOffersResendAndChoosingItSendsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Conversation conversation = conversation();
        Message message = IMEngine.getIMService(MessageBuilder.class).buildTextMessage("plover notes");
        // Stores the message locally without sending it, which gives the OFFLINE status the resend
        // entry depends on.
        message.sendToLocal(conversation, null);
        ShadowLooper.idleMainLooper();
        assertEquals(Message.MessageStatus.OFFLINE, message.status());

        ChatMenuPlugin plugin = resendPlugin();
        MenuObject menu = plugin.getMenu(activity, conversation, message);
        assertEquals(ChatMenusGenerator.Menus.RESEND, menu);
        ChatMenuHandler handler = plugin.getMenuHandler(menu);
        handler.handle(activity, conversation, message, menu.id, null, menu);
        ShadowLooper.idleMainLooper();

        assertEquals(Message.MessageStatus.SENT, message.status());
        // Once sent, the message no longer offers the entry.
        assertNull(plugin.getMenu(activity, conversation, message));
    }

    @Test
    public void anotherEntryGetsNoHandler() {
        assertNull(resendPlugin().getMenuHandler(ChatMenusGenerator.Menus.BASIC));
    }
}
