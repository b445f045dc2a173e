/*
 * buildItems walks MessageActionEventType in declaration order and keeps each type the page
 * allows. titleOf gives each kept type its string resource. show turns those resources into dialog
 * titles, and the click lambda maps the tapped index back to the same items list. Subclasses can
 * change the offered items by overriding the protected buildItems.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.dingtalkbase.tools.MenuObject;
import com.alibaba.android.dingtalkim.base.chat.event.MessageActionEvent.MessageActionEventType;
import com.alibaba.android.dingtalkim.base.model.MessageMenuExtraParams;
import com.alibaba.android.dingtalkim.topic.object.MenuPopupPosition;
import com.alibaba.android.dingtalkim.views.menu.MenuOnClickListener;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The long-press menu of a message: one item per action the page allows (all when it names
 * none). Each item's extra is a MenuItemPayload with the action's name ("copy", "forward" ...);
 * the listener is told which item was tapped.
 */
public class MessageMenuPopup {
    protected final Context context;
    protected final Message message;
    protected final MessageMenuExtraParams extraParams;
    protected final MenuOnClickListener listener;

    public MessageMenuPopup(Context context, Message message, MessageMenuExtraParams extraParams, MenuOnClickListener listener) {
        this.context = context;
        this.message = message;
        this.extraParams = extraParams;
        this.listener = listener;
    }

    /** The position is where the page asked for the menu; it shows as a dialog list here. */
    public void show(MenuPopupPosition position) {
        // A finishing activity gets no dialog.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        final List<MenuObject> items = buildItems();
        // When no action is allowed there is nothing to show, so no empty dialog appears.
        if (items.isEmpty()) {
            return;
        }
        // titles and items share indices, so the click handler's which selects the item at the
        // same position.
        CharSequence[] titles = new CharSequence[items.size()];
        for (int i = 0; i < titles.length; i++) {
            // The item's title holds the string resource id chosen by titleOf.
            titles[i] = context.getString(items.get(i).title);
        }
        new AlertDialog.Builder(context)
                .setItems(titles, (dialog, which) -> {
                    if (listener != null) {
                        listener.onClick(items.get(which));
                    }
                })
                .show();
    }

    protected List<MenuObject> buildItems() {
        // A null allowed list offers every type. An empty list offers none, so show returns early.
        List<Integer> allowed = extraParams == null ? null : extraParams.jsWhiteActions;
        List<MenuObject> items = new ArrayList<>();
        for (MessageActionEventType type : MessageActionEventType.values()) {
            if (allowed != null && !allowed.contains(type.typeValue())) {
                continue;
            }
            // The payload is the enum constant's name in lower case, using Locale.ROOT so the
            // device language cannot change it. For example, MULTI_SELECT becomes "multi_select",
            // which MessageMenu passes on to MessageActionHelper.
            items.add(new MenuObject(type.typeValue(), titleOf(type), null,
                    new MenuItemPayload(type.name().toLowerCase(Locale.ROOT))));
        }
        return items;
    }

    static int titleOf(MessageActionEventType type) {
        switch (type) {
            case COPY:
                return R.string.im_msg_menu_copy;
            case FORWARD:
                return R.string.im_msg_menu_forward;
            case REPLY:
                return R.string.im_msg_menu_reply;
            case DELETE:
                return R.string.im_msg_menu_delete;
            case RECALL:
                return R.string.im_msg_menu_recall;
            case FAVORITE:
                return R.string.im_msg_menu_favorite;
            case MULTI_SELECT:
                return R.string.im_msg_menu_multi_select;
            case DING:
                return R.string.im_msg_menu_ding;
            case TODO:
                return R.string.im_msg_menu_todo;
            case TRANSLATE:
                return R.string.im_msg_menu_translate;
            case EMOTION_REPLY:
                return R.string.im_msg_menu_emotion_reply;
            // Every type without its own case above falls back to the pin title.
            default:
                return R.string.im_msg_menu_pin;
        }
    }
}
