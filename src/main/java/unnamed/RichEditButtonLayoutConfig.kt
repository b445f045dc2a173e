/*
 * Holds the three switches that decide the input box button layout. createDefault reads one
 * feature switch and two A/B test flags at the moment it is called, so each call reflects the
 * switches' current values.
 */
package unnamed

/**
 * 输入框按钮布局配置
 *
 * @param enableInputBoxRevampV3 输入框改造 V3
 * @param enableRichInputV2 RichInput V2 开关
 * @param enableRichInputToolbarBtnWithText 工具栏按钮显示文字
 */
data class RichEditButtonLayoutConfig(
    val enableInputBoxRevampV3: Boolean,
    val enableRichInputV2: Boolean,
    val enableRichInputToolbarBtnWithText: Boolean,
) {
    companion object {
        /**
         * 根据当前开关创建配置
         */
        fun createDefault(): RichEditButtonLayoutConfig {
            return RichEditButtonLayoutConfig(
                enableInputBoxRevampV3 = FeatureSwitches.isInputBoxRevampV3Enabled(),
                enableRichInputV2 = AbTestFlags.isRichInputV2Enabled(),
                enableRichInputToolbarBtnWithText = AbTestFlags.isRichInputToolbarBtnWithTextEnabled()
            )
        }
    }
}
