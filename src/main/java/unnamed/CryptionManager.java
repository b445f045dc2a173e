package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.base.model.CryptionDo;
import com.alibaba.wukong.im.Conversation;

import java.util.Map;

/**
 * Which conversations are end-to-end encrypted ("secure chats"). The server marks such a
 * conversation with the extension "encrypt" = "1"; the app can also flag a conversation itself,
 * which is kept in the "cryption_records" preferences as the time it was flagged. Messages,
 * audio and files of an encrypted conversation are sent encrypted.
 */
public final class CryptionManager {
    private static final CryptionManager INSTANCE = new CryptionManager();
    private static final String PREFS = "cryption_records";
    private static final String EXT_ENCRYPT = "encrypt";
    private static final String EXT_TAG = "encrypt_tag";

    private CryptionManager() {
    }

    public static CryptionManager getInstance() {
        return INSTANCE;
    }

    /** Encryption is part of this app; whether a conversation uses it is decided per conversation. */
    public boolean isEnabled() {
        return true;
    }

    /** An org setting can be used when it is in force and names its key app. */
    public boolean isSupported(CryptionDo cryptionDo) {
        return cryptionDo != null && cryptionDo.status == 0 && !TextUtils.isEmpty(cryptionDo.appId);
    }

    public boolean isEncrypted(Conversation conversation, boolean includeLocalFlag) {
        if (conversation == null) {
            return false;
        }
        if ("1".equals(conversation.extension(EXT_ENCRYPT))) {
            return true;
        }
        return includeLocalFlag && getRecord(conversation.conversationId()) > 0;
    }

    public boolean isEncryptEnabled(Conversation conversation) {
        return isEnabled() && isEncrypted(conversation, true);
    }

    public boolean canEncrypt(Conversation conversation) {
        return isEncryptEnabled(conversation);
    }

    public boolean isSecureConversation(Conversation conversation) {
        return isEncryptEnabled(conversation);
    }

    public boolean isAudioEncryptEnabled(Conversation conversation) {
        return isEncryptEnabled(conversation);
    }

    /** Whether the conversation is a secure chat, counting the app's own flag when asked to. */
    public boolean isConversationConsistent(Conversation conversation, boolean includeLocalFlag) {
        return isEncrypted(conversation, includeLocalFlag);
    }

    /** Whether a conversation's tag and the server's encryption tag in its extension agree. */
    public boolean isTagConsistent(int tagType, Map<String, String> extension) {
        if (extension == null || tagType < 0) {
            return false;
        }
        return String.valueOf(tagType).equals(extension.get(EXT_TAG));
    }

    /** When the conversation was flagged by the app, or 0. */
    public long getRecord(long conversationId) {
        return getRecord(String.valueOf(conversationId));
    }

    private long getRecord(String conversationId) {
        SharedPreferences prefs = prefs();
        return prefs == null || conversationId == null ? 0L : prefs.getLong(conversationId, 0L);
    }

    /**
     * With save, flags (or unflags) the conversation; either way answers whether it is now a
     * secure chat.
     */
    public boolean updateConversationFlag(Conversation conversation, boolean flag, boolean save) {
        if (conversation == null || TextUtils.isEmpty(conversation.conversationId())) {
            return false;
        }
        SharedPreferences prefs = prefs();
        if (save && prefs != null) {
            if (flag) {
                prefs.edit().putLong(conversation.conversationId(), System.currentTimeMillis()).apply();
            } else {
                prefs.edit().remove(conversation.conversationId()).apply();
            }
        }
        return isEncrypted(conversation, true);
    }

    /** Forgets the app's flags, as on logout. */
    public void clearCache() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().clear().apply();
        }
    }

    private static SharedPreferences prefs() {
        Context context = AppContextHolder.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
