/*
 * Connects a large-screen node selector to a conference session and disconnects it again.
 * attachNodeSelector runs the base step first. It then looks up the per-session
 * LargeScreenNodeSelector, gives it five node providers, and registers it with the session's
 * member events and with the MemberNodeManager. detachNodeSelector finds the selector through the
 * session field, destroys it and removes both registrations. Each method first asks InstrumentAPI
 * whether the surgeon flag takes the call, and runs its own body only when it does not.
 */
package unnamed

import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.MemberNodeManager
import com.alibaba.android.teleconf.mozi.node.FloatingNodeProvider
import com.alibaba.android.teleconf.mozi.node.FocusedNodeProvider
import com.alibaba.android.teleconf.mozi.node.LargeScreenNodeSelector
import com.alibaba.android.teleconf.mozi.node.SpeakerNodeProvider
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI

class AttachNodeSelector : ConfFeatureBase() {
    override fun attachNodeSelector(iConfSession: IConfSession) {
        val surgeon: ISurgeon? = `$surgeonFlag`
        // When support returns true, this object and the session go to the dispatch. Neither super
        // nor any wiring below runs in that case.
        if (InstrumentAPI.support(surgeon, "-1982732646")) {
            surgeon!!.`surgeon$dispatch`("-1982732646", *arrayOf(this, iConfSession))
        } else {
            super.attachNodeSelector(iConfSession)
            val selector: LargeScreenNodeSelector? = LargeScreenNodeSelector.Companion.getInstance(iConfSession)
            // If the session has no selector, attach ends after super and registers nothing.
            if (selector != null) {
                val floatingProvider: FloatingNodeProvider = FloatingNodeProvider()
                val focusedProvider: FocusedNodeProvider = FocusedNodeProvider()
                val speakerProvider: SpeakerNodeProvider = SpeakerNodeProvider()
                val auxProvider: AuxNodeProvider = AuxNodeProvider()
                val selfProvider: SelfNodeProvider = SelfNodeProvider()
                // The selector receives the providers in this order: floating, focused, speaker,
                // aux, self. Reordering the list changes what setNodeProviders is given.
                val providers = arrayListOf(
                    floatingProvider,
                    focusedProvider,
                    speakerProvider,
                    auxProvider,
                    selfProvider
                )
                selector.setNodeProviders(providers)
                iConfSession.addMemberListener(selector)
                val manager: MemberNodeManager? = MemberNodeManager.getInstance(iConfSession)
                // When no manager exists, the selector stays registered on the session only.
                manager?.addListener(selector)
            }
        }
    }

    override fun detachNodeSelector() {
        val surgeon: ISurgeon? = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "1980836922")) {
            surgeon!!.`surgeon$dispatch`("1980836922", *arrayOf(this))
        } else {
            super.detachNodeSelector()
            // The selector is looked up through the inherited session field. It therefore reaches
            // the instance that attach wired only when that field holds the session attach
            // received.
            val selector: LargeScreenNodeSelector? = LargeScreenNodeSelector.Companion.getInstance(session)
            if (selector != null) {
                selector.destroy()
                session.removeMemberListener(selector)
                val manager: MemberNodeManager? = MemberNodeManager.getInstance(session)
                manager?.removeListener(selector)
            }

        }
    }

    companion object {
        @Transient
        private var `$surgeonFlag`: ISurgeon? = null
    }
}
