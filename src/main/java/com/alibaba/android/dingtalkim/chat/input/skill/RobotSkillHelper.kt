package com.alibaba.android.dingtalkim.chat.input.skill

import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.widget.ArrayAdapter
import android.widget.ListPopupWindow
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputPanel
import com.alibaba.android.dingtalkim.base.SendRichTextParam
import com.alibaba.wukong.im.Conversation
import com.alibaba.wukong.im.message.MessageBuilderParam
import org.json.JSONArray
import unnamed.Logger
import unnamed.MessageEvent

/**
 * Offers the skills of an assistant robot in its chat input. The skill list opens from the
 * toolbar's skill entry or when "/" is typed into an empty input; picking a skill hands it to the
 * page, and the skill stays attached to the messages sent until it is reset. The robot's skills
 * are read from the conversation's "robot_skills" extension (a JSON array of skills).
 */
class RobotSkillHelper(
    private val activity: DingtalkBaseActivity,
    private val conversation: Conversation,
    private val inputPanel: RichInputPanel,
    private val onSkillSelected: (MessageEvent) -> Unit
) : TextWatcher {

    private val skills = ArrayList<MessageEvent>()
    private var popup: ListPopupWindow? = null
    private var source: String? = null
    private var selectedSkill: MessageEvent? = null
    private var skillParams: Map<String, String> = emptyMap()
    private var textBeforeAppend: String? = null
    private var started = false
    private var released = false

    /** Loads the robot's skills; later calls keep the list already loaded. */
    fun start() {
        if (started || released) {
            return
        }
        started = true
        val raw = conversation.extension(EXTENSION_SKILLS)
        if (raw.isNullOrEmpty()) {
            return
        }
        try {
            val array = JSONArray(raw)
            for (i in 0 until array.length()) {
                val item = array.optJSONObject(i) ?: continue
                val skill = MessageEvent()
                skill.skillId = item.optString("skillId", null)
                skill.tenantId = item.optString("tenantId", null)
                skill.name = item.optString("name", null)
                skill.displayName = item.optString("displayName", null)
                skill.iconUrl = item.optString("iconUrl", null)
                skill.version = item.optString("version", null)
                skills.add(skill)
            }
        } catch (e: Exception) {
            Logger.e(TAG, "parse robot skills failed: ${e.message}")
        }
    }

    /** Where the open (or last opened) skill list was opened from. */
    fun getSource(): String? = source

    fun onSkillEntryClick() {
        if (isSkillPanelShowing()) {
            hideSkillPanel()
        } else {
            showSkillPanel(SOURCE_BUTTON)
        }
    }

    /** The toolbar's skill button: opens the skill list, or closes it when it shows. */
    fun onSkillButtonClick(fromButton: Boolean) {
        if (isSkillPanelShowing()) {
            hideSkillPanel()
        } else {
            showSkillPanel(if (fromButton) SOURCE_BUTTON else SOURCE_APPEND)
        }
    }

    private fun showSkillPanel(from: String) {
        if (released || skills.isEmpty() || activity.isFinishing) {
            return
        }
        source = from
        val names = skills.map { it.displayName ?: it.name ?: "" }
        val window = ListPopupWindow(activity)
        window.setAdapter(ArrayAdapter(activity, android.R.layout.simple_list_item_1, names))
        window.anchorView = inputPanel
        window.isModal = false
        window.setOnItemClickListener { _, _, position, _ ->
            val skill = skills.getOrNull(position) ?: return@setOnItemClickListener
            selectedSkill = skill
            onSkillSelected(skill)
        }
        window.setOnDismissListener { popup = null }
        popup = window
        window.show()
    }

    fun isSkillPanelShowing(): Boolean = popup?.isShowing == true

    fun hideSkillPanel() {
        popup?.dismiss()
        popup = null
    }

    /** Closes the list after a skill was picked from it. */
    fun dismissSkillPanel() {
        hideSkillPanel()
    }

    fun applySkillParam(param: MessageBuilderParam) {
        val skill = selectedSkill ?: return
        skill.skillId?.let { param.extra()[EXTRA_SKILL_ID] = it }
        param.extra().putAll(skillParams)
    }

    fun onSend(param: SendRichTextParam) {
        val skillId = selectedSkill?.skillId ?: return
        val extra = param.mExtra?.let { HashMap(it) } ?: HashMap()
        extra[EXTRA_SKILL_ID] = skillId
        extra.putAll(skillParams)
        param.mExtra = extra
    }

    /** Parameters the page gives the picked skill; they are sent with it. Null clears them. */
    fun updateParams(params: Map<String, String>?) {
        skillParams = params?.let { HashMap(it) } ?: emptyMap()
    }

    fun resetSkill() {
        selectedSkill = null
        skillParams = emptyMap()
        source = null
        hideSkillPanel()
    }

    fun onBeforeTextAppend(text: String?, spanned: Spanned?) {
        textBeforeAppend = text
    }

    /** Text appended while the list is open closes it, so the list never covers typed text. */
    fun processAppendText(text: CharSequence?): CharSequence? {
        if (!text.isNullOrEmpty() && isSkillPanelShowing()) {
            hideSkillPanel()
        }
        return text
    }

    fun onTextAppended(text: String?) {
        if (textBeforeAppend.isNullOrEmpty() && text == SKILL_TRIGGER) {
            showSkillPanel(SOURCE_APPEND)
        }
        textBeforeAppend = null
    }

    fun release() {
        hideSkillPanel()
        skills.clear()
        selectedSkill = null
        released = true
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s == null || released) {
            return
        }
        if (s.toString() == SKILL_TRIGGER && count == 1) {
            showSkillPanel(SOURCE_SLASH)
        } else if (s.isEmpty()) {
            hideSkillPanel()
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    companion object {
        private const val TAG = "RobotSkillHelper"
        private const val EXTENSION_SKILLS = "robot_skills"
        private const val EXTRA_SKILL_ID = "robot_skill_id"
        private const val SKILL_TRIGGER = "/"
        private const val SOURCE_BUTTON = "button"
        private const val SOURCE_SLASH = "slash"
        private const val SOURCE_APPEND = "append"
    }
}
