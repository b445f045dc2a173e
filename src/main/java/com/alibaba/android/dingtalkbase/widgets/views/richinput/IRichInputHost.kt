package com.alibaba.android.dingtalkbase.widgets.views.richinput

/**
 * What the screen hosting a rich input panel does on the panel's behalf.
 */
interface IRichInputHost {
    fun switchToVoiceSendMode() {
    }
}
