/*
 * Gives each session list header a hidden FrameLayout slot, either in the first panel (search
 * type, when that panel exists) or in the main panel, and drives the headers through the page's
 * lifecycle and load results. init must run first: it fills items and slots, and every other call
 * walks or looks up those. showItem builds a header's view lazily through its holder, which stays
 * in holders until resetHeaderView or destroy. addHeaderView and removeHeaderView find a header by
 * type and only show or hide its slot. onStart and onStop also tell every built holder whether it
 * is visible.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalkim.session.header.ISessionHeaderManager;
import com.alibaba.android.dingtalkim.session.header.SessionHeaderHost;
import com.alibaba.android.dingtalkim.session.v7.view.SLinearLayout;
import com.alibaba.wukong.im.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lays out the session list's headers: each header gets a slot, in its order, in the header panel
 * (the search header in the first panel when the page has one). A header's view is created the
 * first time it is added; the controller forwards the page's lifecycle and load results to every
 * header.
 */
public class SessionHeaderController implements ISessionHeaderManager {

    private final SessionHeaderHost host;
    /**
     * Headers in the order init received them, minus nulls and headers with no panel; findItem
     * returns the first one whose type matches.
     */
    private final List<SessionHeaderItem> items = new ArrayList<>();
    /**
     * Filled in step with items by init, so every item here has a slot until destroy clears both.
     */
    private final Map<SessionHeaderItem, FrameLayout> slots = new HashMap<>();
    /**
     * Holds only headers whose view was built; its keys decide whether showItem builds a view or
     * reuses one.
     */
    private final Map<SessionHeaderItem, SearchHeaderHolder> holders = new HashMap<>();
    private Activity activity;
    /**
     * Only recorded for isContentScrolling; nothing in this class acts on it.
     */
    private boolean contentScrolling;
    /**
     * Set by destroy; after that, showItem builds and shows nothing.
     */
    private boolean destroyed;

    public SessionHeaderController(SessionHeaderHost host) {
        this.host = host;
    }

    public SessionHeaderHost getHost() {
        return host;
    }

    /** Makes the slots; items may be null (no headers). */
    public void init(Activity activity, SLinearLayout firstPanel, SLinearLayout secondPanel,
                     LinearLayout panel, List<SessionHeaderItem> headerItems) {
        this.activity = activity;
        items.clear();
        slots.clear();
        // With no header list or no activity nothing is set up, so every later call finds no
        // headers.
        if (headerItems == null || activity == null) {
            return;
        }
        for (SessionHeaderItem item : headerItems) {
            if (item == null) {
                continue;
            }
            // Search headers go to firstPanel only when it was given; otherwise they go to panel
            // like every other type.
            ViewGroup parent = item.getHeaderType() == HeaderTypeIds.SEARCH && firstPanel != null ? firstPanel : panel;
            // Headers with no panel to host them are dropped, so findItem never sees them.
            if (parent == null) {
                continue;
            }
            FrameLayout slot = new FrameLayout(activity);
            // Slots start hidden; showItem makes them visible.
            slot.setVisibility(View.GONE);
            parent.addView(slot, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            items.add(item);
            slots.put(item, slot);
            item.onHostCreate();
        }
    }

    /** Lets every header load its data. */
    public void load() {
        for (SessionHeaderItem item : items) {
            item.onSessionReady();
        }
    }

    public void onStart() {
        // Resumes every header, but only holders that already built a view are told they are
        // visible.
        for (SessionHeaderItem item : items) {
            item.onHostResume();
        }
        for (SearchHeaderHolder holder : holders.values()) {
            holder.onVisibilityChanged(true);
        }
    }

    public void onStop() {
        for (SearchHeaderHolder holder : holders.values()) {
            holder.onVisibilityChanged(false);
        }
    }

    public void setUserVisibleHint(boolean visible) {
        for (SessionHeaderItem item : items) {
            item.onHostVisibilityChanged(visible);
        }
    }

    public void onConfigurationChanged(Configuration configuration) {
        for (SessionHeaderItem item : items) {
            item.onConfigurationChanged(configuration);
        }
    }

    public void onContentScrolling(boolean scrolling) {
        contentScrolling = scrolling;
    }

    public boolean isContentScrolling() {
        return contentScrolling;
    }

    /**
     * The fromServer flag is not passed on; every header gets showLoadingView false.
     */
    public void onLoadSuccess(List<Conversation> conversations, boolean fromServer) {
        for (SessionHeaderItem item : items) {
            item.onConversationsLoaded(conversations, false);
        }
    }

    /** Headers refresh themselves so a retry shows their current state. */
    public void onLoadError() {
        for (SessionHeaderItem item : items) {
            item.onRefresh();
        }
    }

    public void destroy() {
        // Set first, so showItem cannot build views during or after teardown.
        destroyed = true;
        for (SearchHeaderHolder holder : holders.values()) {
            holder.onDestroy();
        }
        for (SessionHeaderItem item : items) {
            item.onDestroy();
        }
        holders.clear();
        items.clear();
        slots.clear();
    }

    @Override
    public void addHeaderView(HeaderTypeIds type) {
        SessionHeaderItem item = findItem(type);
        if (item != null) {
            showItem(item);
        }
    }

    @Override
    public void removeHeaderView(HeaderTypeIds type) {
        SessionHeaderItem item = findItem(type);
        if (item != null) {
            hideItem(item);
        }
    }

    @Override
    public void resetHeaderView(HeaderTypeIds type) {
        SessionHeaderItem item = findItem(type);
        if (item == null) {
            return;
        }
        // Dropping the holder makes the next showItem build a fresh view for this header.
        SearchHeaderHolder holder = holders.remove(item);
        if (holder != null) {
            holder.onDestroy();
        }
        FrameLayout slot = slots.get(item);
        if (slot != null) {
            slot.removeAllViews();
            slot.setVisibility(View.GONE);
        }
    }

    @Override
    public SearchHeaderHolder getHeaderHolder(HeaderTypeIds type) {
        SessionHeaderItem item = findItem(type);
        return item == null ? null : holders.get(item);
    }

    /** Shows the item's view in its slot, creating it the first time. */
    public void showItem(SessionHeaderItem item) {
        FrameLayout slot = slots.get(item);
        if (destroyed || slot == null || activity == null) {
            return;
        }
        // The holder is stored only once both it and its view are non-null, so a failed build
        // leaves the slot hidden and is tried again on the next call.
        if (!holders.containsKey(item)) {
            SearchHeaderHolder holder = item.createHeaderHolder();
            if (holder == null) {
                return;
            }
            View view = holder.createView(activity, slot, this);
            if (view == null) {
                return;
            }
            holders.put(item, holder);
            // Clears any leftover views so the slot holds just the new one.
            slot.removeAllViews();
            slot.addView(view);
        }
        slot.setVisibility(View.VISIBLE);
    }

    /**
     * Only hides the slot; the holder and its view stay, so the next showItem reuses them.
     */
    public void hideItem(SessionHeaderItem item) {
        FrameLayout slot = slots.get(item);
        if (slot != null) {
            slot.setVisibility(View.GONE);
        }
    }

    /**
     * Compares by reference and returns the first match; a null type matches nothing, not even a
     * header whose type is null.
     */
    private SessionHeaderItem findItem(HeaderTypeIds type) {
        if (type == null) {
            return null;
        }
        for (SessionHeaderItem item : items) {
            if (type == item.getHeaderType()) {
                return item;
            }
        }
        return null;
    }
}
