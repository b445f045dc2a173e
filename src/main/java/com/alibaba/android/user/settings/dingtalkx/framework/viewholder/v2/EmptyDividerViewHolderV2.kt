/*
 * A view holder typed on Float whose bind and unbind do nothing, so its row shows only what its
 * given view draws.
 */
package com.alibaba.android.user.settings.dingtalkx.framework.viewholder.v2

import android.view.View
import com.alibaba.android.user.settings.dingtalkx.framework.viewholder.BaseViewHolder

class EmptyDividerViewHolderV2(itemView: View) : BaseViewHolder<Float>(itemView) {
    override fun bindData(data: Float?) {
    }

    override fun onViewUnbind() {
    }
}
