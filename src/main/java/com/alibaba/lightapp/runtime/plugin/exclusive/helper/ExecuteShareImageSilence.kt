/*
 * Passes a send task straight to IMSendImageHelper.deliver, suspending until it returns.
 */
package com.alibaba.lightapp.runtime.plugin.exclusive.helper

internal suspend fun executeShareImageSilence(task: IMSendImageHelper.SendTask) {
    IMSendImageHelper.deliver(task)
}
