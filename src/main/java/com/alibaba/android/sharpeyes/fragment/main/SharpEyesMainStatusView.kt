/*
 * Agent status display surface: visibility queries and setters for agent text and status, text
 * with or without an Int emotion, network hints, clearing, dismissal, auto-scroll, a status
 * animation, and forwarding status text to the guide.
 */
package com.alibaba.android.sharpeyes.fragment.main

interface SharpEyesMainStatusView {
    fun isAgentTextVisible(): Boolean
    fun isAgentStatusVisible(): Boolean
    fun setAgentText(text: String)
    fun setAgentText(text: String, emotion: Int)
    fun setAgentTextVisible(visible: Boolean)
    fun setAgentStatusVisible(visible: Boolean)
    fun setAgentStatusText(text: String)
    fun setNetworkHintVisible(visible: Boolean)
    fun setNetworkHintText(text: String)
    fun clearAgentText()
    fun dismissAgentText(autoDismiss: Int)
    fun startAgentTextAutoScroll()
    fun playAgentStatusAnimation(text: String)
    fun forwardAgentStatusToGuide(text: String)
}
