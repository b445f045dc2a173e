/*
 * Tightens how media and screens behave in restricted conversations by filling option bundles and
 * builder objects that are then used to open files, images, videos, picture lists and topics.
 * isMatchHandler decides from the conversation alone whether the handler applies. The handle
 * methods add watermark, no-screenshot, no-save and hidden-menu flags, and the three boolean hooks
 * report that screenshots and topic navigation are forbidden. Every handle method does nothing
 * when its params argument is null.
 */
package unnamed

import android.os.Bundle

import com.alibaba.android.dingtalkim.base.model.OpenVideoParams
import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import com.alibaba.android.dingtalkim.nav.handler.IChatSettingHandler
import com.alibaba.android.dingtalkim.nav.handler.IChatWindowHandler
import com.alibaba.android.dingtalkim.nav.handler.INavPicListHandler
import com.alibaba.android.dingtalkim.nav.handler.INavToSpaceHandler
import com.alibaba.android.dingtalkim.nav.handler.IOpenTopicHandler
import com.alibaba.android.dingtalkim.nav.handler.IOpenVideoHandler
import com.alibaba.android.dingtalkim.nav.handler.IPreviewImageHandler
import com.alibaba.android.dingtalkim.video.handler.VideoPlayInfo
import com.alibaba.laiwang.photokit.browser.PhotoObject
import com.alibaba.wukong.im.Conversation
import com.alibaba.wukong.im.Message

internal class ChatMediaRestrictionHandler :
    INavPicListHandler,
    IPreviewImageHandler,
    IOpenVideoHandler,
    IChatWindowHandler,
    INavToSpaceHandler,
    IChatSettingHandler,
    IOpenTopicHandler {

    override fun isMatchHandler(conversation: Conversation?, message: Message?): Boolean {
        // The message is ignored, and a null conversation is passed straight to ConversationUtils.
        return ConversationUtils.isRestrictedConversation(conversation)
    }

    override fun handleOpenSpaceFile(conversation: Conversation?, msg: Message?, params: Bundle?) {
        params?.putString("doc_readonly", "1")
        params?.putString("watermark", "1")
        params?.putBoolean("k_forbiden_screen_shot", true)
        // The "safe" preview type is added only while this switch reports disabled; the read-only,
        // watermark and no-screenshot flags are set either way.
        if (!FeatureSwitch2.isSafeGroupFilePreviewNoMenusEnabled()) {
            params?.putString("space_preview_type", "safe")
        }
    }

    override fun handlePreviewCommonImage(conversation: Conversation?, msg: Message?, params: Bundle?) {
        params?.putBoolean("show_water_mark", true)
        params?.putBoolean("k_forbiden_screen_shot", true)
        params?.putBoolean("is_disable_view_all", true)
        params?.putBoolean("is_disable_save", true)
    }

    override fun handlerPhotoObjectExtension(conversation: Conversation?, photoObject: PhotoObject?) {
        // These extension entries hold the string "true", unlike the Bundle handlers, which store
        // booleans under keys of the same names.
        photoObject?.extension?.apply {
            put("save_space_enter_hide", "true")
            put("send_as_task_hide", "true")
            put("favorite_enter_hide", "true")
            put("send_print_hide", "true")
            put("send_extract_hide", "true")
            put("save_to_phone_enter_hide", "true")
            put("forward_enter_hide", "true")
            put("print_enter_hide", "true")
        }
    }

    override fun handleOpenVideo(message: Message?, params: Bundle?) {
        params?.apply {
            putBoolean("favorite_enter_hide", true)
            putBoolean("save_space_enter_hide", true)
            putBoolean("show_water_mark", true)
            putBoolean("k_forbiden_screen_shot", true)
            putBoolean("save_to_phone_enter_hide", true)
            putBoolean("forward_enter_hide", true)
            putBoolean("print_enter_hide", true)
        }
    }

    /**
     * Unlike handleOpenVideo, this disables the whole menu instead of hiding single entries.
     */
    override fun handleOpenTinyVideo(message: Message?, params: VideoPlayInfo.Builder?) {
        params?.setDisableFavorite(true)
        params?.setShowWaterMark(true)
        params?.setDisableForward(true)
        params?.setDisableSave(true)
        params?.setDisableScreenShot(true)
        params?.setDisableMenu(true)
    }

    override fun handleOpenCommonVideo(message: Message?, params: OpenVideoParams?) {
        // Only the menu, watermark and screenshot fields are set here; no save or forward fields
        // are touched.
        params?.mIsDisableMenu = true
        params?.mShowWaterMark = true
        params?.mIsDisableScreenShot = true
    }

    /**
     * Picture lists get only the watermark, no-screenshot and no-save flags, not the view-all flag
     * used for single image previews.
     */
    override fun handleOpenPicList(conversation: Conversation?, params: Bundle?) {
        params?.apply {
            putBoolean("show_water_mark", true)
            putBoolean("k_forbiden_screen_shot", true)
            putBoolean("is_disable_save", true)
        }
    }

    /**
     * This hook and the two below return true for any conversation, including null, without
     * consulting isMatchHandler.
     */
    override fun forbiddenChatWindowScreenshot(conversation: Conversation?): Boolean {
        return true
    }

    override fun isChatSettingForbiddenScreenshot(conversation: Conversation?): Boolean {
        return true
    }

    override fun forbiddenNavTopic(conversation: Conversation?): Boolean {
        return true
    }
}
