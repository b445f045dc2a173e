package unnamed

import android.view.View

/**
 * A titled group of settings rows. An empty title hides the header; a mask listener draws the
 * group faded and takes its taps.
 */
class SettingGroup @JvmOverloads constructor(
    val title: String,
    val items: List<SettingItem>,
    val maskClickListener: View.OnClickListener? = null,
    val titleId: Int = View.NO_ID
)
