/*
 * Stateless boolean checks for whether the unified footer takes over the IME. Both return false
 * whenever the feature flag is off.
 */
package unnamed

/**
 * 统一底栏 IME 接管的判定，不持有状态。
 */
object ImeHandoffPolicy {

    /**
     * 统一底栏 IME 接管已开启且接管待处理时返回 true。
     */
    @JvmStatic
    fun isImeHandoffActive(
        unifiedFooterImeHandoffEnabled: Boolean,
        imeHandoffPending: Boolean
    ): Boolean {
        return unifiedFooterImeHandoffEnabled && imeHandoffPending
    }

    /**
     * 统一底栏 IME 接管已开启且底栏未被选中时返回 true。
     */
    @JvmStatic
    fun shouldHandoffImeToFooter(
        unifiedFooterImeHandoffEnabled: Boolean,
        footerSelected: Boolean
    ): Boolean {
        return unifiedFooterImeHandoffEnabled && !footerSelected
    }
}
