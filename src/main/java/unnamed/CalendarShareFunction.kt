/*
 * A share option for the meeting share dialog: share() builds an insert intent for the device
 * calendar from the dialog's ShareInfo, adds each optional field only when it holds a usable
 * value, and returns true once startActivity returns without ActivityNotFoundException.
 */
package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.CalendarContract
import android.text.TextUtils
import com.alibaba.android.teleconf.mozi.dialog.ShareConfSelectDialog

/**
 * Shares a meeting into the device calendar: opens the calendar's new-event page filled with the
 * meeting's title, times and join link. A meeting without a title is not shared.
 */
class CalendarShareFunction(activity: Activity) : ShareConfSelectDialog.ShareFunction(activity) {

    override fun getName(): String = activity.getString(R.string.un1_share_to_calendar)

    override fun share(info: ShareConfSelectDialog.ShareInfo?): Boolean {
        if (info == null || TextUtils.isEmpty(info.title)) {
            return false
        }
        val intent = Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.Events.TITLE, info.title)
        if (!TextUtils.isEmpty(info.url)) {
            intent.putExtra(CalendarContract.Events.DESCRIPTION, info.url)
        }
        // A start time of 0 or less is left out of the intent.
        if (info.startTime > 0) {
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, info.startTime)
        }
        // The end time is sent only when it falls after the start; for example, a start and end of
        // 1000 send no end time.
        if (info.endTime > info.startTime) {
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, info.endTime)
        }
        return try {
            activity.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            ToastUtils.show(activity, activity.getString(R.string.un1_no_calendar_app))
            false
        }
    }
}
