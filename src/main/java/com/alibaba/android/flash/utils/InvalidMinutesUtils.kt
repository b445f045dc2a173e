package com.alibaba.android.flash.utils

import com.alibaba.android.flash.idl.model.BatchQueryBizMinutesResponseModel
import com.alibaba.android.flash.idl.model.PortalTaskModel
import unnamed.R
import unnamed.ResourceUtils

/**
 * Rules for minutes that are still being made or that the user may no longer open: which task a
 * history row shows, whether its summary may be read, and the notice for minutes that are gone.
 */
object InvalidMinutesUtils {

    private const val SUMMARY_EXTRACTED = 2

    /** Remote switch for the invalid-minutes display; off without a server. */
    @JvmStatic
    fun isInvalidMinutesEnabled(): Boolean = false

    /** Remote switch for checking the read permission of a summary; off without a server. */
    @JvmStatic
    fun isPermissionCheckEnabled(): Boolean = false

    /** The task a row shows: the first with an extracted summary, else the first task. */
    @JvmStatic
    fun findDisplayTask(items: List<PortalTaskModel?>?): PortalTaskModel? {
        if (items.isNullOrEmpty()) return null
        return items.firstOrNull { it?.summaryExtractStatus == SUMMARY_EXTRACTED } ?: items.firstOrNull { it != null }
    }

    /** The minutes link is given only to users who may read them. */
    @JvmStatic
    fun hasPermission(task: PortalTaskModel?): Boolean = task != null && !task.shareUrl.isNullOrEmpty()

    /** A summary is being made while its extract status has not reached "extracted". */
    @JvmStatic
    fun isSummaryGenerating(task: PortalTaskModel?): Boolean {
        val status = task?.summaryExtractStatus ?: return false
        return status in 0 until SUMMARY_EXTRACTED
    }

    /** Cached minutes are queried again while some summary is still being made. */
    @JvmStatic
    fun needRequery(model: BatchQueryBizMinutesResponseModel?): Boolean =
        model?.itemList?.any { isSummaryGenerating(it) } == true

    /** The notice for minutes that are gone; null when none of the queried minutes is invalid. */
    @JvmStatic
    fun getInvalidTips(model: BatchQueryBizMinutesResponseModel?): String? {
        if (model?.invalidItemList.isNullOrEmpty() || !model?.itemList.isNullOrEmpty()) return null
        return ResourceUtils.getString(R.string.dt_conf_minutes_invalid_tips)
    }
}
