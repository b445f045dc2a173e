/*
 * Reorders the items the parent popup builds: items with an id of at most 3 come first, the rest
 * after them, and each group keeps the parent's order.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalkbase.tools.MenuObject;
import com.alibaba.android.dingtalkim.base.model.MessageMenuExtraParams;
import com.alibaba.android.dingtalkim.views.menu.MenuOnClickListener;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * The message menu of the submenu style: the common actions (copy, forward, reply) first, the
 * rest after them.
 */
public class SubmenuMessageMenuPopup extends MessageMenuPopup {
    /**
     * Ids up to and including this one count as common, zero and negative ids included.
     */
    private static final int COMMON_MAX_ID = 3;

    public SubmenuMessageMenuPopup(Context context, Message message, MessageMenuExtraParams extraParams, MenuOnClickListener listener) {
        super(context, message, extraParams, listener);
    }

    @Override
    protected List<MenuObject> buildItems() {
        List<MenuObject> common = new ArrayList<>();
        List<MenuObject> more = new ArrayList<>();
        for (MenuObject item : super.buildItems()) {
            (item.id <= COMMON_MAX_ID ? common : more).add(item);
        }
        // Example: parent ids 5, 2, 7, 1 come out as 2, 1, 5, 7.
        common.addAll(more);
        return common;
    }
}
