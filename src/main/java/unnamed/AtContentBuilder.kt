package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import com.alibaba.android.dingtalk.userbase.ContactInterface
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts
import com.alibaba.android.dingtalkim.chat.member.model.CustomGroupRole
import com.alibaba.wukong.im.Conversation

/**
 * Writes the "@name " text for the members and roles picked in the @ picker, and records each
 * name under its id so the message knows whom it mentions. A member's name is, in order: the
 * display name passed for it (an AI worker), a name already known to the input, the name the
 * picker returned, the cached contact profile, and finally the id. The result is delivered on
 * the main thread.
 */
class AtContentBuilder(
    private val context: Context,
    private val conversation: Conversation?,
    private val users: List<UserIdentityObject>?,
    private val roles: List<CustomGroupRole>?,
    private val nameScheme: DingtalkBaseConsts.NAME_SCHEME?,
    private val displayNames: Map<Long, String>?
) {
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Inserts the mentions into [out] at [start]; member names go into [selectedNames] (and
     * [cachedNames]), role names into [extraNames].
     */
    fun dealNameInAtContentAsync(
        start: Int,
        out: SpannableStringBuilder,
        cachedNames: MutableMap<Long, String>,
        selectedNames: MutableMap<Long, String>,
        extraNames: MutableMap<Long, String>,
        callback: ApiCallback2<Void>?
    ) {
        try {
            val text = StringBuilder()
            users?.forEach { user ->
                val name = resolveName(user, cachedNames)
                selectedNames[user.uid] = name
                cachedNames[user.uid] = name
                text.append(AT).append(name).append(' ')
            }
            roles?.forEach { role ->
                val name = role.name ?: return@forEach
                extraNames[role.id] = name
                text.append(AT).append(name).append(' ')
            }
            out.insert(start.coerceIn(0, out.length), text)
        } catch (e: RuntimeException) {
            mainHandler.post { callback?.onException(ERROR_CODE, e.message) }
            return
        }
        mainHandler.post { callback?.onSuccess(null) }
    }

    private fun resolveName(user: UserIdentityObject, cachedNames: Map<Long, String>): String {
        displayNames?.get(user.uid)?.takeIf { it.isNotEmpty() }?.let { return it }
        cachedNames[user.uid]?.takeIf { it.isNotEmpty() }?.let { return it }
        val picked = if (nameScheme == DingtalkBaseConsts.NAME_SCHEME.ORG_NAME) {
            user.displayName ?: user.nick
        } else {
            user.nick ?: user.displayName
        }
        if (!picked.isNullOrEmpty()) {
            return picked
        }
        val profile = ContactInterface.getInstance().getCachedUserProfile(user.uid)
        return profile?.nick?.takeIf { it.isNotEmpty() } ?: user.uid.toString()
    }

    companion object {
        private const val AT = "@"
        private const val ERROR_CODE = "at_content_error"
    }
}
