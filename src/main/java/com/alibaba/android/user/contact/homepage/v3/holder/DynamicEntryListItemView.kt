/*
 * Sets the icon size of a DtBizListItemView: the feature flag picks either a fixed dp size
 * converted to pixels or the value from AvatarConstants.
 */
package com.alibaba.android.user.contact.homepage.v3.holder

import android.content.Context
import android.util.AttributeSet
import com.alibaba.android.dingtalkbase.dingui.grouplist.DtBizListItemView
import unnamed.AvatarConstants
import unnamed.FeatureFlags3
import unnamed.ToastUtils3

class DynamicEntryListItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DtBizListItemView(context, attrs, defStyleAttr) {

    // New style uses a fixed 24dp icon, otherwise the shared default size
    override fun getIconSize(rank: Int): Float {
        if (FeatureFlags3.isNewStyleEnabled()) {
            return ToastUtils3.dp2px(context, 24f).toFloat()
        }
        // The rank argument is read in neither branch, so every rank gets the same size.
        return AvatarConstants.defaultSize
    }

}
