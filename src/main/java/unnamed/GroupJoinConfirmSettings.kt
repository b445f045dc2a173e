/*
 * Binds up to four caller-supplied list rows to per-user switches that control join confirmation
 * for normal, inner, external and service groups, and writes each toggle back to user config.
 * setItemViews must run first. It stores the views, optionally adjusts their layout, reveals the
 * rows whose feature flag is on, shows the anchor if any row was revealed, and then loads each
 * switch. Each state is a user boolean whose fallback is itself a config boolean, and
 * onCheckChanged maps the toggled switch back to that same key.
 */
package unnamed

import android.view.View
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface
import com.alibaba.android.dingtalk.config.base.constant.Module
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView
import com.alibaba.android.dingtalkui.widget.DtSwitchView

/**
 * 入群确认设置管理类
 * 负责处理群聊入群确认相关的开关设置
 */
class GroupJoinConfirmSettings : DtSwitchView.OnCheckedChangeListener {
    
    /** 锚点视图，用于控制整个设置区域的显示 */
    private var anchorView: View? = null
    
    /** 普通群入群确认设置项 */
    private var normalGroupItem: DtCommonListItemView? = null
    
    /** 内部群入群确认设置项 */
    private var innerGroupItem: DtCommonListItemView? = null
    
    /** 外部群入群确认设置项 */
    private var externalGroupItem: DtCommonListItemView? = null
    
    /** 服务群入群确认设置项 */
    private var serviceGroupItem: DtCommonListItemView? = null

    /**
     * 使用外部提供的 View 初始化设置项
     * 
     * @param anchorView 锚点视图，用于控制整个设置区域的显示
     * @param normalGroupItem 普通群入群确认设置项
     * @param innerGroupItem 内部群入群确认设置项
     * @param externalGroupItem 外部群入群确认设置项
     * @param serviceGroupItem 服务群入群确认设置项
     */
    @JvmOverloads
    fun setItemViews(
        anchorView: View?,
        normalGroupItem: DtCommonListItemView?,
        innerGroupItem: DtCommonListItemView?,
        externalGroupItem: DtCommonListItemView?,
        serviceGroupItem: DtCommonListItemView? = null
    ) {
        this.anchorView = anchorView
        this.normalGroupItem = normalGroupItem
        this.innerGroupItem = innerGroupItem
        this.externalGroupItem = externalGroupItem
        this.serviceGroupItem = serviceGroupItem

        // 应用布局样式
        applyItemLayout()

        // hasVisible follows the flags, not the views, so the anchor is shown even if an enabled
        // row was passed as null. Views are only ever made visible here; a row whose flag is off
        // keeps the visibility its layout gave it.
        var hasVisible = false
        // 根据功能开关控制可见性
        if (FeatureFlags3.isNormalGroupSwitchEnabled()) {
            normalGroupItem?.visibility = View.VISIBLE
            hasVisible = true
        }
        if (FeatureFlags3.isInnerGroupSwitchEnabled()) {
            innerGroupItem?.visibility = View.VISIBLE
            hasVisible = true
        }
        if (FeatureFlags3.isExternalGroupSwitchEnabled()) {
            externalGroupItem?.visibility = View.VISIBLE
            hasVisible = true
        }
        if (FeatureFlags3.isServiceGroupSwitchEnabled()) {
            serviceGroupItem?.visibility = View.VISIBLE
            hasVisible = true
        }

        // 只有当至少有一个设置项可见时才显示锚点视图
        if (hasVisible) {
            anchorView?.visibility = View.VISIBLE
        }
        // State binding reads the stored fields, so it runs after they are assigned. It also
        // covers every row, whether shown or hidden.
        bindSwitches()
    }
    
    /**
     * 绑定开关状态到各个设置项
     */
    private fun bindSwitches() {
        // 获取配置管理器实例
        val gci = GaeaConfigInterface.getInstance()
        
        // 设置普通群入群确认开关状态
        // 默认开启
        val defaultEnableNormalGroup = gci.getConfigBoolean(
            Module.IM.getValue(),
            "enable_invite_join_normal_group_confirm_default_value",
            true, // 默认开启
            true
        )
        // Resolution has two steps: the default key, with a built-in true, supplies the fallback
        // for the user's own key. For example, with nothing configured the switch starts checked,
        // while a stored user false overrides it.
        val enableNormalGroup = gci.getUserBoolean(
            Module.IM.getValue(),
            "enable_invite_join_normal_group_confirm",
            defaultEnableNormalGroup
        )
        normalGroupItem?.getSwitch()?.setChecked(enableNormalGroup)
        
        // 设置内部群入群确认开关状态
        // 默认关闭
        val defaultEnableInnerGroup = gci.getConfigBoolean(
            Module.IM.getValue(),
            "enable_invite_join_inner_group_confirm_default_value",
            false, // 默认关闭
            true
        )
        // Same scheme, but the built-in fallback is false, so with nothing configured the inner
        // switch starts unchecked.
        val enableInnerGroup = gci.getUserBoolean(
            Module.IM.getValue(),
            "enable_invite_join_inner_group_confirm",
            defaultEnableInnerGroup
        )
        innerGroupItem?.getSwitch()?.setChecked(enableInnerGroup)
        
        // 设置外部群入群确认开关状态
        // 默认关闭
        val defaultEnableExternalGroup = gci.getConfigBoolean(
            Module.IM.getValue(),
            "dt_im_invite_join_external_group_need_confirm_default_value",
            false, // 默认关闭
            false
        )
        // Same scheme for external groups, which also start unchecked when nothing is configured.
        val enableExternalGroup = gci.getUserBoolean(
            Module.IM.getValue(),
            "dt_im_invite_join_external_group_need_confirm",
            defaultEnableExternalGroup
        )
        externalGroupItem?.getSwitch()?.setChecked(enableExternalGroup)
        
        // 设置服务群入群确认开关状态
        if (FeatureFlags3.isServiceGroupSwitchEnabled()) {
            // The service row is read and listened to only under its flag. With the flag off, this
            // class never sets or saves that switch.
            val defaultEnableServiceGroup = gci.getConfigBoolean(
                Module.IM.getValue(),
                "dt_im_invite_join_service_group_need_confirm_default_value",
                false, // 默认关闭
                true
            )
            val enableServiceGroup = gci.getUserBoolean(
                Module.IM.getValue(),
                "dt_im_invite_join_service_group_need_confirm",
                defaultEnableServiceGroup
            )
            serviceGroupItem?.getSwitch()?.setChecked(enableServiceGroup)
        }
        
        // 设置开关变化监听器
        normalGroupItem?.getSwitch()?.setOnCheckedChangeListener(this)
        // Like the normal row's just above, these listeners are attached after every setChecked
        // call, so the values loaded on a first bind are applied before this class starts
        // listening.
        innerGroupItem?.getSwitch()?.setOnCheckedChangeListener(this)
        externalGroupItem?.getSwitch()?.setOnCheckedChangeListener(this)
        if (FeatureFlags3.isServiceGroupSwitchEnabled()) {
            serviceGroupItem?.getSwitch()?.setOnCheckedChangeListener(this)
        }
    }
    
    /**
     * 应用设置项布局样式
     * 调整文本和开关的布局权重，优化显示效果
     */
    private fun applyItemLayout() {
        // Runs before the visibility and state steps. With the flag off, rows keep their layout's
        // own weights and line limits.
        if (FeatureFlags3.isItemLayoutAdjustEnabled()) {
            arrayOf(normalGroupItem, innerGroupItem, externalGroupItem, serviceGroupItem).forEach { view ->
                if (view != null) {
                    // 调整布局权重：内容区域权重5，操作区域权重1
                    view.setContentLayoutWeight(5f)
                    view.setActionLayoutWeight(1f)
                    // 设置标题最大显示行数
                    view.getTitleMain()?.setMaxLines(4)
                }
            }
        }
    }

    /**
     * 开关状态变化监听回调
     * 当用户切换任何设置项时，更新对应的配置
     * 
     * @param buttonView 触发状态变化的开关视图
     * @param isChecked 开关的新状态
     */
    override fun onCheckChanged(buttonView: View?, isChecked: Boolean) {
        // 根据触发开关更新对应的配置
        if (buttonView == normalGroupItem?.getSwitch()) {
            // The toggled view is compared by equality against each row's switch in turn, and a
            // view matching none is ignored. Each branch writes the same user key that
            // bindSwitches reads, so the next bind shows the new value.
            GaeaConfigInterface.getInstance().setUserBoolean(Module.IM.getValue(), "enable_invite_join_normal_group_confirm", isChecked, null)
        } else if (buttonView == innerGroupItem?.getSwitch()) {
            GaeaConfigInterface.getInstance().setUserBoolean(Module.IM.getValue(), "enable_invite_join_inner_group_confirm", isChecked, null)
        } else if (buttonView == externalGroupItem?.getSwitch()) {
            GaeaConfigInterface.getInstance().setUserBoolean(Module.IM.getValue(), "dt_im_invite_join_external_group_need_confirm", isChecked, null)
        } else if (buttonView == serviceGroupItem?.getSwitch()) {
            // Reached only if the service switch received this listener, which bindSwitches
            // attaches only under its feature flag.
            GaeaConfigInterface.getInstance().setUserBoolean(Module.IM.getValue(), "dt_im_invite_join_service_group_need_confirm", isChecked, null)
        }
    }
}
