/*
 * Writes HPROF records to a sink and writes IDs with the byte width that the header's idSize
 * gives. On close, whatever the private buffer holds is emitted as one HEAP_DUMP record, followed
 * by an empty HEAP_DUMP_END record, and then the sink is closed.
 */
package unnamed

import dshark.HprofRecordTag
import okio.Buffer
import okio.BufferedSink
import java.io.Closeable

class HprofWriter internal constructor(
    private val sink: BufferedSink,
    private val hprofHeader: HprofHeader
) : Closeable {

    private val buffer = Buffer()

    internal fun writeId(bufferedSink: BufferedSink, id: Long) {
        // Any idSize other than 1, 2, 4 or 8 throws, so a header with an unsupported width fails
        // on the first ID written.
        when (hprofHeader.idSize()) {
            1 -> bufferedSink.writeByte(id.toInt())
            2 -> bufferedSink.writeShort(id.toInt())
            4 -> bufferedSink.writeInt(id.toInt())
            8 -> bufferedSink.writeLong(id)
            else -> throw IllegalArgumentException("ID Length must be 1, 2, 4, or 8")
        }
    }

    internal fun writeIds(bufferedSink: BufferedSink, ids: LongArray) {
        ids.forEach { writeId(bufferedSink, it) }
    }

    // Record header: tag, time offset, record length
    internal fun writeRecordHeader(bufferedSink: BufferedSink, tag: Int, length: Long) {
        bufferedSink.writeByte(tag)
        // The time offset is always written as zero, and the length is written as a 4-byte int.
        bufferedSink.writeInt(0)
        bufferedSink.writeInt(length.toInt())
    }

    private fun writeHeapDump(bufferedSink: BufferedSink) {
        val recordLength = buffer.size
        // An empty buffer writes no records at all, so closing a writer with no heap content only
        // closes the sink.
        if (recordLength > 0L) {
            writeRecordHeader(bufferedSink, HprofRecordTag.HEAP_DUMP.tag, recordLength)
            // writeAll drains the buffer into the sink, which leaves the buffer empty afterwards.
            bufferedSink.writeAll(buffer)
            writeRecordHeader(bufferedSink, HprofRecordTag.HEAP_DUMP_END.tag, 0L)
        }
    }

    override fun close() {
        // The heap dump is written before the sink closes, because nothing can be written once it
        // is closed.
        writeHeapDump(sink)
        sink.close()
    }

    companion object

}
