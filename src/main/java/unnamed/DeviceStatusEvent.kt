package unnamed

/**
 * A status report of the recording device: the file it records (fid), the kind of report
 * ("record" reports carry the recording progress) and the recording status it reports
 * ("recording", "pause", "resume", "recording_finish", ...).
 */
class DeviceStatusEvent(
    val fid: Long,
    val type: String,
    val status: String?,
    val progress: Progress
) {
    /** How long the device has recorded the file, in milliseconds; negative when unknown. */
    class Progress(val recordedMs: Long)
}
