/*
 * Turns an intent into a BrowserConfig by reading each extra under its fixed key, so every field
 * is set in one constructor call. An extra that is missing reads as 0, null or false.
 */
package unnamed

import android.content.Intent
import com.alibaba.laiwang.photokit.browser2.viewmodel.BrowserConfig

/** Reads how the picture browser was opened from its intent's extras. */
class IntentConfigParser {

    /**
     * The cast below checks only that the extra is a Map; its key and value types are not checked
     * at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    fun parse(intent: Intent?): BrowserConfig {
        if (intent == null) {
            // With no intent, every field keeps BrowserConfig's own default.
            return BrowserConfig()
        }
        // An extra that is absent or not a Map reads as null, and pageArgs then stays null.
        val args = intent.getSerializableExtra("intent_key_page_args") as? Map<String, String>
        // The page args are copied into a new LinkedHashMap, which keeps the source map's order,
        // so the config does not hold the intent's own map.
        return BrowserConfig(
            pageArgs = args?.let { LinkedHashMap(it) },
            orgId = intent.getLongExtra("org_id", 0L),
            source = intent.getStringExtra("source"),
            docRoomId = intent.getStringExtra("doc_room_id"),
            conversationId = intent.getStringExtra("conversation_id"),
            startIndex = intent.getIntExtra("index", 0),
            isSave2PhoneDisabled = intent.getBooleanExtra("save_to_phone_enter_hide", false),
            isSaveDisabled = intent.getBooleanExtra("is_disable_save", false),
            isScreenshotForbidden = intent.getBooleanExtra("k_forbiden_screen_shot", false),
            isPrivacyMode = intent.getBooleanExtra("intent_key_privacy_mode", false),
            isWaterMarkEnabled = intent.getBooleanExtra("show_water_mark", false),
            isFromPicList = intent.getBooleanExtra("intent_key_from_pic_list", false),
            isFindInChat = intent.getBooleanExtra("intent_key_find_in_chat", false),
            isEncrypt = intent.getBooleanExtra("intent_key_encrypt", false),
            isSpaceMode = intent.getBooleanExtra("intent_key_space_mode", false),
            isAllMenuHidden = intent.getBooleanExtra("intent_key_hide_all_menu", false),
            isCommentHidden = intent.getBooleanExtra("comment_enter_hide", false),
            isLikeHidden = intent.getBooleanExtra("like_enter_hide", false),
            isLongPressDisabled = intent.getBooleanExtra("intent_key_disable_long_press", false)
        )
    }
}
