/*
 * Gives each group-expand check state its numeric code: 0 for cannot expand, 1 for can expand.
 */
package com.alibaba.android.dingtalkim.chat.paid.api.model

class ExpandGroupCheckResultObject {
    enum class Expand(val canExpand: Int?) {
        CANNOT_EXPAND(0),
        CAN_EXPAND(1);

        companion object
    }
}
