/*
 * Delivers the send task carried by a picked share through IMSendImageHelper.
 */
package com.alibaba.lightapp.runtime.plugin.exclusive.helper

internal suspend fun executeShareImage(picked: IMSendImageHelper.PickedShare) {
    IMSendImageHelper.deliver(picked.task)
}
