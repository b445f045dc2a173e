/*
 * Narrow action set for agent text: toggle its visibility or dismiss it with an Int autoDismiss
 * argument.
 */
package com.alibaba.android.sharpeyes.fragment.main

interface SharpEyesMainStatusActions {
    fun setAgentTextVisible(visible: Boolean)
    fun dismissAgentText(autoDismiss: Int)
}
