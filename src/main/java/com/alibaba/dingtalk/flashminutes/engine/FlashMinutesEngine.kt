package com.alibaba.dingtalk.flashminutes.engine

/**
 * Holds the minutes session that is open now (recording or being viewed), so that trackers,
 * loaders and filters can read its identity and services. Null while no session is open.
 */
class FlashMinutesEngine private constructor() {

    @Volatile
    var flashMinutes: IFlashMinutes? = null

    companion object {
        private val INSTANCE = FlashMinutesEngine()

        @JvmStatic
        fun getInstance(): FlashMinutesEngine = INSTANCE
    }
}
