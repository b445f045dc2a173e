package unnamed

import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.MemberNodeManager
import com.alibaba.android.teleconf.mozi.node.AbstractNodeProvider
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI

/**
 * 自己的节点提供者
 */
class SelfNodeProvider : AbstractNodeProvider() {

    override fun getName(): String {
        if (InstrumentAPI.support(`$surgeonFlag`, "-2026764432")) {
            return `$surgeonFlag`!!.`surgeon$dispatch`("-2026764432", arrayOf<Any?>(this)) as String
        }
        return "Self"
    }

    override fun getPriority(): Int {
        if (InstrumentAPI.support(`$surgeonFlag`, "-203878705")) {
            return `$surgeonFlag`!!.`surgeon$dispatch`("-203878705", arrayOf<Any?>(this)) as Int
        }
        return 5
    }

    /**
     * The base setup runs first. The manager and the node for setNode are looked up for this
     * session's own member.
     */
    public override fun init(session: IConfSession) {
        if (InstrumentAPI.support(`$surgeonFlag`, "-562018789")) {
            `$surgeonFlag`!!.`surgeon$dispatch`("-562018789", arrayOf<Any?>(this, session))
            return
        }
        super.init(session)
        val memberMgr = MemberNodeManager.getInstance(session)
        // If MemberNodeManager.getInstance returns null, setNode receives null instead of throwing.
        setNode(memberMgr?.getOrCreateNode(session.getSelf()))
        // The log runs after setNode, so it shows the state after this call.
        Logger4.log("SelfNodeProvider", "[init] selfMasterNode=" + NodeFormatter.format(this.getNode()))
    }

    companion object {
        @Transient
        private var `$surgeonFlag`: ISurgeon? = null
    }
}
