package unnamed

/**
 * 协议包编解码器，负责 Header + Body 的组装
 *
 * 协议包格式：
 *
 * ```
 * +-------------------+-------------------+
 * |      Header       |      payload      |
 * +-------------------+-------------------+
 * ```
 *
 * Header 模式（由 headType 决定）：
 *
 * ```
 * headType=17 (Basic, 8B):
 *   字段: [0x51] [seq:1B] [0x10] [0x00] [seq:4B]
 *   - seq: 取自 params["seq"]，缺省为 0 (4B, big-endian)
 *
 * headType=18 (Extended):
 *   字段: [0x52] [counter:1B] [0x10] [0x00] [serverId:4B] [extra_info_len:4B] [extra_info...]
 *   - counter: 本地自增序号 (取低 8 位)
 *   - serverId: 取自 params["seq"]，缺省为 0 (4B, big-endian)
 *   - extra_info_len: extra_info 长度 (4B, big-endian)
 *   - extra_info: 附带信息
 *
 * 其他 headType：无 Header
 * ```
 *
 * [payload] 说明：可为空数组
 */
internal object PacketCodec {
    private var seqCounter: Int = 0

    /** 组装 Header + Body */
    fun buildPacket(payload: ByteArray, headType: Int, params: Map<String, Int>?): ByteArray {
        return buildPacketWithExtra(payload, headType, params, null)
    }

    fun buildPacketWithExtra(
        payload: ByteArray,
        headType: Int,
        params: Map<String, Int>?,
        extraInfo: ByteArray?
    ): ByteArray {
        val header: ByteArray = when (headType) {
            1, 2, 3 -> ByteArray(0)
            17 -> buildBasicHeader(params)
            18 -> buildExtendedHeader(params, extraInfo)
            else -> ByteArray(0)
        }
        return header + payload
    }

    private fun buildExtendedHeader(params: Map<String, Int>?, extraInfo: ByteArray?): ByteArray {
        val serverId: Int = if (params != null) params.get("seq") ?: 0 else 0
        val seq: Int = seqCounter++
        val finalExtraInfo: ByteArray = if (extraInfo != null) extraInfo else ByteArray(0)
        val finalExtraInfoLen: Int = finalExtraInfo.size

        val totalSize = 1 + 1 + 1 + 1 + 4 + 4 + finalExtraInfoLen
        val result = ByteArray(totalSize)
        var idx = 0

        // 0x52 标记 + 序号 + 0x10 + assist byte
        result[idx++] = 0x52.toByte()
        result[idx++] = (seq and 0xFF).toByte()
        result[idx++] = 0x10.toByte()
        result[idx++] = 0x00.toByte() // assist byte

        // serverId (4B big-endian)
        result[idx++] = ((serverId shr 24) and 0xFF).toByte()
        result[idx++] = ((serverId shr 16) and 0xFF).toByte()
        result[idx++] = ((serverId shr 8) and 0xFF).toByte()
        result[idx++] = (serverId and 0xFF).toByte()

        // extra_info 长度 (4B big-endian)
        result[idx++] = ((finalExtraInfoLen shr 24) and 0xFF).toByte()
        result[idx++] = ((finalExtraInfoLen shr 16) and 0xFF).toByte()
        result[idx++] = ((finalExtraInfoLen shr 8) and 0xFF).toByte()
        result[idx++] = (finalExtraInfoLen and 0xFF).toByte()

        // extra_info
        System.arraycopy(finalExtraInfo, 0, result, idx, finalExtraInfoLen)
        return result
    }

    private fun buildBasicHeader(params: Map<String, Int>?): ByteArray {
        val result = ByteArray(8)
        val seq: Int = if (params != null) params.get("seq") ?: 0 else 0
        var idx = 0
        result[idx++] = 0x51.toByte()
        result[idx++] = seq.toByte()
        result[idx++] = 0x10.toByte()
        result[idx++] = 0x00.toByte() // assist byte
        // seq_id (int32, 4B big-endian)
        result[idx++] = ((seq shr 24) and 0xFF).toByte()
        result[idx++] = ((seq shr 16) and 0xFF).toByte()
        result[idx++] = ((seq shr 8) and 0xFF).toByte()
        result[idx++] = (seq and 0xFF).toByte()
        return result
    }
}
