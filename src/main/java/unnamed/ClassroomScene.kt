/*
 * Checks and rewrites the key-value extension data of a conference session to detect classroom or
 * education-template meetings, parsing and serializing through ExtensionParser.
 * applyClassroomScene uses isEducationTemplate as its gate before writing the classroom keys.
 */
package unnamed

import com.alibaba.android.mozisdk.conf.IConfSession

object ClassroomScene {
    /**
     * 判断当前会议会话是否为课堂场景。
     */
    @JvmStatic
    fun isClassroomSession(session: IConfSession?): Boolean {
        // A null session or a null extension gives false, and putting the literal first makes a
        // missing bizScene compare as false.
        if (session == null || session.getRemoteExtension() == null) {
            return false
        }
        return "classroom" == session.getRemoteExtension().getString("bizScene")
    }

    /**
     * 判断扩展信息中的 bizScene 是否为课堂。
     */
    @JvmStatic
    fun isClassroomExt(extInfo: String?): Boolean {
        // Putting the literal first makes a missing bizScene key give false instead of throwing.
        return "classroom" == ExtensionParser.parse(
            extInfo
        ).get("bizScene")
    }

    /**
     * 判断是否为教育模板 UI。
     */
    @JvmStatic
    fun isEducationTemplate(extInfo: String?): Boolean {
        val extParams: Map<String?, String?> = ExtensionParser.parse(extInfo)
        return "education" == extParams.get("ui_template")
    }

    /**
     * 教育模板时写入课堂场景相关参数，否则原样返回。
     */
    @JvmStatic
    fun applyClassroomScene(extInfo: String?): String? {
        if (!isEducationTemplate(extInfo)) {
            return extInfo
        }
        // The text is parsed again and the four keys are overwritten whatever their earlier values
        // were. For example, ui_template=education with bizScene=meeting comes out with
        // bizScene=classroom.
        val params: MutableMap<String?, String?> = ExtensionParser.parse(extInfo)
        params.put("bizScene", "classroom")
        params.put("screen_share_forbidden", "1")
        params.put("whiteBoardEnable", "1")
        params.put("whiteBoardStatus", "1")
        return ExtensionParser.serialize(params)
    }
}
