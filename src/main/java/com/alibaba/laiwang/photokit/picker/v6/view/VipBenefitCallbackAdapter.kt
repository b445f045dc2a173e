package com.alibaba.laiwang.photokit.picker.v6.view

import com.alibaba.android.dingtalk.userbase.vip365.VipBenefitStatusCallback

/**
 * Forwards the VIP benefit result to [onDenied] or [onGranted].
 */
class VipBenefitCallbackAdapter(
    private val onDenied: () -> Unit,
    private val onGranted: () -> Unit,
) : VipBenefitStatusCallback {

    /**
     * Arguments run denied first, then granted, so swapping them at a call site inverts the
     * outcome.
     */
    override fun onVipBenefitGranted() {
        onGranted()
    }

    override fun onVipBenefitDenied() {
        onDenied()
    }

    override fun onVipBenefitException(code: String?, msg: String?) {
        // Exceptions are ignored; neither callback is invoked.
    }
}
