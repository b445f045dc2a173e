/*
 * Contract for turning merged schedule items and optional arguments into displayable list rows.
 */
package com.alibaba.android.teleplugin.home.video.viewmodel

import unnamed.ItemLayoutProvider
import unnamed.ScheduleItem

interface IConfListViewModelProcessorImpl {
    fun process(mergedList: List<ScheduleItem>, args: Map<String, Any>?): List<ItemLayoutProvider>
}
