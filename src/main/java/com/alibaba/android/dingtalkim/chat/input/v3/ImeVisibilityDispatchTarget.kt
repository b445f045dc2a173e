package com.alibaba.android.dingtalkim.chat.input.v3

/** Who handles an IME show/hide: the rich input panel itself, or an editor outside it. */
enum class ImeVisibilityDispatchTarget {
    RICH_INPUT_PANEL,
    EXTERNAL_EDITOR,
}
