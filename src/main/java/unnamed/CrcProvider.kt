package unnamed

import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.tele.customize.sessionextra.ITypedExtraProvider

/**
 * Makes the session's CrcManager (the one held for the session, made now if it has none).
 */
class CrcProvider : ITypedExtraProvider {
    override fun isOwnType(clazz: Class<*>?): Boolean = clazz == CrcManager::class.java

    override fun createInstance(session: IConfSession?): BaseConfManager? =
        BaseConfManager.getManager(session, CrcManager::class.java)
}
