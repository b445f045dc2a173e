/*
 * Handles the result of moving one FlashItemData out of temporary storage. Success shows a saved
 * toast. On failure, error codes 14000026 and 14000027 may first open a space guide page through
 * AppLogger4.openPage. If that page is not opened, they ask AdminChecker whether the user is an
 * admin of the item's org, and AdminCheckCallback then shows a dialog whose text and buttons
 * depend on whether an admin nickname came back. Other failures show a fail toast, and a null
 * ErrorInfo produces nothing.
 */
package unnamed

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.dingtalkui.dialog.DtAlertDialogFragment
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool
import com.alibaba.android.flash.home.present.FlashItemData
import com.alibaba.android.flash.idl.FlashBizType
import com.alibaba.android.flash.idl.model.CheckUserAdminRequest
import com.alibaba.android.flash.idl.model.CheckUserAdminResponse
import com.alibaba.android.flash.idl.model.MoveOutTempStorageResponse
import com.alibaba.android.mozisdk.utils.DDCallback

/**
 * host resolves strings and shows UI, while data supplies the businessType, orgId and orgName read
 * only in onFail.
 */
class MoveOutTempStorageCallback(
        private val host: FragmentActivity,
        private val data: FlashItemData
) : DDCallback<MoveOutTempStorageResponse> {

    /**
     * 将转存ai纪要接口的businessType值转化成对应的scene值用于页面接口拉取场景参数（业务类型参考[FlashBizType]）
     */
    private fun businessTypeToScene(businessType: Int): String {
        return when (businessType) {
            // 1. MEETING、SUMMARY、ASR 都视作会议
            FlashBizType.MEETING.value, FlashBizType.SUMMARY.value, FlashBizType.ASR.value -> "meeting"
            // 2. 直播主播和观众场景视作直播
            FlashBizType.LIVE_ANCHOR.value, FlashBizType.LIVE_AUDIENCE.value -> "live"
            // 3. 其他闪记场景不做区分
            else -> "flashminutes"
        }
    }

    /**
     * Returns true only when it opened the page, which makes onFail stop there. It returns false
     * when FeatureFlags4.isCommonBug0420FixEnabled is off or DensityUtils.isMainLandChina is
     * false.
     */
    private fun navToSpaceGuideIfNeeded(activity: FragmentActivity, businessType: Int, orgId: Long?): Boolean {
        if (!FeatureFlags4.isCommonBug0420FixEnabled()) return false
        // A null orgId, or a corp id that OrgUtils.getCorpId returns empty, becomes "0".
        val corpId: String = orgId?.let { OrgUtils.getCorpId(it) }
                ?.takeIf { it.isNotEmpty() } ?: "0"

        if (!DensityUtils.isMainLandChina()) {
            AppLogger4.warn("FlashHomeItemOperateHelper", "navToSpaceGuideIfNeeded not main land china")
            return false
        }
        val channel = businessTypeToScene(businessType)
        // The base page is chosen only by whether EnvConfig.currentEnv equals preEnv.
        val baseUrl = if (EnvConfig.currentEnv == EnvConfig.preEnv) {
            //预发环境
            "https://pre-n.workplace.example/h5-mtcontent-renderer/index/index.html?dd_progress=false&fallbackImg=&code=399539&jsonp=__JIRONG_CONGIF_CBK&page=weflashing"
        } else {
            "https://n.workplace.example/h5-mtcontent-renderer/index/index.html?dd_progress=false&fallbackImg=&code=220cf633e40d4d24823e80e2948856ec&jsonp=__JIRONG_CONGIF_CBK&page=weflashing"
        }
        // channel and corpId are appended as query parameters. For example, a SUMMARY item with a
        // null orgId adds "&channel=meeting&corpId=0".
        AppLogger4.openPage(activity, "$baseUrl&channel=$channel&corpId=$corpId")
        return true
    }

    /**
     * The response content is not read; only the success toast is shown.
     */
    override fun onSuccess(obj: MoveOutTempStorageResponse) {
        DtToastTool.show(
                ResourceUtils.getString(host, R.string.dt_flash_minutes_to_save_success),
                0
        )
    }

    /**
     * With a null orgId it only logs a warning, so no dialog or toast appears.
     */
    private fun checkAdminAndShowDialog(activity: FragmentActivity, orgId: Long?, orgName: String?, content: String) {
        if (orgId == null) {
            AppLogger4.warn("FlashHomeItemOperateHelper", "displayContentByCode orgId is null")
            return
        }

        // The request carries only orgId; content is the text that AdminCheckCallback inserts into
        // whichever dialog it builds.
        AdminChecker.checkAdmin(
                CheckUserAdminRequest().apply {
                    this.orgId = orgId
                },
                AdminCheckCallback(activity, orgName, content)
        )
    }

    override fun onFail(errorInfo: ErrorInfo?) {
        errorInfo?.let {
            val activity = this@MoveOutTempStorageCallback.host
            // A missing or non-numeric errorCode becomes null and takes the else branch with the
            // fail toast.
            when (val errorCode = it.errorCode?.toIntOrNull()) {
                14000026, 14000027 -> {
                    // Once the guide page has opened, no dialog or toast follows.
                    if (navToSpaceGuideIfNeeded(activity, this@MoveOutTempStorageCallback.data.businessType, this@MoveOutTempStorageCallback.data.orgId)) {
                        return
                    }
                    // 14000026 always goes to the admin check with the org content text. 14000027
                    // goes to the admin check only for items that isAiMinutesType accepts, using
                    // the AI minutes text; other items get the fail toast.
                    if (errorCode == 14000026) {
                        checkAdminAndShowDialog(
                                activity,
                                this@MoveOutTempStorageCallback.data.orgId,
                                this@MoveOutTempStorageCallback.data.orgName,
                                ResourceUtils.getString(activity, R.string.dt_flash_minutes_org_content)
                        )
                    } else {
                        if (FlashHomeItemOperateHelper.isAiMinutesType(this@MoveOutTempStorageCallback.data.businessType)) {
                            checkAdminAndShowDialog(
                                    activity,
                                    this@MoveOutTempStorageCallback.data.orgId,
                                    this@MoveOutTempStorageCallback.data.orgName,
                                    ResourceUtils.getString(activity, R.string.dt_conf_ai_minutes)
                            )
                        } else {
                            DtToastTool.show(
                                    ResourceUtils.getString(activity, R.string.dt_flash_minutes_to_save_fail),
                                    0
                            )
                        }
                    }
                }
                else -> {
                    DtToastTool.show(
                            ResourceUtils.getString(activity, R.string.dt_flash_minutes_to_save_fail),
                            0
                    )
                }
            }
        }
    }

    /**
     * Turns the admin-check answer into the fail dialog. host is nullable, and it is checked with
     * DensityUtils.isActivityAlive before any UI work.
     */
    private class AdminCheckCallback(
            private val host: FragmentActivity?,
            private val orgName: String?,
            private val content: String
    ) : DDCallback<CheckUserAdminResponse?> {

        override fun onSuccess(response: CheckUserAdminResponse?) {
            val activity = host
            if (null == activity || !DensityUtils.isActivityAlive(activity)) {
                AppLogger4.warn("FlashHomeItemOperateHelper", "displayContentByCode activity is not active")
                return
            }
            // 管理员判断：非管理员时取管理员昵称
            val adminName = response?.isAdmin
                    ?.takeIf { !it }
                    ?.let { response.adminNickName }
                    ?: ""

            val dialog = DtAlertDialogFragment.Builder(activity, activity.supportFragmentManager).apply {
                // An empty name gives a "has permission" message with an acknowledge button and an
                // expand button that opens the storage help page. Otherwise the dialog has only an
                // acknowledge button and a message that also takes adminName as its third format
                // argument.
                if (adminName.isNullOrEmpty()) {
                    setNegativeButton(
                            ResourceUtils.getString(activity, R.string.dt_common_i_know)
                    ).setPositiveButton(
                            ResourceUtils.getString(activity, R.string.dt_flash_minutes_to_expand)
                    ) { di, i ->
                        openStorageHelp(activity, di, i)
                    }.setMessage(
                            String.format(
                                    ResourceUtils.getString(activity, R.string.dt_flash_minutes_to_save_fail_has_permission),
                                    orgName,
                                    content
                            )
                    )
                } else {
                    setPositiveButton(
                            ResourceUtils.getString(activity, R.string.dt_common_i_know)
                    ).setMessage(
                            String.format(
                                    ResourceUtils.getString(activity, R.string.dt_flash_minutes_to_save_fail_no_permission),
                                    orgName,
                                    content,
                                    adminName
                            )
                    )
                }
            }

            dialog.setTitle(
                    ResourceUtils.getString(activity, R.string.dt_flash_minutes_to_save_fail)
            )

            // Shows the dialog only when it is not already showing, so a repeated callback does
            // not call show twice.
            if (!dialog.isShowing()) {
                dialog.show()
            }
        }

        /**
         * If the admin check itself fails, the same fail toast appears, unless host is null.
         */
        override fun onFail(errorInfo: ErrorInfo?) {
            val activity = host ?: return
            DtToastTool.show(
                    ResourceUtils.getString(activity, R.string.dt_flash_minutes_to_save_fail),
                    0
            )
        }

        companion object {

            /**
             * di and i are not read; only the activity is used to open the help page.
             */
            private fun openStorageHelp(activity: FragmentActivity, di: DialogInterface?, i: Int) {
                AppLogger4.openUrl(activity, "https://oa.workplace.example/enterprise-storage.htm#/")
            }
        }
    }
}
