package com.alibaba.android.sharpeyes.fragment.tool

import android.os.Bundle

/** A card that shows what one of the agent's tools does (a call, a notice, a photo). */
interface IToolFragment {
    /** New data for the card while it shows; cards that take none ignore it. */
    fun updateMessage(message: Bundle?) {}
}
