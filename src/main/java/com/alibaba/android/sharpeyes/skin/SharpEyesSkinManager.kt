/*
 * Keeps the app-wide current skin ID, resolved from a manifest.json under the app's files
 * directory and a persisted setting, and tells registered listeners when it changes. initialize
 * parses and validates the manifest, stores its default and entries, then checks the saved ID
 * against them and rewrites the setting when that skin is no longer declared. switchSkin needs a
 * declared skin with an existing directory and a passing Theme Matrix check, while
 * reloadInstalledSkins needs only the Theme Matrix check. Methods that change state synchronize on
 * the object, and getters read volatile fields without locking.
 */
package com.alibaba.android.sharpeyes.skin

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.alibaba.android.sharpeyes.fragment.setting.SharpEyesSetting
import com.alibaba.android.sharpeyes.skin.model.SkinInfo
import java.io.File
import java.util.Locale
import org.json.JSONObject
import unnamed.SeLog
import unnamed.ThemeMatrixValidator

/**
 * SharpEyes 皮肤管理器
 *
 * 核心能力：
 * - 皮肤切换和持久化
 * - 皮肤资源管理（检查存在性和可用性）
 */
object SharpEyesSkinManager {
    // Context管理：用于皮肤文件存储路径的访问
    private var appContext: Context? = null
    /**
     * Cached files directory, set by initialize or filled lazily by getSkinDir, so skin paths can
     * be built without a fresh Context lookup.
     */
    @Volatile
    private var filesDir: File? = null
    // 当前皮肤ID（线程安全）
    @Volatile
    private var currentSkinId: String = "qianwen"
    // 初始化状态标志（线程安全）
    @Volatile
    private var initialized = false
    // 皮肤配置契约声明的皮肤列表及默认皮肤
    @Volatile
    private var manifestSkins: List<ManifestSkinEntry>? = null
    /**
     * Stays "qianwen" until applyManifest replaces it with the manifest's default_skin.
     */
    @Volatile
    private var defaultSkinId: String = "qianwen"
    /**
     * Manifest 皮肤条目
     *
     * 从 manifest.json 的 skins 数组中解析的单个皮肤描述。
     */
    data class ManifestSkinEntry(
        val skinId: String,
        val icon: String,
        val previewVideo: String,
        val names: Map<String, String>,
        val dndAppearance: ManifestDndAppearance?
    ) {
        /**
         * 按系统语言取显示名，依次回退到英文名、任一名称和皮肤ID。
         */
        fun getDisplayName(): String {
            // Only the bare language code is used, so a names key such as "zh-CN" never matches a
            // default locale whose language is "zh".
            val lang = Locale.getDefault().language
            // Example: names {"zh":"A","en":"B"} with language "fr" gives "B"; an empty names map
            // gives the skinId itself.
            return names[lang] ?: names["en"] ?: names.values.firstOrNull() ?: skinId
        }
    }
    /**
     * DND 灭屏态外观参数（设计稿坐标系下的原始参数）。
     *
     * @param background 背景图相对路径
     * @param font 字体相对路径
     * @param designWidth 设计稿宽度（px）
     * @param designHeight 设计稿高度（px）
     * @param clockCenterX 数字时钟中心 X（0~1 比例）
     * @param clockCenterY 数字时钟中心 Y（0~1 比例）
     * @param clockTextSizeRatio 数字时钟字号相对设计稿高度的比例
     * @param floatAmplitudeRatio 浮动位移比例
     * @param floatDurationMs 单次浮动周期（毫秒）
     */
    data class ManifestDndAppearance(
        val background: String,
        val font: String,
        val designWidth: Int,
        val designHeight: Int,
        val clockCenterX: Float,
        val clockCenterY: Float,
        val clockTextSizeRatio: Float,
        val floatAmplitudeRatio: Float,
        val floatDurationMs: Long
    )
    /**
     * 皮肤配置契约的内部解析结果
     *
     * 包含 default_skin 和 skins 列表，用于类失败兜底和持久化值迁移。
     */
    data class ManifestSkinConfig(
        val defaultSkinId: String,
        val entries: List<ManifestSkinEntry>
    )
    /**
     * 皮肤切换回调
     */
    interface SkinSwitchCallback {
        /**
         * switchSkin calls both methods on the caller's thread while the manager's lock is still
         * held.
         */
        fun onSuccess(skinId: String)
        fun onError(message: String)
    }

    /**
     * 皮肤变更回调接口
     * 当皮肤切换完成后通知监听器
     */
    interface OnSkinChangeListener {
        /**
         * 当皮肤发生变化时回调
         * @param oldSkinId 旧皮肤ID
         * @param newSkinId 新皮肤ID
         */
        fun onSkinChanged(oldSkinId: String, newSkinId: String)
    }
    // 皮肤变更监听器列表
    private val skinChangeListeners = mutableListOf<OnSkinChangeListener>()
    /**
     * 初始化皮肤管理器
     *
     * 幂等初始化，避免重复执行多次
     */
    @Synchronized
    fun initialize(context: Context) {
        // Checked inside the synchronized method, so concurrent first calls cannot both run the
        // setup below.
        if (initialized) {
            SeLog.log(TAG, "SkinManager already initialized")
            return
        }
        appContext = context.applicationContext
        filesDir = context.applicationContext.filesDir
        // A null result leaves manifestSkins unset, so findManifestSkin returns null and
        // hasSkinResources is false for every skin until a manifest loads.
        val manifestConfig = readManifest(context.applicationContext)
        manifestConfig?.let(::applyManifest)

        val savedSkinId = SharpEyesSetting.skinSettings.get()
        currentSkinId = resolveSkinId(savedSkinId, manifestConfig)
        // The setting is rewritten only when a manifest parsed and the saved non-empty ID is not
        // declared in it; a null or empty saved value is not written here, unlike in
        // reloadInstalledSkins.
        if (!savedSkinId.isNullOrEmpty() && manifestConfig != null) {
            if (manifestConfig.entries.none { it.skinId == savedSkinId }) {
                SharpEyesSetting.skinSettings.set(currentSkinId)
                SeLog.log(TAG, "Saved skin is unavailable, migrated: $savedSkinId -> $currentSkinId")
            }
        }

        SeLog.log(TAG, "Loaded skin id: $currentSkinId, saved=${savedSkinId ?: ""}, manifestDefault=${manifestConfig?.defaultSkinId ?: "none"}")

        // A failing check is only logged; initialization still completes with this skin.
        if (!isThemeMatrixValid(context.applicationContext, currentSkinId)) {
            SeLog.log(TAG, "Theme Matrix config is invalid for initial skin: $currentSkinId")
        }
        initialized = true
        SeLog.log(TAG, "SkinManager initialized with skin: $currentSkinId")
    }

    /**
     * 获取当前皮肤ID
     */
    fun getCurrentSkinId(): String {
        // checkInitialized only logs, so before initialize this returns the field's starting value
        // "qianwen".
        checkInitialized()
        return currentSkinId
    }
    /**
     * 获取当前皮肤名称
     *
     * 优先使用 manifest 中的显示名，否则使用内置名称表
     */
    fun getCurrentSkinName(): String {
        checkInitialized()
        // A manifest display name wins; the alias table is used only for skins the manifest does
        // not declare.
        val entry = findManifestSkin(currentSkinId)
        if (entry != null) {
            return entry.getDisplayName()
        }
        return SKIN_ALIASES[currentSkinId] ?: getFallbackSkinId()
    }
    /**
     * 获取当前皮肤颜色
     */
    fun getCurrentSkinColor(): String {
        return getSkinColor(currentSkinId)
    }
    /**
     * 获取皮肤颜色
     *
     * 皮肤颜色规则：
     * 1. wukong 使用橙色
     * 2. qianwen 使用绿色
     * 3. 其他皮肤默认使用蓝色
     *
     * @param skinId 皮肤ID
     * @return 皮肤对应的颜色
     */
    fun getSkinColor(skinId: String): String {
        // Fixed by ID alone, with no manifest lookup; for example "lumi" gets "blue".
        return when {
            skinId == "wukong" -> "orange"
            skinId == "qianwen" -> "green"
            else -> "blue"
        }
    }
    /**
     * 切换皮肤
     *
     * 切换前检查皮肤资源和 Theme Matrix 配置，已是当前皮肤时只持久化并回调成功
     */
    @Synchronized
    fun switchSkin(context: Context, skinId: String, callback: SkinSwitchCallback?) {
        // Checks run in order (declared skin with a directory, then Theme Matrix, then same-skin),
        // so a bad skin reports an error even when it is already current.
        SeLog.log(TAG, "switchSkin: $currentSkinId -> $skinId")
        // 检查皮肤资源是否存在
        if (!hasSkinResources(context, skinId)) {
            SeLog.log(TAG, "Skin resources not found: $skinId")
            callback?.onError("Skin resources not found: $skinId")
            return
        }
        if (!isThemeMatrixValid(context, skinId)) {
            val message = "Theme Matrix config is invalid for skin: $skinId"
            SeLog.log(TAG, message)
            callback?.onError(message)
            return
        }
        // 重复调用保护：如果已经是当前皮肤，直接返回成功
        if (skinId == currentSkinId) {
            SharpEyesSetting.skinSettings.set(skinId)
            SeLog.log(TAG, "Already using skin: $skinId")
            callback?.onSuccess(skinId)
            return
        }
        applySkin(context, skinId, callback)
    }
    /**
     * 检查皮肤资源是否存在
     *
     * 皮肤须在 manifest 中声明，且皮肤目录存在。
     *
     * @param context Android Context
     * @param skinId 皮肤ID
     * @return true表示资源存在，false表示资源缺失
     */
    fun hasSkinResources(context: Context, skinId: String): Boolean {
        // Requires both a manifest entry and an existing directory under the skins root.
        return findManifestSkin(skinId) != null &&
                getSkinDir(context, skinId).let { dir ->
                    dir.exists() && dir.isDirectory
                }
    }
    /**
     * 获取皮肤目录
     *
     * 使用缓存的filesDir，避免重复调用getFilesDir()
     */
    fun getSkinDir(context: Context, skinId: String): File {
        // Example: skinId "wukong" resolves to <filesDir>/sharpeyes/skins/wukong; the stored app
        // context's directory is preferred over the passed context's.
        val root = filesDir ?: (appContext ?: context.applicationContext).filesDir.also {
            filesDir = it
        }
        return File(root, "sharpeyes/skins/$skinId")
    }
    /**
     * 添加皮肤变更监听器
     *
     * 使用同步保护监听器列表，确保线程安全
     *
     * @param listener 监听器实例
     */
    @Synchronized
    fun addOnSkinChangeListener(listener: OnSkinChangeListener) {
        // Duplicate registration is ignored, using the listener's equals.
        if (!skinChangeListeners.contains(listener)) {
            skinChangeListeners.add(listener)
        }
    }
    /**
     * 移除皮肤变更监听器
     *
     * @param listener 监听器实例
     */
    @Synchronized
    fun removeOnSkinChangeListener(listener: OnSkinChangeListener) {
        skinChangeListeners.remove(listener)
    }

    /**
     * 从 manifest 重新加载皮肤配置，并校正持久化的皮肤ID。
     */
    @Synchronized
    fun reloadInstalledSkins(context: Context): Boolean {
        // This local shadows the appContext field, which is left unchanged.
        val appContext = context.applicationContext
        // A missing or invalid manifest returns false before any state is touched.
        val manifestConfig = readManifest(appContext) ?: return false
        val savedSkinId = SharpEyesSetting.skinSettings.get()
        val resolvedSkinId = resolveSkinId(savedSkinId, manifestConfig)
        // Validation runs before applyManifest, so a failure keeps the previous manifest and
        // current skin.
        if (!isThemeMatrixValid(appContext, resolvedSkinId)) {
            SeLog.log(TAG, "Theme Matrix config is invalid for installed skin: $resolvedSkinId")
            return false
        }

        val oldSkinId = currentSkinId
        applyManifest(manifestConfig)
        currentSkinId = resolvedSkinId
        // Also persists when nothing was saved, so the manifest default becomes the stored choice.
        if (savedSkinId.isNullOrEmpty() || savedSkinId != resolvedSkinId) {
            SharpEyesSetting.skinSettings.set(resolvedSkinId)
            SeLog.log(TAG, "Persisted installed default/migrated skin: ${savedSkinId ?: ""} -> $resolvedSkinId")
        }
        // Listeners are notified only when the current ID actually changes.
        if (oldSkinId != resolvedSkinId) {
            SeLog.log(TAG, "Installed skin config changed current skin: $oldSkinId -> $resolvedSkinId")
            dispatchSkinChange(oldSkinId, resolvedSkinId)
        }
        return true
    }

    /**
     * 切换皮肤并通知所有监听器
     *
     * 切换时同步写入皮肤存储
     *
     * @param context Android Context
     * @param skinId 皮肤ID
     * @param callback 切换结果回调
     */
    private fun applySkin(context: Context, skinId: String, callback: SkinSwitchCallback?) {
        // Reached only from switchSkin, after its checks and while its lock is held.
        val oldSkinId = currentSkinId
        // 更新皮肤ID
        currentSkinId = skinId
        // 同步写入皮肤存储
        SharpEyesSetting.skinSettings.set(skinId)
        SeLog.log(TAG, "Skin applied: $oldSkinId -> $skinId")
        dispatchSkinChange(oldSkinId, skinId)
        callback?.onSuccess(skinId)
    }

    // 在主线程上通知监听器快照
    private fun dispatchSkinChange(oldSkinId: String, newSkinId: String) {
        // The copy is taken under the same monitor that @Synchronized uses, so add or remove calls
        // during notification affect only later dispatches.
        val snapshot = synchronized(this) { skinChangeListeners.toList() }
        val notifyTask = Runnable {
            notifyListeners(snapshot, oldSkinId, newSkinId)
        }
        // On the main thread listeners run at once, before switchSkin's onSuccess; from other
        // threads they are posted and run after it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notifyTask.run()
        } else {
            Handler(Looper.getMainLooper()).post(notifyTask)
        }
    }

    /**
     * 通知所有监听器皮肤变更
     *
     * @param listeners 监听器列表
     * @param oldSkinId 旧皮肤ID
     * @param newSkinId 新皮肤ID
     */
    private fun notifyListeners(
        listeners: List<OnSkinChangeListener>,
        oldSkinId: String,
        newSkinId: String
    ) {
        SeLog.log(TAG, "Notifying ${listeners.size} listeners about skin change")
        listeners.forEach { listener ->
            try {
                listener.onSkinChanged(oldSkinId, newSkinId)
            } catch (e: Exception) {
                SeLog.log(TAG, "Error notifying skin change listener: ${e.message}")
            }
        }
    }
    private fun checkInitialized() {
        if (!initialized) {
            SeLog.log(TAG, "SkinManager not initialized, using default skin")
        }
    }

    fun getDefaultSkinId(): String {
        return defaultSkinId
    }

    fun getFallbackSkinId(): String {
        // Returns the alias entry for "qianwen" from the table, or the ID itself if that entry is
        // absent.
        return SKIN_ALIASES["qianwen"] ?: "qianwen"
    }

    fun getSkinInfos(context: Context): List<SkinInfo> {
        // Empty until a manifest has been applied.
        val entries = manifestSkins ?: emptyList()
        return entries.map { entry -> SkinInfo(entry.skinId, entry.getDisplayName()) }
    }

    fun findManifestSkin(skinId: String): ManifestSkinEntry? {
        return manifestSkins?.firstOrNull { it.skinId == skinId }
    }

    private const val TAG = "SharpEyesSkinManager"
    // 内置皮肤ID到显示名称的映射
    private val SKIN_ALIASES = mapOf(
        "lumi" to "Eva",
        "wukong" to "Eva",
        "qianwen" to "Eva"
    )

    /**
     * Examples: no manifest and saved "" gives "qianwen"; no manifest and saved "wukong" gives
     * "wukong" unchecked; a manifest declaring a and b with default b and saved "c" gives "b".
     */
    fun resolveSkinId(savedSkinId: String?, manifestConfig: ManifestSkinConfig?): String {
        if (manifestConfig == null) {
            return savedSkinId?.takeIf { it.isNotEmpty() } ?: "qianwen"
        }
        if (!savedSkinId.isNullOrEmpty() && manifestConfig.entries.any { it.skinId == savedSkinId }) {
            return savedSkinId
        }
        return manifestConfig.defaultSkinId
    }

    /**
     * 读取并解析皮肤配置契约 manifest.json
     *
     * 路径：context.filesDir + "/sharpeyes/manifest.json"
     * 校验：default_skin 非空 + skins 列表非空 + skin_id 非空且不重复 + default_skin 命中
     * 缺失的可选字段使用默认值。
     *
     * @param context Android Context
     * @return ManifestSkinConfig（包含 default_skin 和 entries 列表）；文件丢失或解析失败则返回 null
     */
    fun readManifest(context: Context): ManifestSkinConfig? {
        // The path is relative to the filesDir of the given context, not the cached filesDir.
        val manifestFile = File(context.filesDir, "sharpeyes/manifest.json")
        if (!manifestFile.exists()) {
            SeLog.log(TAG, "Manifest file not found, using fallback defaults")
            return null
        }
        return try {
            // Malformed JSON throws here and is caught below, so the method returns null.
            val json = org.json.JSONObject(manifestFile.readText())
            val defaultSkinId = json.optString("default_skin", "")
            if (defaultSkinId.isEmpty()) {
                throw IllegalArgumentException("default_skin is empty")
            }
            val skinsArray = json.optJSONArray("skins")
            if (skinsArray == null || skinsArray.length() == 0) {
                throw IllegalArgumentException("skins is empty")
            }
            val entries = mutableListOf<ManifestSkinEntry>()
            val skinIdSet = mutableSetOf<String>()
            for (i in 0 until skinsArray.length()) {
                // getJSONObject throws if an element is not an object, which rejects the whole
                // manifest.
                val skinObj = skinsArray.getJSONObject(i)
                val skinId = skinObj.optString("skin_id", "")
                if (skinId.isEmpty()) {
                    throw IllegalArgumentException("skins[$i].skin_id is empty")
                }
                // Set.add returns false for an ID already seen, so a second occurrence is
                // rejected.
                if (!skinIdSet.add(skinId)) {
                    throw IllegalArgumentException("Duplicate skin_id: $skinId")
                }
                val icon = skinObj.optString("icon", "skin_icon.png")
                val previewVideo = skinObj.optString("preview_video", "")
                // Defaults assume a 1000x520 design, so at height 520 the clock text is 520 ×
                // 118/520 = 118 px and the float amplitude is 8 px; the whole object is optional
                // and null when absent.
                val dndAppearance: ManifestDndAppearance? = skinObj.optJSONObject("dnd_appearance")?.let { dndObj ->
                    ManifestDndAppearance(
                        background = dndObj.optString("background", ""),
                        font = dndObj.optString("font", ""),
                        designWidth = dndObj.optInt("design_width", 1_000),
                        designHeight = dndObj.optInt("design_height", 520),
                        clockCenterX = dndObj.optDouble("clock_center_x", 0.5).toFloat(),
                        clockCenterY = dndObj.optDouble("clock_center_y", 0.5).toFloat(),
                        clockTextSizeRatio = dndObj.optDouble("clock_text_size_ratio", 118.0 / 520.0).toFloat(),
                        floatAmplitudeRatio = dndObj.optDouble("float_amplitude_ratio", 8.0 / 520.0).toFloat(),
                        floatDurationMs = dndObj.optLong("float_duration_ms", 4800L)
                    )
                }
                // Without a names object the map stays empty and getDisplayName falls back to the
                // skinId.
                val namesObj = skinObj.optJSONObject("names")
                val names = mutableMapOf<String, String>()
                namesObj?.keys()?.forEach { key ->
                    names[key] = namesObj.optString(key, "")
                }
                entries.add(
                    ManifestSkinEntry(
                        skinId = skinId,
                        icon = icon,
                        previewVideo = previewVideo,
                        names = names,
                        dndAppearance = dndAppearance
                    )
                )
            }
            // Checked only after every entry has parsed, against the full set of IDs.
            if (defaultSkinId !in skinIdSet) {
                throw IllegalArgumentException("default_skin '$defaultSkinId' is not declared in skins")
            }
            SeLog.log(TAG, "Parsed ${entries.size} skins from manifest, default=$defaultSkinId")
            ManifestSkinConfig(defaultSkinId, entries)
        } catch (e: Exception) {
            // Any exception in parsing or validation is logged and turned into a null result.
            SeLog.log(TAG, "Failed to load manifest skin config: ${e.message}")
            null
        }
    }

    /**
     * Called only with a fully parsed and validated config.
     */
    private fun applyManifest(config: ManifestSkinConfig) {
        defaultSkinId = config.defaultSkinId
        manifestSkins = config.entries
        SeLog.log(TAG, "Applied manifest skin config: default=$defaultSkinId, count=${config.entries.size}")
    }

    private fun isThemeMatrixValid(context: Context, skinId: String): Boolean {
        // Passes the check on to ThemeMatrixValidator and returns its answer unchanged.
        return ThemeMatrixValidator.isValid(context, skinId)
    }
}
