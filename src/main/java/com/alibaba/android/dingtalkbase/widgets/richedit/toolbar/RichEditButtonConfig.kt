package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar

import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonPlaceTypeEnum
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum

/** One button of the rich input toolbar: its kind and where it shows. */
class RichEditButtonConfig @JvmOverloads constructor(
    val type: RichEditButtonTypeEnum,
    private var placeType: RichEditButtonPlaceTypeEnum = RichEditButtonPlaceTypeEnum.All,
) {
    fun getPlaceType(): RichEditButtonPlaceTypeEnum = placeType

    fun setPlaceType(placeType: RichEditButtonPlaceTypeEnum) {
        this.placeType = placeType
    }

    /** Whether the button shows in the normal input (false) or the full-screen one (true). */
    fun isShownIn(fullscreen: Boolean): Boolean = when (placeType) {
        RichEditButtonPlaceTypeEnum.All -> true
        RichEditButtonPlaceTypeEnum.NormalOnly -> !fullscreen
        RichEditButtonPlaceTypeEnum.FullscreenOnly -> fullscreen
    }
}
