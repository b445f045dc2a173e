/*
 * Maps conversation entry kinds to stable string keys. entryKeys lists 27 keys. getEntryKey
 * produces 23 of them from conversation EntryType values, and getMicroAppKey produces the other 4
 * from MicroAppType values. Every key in the list therefore comes from exactly one of the two
 * lookups. Both lookups return null for a null argument or any unmapped value, so callers must
 * handle null.
 */
package unnamed

import com.alibaba.android.dingtalkim.base.config.ConversationPlusConfig.EntryType
import com.alibaba.dingtalk.oabase.models.MicroAppType
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

object ConversationEntryKeys {
    /**
     * The order here does not follow the when branches, and the micro-app keys sign_in, report,
     * approval and org_page sit among the entry keys. JvmField exposes the list to Java callers as
     * a static field.
     */
    @JvmField
    val entryKeys: List<String> = listOf(
        "conference",
        "red_packet",
        "ding",
        "ai_minutes",
        "doc",
        "sign_in",
        "report",
        "approval",
        "live",
        "calendar",
        "todo",
        "mail",
        "location",
        "contact",
        "name_card",
        "transfer",
        "group_bill",
        "group_note",
        "group_vote",
        "auto_translate",
        "favorite",
        "secret_chat",
        "schedule_send",
        "silent_send",
        "gift",
        "org_page",
        "fullscreen_input"
    )

    @JvmStatic
    fun getEntryKey(type: EntryType?): String? {
        // A null type falls into else and yields null. NameCard maps to "contact", while
        // NameCardDing maps to "name_card".
        return when (type) {
            EntryType.VideoConfChat -> "conference"
            EntryType.RedPacket -> "red_packet"
            EntryType.Ding -> "ding"
            EntryType.FlashMinutes -> "ai_minutes"
            EntryType.DingDoc -> "doc"
            EntryType.Live -> "live"
            EntryType.DingSchedule -> "calendar"
            EntryType.DingTask -> "todo"
            EntryType.Email -> "mail"
            EntryType.Gis -> "location"
            EntryType.NameCard -> "contact"
            EntryType.NameCardDing -> "name_card"
            EntryType.AlipayTransfer -> "transfer"
            EntryType.GroupBill -> "group_bill"
            EntryType.GroupNote -> "group_note"
            EntryType.GroupVote -> "group_vote"
            EntryType.InputTranslate -> "auto_translate"
            EntryType.Favorite -> "favorite"
            EntryType.BurnChat -> "secret_chat"
            EntryType.Timing -> "schedule_send"
            EntryType.Mute -> "silent_send"
            EntryType.SmallGift -> "gift"
            EntryType.FullscreenInput -> "fullscreen_input"
            else -> null
        }
    }

    @JvmStatic
    fun getMicroAppKey(type: MicroAppType?): String? {
        // Only these four micro-app types have keys; any other type, or null, gives null.
        return when (type) {
            MicroAppType.MicroAppTypeQianDao -> "sign_in"
            MicroAppType.MicroAppTypeRiZhi -> "report"
            MicroAppType.MicroAppTypeShenPi -> "approval"
            MicroAppType.MicroAppTypeQiYeHome -> "org_page"
            else -> null
        }
    }
}
