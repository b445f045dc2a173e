/*
 * Keeps one shared instance whose stored list is the only copy of the requests: each load, delete
 * or accept reads that list back from preferences, changes it, writes it back with store, then
 * gives listeners a fresh read. Loads are paged by offset, and the cursor is the count of requests
 * already stored. A loading flag stops a second load from starting before the first one answers.
 * Accepting reports to its own callback as well as to listeners, while deleting reports only to
 * listeners. Failures leave the stored list untouched and pass on the server's code and reason, or
 * empty strings when no error object came.
 */
package com.alibaba.android.user.friend.friendRequest.repository;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.FriendRequestObject;
import com.alibaba.android.user.idl.services.FriendIService;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.laiwang.idl.client.RequestHandler;
import com.laiwang.idl.service.ResultError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.Logger;
import unnamed.PreferenceUtils2;
import unnamed.ServiceLocator2;

/**
 * The friend requests the signed-in user received: loaded page by page from the server, kept in
 * the user's preferences ("friend_requests", so the list shows before the next load answers), and
 * changed by accepting or deleting a request. Listeners are told on the main
 * thread, where the server's answers arrive.
 */
public final class FriendRequestRepository {
    private static final String TAG = "FriendRequestRepository";
    /**
     * Key under which the whole list is kept as one JSON array, rewritten in full on every change.
     */
    static final String PREF_KEY = "friend_requests";
    /**
     * Asked for on each load, and also the test for more: a page shorter than this ends paging.
     */
    static final int PAGE_SIZE = 20;
    /**
     * Created when the class loads; the private constructor keeps it the only instance.
     */
    private static final FriendRequestRepository INSTANCE = new FriendRequestRepository();

    /**
     * Copy-on-write, so a listener may unregister from inside a callback while the loops below
     * iterate, without a ConcurrentModificationException.
     */
    private final List<FriendRequestRepositoryListener> listeners = new CopyOnWriteArrayList<>();
    private final Gson gson = new Gson();
    /**
     * True from sending a page request until its answer, success or error, comes back; while it is
     * set, loadPage returns at once.
     */
    private boolean loading;
    /**
     * Starts true so the first load may ask; after each successful page it holds whether that page
     * was full.
     */
    private boolean hasMore = true;

    private FriendRequestRepository() {
    }

    public static FriendRequestRepository getInstance() {
        return INSTANCE;
    }

    public void registerListener(FriendRequestRepositoryListener listener) {
        // Null and a listener already present are ignored, so each listener is told once per
        // change.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(FriendRequestRepositoryListener listener) {
        listeners.remove(listener);
    }

    /** The requests as last loaded (empty when none were kept). */
    public synchronized List<FriendRequestObject> getCachedRequests() {
        // Each call parses the stored JSON anew into a new ArrayList, so a caller may change what
        // it gets without touching the stored list or another caller's copy.
        return readStored();
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void loadFirstPage() {
        loadPage(true);
    }

    public void loadNextPage() {
        loadPage(false);
    }

    private void loadPage(final boolean firstPage) {
        // A second call made while a load is out, whether for the first page or the next, is
        // dropped, not queued.
        if (loading) {
            return;
        }
        loading = true;
        // The first page starts at 0 and a later one at the count already kept; with 40 stored,
        // the request asks for 20 from offset 40.
        long cursor = firstPage ? 0L : getCachedRequests().size();
        // Returns before the answer comes; loading stays set until one of the two handler methods
        // runs.
        ServiceLocator2.getService(FriendIService.class).listFriendRequests(cursor, PAGE_SIZE,
                new RequestHandler<List<FriendRequestObject>>() {
                    @Override
                    public void onSuccess(List<FriendRequestObject> page) {
                        loading = false;
                        // A null page counts as empty, which also ends paging below.
                        List<FriendRequestObject> loaded = page == null ? Collections.<FriendRequestObject>emptyList() : page;
                        // A first page replaces what was kept; a later one is appended to a fresh
                        // read of the stored list.
                        List<FriendRequestObject> all = firstPage ? new ArrayList<FriendRequestObject>() : getCachedRequests();
                        all.addAll(loaded);
                        store(all);
                        // A full page of 20 leaves more possible, and a page of 7 means the end.
                        // If the last page has exactly 20, this stays true, so the next load comes
                        // back empty and only then sets it false.
                        hasMore = loaded.size() >= PAGE_SIZE;
                        // Each listener hears the paging state before the list, and each gets its
                        // own freshly read copy.
                        for (FriendRequestRepositoryListener listener : listeners) {
                            listener.onPaginationStateChanged(hasMore);
                            listener.onFriendRequestsUpdated(getCachedRequests());
                        }
                    }

                    @Override
                    public void caught(ResultError error, Throwable cause) {
                        // Cleared so a retry can start; hasMore and the stored list stay as they
                        // were.
                        loading = false;
                        Logger.info(TAG, "load page failed: " + codeOf(error));
                        for (FriendRequestRepositoryListener listener : listeners) {
                            listener.onPageLoadError(firstPage, codeOf(error), reasonOf(error));
                        }
                    }
                });
    }

    /** Deletes the sender's request; listeners hear of the result. */
    public void deleteRequest(final long uid) {
        ServiceLocator2.getService(FriendIService.class).deleteFriendRequest(uid, new RequestHandler<Void>() {
            @Override
            public void onSuccess(Void result) {
                List<FriendRequestObject> all = getCachedRequests();
                // Walks backwards so a removal doesn't shift the next entry past the index; every
                // entry from this uid goes, not only the first.
                for (int i = all.size() - 1; i >= 0; i--) {
                    if (all.get(i).uid == uid) {
                        all.remove(i);
                    }
                }
                // Stored before listeners are told, so the list they read no longer holds the uid.
                store(all);
                for (FriendRequestRepositoryListener listener : listeners) {
                    listener.onDeletionSuccess(uid);
                    listener.onFriendRequestsUpdated(getCachedRequests());
                }
            }

            @Override
            public void caught(ResultError error, Throwable cause) {
                for (FriendRequestRepositoryListener listener : listeners) {
                    // Nothing is stored on failure; listeners get the uid back so they can tell
                    // which delete failed.
                    listener.onDeletionError(uid, codeOf(error), reasonOf(error));
                }
            }
        });
    }

    /** Told how accepting a request ended. */
    public interface AcceptCallback {
        void onAccepted(long uid);

        /**
         * Code and reason are empty strings when the server gave no error object.
         */
        void onError(long uid, String code, String reason);
    }

    /** Accepts the sender's request: on success it is kept as accepted and listeners hear of it. */
    public void acceptRequest(final long uid, final AcceptCallback callback) {
        ServiceLocator2.getService(FriendIService.class).acceptFriendRequest(uid, new RequestHandler<Void>() {
            @Override
            public void onSuccess(Void result) {
                // Every stored request from this uid is marked accepted and read; a uid not in the
                // stored list changes nothing, but listeners are still told.
                List<FriendRequestObject> all = getCachedRequests();
                for (FriendRequestObject request : all) {
                    if (request.uid == uid) {
                        request.status = FriendRequestObject.STATUS_ACCEPTED;
                        request.isRead = true;
                    }
                }
                store(all);
                for (FriendRequestRepositoryListener listener : listeners) {
                    listener.onFriendRequestsUpdated(getCachedRequests());
                }
                // Runs after the listeners, so a list the caller reads here already shows the
                // request accepted.
                if (callback != null) {
                    callback.onAccepted(uid);
                }
            }

            @Override
            public void caught(ResultError error, Throwable cause) {
                // A failed accept is told only to the callback, not to listeners, and nothing is
                // stored.
                if (callback != null) {
                    callback.onError(uid, codeOf(error), reasonOf(error));
                }
            }
        });
    }

    /**
     * Synchronized on the instance like getCachedRequests, so a write and a read don't interleave;
     * the whole list replaces what was kept.
     */
    private synchronized void store(List<FriendRequestObject> all) {
        PreferenceUtils2.putUserString(PREF_KEY, gson.toJson(all));
    }

    private List<FriendRequestObject> readStored() {
        String json = PreferenceUtils2.getUserStringWithDefault(PREF_KEY, "");
        // No value kept yet gives an empty list.
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        try {
            List<FriendRequestObject> stored = gson.fromJson(json, new TypeToken<List<FriendRequestObject>>() {
            }.getType());
            // Stored text "null" parses to null and gives an empty list; otherwise the result is
            // copied into an ArrayList that callers may change.
            return stored == null ? new ArrayList<FriendRequestObject>() : new ArrayList<>(stored);
        } catch (JsonParseException e) {
            // Text that doesn't parse as a list of requests also gives an empty list, so a bad
            // stored value acts as no value until the next store overwrites it.
            return new ArrayList<>();
        }
    }

    private static String codeOf(ResultError error) {
        // A missing error object gives listeners and callbacks empty strings instead of null.
        return error == null ? "" : error.code;
    }

    private static String reasonOf(ResultError error) {
        return error == null ? "" : error.reason;
    }
}
