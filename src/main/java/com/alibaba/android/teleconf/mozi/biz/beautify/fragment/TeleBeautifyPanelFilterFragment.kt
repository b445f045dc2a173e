/*
 * Shows the available colour filters as a list, marks the one whose lookup table is already active
 * in the beauty kit, and applies a new filter when a row is tapped. A tap marks the row selected
 * at once, then asks BeautyFilterProvider for the filter's lookup-table path, which may be
 * downloaded first. The asynchronous callbacks update that row's download state. Only the most
 * recent tap may push its path into mBeautifyView and move the selection. selectedBeautyParam,
 * inherited from the base fragment, holds the current selection, and each change redraws both the
 * old and the new row.
 */
package com.alibaba.android.teleconf.mozi.biz.beautify.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.teleconf.adapters.AbstractBaseRecyclerViewAdapter
import com.alibaba.android.teleconf.mozi.biz.beautify.adapter.TeleBeautifyPaneListAdapter
import com.alibaba.android.teleconf.mozi.biz.beautify.data.TeleBeautifyFilterState
import com.alibaba.android.teleconf.mozi.biz.beautify.data.TeleBeautifyFilterType

import owt.conference.videoeffect.beautify.BeautyFilterFeature
import owt.conference.videoeffect.beautify.BeautyFilterParam

import unnamed.BaseBeautyItem
import unnamed.BeautyFilterItem
import unnamed.BeautyFilterProvider
import unnamed.R
import unnamed.UiUtils

class TeleBeautifyPanelFilterFragment : TeleBeautifyPanelAbsFragment() {

    /**
     * Lazy, so it is first built in onViewCreated, after the fragment has a context.
     */
    private val listAdapter by lazy { TeleBeautifyPaneListAdapter(context, mVbOptimize) }
    /**
     * Resolved through view, which is null until the fragment's view exists; the first access must
     * come after that.
     */
    private val recyclerView by lazy { view?.findViewById<RecyclerView>(R.id.beautify_panel_list) }
    /**
     * The item passed most recently to applyFilter, compared by identity in the download callback
     * to discard stale results.
     */
    private var pendingFilterItem: BeautyFilterItem? = null
    /**
     * Holds one entry per filterTypes entry, in the same order; an entry is null if context was
     * null when the list was first read. Building the list also sets selectedBeautyParam.
     */
    private val filterItemList by lazy {
        filterTypes.map { type ->
            context?.let {
                BaseBeautyItem.create(it, type).also { param ->
                    if (param is BeautyFilterItem) {
                        val name = param.getFilterName()
                        val filterLut = mBeautifyView.getBeautyParamValue(BeautyFilterParam.FilterLut) as? String
                        // Selected only while beauty is enabled and the stored lookup table either
                        // equals the name or contains it, e.g. name "a" matches "dir/a.png". If
                        // several rows match, the last one in list order ends up in
                        // selectedBeautyParam.
                        param.setSelected(mBeautifyView.isBeautyEnable && (name == filterLut || (name != null && filterLut != null && filterLut.contains(name))))
                        // Already cached rows start as Available; others start as None until a
                        // download begins.
                        param.setFilterState(if (BeautyFilterProvider.hasCachedFilter(it, name)) TeleBeautifyFilterState.Available else TeleBeautifyFilterState.None)

                        if (param.isSelected()) {
                            selectedBeautyParam = param
                        }
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tele_beautify_panel_list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView?.let {
            setupPanelLayout(it)
            listAdapter.setList(filterItemList)
            listAdapter.setOnItemClickListener(this)
            it.adapter = listAdapter
        }

        // Falls back to the first row when nothing matched; if that entry is null,
        // selectedBeautyParam stays null.
        if (selectedBeautyParam == null) {
            filterItemList[0]?.setSelected(true)
            selectedBeautyParam = filterItemList[0]
        }
    }

    override fun onItemClick(view: View?, holder: AbstractBaseRecyclerViewAdapter.BaseViewHolder<BaseBeautyItem>?) {
        val item = holder?.data ?: return

        // A row that is not a BeautyFilterItem reaches applyFilter as null, which clears the
        // lookup table.
        applyFilter(item as? BeautyFilterItem)
        selectItem(item)
    }

    /**
     * Fetch the filter's lut and apply it, or clear the filter when the item has no name
     */
    private fun applyFilter(item: BeautyFilterItem?) {
        pendingFilterItem = item
        // A null or empty name takes the else branch and turns the filter feature off.
        if (item?.getFilterName()?.isNotEmpty() == true) {
            context?.let {
                BeautyFilterProvider.getBeautyFilterPath(it, item.getFilterName(), object : ApiEventListener<String> {
                    override fun onDataReceived(path: String?) {
                        // Another tap after this request makes this result stale, so it only
                        // refreshes this row's state and leaves the kit and selection alone.
                        val isLatest = pendingFilterItem === item
                        if (isLatest) {
                            setFilterLut(path)
                        }
                        listAdapter.notifyItemsChanged(item.apply { setFilterState(TeleBeautifyFilterState.Available) })
                        if (isLatest) {
                            onFilterChosen(item)
                        }
                    }

                    override fun onException(errorCode: String?, reason: String?) {
                        // On failure the row drops back to None; the selection and the kit's
                        // current lookup table are not touched.
                        UiUtils.showToast(R.string.dt_conf_download_failed)
                        listAdapter.notifyItemsChanged(item.apply { setFilterState(TeleBeautifyFilterState.None) })
                    }

                    override fun onProgress(obj: Any?, progress: Int) {
                        // Every progress report marks the row Downloading again.
                        listAdapter.notifyItemsChanged(item.apply { setFilterState(TeleBeautifyFilterState.Downloading) })
                    }

                })
            }
        } else {
            setFilterLut(null)
        }
    }

    /**
     * Set filter lut to beauty kit
     */
    private fun setFilterLut(filterLut: String?) {
        // The feature is enabled only for a non-empty path, so null both disables it and stores
        // null.
        mBeautifyView.setBeautyFeatureEnabled(BeautyFilterFeature.Filter, filterLut?.isNotEmpty() == true)
        mBeautifyView.setBeautyParamValue(BeautyFilterParam.FilterLut, filterLut)
    }

    /**
     * Update the selection once the chosen filter is ready
     */
    private fun onFilterChosen(chosenItem: BeautyFilterItem?) {
        val lastFilterItem = selectedBeautyParam
        // If the provider still reports the filter as uncached, both rows are only redrawn and the
        // selection stays as is.
        if (chosenItem != null && context?.let { BeautyFilterProvider.hasCachedFilter(it, chosenItem.getFilterName()) } != true) {
            listAdapter.notifyItemsChanged(lastFilterItem, chosenItem)
        } else {
            lastFilterItem?.setSelected(false)
            chosenItem?.setSelected(true)
            selectedBeautyParam = chosenItem
            listAdapter.notifyItemsChanged(lastFilterItem, chosenItem)
        }
    }

    /**
     * Change List state when user selected new filter
     */
    private fun selectItem(item: BaseBeautyItem?) {
        val lastFilterItem = selectedBeautyParam
        // Both branches clear the previous selection, select item and redraw both rows, so the row
        // is highlighted whether or not its filter is cached yet.
        if (item is BeautyFilterItem && context?.let { BeautyFilterProvider.hasCachedFilter(it, item.getFilterName()) } != true) {
            lastFilterItem?.setSelected(false)
            item.setSelected(true)
            selectedBeautyParam = item
            listAdapter.notifyItemsChanged(lastFilterItem, item)
        } else {
            lastFilterItem?.setSelected(false)
            item?.setSelected(true)
            selectedBeautyParam = item
            listAdapter.notifyItemsChanged(lastFilterItem, item)
        }
    }

    companion object {
        /**
         * This order fixes the list positions; index 0 is the fallback selection in onViewCreated.
         */
        private val filterTypes = arrayListOf(
                TeleBeautifyFilterType.None,
                TeleBeautifyFilterType.Film,
                TeleBeautifyFilterType.HKStyle,
                TeleBeautifyFilterType.KRStyle,
                TeleBeautifyFilterType.BlackWhite,
                TeleBeautifyFilterType.MilkSummer,
                TeleBeautifyFilterType.Freshness,
                TeleBeautifyFilterType.JPStyle,
                TeleBeautifyFilterType.ForestStyle,
                TeleBeautifyFilterType.Spirit,
                TeleBeautifyFilterType.Nature,
                TeleBeautifyFilterType.Blue
        )
    }

}
