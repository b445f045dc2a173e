/*
 * A supplier that returns the same pager view, fixed at construction, on every call.
 */
package com.alibaba.laiwang.photokit.picker.v6.view

import android.view.View

/**
 * PagerView提供者
 */
class PagerViewProvider(private val pagerView: View) : () -> View {

    override fun invoke(): View = pagerView
}
