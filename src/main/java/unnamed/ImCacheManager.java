/*
 * Keeps one lazily created instance of each store, cache and helper behind a process-wide
 * singleton manager. Each getter is synchronized on the manager, checks its field and creates the
 * object on first use, so callers get the same instance until the fields are emptied. clearCache,
 * or the static clear, sets every field to null so that the next getter call builds a new object.
 * Objects already handed out are not touched by this, so callers that keep them still hold the old
 * instances. The fields are public, so code that reads them directly skips the lazy creation and
 * can see null.
 */
package unnamed;

import com.alibaba.wukong.im.conversation.ConversationBox;
import com.alibaba.wukong.im.conversation.ConversationCache;
import com.alibaba.wukong.im.conversation.ConversationCacheImpl;
import com.alibaba.wukong.im.message.MessageCache;
import com.alibaba.wukong.im.thread.ConvThreadCache;

public class ImCacheManager {

    /**
     * Created on the first getInstance call; clear() keeps this instance and only empties its
     * fields.
     */
    public static ImCacheManager location;
    public PrefManager prefManager;
    public MediaStore mediaStore;
    public ConvHelper convHelper;
    public MemberStore memberHelper;
    public TopStore topStore;
    public ThreadStore threadStore;
    public ConvStore convStore;
    public PushStore pushStore;
    public EventStore eventStore;
    public TagStore tagStore;
    public ReadStore readStore;
    public ChatStore chatStore;
    public FileStore fileStore;
    public ContactStore contactStore;
    public GroupStore groupStore;
    public SessionStore sessionStore;
    public KeyStore keyStore;
    public MessageCache messageCache;
    public DraftStore draftStore;
    public ConvThreadCache threadCache;
    public ConversationBox convBox;
    public ConversationCache conversationCache;

    /**
     * Being static synchronized, this locks on the class, so two threads cannot both see null and
     * create two managers; the instance getters lock on the manager object instead.
     */
    public static synchronized ImCacheManager getInstance() {
        if (location == null) {
            location = new ImCacheManager();
        }
        return location;
    }

    public synchronized DraftStore getDraftStore() {
        if (draftStore == null) {
            draftStore = new DraftStore();
        }
        return draftStore;
    }

    public synchronized ConvHelper getConvHelper() {
        if (convHelper == null) {
            convHelper = new ConvHelper();
        }
        return convHelper;
    }

    public synchronized ConvStore getConvStore() {
        if (convStore == null) {
            convStore = new ConvStore();
        }
        return convStore;
    }

    /**
     * Unlike the other getters, this one stores PrefManager's own shared instance rather than
     * constructing a new one, so after clearCache the field is refilled with whatever
     * PrefManager.getInstance returns.
     */
    public synchronized PrefManager getPrefManager() {
        if (prefManager == null) {
            prefManager = PrefManager.getInstance();
        }
        return prefManager;
    }

    public synchronized TopStore getTopStore() {
        if (topStore == null) {
            topStore = new TopStore();
        }
        return topStore;
    }

    public synchronized MediaStore getMediaStore() {
        if (mediaStore == null) {
            mediaStore = new MediaStore();
        }
        return mediaStore;
    }

    public synchronized PushStore getPushStore() {
        if (pushStore == null) {
            pushStore = new PushStore();
        }
        return pushStore;
    }

    public synchronized EventStore getEventStore() {
        if (eventStore == null) {
            eventStore = new EventStore();
        }
        return eventStore;
    }

    public synchronized ContactStore getContactStore() {
        if (contactStore == null) {
            contactStore = new ContactStore();
        }
        return contactStore;
    }

    public synchronized ReadStore getReadStore() {
        if (readStore == null) {
            readStore = new ReadStore();
        }
        return readStore;
    }

    public synchronized GroupStore getGroupStore() {
        if (groupStore == null) {
            groupStore = new GroupStore();
        }
        return groupStore;
    }

    public synchronized TagStore getTagStore() {
        if (tagStore == null) {
            tagStore = new TagStore();
        }
        return tagStore;
    }

    public synchronized ThreadStore getThreadStore() {
        if (threadStore == null) {
            threadStore = new ThreadStore();
        }
        return threadStore;
    }

    public synchronized ConvThreadCache getThreadCache() {
        if (threadCache == null) {
            threadCache = new ConvThreadCache();
        }
        return threadCache;
    }

    public synchronized FileStore getFileStore() {
        if (fileStore == null) {
            fileStore = new FileStore();
        }
        return fileStore;
    }

    public synchronized ChatStore getChatStore() {
        if (chatStore == null) {
            chatStore = new ChatStore();
        }
        return chatStore;
    }

    public synchronized MemberStore getMemberHelper() {
        if (memberHelper == null) {
            memberHelper = new MemberStore();
        }
        return memberHelper;
    }

    public synchronized SessionStore getSessionStore() {
        if (sessionStore == null) {
            sessionStore = new SessionStore();
        }
        return sessionStore;
    }

    public synchronized KeyStore getKeyStore() {
        if (keyStore == null) {
            keyStore = new KeyStore();
        }
        return keyStore;
    }

    public synchronized MessageCache getMessageCache() {
        if (messageCache == null) {
            messageCache = new MessageCache();
        }
        return messageCache;
    }

    public synchronized ConversationBox getConvBox() {
        if (convBox == null) {
            convBox = new ConversationBox();
        }
        return convBox;
    }

    /**
     * The field is typed as the ConversationCache interface and filled with ConversationCacheImpl,
     * so callers only see the interface.
     */
    public synchronized ConversationCache getConversationCache() {
        if (conversationCache == null) {
            conversationCache = new ConversationCacheImpl();
        }
        return conversationCache;
    }

    /**
     * Drops every store and cache, so the next getter call creates a fresh one.
     */
    public synchronized void clearCache() {
        // This holds the manager's lock, so no getter can run between these assignments, and any
        // getter called afterwards creates a fresh instance.
        prefManager = null;
        mediaStore = null;
        convHelper = null;
        memberHelper = null;
        topStore = null;
        threadStore = null;
        convStore = null;
        pushStore = null;
        eventStore = null;
        tagStore = null;
        readStore = null;
        chatStore = null;
        fileStore = null;
        contactStore = null;
        groupStore = null;
        sessionStore = null;
        keyStore = null;
        messageCache = null;
        draftStore = null;
        threadCache = null;
        convBox = null;
        conversationCache = null;
    }

    /**
     * Clears the caches of the process-wide manager, if it was ever created.
     */
    public static synchronized void clear() {
        // The null check avoids creating a manager just to clear it, so clear() never calls
        // getInstance.
        if (location != null) {
            location.clearCache();
        }
    }

}
