package com.alibaba.android.dingtalkim.chatv2.plugin.thread

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * A page of the conversation's thread pager: shows the layout it names and hears when the pager
 * selects it or moves away.
 */
abstract class ConvThreadPagerBaseFragment : Fragment() {

    @LayoutRes
    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    /** The pager selected this page (true) or another one (false). */
    open fun setSelected(selected: Boolean) {
    }
}
