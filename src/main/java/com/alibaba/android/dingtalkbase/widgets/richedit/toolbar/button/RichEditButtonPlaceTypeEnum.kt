package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button

/** Where a toolbar button shows: in both inputs, only in the normal one, or only full screen. */
enum class RichEditButtonPlaceTypeEnum {
    All,
    NormalOnly,
    FullscreenOnly,
}
