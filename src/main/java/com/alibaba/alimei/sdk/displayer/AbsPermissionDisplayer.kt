/*
 * Base permission displayer over IdModel whose defaults report no decisions and allow every
 * action, so subclasses override only what they can actually supply.
 */
package com.alibaba.alimei.sdk.displayer

import com.alibaba.alimei.framework.displayer.Displayer
import com.alibaba.alimei.framework.model.IdModel
import com.alibaba.alimei.restfulapi.request.data.DenyAction
import com.alibaba.alimei.restfulapi.response.data.gateway.Decision

abstract class AbsPermissionDisplayer(accountName: String?) : Displayer<IdModel>(accountName) {
    override fun onRelease() {}
    override fun executeLoad() {}
    open val allDecisions: Map<DenyAction, Decision>
        get() = emptyMap()

    open fun isAllow(action: DenyAction): Boolean {
        return true
    }
}
