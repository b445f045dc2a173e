/*
 * Keeps the lock-all command receiver registered with the host only while this feature is
 * attached. The lazy receiver is created once, so the same instance is registered and later
 * unregistered.
 */
package com.alibaba.android.teleconf.mozi.manager

import unnamed.ConfFeatureBase
import unnamed.LockAllActionReceiver

class LockAllParticipantActionBehavior : ConfFeatureBase() {
    val lockAllActionReceiver: LockAllActionReceiver by lazy { LockAllActionReceiver() }

    override fun onDetach() {
        super.onDetach()
        host?.unregisterCommandReceiver(lockAllActionReceiver)
    }

    override fun onAttach() {
        super.onAttach()
        host?.registerCommandReceiver(lockAllActionReceiver)
    }

}
