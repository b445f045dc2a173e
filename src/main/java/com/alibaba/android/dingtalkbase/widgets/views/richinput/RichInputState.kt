package com.alibaba.android.dingtalkbase.widgets.views.richinput

/**
 * States of the rich input panel: hidden, banned, inactive (collapsed), or active in normal or
 * full-screen height.
 */
enum class RichInputState {
    Hide,
    Banned,
    Inactive,
    ActiveNormal,
    ActiveFullScreen;

    companion object {
        /**
         * True for both active states; a null state is not active.
         */
        @JvmStatic
        fun isActive(state: RichInputState?): Boolean {
            return state == ActiveNormal || state == ActiveFullScreen
        }
    }
}
