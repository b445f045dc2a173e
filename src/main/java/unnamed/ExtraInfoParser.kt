/*
 * Turns an extraInfo JSON string into an OpenUrlPayload, rejecting bad input by throwing
 * OpenUrlPayloadException with a short reason code. parse2 checks size and JSON shape, then pulls
 * every field through readString, which enforces presence, string type, non-blankness and a length
 * cap; parseCloseContext adds an optional nested object. Checks run in order, and the first
 * failure decides the code.
 */
package unnamed

import com.alibaba.android.sharpeyes.session.handler.url.OpenUrlPayloadException
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

object ExtraInfoParser {
    private const val MAX_EXTRA_INFO_LENGTH = 16384
    private const val SUPPORTED_SCHEMA_VERSION = "1.0"
    private const val LIMIT_SHORT = 512
    private const val LIMIT_URL = 16384

    /**
     * 解析 extraInfo，提取打开 URL 的 payload
     *
     * @param extraInfo 原始 extraInfo 字符串
     * @return 解析后的 [OpenUrlPayload]
     * @throws OpenUrlPayloadException 解析或校验失败时抛出
     */
    @Throws(OpenUrlPayloadException::class)
    fun parse2(extraInfo: String?): OpenUrlPayload {
        if (extraInfo == null || StringUtils4.isBlank(extraInfo)) {
            throw OpenUrlPayloadException("empty_extra_info")
        }

        if (extraInfo.length > MAX_EXTRA_INFO_LENGTH) {
            throw OpenUrlPayloadException("extra_info_too_large")
        }

        val root: JsonObject
        try {
            val element: JsonElement = JsonParser().parse(extraInfo)
            if (!element.isJsonObject) {
                throw OpenUrlPayloadException("invalid_json")
            }
            root = element.asJsonObject
        } catch (e: OpenUrlPayloadException) {
            throw e
        } catch (e: Exception) {
            throw OpenUrlPayloadException("invalid_json")
        }

        // The version must equal "1.0" exactly, so "1" or "1.00" fail; a missing or non-string
        // version fails earlier in readString as invalid_schemaVersion, not unsupported_version.
        val schemaVersion: String = readString(root, "schemaVersion", LIMIT_SHORT)
        if (SUPPORTED_SCHEMA_VERSION != schemaVersion) {
            throw OpenUrlPayloadException("unsupported_version")
        }

        val messageId = readString(root, "messageId", LIMIT_SHORT)
        val roomId = readString(root, "roomId", LIMIT_SHORT)
        val deviceId = readString(root, "deviceId", LIMIT_SHORT)
        val url = readString(root, "url", LIMIT_URL)

        val closeContext = parseCloseContext(root)

        return OpenUrlPayload(
            schemaVersion,
            messageId,
            roomId,
            deviceId,
            url,
            closeContext
        )
    }

    @Throws(OpenUrlPayloadException::class)
    fun parseCloseContext(root: JsonObject): CloseContext? {
        // An absent key and an explicit JSON null both mean no close context; any other non-object
        // value, such as a string, is invalid_close_context.
        val element: JsonElement? = root.get("closeContext")
        if (element == null || element.isJsonNull) {
            return null
        }

        if (!element.isJsonObject) {
            throw OpenUrlPayloadException("invalid_close_context")
        }

        val json: JsonObject = element.asJsonObject
        val bizType: String = readString(json, "bizType", LIMIT_SHORT)
        val sessionId: String = readString(json, "sessionId", LIMIT_SHORT)
        return CloseContext(bizType, sessionId)
    }

    @Throws(OpenUrlPayloadException::class)
    fun readString(json: JsonObject, name: String, maxLength: Int): String {
        val element: JsonElement? = json.get(name)
        if (element == null || !element.isJsonPrimitive || !element.asJsonPrimitive.isString) {
            throw OpenUrlPayloadException("invalid_$name")
        }

        val value: String = element.asString
        if (StringUtils4.isBlank(value) || value.length > maxLength) {
            throw OpenUrlPayloadException("invalid_$name")
        }

        return value
    }
}
