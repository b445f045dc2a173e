package unnamed;

import com.alibaba.alimei.framework.AlimeiContentObserver;
import com.alibaba.alimei.sdk.db.LocalMailStore;
import com.alibaba.alimei.sdk.model.MailGroupModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when mails change in a way that can change unread counts (added, read,
 * removed), so the pages showing counts refresh.
 */
public final class UnreadCountManager {
    /** Told of each change; changed says whether counts may differ. */
    public abstract static class UnreadCountListener {
        public abstract void onChanged(Boolean changed);
    }

    private static final List<UnreadCountListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static final AlimeiContentObserver OBSERVER = (cls, model) -> {
        for (UnreadCountListener listener : LISTENERS) {
            listener.onChanged(Boolean.TRUE);
        }
    };

    private UnreadCountManager() {
    }

    public static synchronized void register(UnreadCountListener listener) {
        if (listener == null || LISTENERS.contains(listener)) {
            return;
        }
        if (LISTENERS.isEmpty()) {
            LocalMailStore.getInstance().registerObserver(MailGroupModel.class, OBSERVER);
        }
        LISTENERS.add(listener);
    }

    public static synchronized void unregister(UnreadCountListener listener) {
        if (LISTENERS.remove(listener) && LISTENERS.isEmpty()) {
            LocalMailStore.getInstance().unregisterObserver(MailGroupModel.class, OBSERVER);
        }
    }
}
