/*
 * Wraps the message in a SubmenuMessageMenuPopup. Its click listener passes the tapped item's
 * action name to MessageActionHelper, together with the context as an Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.dingtalkim.base.model.MessageMenuExtraParams;
import com.alibaba.android.dingtalkim.topic.object.MenuPopupPosition;
import com.alibaba.wukong.im.Message;

/**
 * The long-press menu of a message that carries out the chosen action itself (see
 * MessageActionHelper).
 */
public class MessageMenu {
    private final Context context;
    private final Message message;
    private final MessageMenuExtraParams extraParams;

    public MessageMenu(Context context, Message message, MessageMenuExtraParams extraParams) {
        this.context = context;
        this.message = message;
        this.extraParams = extraParams;
    }

    public void show(MenuPopupPosition position) {
        new SubmenuMessageMenuPopup(context, message, extraParams, menuObject -> {
            // If the item's extra is not a MenuItemPayload, or the context is not an Activity, the
            // tap does nothing.
            if (menuObject.extra instanceof MenuItemPayload && context instanceof Activity) {
                MessageActionHelper.handle((Activity) context, message, ((MenuItemPayload) menuObject.extra).getValue());
            }
        }).show(position);
    }
}
