/*
 * Exposes flash-note feature switches as read-only properties on a named companion object. Each
 * getter calls Gaea on every access and caches nothing, so a value can differ between two reads if
 * the remote config changes in between. Defaults differ per switch: some fall back to false and
 * others to true when no value is set. The last property ignores Gaea and combines the device OS
 * level with the app's target SDK.
 */
package unnamed

import android.os.Build
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface
import com.alibaba.doraemon.utils.CommonUtils

/**
 * The class has no members of its own, so callers read the switches through the FlashFeatures
 * companion.
 */
class FlashConfigHolder {

    /**
     * 闪记相关开关，来源于 Gaea 配置。
     */
    companion object FlashFeatures {
        /**
         * 是否启用新版闪记。
         */
        val isNewFlashMinutesEnabled: Boolean
            get() = GaeaConfigInterface.getInstance().getBoolean(
                "conf",
                "enable_new_flash_minutes_0515",
                false
            )

        /**
         * 是否优化闪记分享。
         */
        val isOptFlashShareEnabled: Boolean
            get() = GaeaConfigInterface.getInstance().getBoolean(
                "conf",
                "opt_flash_share_1120",
                false
            )

        /**
         * 是否开启闪记模板能力。
         */
        val isFlashTemplateEnabled: Boolean
            get() = GaeaConfigInterface.getInstance().getBoolean(
                "conf",
                "enable_flash_template_android",
                false
            )

        /**
         * 是否开启闪记定制模板。
         */
        val isFlashTemplateDiyEnabled: Boolean
            get() = GaeaConfigInterface.getInstance().getBoolean(
                "conf",
                "enable_flash_template_diy_android",
                true
            )

        /**
         * 是否关闭闪记“跨组织”提示（Android 侧开关）。
         */
        val isFlashMinutesOutOrgTipDisabled: Boolean
            get() = GaeaConfigInterface.getInstance().getBoolean(
                "conf",
                "disable_flash_minutes_out_org_tip_0830_android",
                true
            )

        /**
         * 是否启用闪记打断 span 工厂。
         */
        val isFlashMinutesInterruptSpanEnabled: Boolean
            get() = GaeaConfigInterface.getInstance().getBoolean(
                "conf",
                "enable_flash_minutes_interrupt_span_factory_android",
                true
            )

        /**
         * 是否启用自定义行高。
         */
        val isCustomLineHeightEnabled: Boolean
            get() = GaeaConfigInterface.getInstance().getBoolean(
                "conf",
                "enable_custom_line_height_android",
                true
            )

        /**
         * 平板上是否启用原生闪记首页。
         */
        val isPadNativeFlashHomeEnabled: Boolean
            get() = GaeaConfigInterface.getInstance().getBoolean(
                "conf",
                "enable_pad_native_flash_home",
                false
            )

        /**
         * 系统版本与当前 targetSdk 是否均 >= 34。
         */
        val isTargetSdkAtLeast34: Boolean
            get() {
                // Both checks must pass: a device on API 34 running an app that targets 33 gives
                // false. Because && short-circuits, the target SDK is looked up only when the OS
                // level is already at least UPSIDE_DOWN_CAKE.
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                    CommonUtils.getTargetSdkVersion(AppContextHolder.getInstance().getContext()) >= 34
            }
    }
}
