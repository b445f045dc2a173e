/*
 * Adapts a page callback of scene-context wrappers to a plain nav-bar config callback. On success
 * it unwraps contextData, or null when the wrapper is null, and forwards it. Exceptions are logged
 * under the ChatCustomizableAbility tag and forwarded with their code and reason unchanged.
 */
package unnamed

import com.alibaba.android.dingtalkim.chat.template.configs.NavBarConfigObj
import com.alibaba.android.dingtalkim.context.model.SceneContextObjectWrapper
import com.alibaba.wukong.Callback
import com.alibaba.wukong.CallbackUtils

class NavBarConfigCallback (private val callback: Callback<NavBarConfigObj>?) :
    PageCallback<SceneContextObjectWrapper<NavBarConfigObj>>() {
    override fun onSuccess(data: SceneContextObjectWrapper<NavBarConfigObj>?) {
        CallbackUtils.onSuccess(callback, data?.contextData)
    }

    override fun onException(code: String?, reason: String?) {
        Logger.e("ChatCustomizableAbility", "loadCustomizableNavBar exp, code=$code, reason=$reason")
        CallbackUtils.onException(callback, code, reason)
    }
}
