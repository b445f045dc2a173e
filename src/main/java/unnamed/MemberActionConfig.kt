package unnamed

import android.content.Context
import com.alibaba.android.mozisdk.conf.IConfSession

/** What this client may do to another member of the meeting: only a host or co-host may mute others. */
class MemberActionConfig(val canMute: Boolean) {

    companion object {
        @JvmStatic
        fun create(session: IConfSession?, context: Context?): MemberActionConfig {
            val self = session?.getSelf()
            return MemberActionConfig(self != null && self.isHost(true))
        }
    }
}
