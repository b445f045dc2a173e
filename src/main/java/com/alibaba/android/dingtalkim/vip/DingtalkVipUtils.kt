package com.alibaba.android.dingtalkim.vip

import com.alibaba.android.dingtalk.userbase.vip365.DingVipInterface
import com.alibaba.android.dingtalk.userbase.vip365.DingtalkVipBenefit
import com.alibaba.android.dingtalk.userbase.vip365.VipBenefitStatusCallback
import com.alibaba.doraemon.Doraemon
import java.util.concurrent.ConcurrentHashMap

/**
 * Whether a member may show the VIP icon: asked of the membership service once per user and
 * remembered for the session.
 */
object DingtalkVipUtils {
    private val iconPermissions = ConcurrentHashMap<Long, Boolean>()

    /** Hears the answer about a member's VIP icon. */
    interface OnQueryVipBenefitListener {
        fun onPermitted()

        fun onDenied()

        fun onUnKnown()
    }

    /** True only when the membership service said yes for this user before. */
    fun isVipIconPermitted(uid: Long): Boolean = iconPermissions[uid] == true

    fun queryVipIconPermission(uid: Long, listener: OnQueryVipBenefitListener?) {
        iconPermissions[uid]?.let {
            if (it) listener?.onPermitted() else listener?.onDenied()
            return
        }
        DingVipInterface.getInstance().queryBenefitStatus(Doraemon.getContext(), uid, DingtalkVipBenefit.VIP_ICON,
            object : VipBenefitStatusCallback {
                override fun onVipBenefitGranted() {
                    iconPermissions[uid] = true
                    listener?.onPermitted()
                }

                override fun onVipBenefitDenied() {
                    iconPermissions[uid] = false
                    listener?.onDenied()
                }

                override fun onVipBenefitException(code: String?, msg: String?) {
                    listener?.onUnKnown()
                }
            })
    }
}
