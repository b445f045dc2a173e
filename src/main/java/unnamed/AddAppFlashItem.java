/*
 * Adds the flash minutes entry to the chat panel: it gives the panel its type and localized title,
 * and a tap routes the activity to the minutes page by its link.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkim.IChatMsgView;
import com.alibaba.doraemon.navigator.Navigator;

/**
 * The panel entry of flash minutes: a tap opens the minutes page by its route.
 */
public class AddAppFlashItem extends ChatPanelItem {
    public static final String FLASH_MINUTES_URL = "dingtalk://dingtalkclient/page/flash_minutes";

    public final IChatMsgView messageView;

    public AddAppFlashItem(Activity activity, IChatMsgView messageView) {
        super(activity);
        this.messageView = messageView;
    }

    @Override
    public Type getType() {
        return Type.Flash;
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.dt_flash_minutes_title);
    }

    @Override
    public void onClick() {
        // A new Navigator is built on each tap from the activity handed to the superclass.
        new Navigator(activity).to(FLASH_MINUTES_URL);
    }
}
