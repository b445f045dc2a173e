/*
 * Holds one waiting-room member built from IDL member info, and picks the nick to display for the
 * current device language. fromIdl checks the required fields and collects the per-language nicks,
 * keyed by the lowercased language tag. Callers can compare two records of the same member with
 * isNewerThan and copy the join time between them.
 */
package unnamed

import com.alibaba.android.mozisdk.mozi.idl.models.MoziPermissionUserModel
import com.alibaba.android.mozisdk.mozi.idl.models.MoziWaitingRoomMemberInfo
import java.util.Locale

class WaitingRoomUser(
    val roomId: String,
    val uid: String,
    val deviceId: String,
    val nick: String,
    val avatar: String?,
    var joinTime: Long,
    var updateTime: Long,
    val showJoinNotice: Boolean,
    ignoreCheckDeviceId: Boolean,
    val languageNicks: Map<String, String>,
) {
    /**
     * Reduces the language to its base code before the lookup. For example, "en_US" becomes "en",
     * and "zh-Hant" becomes "zh", which returns the plain nick. For "fr-FR" with only an "en"
     * entry, the lookup falls back to the English nick, and then to nick.
     */
    val localizedNick: String
        get() {
            val lang = DensityUtils.getLanguage()
            if (lang.isNullOrEmpty()) {
                return nick
            }
            var normalized = lang.lowercase(Locale.ROOT)
            if (normalized.contains("_")) {
                normalized = normalized.split("_")[0]
            }
            if (normalized.contains("-")) {
                normalized = normalized.split("-")[0]
            }
            if (normalized == "zh") {
                return nick
            }
            val localized = languageNicks[normalized]
            if (!localized.isNullOrEmpty()) {
                return localized
            }
            val englishFallback = languageNicks["en"]
            if (!englishFallback.isNullOrEmpty()) {
                return englishFallback
            }
            return nick
        }
    /**
     * This is computed once at construction from nick, not from localizedNick.
     */
    val nickPair = Pair(uid, nick)

    /**
     * Only the user id and device id are copied into the permission model.
     */
    fun toPermissionUserModel(): MoziPermissionUserModel {
        return MoziPermissionUserModel().apply {
            userId = uid
            this.deviceId = this@WaitingRoomUser.deviceId
        }
    }

    fun isNewerThan(data: WaitingRoomUser): Boolean {
        return this.updateTime > data.updateTime
    }

    /**
     * This mutates the argument, not the receiver.
     */
    fun carryJoinTimeTo(older: WaitingRoomUser) {
        older.joinTime = this.joinTime
    }

    override fun toString(): String {
        return "roomId=[$roomId], uid=[$uid], deviceId=[$deviceId], updateTime=[$updateTime]"
    }

    companion object {
        /**
         * Returns null and reports the fields when the model is null, roomId, uid or nick is
         * empty, or joinTime or updateTime is null. deviceId is not required. Multilingual entries
         * with an empty lang are skipped. Tags that are equal after lowercasing keep the last
         * nick.
         */
        fun fromIdl(idlModel: MoziWaitingRoomMemberInfo?): WaitingRoomUser? {
            val roomId = idlModel?.roomId
            val uid = idlModel?.uid
            val deviceId = idlModel?.deviceId
            val nick = idlModel?.nick
            val joinTime = idlModel?.joinTime
            val updateTime = idlModel?.updateTime
            if (idlModel != null &&
                !roomId.isNullOrEmpty() &&
                !uid.isNullOrEmpty() &&
                !nick.isNullOrEmpty() &&
                joinTime != null &&
                updateTime != null
            ) {
                val languageNicks = mutableMapOf<String, String>().apply {
                    idlModel.multilingualNick?.forEach { multilingualNick ->
                        val lang = multilingualNick.lang
                        if (!lang.isNullOrEmpty()) {
                            put(lang.lowercase(Locale.ROOT), multilingualNick.nick)
                        }
                    }
                }
                return WaitingRoomUser(
                    roomId = roomId,
                    uid = uid,
                    deviceId = "",
                    nick = nick,
                    avatar = idlModel.avatarMediaId,
                    joinTime = joinTime,
                    updateTime = idlModel.updateTime.toLong(),
                    showJoinNotice = idlModel.showJoinNotice == true,
                    languageNicks = languageNicks,
                    ignoreCheckDeviceId = true,
                )
            } else {
                DoraemonReporter.configure("WaitingRoomUser", "fromIdl: roomId = [$roomId], uid = [$uid], deviceId = [$deviceId], hasNick = [${!nick.isNullOrEmpty()}], joinTime = [$joinTime], updateTime = [$updateTime]")
                return null
            }
        }
    }
}
