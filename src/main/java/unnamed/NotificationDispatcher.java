/*
 * Each dispatched request goes into pending, and a Runnable for it is posted to the handler. When
 * that Runnable runs, the request is shown only if it is still pending. cancel removes requests
 * under the same lock, so a cancel that lands between dispatch and the posted run stops that
 * reminder.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Shows task reminders one after another on its handler's thread. A reminder cancelled on another
 * device before its turn is dropped.
 */
public class NotificationDispatcher {

    private final Handler handler;
    private final LinkedList<ShowRequest> pending = new LinkedList<>();

    public NotificationDispatcher(Handler handler) {
        this.handler = handler;
    }

    public void dispatch(final ShowRequest request) {
        synchronized (pending) {
            pending.add(request);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean due;
                synchronized (pending) {
                    // Returns false when cancel already took the request out, which is how the
                    // reminder is skipped.
                    due = pending.remove(request);
                }
                if (due) {
                    // Runs outside the lock, so a slow reminder does not hold up dispatch or
                    // cancel.
                    request.run();
                }
            }
        });
    }

    public void cancel(RemoteCancelRequest request) {
        String bizId = request.action.bizId;
        synchronized (pending) {
            Iterator<ShowRequest> it = pending.iterator();
            while (it.hasNext()) {
                // Every pending request with this bizId is removed, not just the first;
                // TextUtils.equals treats two null ids as equal.
                if (TextUtils.equals(bizId, it.next().note.bizId)) {
                    it.remove();
                }
            }
        }
    }
}
