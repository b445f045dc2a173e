package unnamed

/**
 * The record modes a recording device offers: every device records in the standard mode; the
 * devices with several modes add the meeting and the interview modes.
 */
object RecordModeProvider {
    @JvmStatic
    fun getRecordModes(devServeSupported: Boolean): List<RecordModeModel> {
        val names = ResourceUtils.getAppContext().resources.getStringArray(R.array.flash_record_mode_names)
        val descs = ResourceUtils.getAppContext().resources.getStringArray(R.array.flash_record_mode_descs)
        val count = if (devServeSupported) names.size else 1
        return (0 until count).map { RecordModeModel(it, names[it], descs[it]) }
    }
}
