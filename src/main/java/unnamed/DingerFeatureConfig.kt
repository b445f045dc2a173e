package unnamed

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface

/** The remote switches of the recording device settings, and the device link for commands. */
object DingerFeatureConfig {
    private const val CONFIG_MODULE = "flash"

    /** The audio source of the devices that have one can be switched. */
    @JvmStatic
    fun isAudioSourceSwitchEnabled(): Boolean =
        GaeaConfigInterface.getInstance().getBoolean(CONFIG_MODULE, "dinger_audio_source_switch", true)

    /** A switched record mode is kept on the recording at once. */
    @JvmStatic
    fun useNewJbswDomain(): Boolean =
        GaeaConfigInterface.getInstance().getBoolean(CONFIG_MODULE, "dinger_record_mode_new_domain", true)

    /** The content processor hears of a record mode switch. */
    @JvmStatic
    fun isProcessorRefreshEnabled(): Boolean =
        GaeaConfigInterface.getInstance().getBoolean(CONFIG_MODULE, "dinger_record_mode_processor_refresh", true)

    @JvmStatic
    fun getDeviceChannel(): DingerClient = DingerManager.getDeviceConnection()
}
