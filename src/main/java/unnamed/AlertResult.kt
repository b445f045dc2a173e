/*
 * Turns a possibly null AlertRspModel into an AlertResult: a null model gives null, and any model
 * gives a new empty instance.
 */
package unnamed

import com.alibaba.dingtalk.interactiveroom.idl.model.AlertRspModel

class AlertResult {
    companion object {
        fun create(alertModel: AlertRspModel?): AlertResult? {
            if (alertModel == null) {
                return null
            }
            return AlertResult()
        }
    }
}
