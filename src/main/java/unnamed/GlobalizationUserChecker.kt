/*
 * Both the channel check and the auth service's flag must be true.
 */
package unnamed

import com.alibaba.wukong.auth.AuthService
import kotlin.jvm.JvmStatic

object GlobalizationUserChecker {
    @JvmStatic
    val isPureGlobalizationUser: Boolean
        get() = ChannelUtils.isGlobalChannel() && AuthService.getInstance().isPureGlobalizationUser
}
