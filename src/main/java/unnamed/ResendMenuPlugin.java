/*
 * Supplies the resend entry of a chat message's menu and is registered as the im_chat_menu_resend
 * plugin. createMenu decides whether the entry is offered for a given message. createMenuHandler
 * turns a chosen menu object into the handler that acts on it. Both first route through
 * surgeon$dispatch when InstrumentAPI.support accepts $surgeonFlag and their id string.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkbase.tools.MenuObject;
import com.alibaba.android.dingtalkim.menu.ChatMenuHandler;
import com.alibaba.android.dingtalkim.menu.ChatMenusGenerator;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

@RegisterPlugin("im_chat_menu_resend")
public class ResendMenuPlugin extends BaseChatMenuPlugin
{
    private static transient ISurgeon $surgeonFlag;
    
    @Override
    public MenuObject createMenu(@NonNull final Activity activity, @NonNull final Conversation conversation, @NonNull final Message message) {
        final ISurgeon instance$ = ResendMenuPlugin.$surgeonFlag;
        if (InstrumentAPI.support(instance$, "1026227071")) {
            return (MenuObject)instance$.surgeon$dispatch("1026227071", new Object[] { this, activity, conversation, message });
        }
        // Only messages in OFFLINE status that MessageUtils does not mark as unresendable get the
        // RESEND menu. Every other message gets null.
        if (Message.MessageStatus.OFFLINE == message.status() && !MessageUtils.cannotResend(message)) {
            return ChatMenusGenerator.Menus.RESEND;
        }
        return null;
    }
    
    @Override
    public ChatMenuHandler createMenuHandler(@NonNull final MenuObject menuObject) {
        final ISurgeon instance$ = ResendMenuPlugin.$surgeonFlag;
        if (InstrumentAPI.support(instance$, "591031658")) {
            return (ChatMenuHandler)instance$.surgeon$dispatch("591031658", new Object[] { this, menuObject });
        }
        // Matched by the numeric id 4 alone; every other id yields null.
        if (4 == menuObject.id) {
            return new ResendMenuHandler();
        }
        return null;
    }
}
