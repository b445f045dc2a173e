package unnamed

import com.alibaba.android.dingtalkim.chat.link.customrule.CustomRulePass
import org.json.JSONException
import org.json.JSONObject

/**
 * The remote switches and the custom link rules of rich text in chat. There is no config server:
 * each value is the one stored on the device (ConfigStore), else off or the built-in limit. The
 * rules are stored as JSON: {"version": n, "rules": [{"pattern": "...", "url": "..."}]}.
 */
object RichTextFlags {
    private const val KEY_RICH_TEXT = "im_rich_text_custom_link_enable"
    private const val KEY_LINKIFY = "im_rich_text_linkify_enable"
    private const val KEY_CARD_RECOGNITION = "im_card_text_link_recognition_enable"
    private const val KEY_CARD_CLEANUP = "im_card_text_link_cleanup_enable"
    private const val KEY_MAX_VIEWS = "im_rich_text_link_max_views"
    private const val KEY_RULES = "im_custom_link_rules"
    private const val DEFAULT_MAX_VIEWS = 30

    /** The stored rules with their version; version 0 and no rules when none are stored. */
    class RuleSet(val rules: List<CustomRulePass.Rule>, val version: Int)

    /** The rules in force for one pass, with the generation they belong to. */
    class ActiveState(val rules: List<CustomRulePass.Rule>, val generation: Int)

    @Volatile
    private var cachedRaw: String? = null

    @Volatile
    private var cachedSet: RuleSet = RuleSet(emptyList(), 0)

    val isRichTextEnabled: Boolean
        get() = ConfigStore.getBoolean(KEY_RICH_TEXT, false)

    val isLinkifyEnabled: Boolean
        get() = ConfigStore.getBoolean(KEY_LINKIFY, false)

    val maxViewsPerRebind: Int
        get() = ConfigStore.getInt(KEY_MAX_VIEWS, DEFAULT_MAX_VIEWS)

    fun isRecognitionEnabled(): Boolean = ConfigStore.getBoolean(KEY_CARD_RECOGNITION, false)

    fun isCleanupEnabled(): Boolean = ConfigStore.getBoolean(KEY_CARD_CLEANUP, false)

    fun maxTextViews(): Int = maxViewsPerRebind

    fun loadRuleSet(): RuleSet = readRules()

    fun currentRuleVersion(): Int = readRules().version

    fun activeState(): ActiveState {
        val set = readRules()
        return ActiveState(set.rules, set.version)
    }

    fun currentGeneration(): Int = readRules().version

    /** Parses the stored rules again only when the stored text changed. */
    @Synchronized
    private fun readRules(): RuleSet {
        val raw = ConfigStore.getString(KEY_RULES)
        if (raw == cachedRaw) return cachedSet
        cachedSet = parse(raw)
        cachedRaw = raw
        return cachedSet
    }

    private fun parse(raw: String?): RuleSet {
        if (raw.isNullOrEmpty()) return RuleSet(emptyList(), 0)
        return try {
            val json = JSONObject(raw)
            val array = json.optJSONArray("rules")
            val rules = ArrayList<CustomRulePass.Rule>()
            if (array != null) {
                for (i in 0 until array.length()) {
                    val item = array.optJSONObject(i) ?: continue
                    val pattern = item.optString("pattern")
                    val url = item.optString("url")
                    if (pattern.isNotEmpty() && url.isNotEmpty()) {
                        rules.add(CustomRulePass.Rule(pattern, url))
                    }
                }
            }
            RuleSet(rules, json.optInt("version", 0))
        } catch (e: JSONException) {
            Logger.e("RichTextFlags", "bad link rules: " + e.message)
            RuleSet(emptyList(), 0)
        }
    }
}
