/*
 * Wraps a conference member and a flag for whether a divider is shown, as a member list item whose
 * view type is 7 by default.
 */
package unnamed

import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.teleconf.mozi.v3.conf.running.member.TeleConfMemberItem
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI

class ConfMemberDividerItem(
    val confMember: ConfMember,
    val showDivider: Boolean
) : TeleConfMemberItem {
    companion object {
        @Transient
        private var `$surgeonFlag`: ISurgeon? = null
    }

    override fun getItemViewType(): Int {
        // When InstrumentAPI.support accepts the flag with this key, the view type comes from the
        // flag's dispatch call instead, cast to Int.
        return if (InstrumentAPI.support(`$surgeonFlag`, "2083031563")) {
            `$surgeonFlag`!!.`surgeon$dispatch`("2083031563", arrayOf<Any>(this)) as Int
        } else 7
    }
}
