/*
 * Groups the views a conversation navigation tab screen works with: four required views, optional
 * dividers and blurred container that default to null, and a fragment tag prefix defaulting to
 * "TAG_".
 */
package unnamed

import android.view.View
import android.widget.FrameLayout
import com.alibaba.android.dingtalkim.chat.navtab.view.ConvNavTabLayout
import com.alibaba.android.dingtalkim.immersive.IBlurredView

data class ConvNavTabViewBinding(
    val fragmentContainer: FrameLayout,
    val tabLayout: ConvNavTabLayout,
    val chatMainBoard: View,
    val oneBoxVisibilityContainer: View,
    val chatTopDivider: View? = null,
    val tabBottomDivider: View? = null,
    val immersiveOneBoxContainer: IBlurredView? = null,
    val fragmentTagPrefix: String = "TAG_"
)
