/*
 * Abstract base for panels that show beauty items. The create factory builds a subclass instance
 * by reflection and attaches the shared TeleBeautifyView. Assigning selectedBeautyParam forwards
 * the choice to that view. setupPanelLayout arranges a RecyclerView as a horizontal strip or a
 * six-column grid, depending on a feature flag. mBeautifyView must be set, as create does, before
 * any selection is assigned.
 */
package com.alibaba.android.teleconf.mozi.biz.beautify.fragment

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment
import com.alibaba.android.teleconf.adapters.AbstractBaseRecyclerViewAdapter
import com.alibaba.android.teleconf.mozi.biz.beautify.TeleBeautifyView

import unnamed.BaseBeautyItem
import unnamed.DensityUtils
import unnamed.FeatureFlags4

/**
 * Panel Fragment use for displaying beauty items
 */
abstract class TeleBeautifyPanelAbsFragment : DingtalkBaseFragment(),
    AbstractBaseRecyclerViewAdapter.OnItemClickListener<BaseBeautyItem> {

    companion object {

        @JvmStatic
        fun <T : TeleBeautifyPanelAbsFragment> create(
            beautifyView: TeleBeautifyView,
            clazz: Class<T>
        ): T {
            // newInstance needs a public no-argument constructor on the subclass; instances made
            // any other way leave the lateinit view unset.
            val fragment = clazz.newInstance()
            fragment.mBeautifyView = beautifyView
            return fragment
        }
    }

    lateinit var mBeautifyView: TeleBeautifyView
    var selectedBeautyParam: BaseBeautyItem? = null
        set(value) {
            field = value
            // Passes this fragment along with the item's beautyParam, or null when the selection
            // is cleared.
            mBeautifyView.selectBeautyParam(this, value?.beautyParam())
        }

    /**
     * 是否使用优化版底部面板
     */
    val mVbOptimize by lazy { FeatureFlags4.isVbBlendAlign16Enabled() }

    /**
     * 设置面板布局
     */
    fun setupPanelLayout(view: RecyclerView) {
        view.context.run {
            // The flag is read lazily once, so the same layout branch is taken for the life of the
            // fragment.
            if (!mVbOptimize) {
                view.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

                //Add linear space for each child
                val itemSpacing = DensityUtils.dpToPx(this, 16f)
                view.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        // Adds 16dp to the right of every item, including the last one.
                        outRect.right += itemSpacing
                    }
                })
            } else {
                // Six cells per row; each cell gets 12dp of space below it.
                view.layoutManager = GridLayoutManager(this, 6)

                //Add vertical space for each child
                val itemSpacing = DensityUtils.dpToPx(this, 12f)
                view.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        outRect.bottom += itemSpacing
                    }
                })

                val panelPadding = DensityUtils.dpToPx(this, 16f)
                // The same 16dp of padding is applied on all four sides of the grid.
                view.setPadding(panelPadding, panelPadding, panelPadding, panelPadding)
            }
        }
    }
}
