/*
 * Shows the child view only while the AppBarLayout it depends on is fully collapsed, and hides it
 * at every other scroll offset.
 */
package com.alibaba.android.teleconf.home.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import java.io.Serializable

class ScrollToTopBehavior (context: Context?, attrs: AttributeSet?) : CoordinatorLayout.Behavior<View>(context, attrs), Serializable {

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return dependency is AppBarLayout
    }

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {

        val appBarLayout = dependency as AppBarLayout
        // The app bar's top goes negative as it scrolls up. With totalScrollRange 300, a top of
        // -300 shows the child and a top of -120 hides it.
        if (-appBarLayout.top >= appBarLayout.totalScrollRange) {
            // 当AppBarLayout完全折叠时，显示
            child.visibility = View.VISIBLE
        } else { // 否则隐藏
            child.visibility = View.GONE
        }
        // Returning true tells CoordinatorLayout that the child changed on every callback.
        return true
    }
}
