/*
 * Turns a merged schedule list into display order: items with no time are dropped, the rest sorted
 * by descending priority then ascending time, and a date header is added wherever the formatted
 * day changes. The steps must run in this order because insertDateHeaders force-unwraps each time.
 */
package com.alibaba.android.teleplugin.home.video.viewmodel

import com.alibaba.android.teleconf.utils.DateStringUtils
import unnamed.DateHeaderItem
import unnamed.ScheduleItem

class ConfHomeDataProcessor {

    fun buildList(mergedList: List<ScheduleItem>): List<ScheduleItem> {
        if (mergedList.isEmpty()) return mergedList

        val filtered = filterDated(mergedList)
        val sorted = sortByTime(filtered)
        val withHeaders = insertDateHeaders(sorted)
        return withHeaders
    }

    // 1) 过滤无时间的 item
    fun filterDated(items: List<ScheduleItem>): List<ScheduleItem> =
        items.filter { it.time != null }

    // 2) 稳定排序：优先 priority 高的，再按时间升序
    fun sortByTime(items: List<ScheduleItem>): List<ScheduleItem> =
        items.sortedWith(
            compareBy<ScheduleItem> { -it.priority }
                .thenBy { it.time }
        )

    // 3) 日期与上一个 item 不同时插入 DateHeaderItem
    fun insertDateHeaders(items: List<ScheduleItem>): List<ScheduleItem> {
        val result = ArrayList<ScheduleItem>()
        var lastDate: String? = ""

        items.forEach { item ->
            val currentDate = DateStringUtils.formatDay(item.time!!)
            // Compares only with the last header's day, so with priorities 2, 1, 0 on days A, B, A
            // the headers come out A, B, A.
            if (lastDate != currentDate) {
                currentDate?.let {
                    result.add(DateHeaderItem(it, item.time))
                    lastDate = currentDate
                }
            }
            result.add(item)
        }
        return result
    }
}
