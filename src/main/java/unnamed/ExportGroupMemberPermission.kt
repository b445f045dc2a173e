/*
 * Holds a permission type and a list of user ids parsed from a JSON policy string. fromJson reads
 * an integer type and rejects it unless isValidType accepts it. It then collects the optional uids
 * array into a list. Any parse failure is logged and turns into null instead of an exception.
 * equals and hashCode compare both the type and the whole list, so the same ids in a different
 * order are not equal.
 */
package unnamed

import org.json.JSONArray
import org.json.JSONObject

class ExportGroupMemberPermission(argPermissionType: Int, argWhiteList: List<Long>) {
    private val type: Int
    private val whiteList: List<Long>

    init {
        this.type = argPermissionType
        this.whiteList = argWhiteList
    }

    fun getPermissionType(): Int {
        return type
    }

    fun getWhiteList(): List<Long> {
        return whiteList
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ExportGroupMemberPermission) {
            return false
        }
        if (type != other.type) return false
        if (whiteList != other.whiteList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type
        result = 31 * result + whiteList.hashCode()
        return result
    }

    override fun toString(): String {
        return "ExportGroupMemberPermission(type=" + type + ", whiteList=" + whiteList + ")"
    }

    companion object {
        @JvmStatic
        fun fromJson(conferencePolicyJsonString: String): ExportGroupMemberPermission? {
            try {
                val rootJsonObject = JSONObject(conferencePolicyJsonString)

                // getInt throws when type is missing or not numeric; the catch below turns that
                // into null.
                val permissionType = rootJsonObject.getInt("type")
                if (!isValidType(permissionType)) {
                    Logger.error("ExportGroupMemberPermission", "invalid type $permissionType")
                    return null
                }

                val whiteList: MutableList<Long> = ArrayList()
                // A missing uids key yields an empty whitelist; an element that cannot be read as
                // a long aborts the whole parse.
                if (rootJsonObject.has("uids")) {
                    val uidsJsonArray: JSONArray = rootJsonObject.getJSONArray("uids")
                    val uidsCount = uidsJsonArray.length()
                    for (i in 0..<uidsCount) {
                        val uid = uidsJsonArray.getLong(i)
                        whiteList.add(uid)
                    }
                }

                return ExportGroupMemberPermission(permissionType, whiteList.toList())
            } catch (e: Exception) {
                Logger.exception("ExportGroupMemberPermission", "fromJson error", e)
                return null
            }
        }

        /**
         * Accepts only 0, 1 and 2; for example 3 or -1 makes fromJson return null.
         */
        fun isValidType(permissionType: Int): Boolean {
            return permissionType >= 0 &&
                    permissionType <= 2
        }
    }
}
