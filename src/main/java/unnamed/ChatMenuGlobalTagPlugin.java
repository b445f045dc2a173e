/*
 * Supplies the chat message menu entry for global tagging and maps the menu ids it can produce to
 * handlers. getMenu picks a menu object from the message's tags and a feature switch, and
 * getMenuHandler later receives a menu object and returns the handler for its id.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkbase.tools.MenuObject;
import com.alibaba.android.dingtalkim.menu.ChatMenuHandler;
import com.alibaba.android.dingtalkim.menu.ChatMenusGenerator;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

@RegisterPlugin("im_chat_menu_global_tag")
public class ChatMenuGlobalTagPlugin extends ChatMenuPlugin {
    @Override
    public MenuObject getMenu(@NonNull Activity activity, @NonNull Conversation conversation, @NonNull Message message) {
        // Messages that fail the availability check get no menu entry at all, so returning null
        // here hides the item.
        if (!MessageMenuRules.isAvailable(message, false)) {
            return null;
        }
        // Falls back to Menus.l when the message has no tags or the favorite option switch is off;
        // Menus.m is offered only when both conditions hold.
        if (CollectionUtils5.isEmpty(MessageFilters.getTags(message)) || !FeatureSwitches2.isFavoriteOptEnabled()) {
            return ChatMenusGenerator.Menus.l;
        }
        return ChatMenusGenerator.Menus.m;
    }

    @Override
    public ChatMenuHandler getMenuHandler(@NonNull MenuObject menuObject) {
        int menuId = menuObject.id;
        // Id 9 maps to the tag handler and id 80 to the tag list handler.
        if (menuId == 9) {
            return new TagMenuHandler();
        }
        if (menuId == 80) {
            return new TagListMenuHandler();
        }
        // Any other id has no handler here.
        return null;
    }
}
