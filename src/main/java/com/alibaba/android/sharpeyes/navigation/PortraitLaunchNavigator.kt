package com.alibaba.android.sharpeyes.navigation

/** A landscape screen that can open a page in portrait and come back to landscape afterwards. */
interface PortraitLaunchNavigator {
    /** Opens the page of [request]; throws when the screen cannot navigate now. */
    fun navigateToPortraitPage(request: PortraitLaunchRequest)
}
