/*
 * Creates conference extras by asking a list of typed providers, filled with one CrcProvider at
 * construction, which of them owns the requested class.
 */
package unnamed

import com.alibaba.android.moziapp.extra.IExtraProvider
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.tele.customize.sessionextra.ITypedExtraProvider

/**
 * IExtraProvider 注册表
 *
 *
 * 支持使用 ITypedExtraProvider
 */
class TypedExtraProviderRegistry : IExtraProvider {
    @JvmField
    val providers = mutableListOf<ITypedExtraProvider>()

    init {
        initProviders()
    }

    fun initProviders() {
        providers.add(CrcProvider())
        // 可以继续扩展
    }

    override fun <T : BaseConfManager?> createInstance(session: IConfSession?, clazz: Class<T>?): T? {
        // Returns the instance from the first provider whose isOwnType accepts clazz, cast
        // unchecked to T, or null when none matches.
        for (provider in providers) {
            if (provider.isOwnType(clazz)) {
                return provider.createInstance(session) as T

            }
        }
        return null
    }
}
