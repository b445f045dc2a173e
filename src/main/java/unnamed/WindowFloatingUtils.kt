/*
 * Decides whether the app window is floating by comparing the window bounds with the maximum
 * bounds printed in Configuration.toString(), and caches the answer in a companion field.
 * updateFloatingState recomputes the cache from a new configuration. isFloating fills the cache
 * from the application's resources on first use and then returns it. Each method first hands the
 * call to InstrumentAPI when it supports the flag.
 */
package unnamed

import android.content.res.Configuration
import android.os.SystemClock
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import java.util.regex.Pattern

class WindowFloatingUtils {

    companion object {

        @Transient
        private var `$surgeonFlag`: ISurgeon? = null
        private var cachedResult: Boolean? = null
        /**
         * Matches Rect's text form Rect(left, top - right, bottom), where group 2 is the top edge
         * and group 4 is the bottom edge.
         */
        private val boundsPattern = Pattern.compile("mBounds=Rect\\((\\d+), (\\d+) - (\\d+), (\\d+)\\)")
        private val maxBoundsPattern = Pattern.compile("mMaxBounds=Rect\\((\\d+), (\\d+) - (\\d+), (\\d+)\\)")

        @JvmStatic
        fun updateFloatingState(config: Configuration?) {
            val iSurgeon: ISurgeon? = `$surgeonFlag`
            if (InstrumentAPI.support(iSurgeon, "1639402074")) {
                iSurgeon!!.`surgeon$dispatch`("1639402074", arrayOf(this, config))
            }
            else if (config == null) {

            }
            else cachedResult = checkFloating(config)
        }

        private fun checkFloating(config: Configuration): Boolean {
            val iSurgeon: ISurgeon? = `$surgeonFlag`
            return if (InstrumentAPI.support(iSurgeon, "-379374085")) {
                iSurgeon!!.`surgeon$dispatch`("-379374085", arrayOf(this, config)) as Boolean
            } else {
                try {
                    val start: Long = SystemClock.uptimeMillis()
                    val str: String = config.toString()
                    val boundsMatcher = boundsPattern.matcher(str)
                    // -1 marks an edge that was not found, and the checks below then yield null.
                    var x1 = -1
                    var x3 = -1
                    if (boundsMatcher.find()) {
                        x1 = LongParser.parseInt(boundsMatcher.group(2), 0)
                        x3 = LongParser.parseInt(boundsMatcher.group(4), 0)
                    }
                    val maxBoundsMatcher = maxBoundsPattern.matcher(str)
                    var mx1 = -1
                    var mx3 = -1
                    if (maxBoundsMatcher.find()) {
                        mx1 = LongParser.parseInt(maxBoundsMatcher.group(2), 0)
                        mx3 = LongParser.parseInt(maxBoundsMatcher.group(4), 0)
                    }
                    val result1: Boolean?
                    result1 = if (x1 < 0 || mx1 < 0) {
                        null
                    } else x1 == mx1
                    val result2: Boolean? = if (x3 < 0 || mx3 < 0) {
                        null
                    } else x3 == mx3
                    AppLogger.log("dingtalkbase", "WindowFloatingUtils", "checkWindowFloating cost:" + (SystemClock.uptimeMillis() - start) + ", configuration:" + str)
                    // Missing data counts as not floating; otherwise any edge that differs means
                    // floating. For mBounds=Rect(0, 120 - 1080, 1900) and mMaxBounds=Rect(0, 0 -
                    // 1080, 2400), the top 120 differs from 0, so the result is true.
                    if (result1 == null || result2 == null) {
                        false
                    } else !result1 || !result2
                } catch (e: Exception) {
                    // Any parsing or matching failure is logged and reported as not floating.
                    AppLogger.log("dingtalkbase", "WindowFloatingUtils", "checkWindowFloating exception:" + e.message)
                    false
                }
            }
        }

        /**
         * 检测当前是否处于浮窗模式（有缓存时直接返回缓存）
         */
        @JvmStatic
        fun isFloating(): Boolean {
            val iSurgeon: ISurgeon? = `$surgeonFlag`
            return if (InstrumentAPI.support(iSurgeon, "-1036911369")) {
                iSurgeon!!.`surgeon$dispatch`("-1036911369", arrayOf(this)) as Boolean
            } else {
                // After the first computation the cache is reused until updateFloatingState
                // replaces it.
                if (cachedResult == null) {
                    val configuration: Configuration = AppContextHolder.getInstance().getApplication().getResources().getConfiguration()
                    cachedResult = checkFloating(configuration)
                }
                cachedResult ?: false
            }
        }
    }
}
