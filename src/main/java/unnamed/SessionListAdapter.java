/*
 * Base list-view adapter that shows one row per conversation in allItems that a subclass accepts.
 * getCount, getItem and getView read shownItems, a filtered copy; allItems itself is never changed
 * here. Without supportAsynTask, filtering runs inline in the constructor and in
 * notifyDataSetChanged. With it, a snapshot is filtered on one shared background thread, and the
 * result is swapped in on the main thread before the base notify runs.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.adapters.SessionItemListener;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.im.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The base adapter of the older list-view session list: of the conversations in allItems it shows
 * those its kind of list keeps ({@link #accept}), one row each (title, unread count), and tells the
 * listener when a row is tapped or long-pressed. Each {@link #notifyDataSetChanged} picks the rows
 * from allItems again; with supportAsynTask the picking runs off the main thread and the list
 * changes when it is done.
 */
public abstract class SessionListAdapter extends BaseAdapter {
    /**
     * One daemon thread shared by all adapters: passes run one at a time in submission order and
     * never keep the process alive.
     */
    private static final ExecutorService FILTER_EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "session-list-filter");
        thread.setDaemon(true);
        return thread;
    });

    public final Activity activity;
    public final SessionItemListener listener;
    public final List<DingtalkConversation> allItems;
    public final boolean supportAsynTask;
    public List<DingtalkConversation> shownItems = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Numbers the async passes; only the pass whose number is still current may publish its
     * result.
     */
    private int filterGeneration;

    public SessionListAdapter(Activity activity, AbsListView lv, SessionItemListener listener,
                              List<DingtalkConversation> allItems, boolean supportAsynTask) {
        this.activity = activity;
        this.listener = listener;
        // A null list becomes an empty one, so later snapshots never meet null.
        this.allItems = allItems == null ? new ArrayList<>() : allItems;
        this.supportAsynTask = supportAsynTask;
        if (!supportAsynTask) {
            shownItems = filter(new ArrayList<>(this.allItems));
        } else {
            // In async mode shownItems stays empty until the first pass publishes.
            filterAsync();
        }
    }

    /** Whether this kind of list shows the conversation. */
    public abstract boolean accept(Conversation conversation);

    public final List<DingtalkConversation> filter(List<DingtalkConversation> items) {
        List<DingtalkConversation> kept = new ArrayList<>();
        for (DingtalkConversation item : items) {
            // Null entries and entries without a conversation are skipped, so accept never
            // receives null.
            if (item != null && item.mConversation != null && accept(item.mConversation)) {
                kept.add(item);
            }
        }
        return kept;
    }

    private void filterAsync() {
        // Example: two calls start passes 1 and 2; if pass 1 finishes after pass 2 began, its
        // result is dropped because filterGeneration is already 2.
        final int generation = ++filterGeneration;
        // The worker filters this copy, not allItems itself, so it never iterates the live list.
        final List<DingtalkConversation> snapshot = new ArrayList<>(allItems);
        FILTER_EXECUTOR.execute(() -> {
            final List<DingtalkConversation> kept = filter(snapshot);
            mainHandler.post(() -> {
                // A later change has started another pass: its result wins.
                if (generation == filterGeneration) {
                    shownItems = kept;
                    // Calls the base method directly, because this class's override would start
                    // yet another pass.
                    SessionListAdapter.super.notifyDataSetChanged();
                }
            });
        });
    }

    @Override
    public void notifyDataSetChanged() {
        // In async mode the base notify waits until the new rows are ready.
        if (supportAsynTask) {
            filterAsync();
            return;
        }
        shownItems = filter(new ArrayList<>(allItems));
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shownItems.size();
    }

    @Override
    public DingtalkConversation getItem(int position) {
        return shownItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes whenever filtering shifts it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused, so each call resets both texts and both listeners.
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
        final DingtalkConversation item = getItem(position);
        Conversation conversation = item.mConversation;
        ((TextView) row.findViewById(android.R.id.text1)).setText(conversation.title());
        int unread = conversation.unreadMessageCount();
        ((TextView) row.findViewById(android.R.id.text2)).setText(unread > 0 ? String.valueOf(unread) : "");
        row.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(view, item);
            }
        });
        // Without a listener the long press returns false and is not consumed.
        row.setOnLongClickListener(view -> listener != null && listener.onItemLongClick(view, item));
        return row;
    }
}
