/*
 * Resolves user ids to display names and answers through a CreatorUserListener, caching each name
 * it finds. fetchUserNick answers at once for an empty or cached id. Otherwise it parks the
 * listener in pendingListeners under a key built from the id and two tags, starts a profile fetch,
 * and on success or failure posts message 101 through scheduleCallback. The handler then reads the
 * name from nickCache, calls the listener and drops the pending entry. nickCache and
 * pendingListeners are shared by every request made on the single instance from getInstance.
 */
package com.alibaba.dingtalk.cspace;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;

import unnamed.ListenerFactory;

public class CSpaceCreatorHandler {
    private static transient ISurgeon $surgeonFlag;
    public static CSpaceCreatorHandler instance;
    /**
     * Maps a raw id to the name chosen for it. An id is stored only when a profile yields a
     * non-empty name, so a lookup that found nothing is fetched again on the next request.
     */
    public HashMap<String, String> nickCache = new HashMap();
    /**
     * Listeners waiting for a profile result, keyed by buildKey. A second request with the same id
     * and tags replaces the earlier listener.
     */
    public HashMap<String, CreatorUserListener> pendingListeners = new HashMap();
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the instance.
     * Listeners answered from here therefore run on the thread that first called getInstance.
     */
    public Handler handler = new Handler() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void handleMessage(Message message) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-129473808")) {
                surgeon.surgeon$dispatch("-129473808", new Object[]{this, message});
            } else {
                super.handleMessage(message);
                // Only message 101, posted by scheduleCallback, is acted on; any other code is
                // ignored.
                if (message.what == 101) {
                    String key = (String)message.obj;
                    if (!TextUtils.isEmpty(key) && CSpaceCreatorHandler.this.pendingListeners != null && CSpaceCreatorHandler.this.pendingListeners.containsKey(key)) {
                        CSpaceCreatorHandler.CreatorUserListener listener = CSpaceCreatorHandler.this.pendingListeners.get(key);
                        if (listener == null) {
                            return;
                        }

                        // The key is "<id>_<firstTag>_<secondTag>" and the id itself may contain "_".
                        int lastSeparator = key.lastIndexOf("_");
                        // Example: id "7_8" with tags 1 and 2 gives key "7_8_1_2". The last "_" is
                        // at 5 and the one before it at 3, so the id is the substring up to 3,
                        // "7_8".
                        int idEnd = lastSeparator > 0 ? key.lastIndexOf("_", lastSeparator - 1) : -1;
                        if (idEnd > 0 && CSpaceCreatorHandler.this.nickCache != null) {
                            String id = key.substring(0, idEnd);
                            // nick is null when the fetch failed or the profile had no usable
                            // name, and the listener receives null in that case.
                            String nick = CSpaceCreatorHandler.this.nickCache.get(id);
                            listener.getUserNick(nick);
                        }

                        // Removing the entry after the callback means each parked listener is
                        // answered once.
                        CSpaceCreatorHandler.this.pendingListeners.remove(key);
                    }

                }
            }
        }
    };

    private CSpaceCreatorHandler() {
    }

    /**
     * Lazily creates the one instance. It is synchronized so two first calls cannot each build
     * their own.
     */
    public static synchronized CSpaceCreatorHandler getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1356524422")) {
            return (CSpaceCreatorHandler)surgeon.surgeon$dispatch("-1356524422", new Object[0]);
        } else {
            if (instance == null) {
                instance = new CSpaceCreatorHandler();
            }

            return instance;
        }
    }

    /**
     * Extracts the numeric user id from "prefix_uid@suffix", "uid_suffix" or a plain "uid"; returns 0 when it cannot be parsed.
     */
    public static long parseUserId(String id) {
        ISurgeon surgeon = $surgeonFlag;
        long userId;
        if (InstrumentAPI.support(surgeon, "1686742668")) {
            userId = ((Long)surgeon.surgeon$dispatch("1686742668", new Object[]{id})).longValue();
        } else if (id == null) {
            userId = 0L;
        } else {
            try {
                // Example: "abc_123@host" takes the text between the last "_" (3) and the last "@"
                // (7), giving 123. With no "_" the start is 0, so "55@x" gives 55.
                if (id.contains("@")) {
                    int atIndex = id.lastIndexOf("@");
                    int separatorIndex = id.lastIndexOf("_");
                    userId = Long.parseLong(id.substring(separatorIndex + 1, atIndex));
                } else if (id.contains("_")) {
                    userId = Long.parseLong(id.substring(0, id.lastIndexOf("_")));
                } else {
                    userId = Long.parseLong(id);
                }
            } catch (Exception e) {
                e.printStackTrace();
                userId = 0L;
            }
        }

        return userId;
    }

    /**
     * Joins the id and both tags with "_", so ("42", 1, 2) gives "42_1_2". The handler recovers
     * the id by splitting on the last two "_", which works because int tags never contain "_".
     */
    public final String buildKey(String id, int firstTag, int secondTag) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1230698743")) {
            return (String)surgeon.surgeon$dispatch("1230698743", new Object[]{this, id, firstTag, secondTag});
        } else {
            DDStringBuilder builder = new DDStringBuilder();
            builder.append(id);
            builder.append("_");
            builder.append(firstTag);
            builder.append("_");
            builder.append(secondTag);
            return builder.toString();
        }
    }

    /**
     * Answers listener with a nick for id. The answer comes either at once on the calling thread
     * or later through the handler.
     */
    public void fetchUserNick(Context context, final String id, final int firstTag, final int secondTag, CreatorUserListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1834565624")) {
            surgeon.surgeon$dispatch("-1834565624", new Object[]{this, context, id, firstTag, secondTag, listener});
        } else if (TextUtils.isEmpty(id)) {
            if (listener != null) {
                listener.getUserNick((String)null);
            }

        } else if (this.nickCache.containsKey(id)) {
            listener.getUserNick(this.nickCache.get(id));
        } else {
            // The listener is parked before the id is parsed. Each later branch either removes it
            // again or leaves it for the handler to answer.
            this.pendingListeners.put(this.buildKey(id, firstTag, secondTag), listener);
            long userId = parseUserId(id);
            // Ids that parse to 0 or less are not fetched and are answered with null right away.
            if (userId > 0L) {
                // A null context ends the request: the pending entry is removed and the listener
                // gets null.
                if (context == null) {
                    this.pendingListeners.remove(this.buildKey(id, firstTag, secondTag));
                    listener.getUserNick((String)null);
                } else {
                    ApiEventListener profileListener = ListenerFactory.wrap(new ApiEventListener<UserProfileObject>() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onDataReceived(UserProfileObject profile) {
                            ISurgeon innerSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(innerSurgeon, "2111707379")) {
                                innerSurgeon.surgeon$dispatch("2111707379", new Object[]{this, profile});
                            } else {
                                String displayName = null;
                                if (profile != null) {
                                    // Only user types 1 and 2 use the contact display name; other
                                    // types fall through to alias, then nick.
                                    if (profile.userType == 1 || profile.userType == 2) {
                                        displayName = ContactInterface.getInstance().getDisplayName(profile);
                                    }

                                    // The first non-empty value among display name, alias and nick
                                    // is cached. If all three are empty nothing is cached, and the
                                    // handler delivers null.
                                    if (!TextUtils.isEmpty(displayName)) {
                                        CSpaceCreatorHandler.this.nickCache.put(id, displayName);
                                    } else if (!TextUtils.isEmpty(profile.alias)) {
                                        CSpaceCreatorHandler.this.nickCache.put(id, profile.alias);
                                    } else if (!TextUtils.isEmpty(profile.nick)) {
                                        CSpaceCreatorHandler.this.nickCache.put(id, profile.nick);
                                    }
                                }

                                // Posting rather than calling the listener here moves the answer
                                // onto the handler's thread, where the pending entry is looked up
                                // and removed.
                                CSpaceCreatorHandler.this.scheduleCallback(id, firstTag, secondTag);
                            }
                        }

                        @Override
                        public void onException(String code, String reason) {
                            ISurgeon innerSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(innerSurgeon, "1025425886")) {
                                innerSurgeon.surgeon$dispatch("1025425886", new Object[]{this, code, reason});
                            } else {
                                // A failed fetch still posts the callback. The listener then gets
                                // whatever nickCache holds for id, which is null unless another
                                // request cached a name meanwhile.
                                CSpaceCreatorHandler.this.scheduleCallback(id, firstTag, secondTag);
                            }
                        }

                        @Override
                        public void onProgress(Object progressData, int progress) {
                            ISurgeon innerSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(innerSurgeon, "1383000963")) {
                                innerSurgeon.surgeon$dispatch("1383000963", new Object[]{this, progressData, progress});
                            }
                        }
                    }, context);
                    // Results arrive in onDataReceived or onException above, and both end in
                    // scheduleCallback.
                    ContactInterface.getInstance().fetchUserProfile(userId, profileListener);
                }
            } else {
                this.pendingListeners.remove(this.buildKey(id, firstTag, secondTag));
                listener.getUserNick((String)null);
            }

        }
    }

    /**
     * Rebuilds the same key that fetchUserNick used, so the handler finds the matching pending
     * listener.
     */
    public final void scheduleCallback(String id, int firstTag, int secondTag) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1909189680")) {
            surgeon.surgeon$dispatch("1909189680", new Object[]{this, id, firstTag, secondTag});
        } else {
            Message message = this.handler.obtainMessage();
            message.what = 101;
            message.obj = this.buildKey(id, firstTag, secondTag);
            this.handler.sendMessage(message);
        }
    }

    /**
     * Receives the resolved nick, or null when none could be found.
     */
    public interface CreatorUserListener {
        void getUserNick(String nick);
    }
}
