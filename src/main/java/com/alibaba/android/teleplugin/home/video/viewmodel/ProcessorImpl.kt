/*
 * Builds conference list rows from merged schedule items. Empty input yields a single empty-state
 * row. Otherwise timed items are ordered with PinnedItem entries first in input order, then
 * ConfListItem entries. Each entry is bound to a row view model, and the rows are framed by a
 * header and a footer.
 */
package com.alibaba.android.teleplugin.home.video.viewmodel

import com.alibaba.android.teleplugin.home.video.AvScheduleFragment
import com.alibaba.android.teleplugin.home.video.entity.AvScheduleListItemType
import unnamed.ConfListItem
import unnamed.DefaultItemViewModel
import unnamed.EmptyStateItem
import unnamed.FooterItem
import unnamed.HeaderItem
import unnamed.ItemLayoutProvider
import unnamed.ListTransforms
import unnamed.PinnedItem
import unnamed.ScheduleItem
import unnamed.SurgeonVersionedConfig

class ProcessorImpl: IConfListViewModelProcessorImpl {

    override fun process(mergedList: List<ScheduleItem>, args: Map<String, Any>?): List<ItemLayoutProvider> {
        if (mergedList.isEmpty()) {
            // The flag is false when args is null, the key is missing or the value is not a
            // Boolean.
            return listOf(EmptyStateItem(args?.get(AvScheduleFragment.argKey()) as? Boolean ?: false))
        }
        val filtered = filterDated(mergedList)
        val sorted = mergeSortedLists(filtered)
        val vms = buildViewModels(sorted)
        return vms
    }

    fun filterDated(items: List<ScheduleItem>): List<ScheduleItem> =
        items.filter { it.time != null }

    // PinnedItem 保持原顺序在前，ConfListItem 按 priority 降序、时间升序排在后面
    fun mergeSortedLists(items: List<ScheduleItem>): List<ScheduleItem> {
        // Items that are neither PinnedItem nor ConfListItem are dropped here.
        val conferenceItems = items.filterIsInstance<PinnedItem>()
        val scheduleItems = items.filterIsInstance<ConfListItem>().sortedWith(
            compareBy<ConfListItem> { -it.priority }
                .thenBy { it.time }
        )
        return buildList {
            addAll(conferenceItems)
            addAll(scheduleItems)
        }
    }

    fun buildViewModels(items: List<ScheduleItem>): List<ItemLayoutProvider> {
        val viewModels: MutableList<ItemLayoutProvider> = ListTransforms.mapToMutableList(items) {
            when {
                it == null -> null
                // LIVING items get a SurgeonVersionedConfig; every other type gets a
                // DefaultItemViewModel.
                it.type == AvScheduleListItemType.LIVING -> SurgeonVersionedConfig().also { vm -> vm.bind(it) }
                else -> DefaultItemViewModel().also { vm -> vm.bind(it) }
            }
        }
        return viewModels.apply {
            // The header is inserted after mapping, so each item's row sits one position after its
            // sorted index.
            add(0, HeaderItem())
            add(FooterItem())
        }
    }

}
