/*
 * Starts a nav-bar config lookup for one cid. A non-null cid becomes a role query scoped to the
 * chat cg code, the chat nav-bar resource type and that cid, and its result goes through
 * NavBarConfigCallback. A null cid reports error 101002 to the callback instead.
 */
package unnamed

import com.alibaba.android.dingtalkim.chat.template.configs.NavBarConfigObj
import com.alibaba.android.dingtalkim.context.SceneContextType
import com.alibaba.wukong.Callback
import com.alibaba.wukong.CallbackUtils

object CustomizableNavBarAbility {

    fun loadNavBarConfig(cid: String?, callback: Callback<NavBarConfigObj>?) {
        Logger.e("ChatCustomizableAbility", "loadCustomizableNavBar , cid=$cid")
        cid?.let {
            val query = RoleQueryBuilder<NavBarConfigObj>()
            query.cgCode(ChatContextCodes.CG_CODE)
            query.contextResourceType(SceneContextType.CHAT_NAV_BAR)
            query.contextResourceCode(cid)
            MemberRoleQueryService.getInstance().query(query, NavBarConfigCallback(callback))
        } ?: kotlin.run {
            CallbackUtils.onException(callback, "101002","loadCustomizableNavBar cid is null")
        }
    }
}
