/*
 * Answers whether the current local time falls outside weekday working hours, and computes a
 * countdown deadline with a five-minute floor.
 */
package unnamed

import java.util.Calendar

/**
 * 下班时间判断帮助类
 */
object OffWorkTimeHelper {
    fun isOffWorkHours(): Boolean {
        val calendar = Calendar.getInstance()
        val dayOfWeek = calendar[Calendar.DAY_OF_WEEK]
        val hour = calendar[Calendar.HOUR_OF_DAY]
        // 休息日
        if (dayOfWeek == Calendar.SUNDAY || dayOfWeek == Calendar.SATURDAY) {
            return true
        }
        // 工作时间为早 9:00 到晚 18:00
        return hour >= 18 || hour < 9
    }

    fun getDeadlineMillis(countdownSeconds: Int): Long {
        var countdownSeconds = countdownSeconds
        // Any value under 300, including zero or negatives, becomes 300; for example 120 gives now
        // plus 300000 ms.
        if (countdownSeconds < 300) {
            countdownSeconds = 5 * 60
        }
        return System.currentTimeMillis() + countdownSeconds * 1000L
    }

}
