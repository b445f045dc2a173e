/*
 * Picks which conversation-list adapter to build from a numeric mode and hands each one the same
 * activity, list view, item listener and conversation list. When InstrumentAPI supports the
 * method's id, $surgeonFlag supplies the adapter instead.
 */
package unnamed;

import android.app.Activity;
import android.widget.AbsListView;

import com.alibaba.android.dingtalkim.adapters.SessionItemListener;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;

/**
 * 会话列表适配器工厂
 */
public class SessionAdapterFactory {
    private transient static ISurgeon $surgeonFlag;

    public static SessionListAdapter createSessionAdapter(int mode, Activity activity, AbsListView lv, SessionItemListener listener, List<DingtalkConversation> allItems, boolean supportAsynTask) {
        if (InstrumentAPI.support($surgeonFlag, "-1230424985")) {
            return (SessionListAdapter) $surgeonFlag.surgeon$dispatch("-1230424985", new Object[]{Integer.valueOf(mode), activity, lv, listener, allItems, Boolean.valueOf(supportAsynTask)});
        }
        SessionListAdapter adapter;
        // Only modes 1, 4, 5 and 6 have their own adapter, and every other value, including 0, 2,
        // 3 and negatives, falls through to UnreadSessionAdapter. supportAsynTask reaches only the
        // group and unread adapters.
        switch (mode) {
            case 1:
                adapter = new RecentSessionAdapter(activity, lv, listener, allItems);
                break;
            case 4:
                adapter = new FavoriteSessionAdapter(activity, lv, listener, allItems);
                break;
            case 5:
                adapter = new GroupSessionAdapter(activity, lv, listener, allItems, supportAsynTask);
                break;
            case 6:
                adapter = new ArchivedSessionAdapter(activity, lv, listener, allItems);
                break;
            default:
                adapter = new UnreadSessionAdapter(activity, lv, listener, allItems, supportAsynTask);
                break;
        }
        return adapter;
    }
}
