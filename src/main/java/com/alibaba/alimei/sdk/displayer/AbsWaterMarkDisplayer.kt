/*
 * Watermark displayer base over UserOrgInfoModel. Subclasses must expose the watermark
 * switch-scope configuration and the organisation info, while load and release are empty here.
 */
package com.alibaba.alimei.sdk.displayer

import com.alibaba.alimei.framework.displayer.Displayer
import unnamed.UserOrgInfoModel
import unnamed.WaterMarkSwitchScopeModel

abstract class AbsWaterMarkDisplayer
/**
 * 构造函数
 *
 * @param accountName 所属账户
 */
(accountName: String?) : Displayer<UserOrgInfoModel>(accountName) {
    /**
     * 获取水印配置
     *
     * @return 水印配置实体
     */
    abstract val waterMarkSwitchScopeModel: WaterMarkSwitchScopeModel?

    /**
     * 获取企业信息
     *
     * @return 企业信息
     */
    abstract val userOrgInfoModel: UserOrgInfoModel?
    override fun executeLoad() {}
    override fun onRelease() {}
}
