package unnamed

import android.app.Activity
import com.alibaba.android.teleconf.dialog.TeleCommonAlertDialog

/**
 * Flash Record safety reminder utility
 * Handles dialog display, preference persistence, and show conditions
 */
object FlashRecordSafetyReminder {

    private const val TAG = "FlashRecordUtils"

    /**
     * Stores the confirm time in epoch milliseconds; an absent value reads as 0 and counts as
     * never confirmed.
     */
    private const val PREF_KEY_FLASH_RECORD_SAFETY_REMINDER_TIME = "flash_record_safety_reminder_time"

    /** One year in milliseconds */
    private const val PREF_EXPIRE_TIME_MS = 31536000000L

    /**
     * Show safety reminder dialog, calls onConfirmed when user confirms,
     * onCancelled when user cancels
     */
    fun showSafetyReminderDialog(onConfirmed: () -> Unit, onCancelled: () -> Unit) {
        val activity = ScreenUtils.getCurrentActivity()
        if (activity == null || !DisplayUtils.isActivityAvailable(activity)) {
            // Activity not available, retry after a delay
            Logger7.log(TAG, "showSafetyReminderDialog, activity is not available, post delayed")
            // Only one retry, 5 seconds later; the second attempt does not reschedule itself.
            MainHandler4.getHandler().postDelayed({ showDelayedDialog(onConfirmed, onCancelled) }, 5000L)
            return
        }

        doShowDialog(activity, onConfirmed, onCancelled)
    }

    private fun showDelayedDialog(onConfirmed: () -> Unit, onCancelled: () -> Unit) {
        val delayedActivity = ScreenUtils.getCurrentActivity()
        // If there is still no usable activity, the flow goes on as confirmed but stores no
        // timestamp, so the reminder is asked again next time.
        if (delayedActivity == null || !DisplayUtils.isActivityAvailable(delayedActivity)) {
            // Still not available after delay, skip the dialog and treat it as confirmed
            Logger7.log(TAG, "showSafetyReminderDialog, post delayed but activity still not available, skip dialog")
            onConfirmed()
            return
        }

        doShowDialog(delayedActivity, onConfirmed, onCancelled)
    }

    fun doShowDialog(activity: Activity, onConfirmed: () -> Unit, onCancelled: () -> Unit) {
        Logger7.log(TAG, "doShowSafetyReminderDialog")
        // Back press and outside taps cannot dismiss it, so the dialog ends only through one of
        // its two buttons.
        TeleCommonAlertDialog.Builder(activity)
            .setTitle(R.string.dt_im_safe_warning_title)
            .setMessage(R.string.dt_flash_record_safety_reminder_message)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setNegativeButton(R.string.dt_common_cancel) { _, _ ->
                Logger7.log(TAG, "showSafetyReminderDialog, user cancelled")
                // Cancelling stores nothing, so shouldShowSafetyReminder keeps returning true
                // while the other conditions hold.
                onCancelled()
            }
            .setPositiveButton(R.string.dt_common_confirm) { _, _ ->
                Logger7.log(TAG, "showSafetyReminderDialog, user confirmed")
                // Only persist timestamp on confirm
                PreferenceUtils2.putUserLongDefault(PREF_KEY_FLASH_RECORD_SAFETY_REMINDER_TIME, System.currentTimeMillis())
                onConfirmed()
            }
            .show()
    }

    /**
     * Check whether the reminder was confirmed within the last year
     */
    fun hasShownWithinOneYear(): Boolean {
        val timestamp = PreferenceUtils2.getUserLongWithDefault(PREF_KEY_FLASH_RECORD_SAFETY_REMINDER_TIME, 0L)
        // Zero or a negative value means the reminder was never confirmed.
        if (timestamp <= 0L) return false
        // If the clock is set back, elapsed goes negative and still counts as within the year.
        val elapsed = System.currentTimeMillis() - timestamp
        // The window is 365 × 86,400,000 = 31,536,000,000 ms, so leap days are not counted.
        return elapsed < PREF_EXPIRE_TIME_MS
    }

    /**
     * Determine if Flash Record button safety reminder dialog should be shown
     *
     * Conditions:
     * 1. Gray switch: isFlashRecordSafetyReminderEnabled() returns true
     * 2. Current edition: isInternalEdition() returns true
     * 3. Current organization: isCurrentOrgInternal() returns true
     * 4. Not confirmed within the last year
     */
    fun shouldShowSafetyReminder(): Boolean {
        val grayEnable = FeatureToggles.isFlashRecordSafetyReminderEnabled()
        val isInternalEdition = Logger7.isInternalEdition()
        val isCurrentOrgInternal = Logger7.isCurrentOrgInternal()
        val shownWithinOneYear = hasShownWithinOneYear()
        // All four conditions must hold; any one failing suppresses the dialog.
        val shouldShow = grayEnable && isInternalEdition && isCurrentOrgInternal && !shownWithinOneYear
        Logger7.log(TAG, "shouldShowSafetyReminder: shouldShow=" + shouldShow
            + ", grayEnable=" + grayEnable
            + ", isInternalEdition=" + isInternalEdition
            + ", isCurrentOrgInternal=" + isCurrentOrgInternal
            + ", shownWithinOneYear=" + shownWithinOneYear)
        return shouldShow
    }
}
