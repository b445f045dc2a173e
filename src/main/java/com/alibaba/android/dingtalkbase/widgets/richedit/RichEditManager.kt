/*
 * Coordinates rich-text editors that show images and videos inline. It tracks live editors per
 * hosting context, finds the focused one in the foreground activity, and routes media inserts,
 * refreshes and toolbar updates to it. Inserting media writes a placeholder character into the
 * text, posts a deferred step that moves the cursor and refreshes spans, and then sizes the media
 * and attaches its span through RichEditUtils. Display sizes come from screen width and display
 * mode; when the feature flags allow, they are then reshaped for extreme aspect ratios and capped
 * at a maximum dimension derived once from the GPU texture limit. The same limit drives sampled
 * bitmap decoding, which can fall back to a second path or to a tinted placeholder. Per-context
 * caches keyed by URL hash let remote media be reused until that context's cache is cleared.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.GLES20
import android.text.Editable
import android.text.Spannable
import android.text.TextUtils
import android.view.View
import com.alibaba.android.dingtalkbase.widgets.richedit.api.RTMediaFactory
import com.alibaba.android.dingtalkbase.widgets.richedit.api.RTMediaFactoryImpl
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTAudio
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTImage
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTVideo
import com.alibaba.android.dingtalkbase.widgets.richedit.model.ImageData
import com.alibaba.android.dingtalkbase.widgets.richedit.model.VideoData
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.RichEditToolbar
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Selection
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.impl.MediaIdManagerWrapper
import com.alibaba.doraemon.lifecycle.LifecycleMonitor
import kotlin.jvm.JvmOverloads
import kotlin.math.abs
import kotlin.math.max
import unnamed.AppContextHolder
import unnamed.R
import unnamed.DensityUtils
import unnamed.EmotionCatalog
import unnamed.EmotionDrawables
import unnamed.FeatureSwitches
import unnamed.AbTestFlags
import unnamed.ImageInfo
import unnamed.Logger2
import unnamed.RichEditUtils
import unnamed.RichImageSpan
import unnamed.ResourceUtils
import unnamed.TextPlaceholders
import unnamed.VideoSpan

/**
 * 富文本输入框管理类
 */
object RichEditManager {

    /**
     * Read once when the object is first initialised, so later flag changes are not seen here. It
     * gates the extreme-ratio and cap steps in fitImageDisplaySize.
     */
    val imageAdjustEnabled = AbTestFlags.isInputBoxLongImageRenderV2Enabled()
    /**
     * Read once at initialisation like imageAdjustEnabled, and gates the extreme-ratio and cap
     * steps in fitVideoDisplaySize.
     */
    val videoAdjustEnabled = FeatureSwitches.isInputBoxLongVideoRenderEnabled()
    /**
     * Cached result of getMaxDimension. -1 means not computed yet, and any value not above zero
     * makes the next call compute it again.
     */
    private var maxTextureSize = -1
    /**
     * Editors grouped by the hashCode of their context, each list ordered newest-registered first.
     * getFocusedEditor looks up the foreground activity's hash here, so an editor is found only
     * when its context hashes the same as that activity.
     */
    private val editorsByContext = mutableMapOf<Int, MutableList<RichEditText>>()

    val mediaFactory: RTMediaFactory<RTImage, RTAudio, RTVideo> =
        RTMediaFactoryImpl(AppContextHolder.getInstance().application, false)

    /**
     * Inserting at index 0 puts the newest editor first, so when two editors in one context are
     * both visible and focused, the later-registered one wins. Registering the same editor twice
     * adds a second entry.
     */
    fun registerEditor(editor: RichEditText) {
        val context = editor.context.hashCode()
        val editors = editorsByContext[context] ?: mutableListOf()
        editors.add(0, editor)
        editorsByContext[context] = editors
    }

    /**
     * Removes one matching entry and drops the context's list once it is empty, so no key is kept
     * for a context without editors. An editor that was never registered changes nothing.
     */
    fun unregisterEditor(editor: RichEditText) {
        val context = editor.context.hashCode()
        val editors = editorsByContext[context] ?: return
        editors.remove(editor)
        if (editors.isEmpty()) {
            editorsByContext.remove(context)
        }
    }

    /**
     * 缓存网络图片
     */
    fun cacheImage(editText: RichEditText?, url: String?, image: RTImage) {
        editText ?: return
        if (url.isNullOrEmpty()) {
            return
        }
        // The image is stored under the editor context's hash and then the URL's hash. A later
        // call with the same URL in the same context replaces the earlier image.
        val context = editText.context.hashCode()
        if (imageCache[context] == null) {
            imageCache[context] = mutableMapOf()
        }
        imageCache[context]?.set(url.hashCode(), image)
    }

    /**
     * Returns null for an empty URL, for a context with no cache or a cleared one, and for a URL
     * never cached there.
     */
    fun getCachedImage(editor: RichEditText, url: String?): RTImage? {
        if (url.isNullOrEmpty()) {
            return null
        }
        val context = editor.context.hashCode()
        return imageCache[context]?.get(url.hashCode())
    }

    /**
     * Empties the inner map and then stores null for the key. The key stays in imageCache, but
     * cacheImage treats null as absent and builds a new map.
     */
    fun clearImageCache(context: Context) {
        val key = context.hashCode()
        imageCache[key]?.clear()
        imageCache[key] = null
    }

    /** 缓存网络视频 */
    fun cacheVideo(editText: RichEditText?, url: String?, video: RTVideo) {
        editText ?: return
        if (url.isNullOrEmpty()) {
            return
        }
        // Mirrors cacheImage but uses the separate videoCache, so an image and a video cached
        // under the same URL do not overwrite each other.
        val context = editText.context.hashCode()
        if (videoCache[context] == null) {
            videoCache[context] = mutableMapOf()
        }
        videoCache[context]?.set(url.hashCode(), video)
    }

    /**
     * Same lookup rules as getCachedImage, against videoCache.
     */
    fun getCachedVideo(editor: RichEditText, url: String?): RTVideo? {
        if (url.isNullOrEmpty()) {
            return null
        }
        val context = editor.context.hashCode()
        return videoCache[context]?.get(url.hashCode())
    }

    /**
     * Same clearing rule as clearImageCache, for videoCache.
     */
    fun clearVideoCache(context: Context) {
        val key = context.hashCode()
        videoCache[key]?.clear()
        videoCache[key] = null
    }

    /**
     * 获取安全的上下文，不能为null
     * <p>
     * 优先有焦点的editor，其次为顶层activity，最后是全局application
     *
     * @return context
     */
    fun getContextForUi(): Context {
        return getFocusedEditor()?.context
            ?: getForegroundActivity()
            ?: AppContextHolder.getInstance().application
    }

    /**
     * 获取应用当前显示的顶层页面
     */
    fun getForegroundActivity(): Activity? {
        // Casts the artifact registered under "LIFECYCLE" to LifecycleMonitor. A missing artifact
        // or one of another type makes the cast throw.
        return (Doraemon.getArtifact("LIFECYCLE") as LifecycleMonitor).foregroundTopActivityCompat
    }

    /**
     * 获取选择emoji大小
     *
     * @return emoji大小
     */
    fun getEmojiSize(): Int? {
        // Null when no editor in the foreground activity is both visible and focused.
        return getFocusedEditor()?.emojiconSize
    }

    /**
     * 向当前激活的输入框插入图片
     *
     * @param image 待插入图片
     */
    fun insertImageIntoEditor(image: RTImage?) {
        image ?: return
        // Does nothing without an image or a focused editor. The editor's own insertImage decides
        // where the image goes.
        val editText = getFocusedEditor() ?: return
        editText.insertImage(image)
    }

    /**
     * 向当前激活的输入框插入视频
     *
     * @param video 待插入视频
     * @return true表示已插入, false表示未插入
     */
    fun insertVideoItem(video: RTVideo?): Boolean {
        // Wraps the video in a VideoData and hands it to the focused editor. The return value only
        // reports whether such an editor existed, not whether the editor's insert succeeded.
        video ?: return false
        getFocusedEditor()?.let { editText ->
            val videoData = VideoData()
            VideoData.setUpVideo(videoData, video)
            editText.insertVideoData(videoData)
            return true
        }
        return false
    }

    /** 更新图片展示方式 */
    fun updateImageMode(editText: RichEditText?, editable: Spannable?, image: RTImage?, newImageMode: Int) {
        editText ?: return
        editable ?: return
        image ?: return
        // The new mode is stored on the image before the update, so the rebuilt span uses it.
        image.imageMode = newImageMode
        // Always targets the span at the last character (length - 1). With empty text that
        // position is -1.
        RichEditUtils.IMAGE.update(editable, editable.length - 1, image, isEditorEditable(editText))
        editText.notifyContentChanged()
    }

    /** 更新视频展示方式 */
    fun updateVideoMode(editText: RichEditText?, editable: Spannable?, video: RTVideo?) {
        editText ?: return
        editable ?: return
        video ?: return
        // Unlike updateImageMode, no mode is set here. The video's current fields are applied to
        // the span at the last character.
        RichEditUtils.VIDEO.update(editable, editable.length - 1, video, isEditorEditable(editText))
        editText.notifyContentChanged()
    }

    fun isEditorEditable(editor: RichEditText): Boolean {
        // Editable only when enabled, focusable and in edit mode all at once. The result is passed
        // to every RichEditUtils update and insert call in this object.
        return editor.isEnabled && editor.isFocusable && editor.isEditMode()
    }

    /**
     * 获取emoji资源
     *
     * @param key 表情key
     * @return drawable
     */
    fun getEmotionDrawable(key: String?): Drawable? {
        // Only a known emotion is tried against the focused toolbar's handler, and it is looked up
        // by its resource key rather than the raw key. An unknown key, a missing toolbar or
        // handler, or a null drawable all fall through to EmotionDrawables with the raw key.
        val emotionEntity = EmotionCatalog.getInstance().getEmotion(key)
        if (emotionEntity != null) {
            // 从输入工具栏的表情处理器获取
            getFocusedToolbar()?.emotionHandler?.getEmotionDrawable(emotionEntity.resourceKey)?.let {
                return it
            }
        }

        // 从资源映射获取
        return EmotionDrawables.getInstance().getDrawable(key)
    }

    /**
     * 通过文本展示图片占位符
     *
     * @param editText 编辑框对象
     * @param image    待插入图片
     * @param option   插入选项
     */
    fun insertImage(editText: RichEditText?, image: RTImage?, start: Int, option: InsertOption) {
        editText ?: return
        image ?: return
        Logger2.log(TAG, "insertImage filePath:${image.filePath}, imageUrl:${image.imageUrl}")
        val editable = editText.text
        // The insertion position comes from the editor's current selection start. The start
        // parameter plays no part in it.
        val selection = Selection(editText)
        if (editable == null) {
            Logger2.log(TAG, "insertImage editable is null")
            return
        }

        val sb = StringBuilder()
        val insertStart = selection.start()
        val lineStart = findLineStart(editable, insertStart)
        // True when the cursor is at the very start of the text or right after a newline; only
        // then is no leading newline needed to put the media on its own line. Example: in "hello"
        // with the cursor at 5, lineStart is 0, so a newline, U+FFFC and a newline are inserted (3
        // chars). With the cursor at 0, only U+FFFC and a newline are inserted (2 chars).
        val focusLineEnd = insertStart == 0 || insertStart == lineStart
        if (!focusLineEnd) {
            sb.append("\n")
        }
        // U+FFFC is the object replacement character that the media span covers. The trailing
        // newline ends the media's line, so following text starts below it.
        sb.append("\uFFFC").append("\n")

        // compositeId is exactly the inserted string. Its length is what the deferred step and the
        // failure path use to find the inserted range.
        val compositeId = sb.toString()
        editable.insert(insertStart, compositeId)
        // Selection and span refresh are posted so they run after the inserted text has been
        // processed by the view. A failed insert removes the text again and cancels them.
        val applyInserted = Runnable { applyInsertedText(insertStart, compositeId, editText, option) }
        editText.post(applyInserted)

        try {
            // The display size is computed before the span is attached, so the span is built with
            // the final width and height.
            fitImageDisplaySize(editText, image, image.width, image.height)
            RichEditUtils.IMAGE.insert(editText, image)
            editText.notifyContentChanged()
        } catch (e: OutOfMemoryError) {
            Logger2.log(TAG, "insertVideo OutOfMemoryError: ${e.message}")
            // Removes exactly the inserted characters and cancels the posted step, which would
            // otherwise move the selection over text that is gone.
            editable.delete(insertStart, insertStart + compositeId.length)
            editText.removeCallbacks(applyInserted)
        }
    }

    /**
     * 通过文本展示视频占位符
     *
     * @param editText 编辑框对象
     * @param video    待插入视频
     * @param option   插入选项
     */
    fun insertVideo(editText: RichEditText?, video: RTVideo?, start: Int, option: InsertOption) {
        editText ?: return
        video ?: return
        Logger2.log(TAG, "insertVideo filePath:${video.filePath}")
        val editable = editText.text
        val selection = Selection(editText)
        if (editable == null) {
            Logger2.log(TAG, "insertVideo editable is null")
            return
        }

        val sb = StringBuilder()
        val insertStart = selection.start()
        val lineStart = findLineStart(editable, insertStart)
        val focusLineEnd = insertStart == 0 || insertStart == lineStart
        if (!focusLineEnd) {
            sb.append("\n")
        }
        sb.append("\uFFFC").append("\n")

        val compositeId = sb.toString()
        // Same placeholder layout as insertImage. Here, however, no display sizing or
        // content-change notification runs before or after the span insert.
        editable.insert(insertStart, compositeId)
        val applyInserted = Runnable {
            applyInsertedVideoText(insertStart, compositeId, editText, option)
        }
        editText.post(applyInserted)

        try {
            RichEditUtils.VIDEO.insert(editText, video)
        } catch (e: OutOfMemoryError) {
            Logger2.log(TAG, "insertVideo OutOfMemoryError: ${e.message}")
            editable.delete(insertStart, insertStart + compositeId.length)
            editText.removeCallbacks(applyInserted)
        }
    }

    /**
     * Both wrappers pass 0 as start and, when no option is given, a default InsertOption that
     * toggles the keyboard footer and has no completion callback.
     */
    fun insertImageWithOption(editText: RichEditText?, image: RTImage?, option: InsertOption? = null) =
        insertImage(editText, image, 0, option ?: InsertOption())

    fun insertVideoWithOption(editText: RichEditText?, video: RTVideo?, option: InsertOption?) =
        insertVideo(editText, video, 0, option ?: InsertOption())

    /**
     * Does nothing without a focused editor or its text; otherwise the editor re-applies its
     * spans.
     */
    fun refreshEditor() {
        val editText = getFocusedEditor() ?: return
        editText.text ?: return
        editText.refreshSpans()
    }

    /** 刷新图片展示 */
    @JvmOverloads
    fun refreshImage(editor: RichEditText?, image: RTImage?, start: Int?, imageMode: Int? = 0) {
        image ?: return
        editor ?: return
        Logger2.log(
            TAG,
            "refreshImage editor:$editor, imageUrl:${image.imageUrl}, start:$start, imageMode:$imageMode, uploadFail:${image.isUploadFail}, uploadProgress:${image.uploadProgress}"
        )
        // start and imageMode are null-checked only after logging, so rejected calls still leave a
        // log line. The mode is written to the image before the span checks, so it changes even
        // when the refresh is later rejected.
        start ?: return
        imageMode ?: return
        image.imageMode = imageMode
        val editable = editor.text ?: return
        val isEditableEmpty = editable.isEmpty()
        if (start < 0 || isEditableEmpty) {
            Logger2.log(TAG, "refreshImage return, start:$start, empty:$isEditableEmpty")
            return
        }
        // Looks for image spans touching the single character at start, and only the first one
        // found is compared.
        val spans = editable.getSpans(start, start + 1, RichImageSpan::class.java)
        if (spans.isNullOrEmpty()) {
            Logger2.log(TAG, "refreshImage return, spans is empty")
            return
        }
        val span = spans[0]
        val image1 = span.image
        val currentImageUrl = image1.imageUrl
        val refreshImageUrl = image.imageUrl
        // The refresh applies only if the span's image has no URL or the same URL, and likewise
        // for the file path. Example: a span holding URL a refreshed with URL b is rejected. A
        // span with an empty URL (still local) passes the URL check, and the file path then
        // decides.
        if (!currentImageUrl.isNullOrEmpty() && currentImageUrl != refreshImageUrl) {
            Logger2.log(
                TAG,
                "refreshImage return: imageUrl mismatch, currentImageUrl:${currentImageUrl}, refreshImageUrl:${refreshImageUrl}"
            )
            return
        }
        val currentFilePath = image1.filePath
        val refreshFilePath = image.filePath
        if (!currentFilePath.isNullOrEmpty() && currentFilePath != refreshFilePath) {
            Logger2.log(
                TAG,
                "refreshImage return: filePath mismatch, currentFilePath:${currentFilePath}, refreshFilePath:${refreshFilePath}"
            )
            return
        }
        // The passed image, not the span's current one, is written into the span, and
        // content-change listeners are then notified.
        RichEditUtils.IMAGE.update(editable, start, image, isEditorEditable(editor))
        editor.notifyContentChanged()
    }

    /** 刷新视频展示 */
    @JvmOverloads
    fun refreshVideo(editor: RichEditText?, video: RTVideo?, start: Int?, videoMode: Int?) {
        video ?: return
        editor ?: return
        Logger2.log(
            TAG,
            "refreshVideo editor:$editor, start:$start, imageMode:$videoMode, uploadFail:${video.isUploadFail}, uploadProgress:${video.uploadProgress}"
        )
        start ?: return
        videoMode ?: return
        video.videoMode = videoMode
        val editable = editor.text ?: return
        val isEditableEmpty = editable.isEmpty()
        if (start < 0 || isEditableEmpty) {
            Logger2.log(TAG, "refreshVideo return, start:$start, empty:$isEditableEmpty")
            return
        }
        val spans = editable.getSpans(start, start + 1, VideoSpan::class.java)
        if (spans.isNullOrEmpty()) {
            Logger2.log(TAG, "refreshVideo return, spans is empty")
            return
        }
        val span = spans[0]
        val video1 = span.video
        // Compares the cover URL and cover file path with the same rules refreshImage uses for the
        // image URL and path.
        val currentImageUrl = video1.coverUrl
        val refreshImageUrl = video.coverUrl
        if (!currentImageUrl.isNullOrEmpty() && currentImageUrl != refreshImageUrl) {
            Logger2.log(
                TAG,
                "refreshVideo return: imageUrl mismatch, currentImageUrl:${currentImageUrl}, refreshImageUrl:${refreshImageUrl}"
            )
            return
        }
        val currentFilePath = video1.coverFilePath
        val refreshFilePath = video.coverFilePath
        if (!currentFilePath.isNullOrEmpty() && currentFilePath != refreshFilePath) {
            Logger2.log(
                TAG,
                "refreshVideo return: filePath mismatch, currentFilePath:${currentFilePath}, refreshFilePath:${refreshFilePath}"
            )
            return
        }
        // Unlike refreshImage, no content-change notification follows this update.
        RichEditUtils.VIDEO.update(editable, start, video, isEditorEditable(editor))
    }

    /**
     * Null when there is no foreground activity, no editors are registered under its hash, or none
     * is both visible and focused. Newest-first ordering makes the latest registered match win.
     */
    fun getFocusedEditor(): RichEditText? {
        val foregroundActivity = getForegroundActivity() ?: return null
        val editors = editorsByContext[foregroundActivity.hashCode()]
        if (editors.isNullOrEmpty()) {
            return null
        }

        return editors.firstOrNull { editText ->
            editText.visibility == View.VISIBLE && editText.isFocused
        }
    }

    fun getFocusedToolbar(): RichEditToolbar? {
        return getFocusedEditor()?.toolbar
    }

    fun refreshToolbarImages(editText: RichEditText?) {
        editText ?: return
        val editable = editText.text ?: return
        if (editable.isEmpty()) {
            return
        }
        // Collects images from every RichImageSpan over the whole text that holds one, in getSpans
        // order, and replaces the toolbar chooser's list. With empty text or no spans it returns
        // before touching the toolbar, so the chooser keeps its previous list.
        val spans = editable.getSpans(0, editText.length(), RichImageSpan::class.java)
        if (spans.isNullOrEmpty()) {
            return
        }
        val images = mutableListOf<RTImage>()
        for (span in spans) {
            if (span.hasImage()) {
                val image = span.image
                images.add(image)
            }
        }
        editText.toolbar?.setChooserImages(images)
    }

    fun insertImageItem(image: RTImage?): Boolean {
        // Same pattern as insertVideoItem: true only means a focused editor received the
        // ImageData.
        image ?: return false
        getFocusedEditor()?.let { editText ->
            val imageData = ImageData()
            ImageData.setUpImage(imageData, image)
            editText.insertImageData(imageData)
            return true
        }
        return false
    }

    private const val TAG = "RichEditManager"

    /** 媒体资源缓存 */
    private val imageCache: MutableMap<Int, MutableMap<Int, RTImage>?> = mutableMapOf()

    private val videoCache: MutableMap<Int, MutableMap<Int, RTVideo>?> = mutableMapOf()

    /**
     * The GPU limit is clamped to at most 8192, or 4096 is used when the query gives 0 or less.
     * That value then goes through the AB flag, which returns the final maximum. Example: a GPU
     * reporting 16384 passes 8192. The result is reused only while it is positive.
     */
    fun getMaxDimension(): Int {
        if (maxTextureSize > 0) {
            return maxTextureSize
        }
        val gpuMax = queryGpuMaxTextureSize()
        maxTextureSize = AbTestFlags.getRichInputImageMaxSafeWidth(
            if (gpuMax > 0) gpuMax.coerceAtMost(8192) else 4096
        )
        return maxTextureSize
    }

    /**
     * 查询GPU最大纹理尺寸
     * 通过临时创建的EGL环境查询
     */
    fun queryGpuMaxTextureSize(): Int {
        // Creates a temporary EGL display, a 64x64 pbuffer and an OpenGL ES 2 context, because
        // GL_MAX_TEXTURE_SIZE can only be read with a current context. It then unbinds and
        // destroys them, leaving the calling thread with no current EGL context. Returns 0 on init
        // failure, no matching config, or any throwable.
        return try {
            val display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
            val version = IntArray(2)
            if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
                return 0
            }
            // Requests an RGB colour buffer at the main level that supports ES 2 rendering and
            // pbuffer surfaces. Only the first matching config is used.
            val configAttribs = intArrayOf(
                EGL14.EGL_COLOR_BUFFER_TYPE, EGL14.EGL_RGB_BUFFER,
                EGL14.EGL_LEVEL, 0,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                EGL14.EGL_NONE
            )
            val eglConfigs = arrayOfNulls<EGLConfig>(1)
            val numConfigs = IntArray(1)
            EGL14.eglChooseConfig(display, configAttribs, 0, eglConfigs, 0, eglConfigs.size, numConfigs, 0)
            if (numConfigs[0] == 0) {
                EGL14.eglTerminate(display)
                return 0
            }
            val config = eglConfigs[0] ?: run {
                EGL14.eglTerminate(display)
                return 0
            }
            val surfaceAttribs = intArrayOf(EGL14.EGL_WIDTH, 64, EGL14.EGL_HEIGHT, 64, EGL14.EGL_NONE)
            val surface = EGL14.eglCreatePbufferSurface(display, config, surfaceAttribs, 0)
            val contextAttribs = intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE)
            val context = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT, contextAttribs, 0)
            EGL14.eglMakeCurrent(display, surface, surface, context)
            val maxTexSize = intArrayOf(0)
            GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxTexSize, 0)
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
            EGL14.eglDestroySurface(display, surface)
            EGL14.eglDestroyContext(display, context)
            EGL14.eglTerminate(display)
            maxTexSize[0]
        } catch (t: Throwable) {
            Logger2.log(TAG, "queryGpuMaxTextureSize exception: ${t.message}")
            0
        }
    }

    /**
     * 比例极端的情况
     */
    enum class ExtremeAspectRatioType {
        /**
         * Also returned for non-positive sizes, which makes the adjust methods leave the display
         * size unchanged.
         */
        NONE,
        LONG,
        WIDE
    }

    /**
     * 图片长宽比极端处理
     * <p>
     * 长图限制高度后按9:16设置宽度，宽图限制宽度后按3:1设置高度
     *
     * @param image  要调整的图片
     * @param width  图片宽
     * @param height 图片高
     */
    fun adjustExtremeImageRatio(image: RTImage, width: Int, height: Int) {
        var longSide: Int = -1
        var shortSide = -1
        val context = getContextForUi()
        when (getExtremeAspectRatioType(width, height)) {
            // The test uses the width and height arguments (source size), but the new size starts
            // from the current display height, capped at 200dp and kept at least 1. Width is
            // 0.5625 of it (9:16). Example at 3x density: 200dp is 600px, so a display height of
            // 1620 becomes 337x600.
            ExtremeAspectRatioType.LONG -> {
                longSide = image.displayHeight.coerceAtMost(DensityUtils.dp2px(context, 200f)).coerceAtLeast(1)
                shortSide = (longSide * 0.5625f).toInt().coerceAtLeast(1)
                image.displayWidth = shortSide
                image.displayHeight = longSide
                Logger2.log(
                    TAG,
                    "adjustExtremeAspectRatio: super-long, original=${width}x${height}, target=${shortSide}x${longSide}, path=${image.filePath}"
                )
            }

            // The short side is a third of the display width (after capping by getMaxDimension),
            // raised to at least 75dp, and the width is three times that, so the result is exactly
            // 3:1 and can end up wider. Example at 3x density: width 540 gives 180, raised to 225,
            // so 675x225; width 1080 gives 1080x360.
            ExtremeAspectRatioType.WIDE -> {
                shortSide = image.displayWidth.coerceAtMost(getMaxDimension())
                shortSide = (shortSide / 3f).toInt().coerceAtLeast(DensityUtils.dp2px(context, 75f))
                longSide = (shortSide * 3f).toInt()
                image.displayWidth = longSide
                image.displayHeight = shortSide
                Logger2.log(
                    TAG,
                    "adjustExtremeAspectRatio: super-wide, original=${width}x${height}, target=${longSide}x${shortSide}, path=${image.filePath}"
                )
            }

            else -> {}
        }
    }

    /**
     * 视频长宽比极端处理
     */
    fun adjustExtremeVideoRatio(video: RTVideo, width: Int, height: Int) {
        val context = getContextForUi()
        when (getExtremeAspectRatioType(width, height)) {
            ExtremeAspectRatioType.LONG -> {
                // 与图片一致，按9:16设置宽高
                val longSide = video.displayHeight.coerceAtMost(DensityUtils.dp2px(context, 200f)).coerceAtLeast(1)
                val shortSide = (longSide * 0.5625f).toInt().coerceAtLeast(1)
                video.displayWidth = shortSide
                video.displayHeight = longSide
                Logger2.log(
                    TAG,
                    "adjustExtremeVideoAspectRatio: long, original=${width}x${height}, target=${shortSide}x${longSide}, cover=${video.coverFilePath}"
                )
            }

            ExtremeAspectRatioType.WIDE -> {
                // 按宽度以16:9计算高度
                val width1 = video.displayWidth.coerceAtMost(getMaxDimension())
                // Height is the width divided by 16/9, floored at 75dp. Example: width 1080 gives
                // 607. The width is only capped, not widened, so a raised floor (width 300 at 3x
                // density gives 168, raised to 225) breaks 16:9.
                val height1 = (width1 / 1.7777777777777777f).toInt().coerceAtLeast(DensityUtils.dp2px(context, 75f))
                video.displayWidth = width1
                video.displayHeight = height1
                Logger2.log(
                    TAG,
                    "adjustExtremeVideoAspectRatio: wide, original=${width}x${height}, target=${width1}x${height1}, cover=${video.coverFilePath}"
                )
            }

            else -> {}
        }
    }

    /**
     * A source counts as extreme only when its long side is at least 720 px and its ratio is above
     * 3; LONG is tested first. Examples: 800x3000 is LONG (3.75), 3000x800 is WIDE, 200x700 is
     * NONE because 700 < 720, and 720x2160 is NONE because the ratio is exactly 3.
     */
    fun getExtremeAspectRatioType(width: Int, height: Int): ExtremeAspectRatioType {
        if (width <= 0 || height <= 0) {
            return ExtremeAspectRatioType.NONE
        }
        val longAspectRatio = height.toFloat() / width
        if (height >= 720 && longAspectRatio > 3f) {
            return ExtremeAspectRatioType.LONG
        }
        val wideAspectRatio = width.toFloat() / height
        if (width >= 720 && wideAspectRatio > 3f) {
            return ExtremeAspectRatioType.WIDE
        }
        return ExtremeAspectRatioType.NONE
    }

    fun calcImageWidth(editText: RichEditText, imageMode: Int): Int {
        return calcMediaWidth(editText, imageMode)
    }

    fun calcVideoWidth(editText: RichEditText, imageMode: Int): Int {
        return calcMediaWidth(editText, imageMode)
    }

    /**
     * Mode 0 gives half the screen width and any other mode gives 80%; a 1080 px screen gives 540
     * or 864. The screen is measured through the activity behind the editor's context, not the
     * editor's own width.
     */
    fun calcMediaWidth(editText: RichEditText, imageMode: Int): Int {
        val screenContext = DensityUtils.getActivityContext(editText.context)
        val screenWidth = DensityUtils.getScreenWidth(screenContext)
        return when (imageMode) {
            0 -> (screenWidth * 0.5f).toInt()
            else -> (screenWidth * 0.8f).toInt()
        }
    }

    /**
     * 屏幕宽度
     */
    val screenWidth: Int
        get() {
            // Reads widthPixels from the foreground activity's resources. Without an activity it
            // falls back to DensityUtils with a null argument.
            val activity = getForegroundActivity()
            if (activity != null) {
                val displayMetrics = activity.resources.displayMetrics
                return displayMetrics.widthPixels
            }
            return DensityUtils.getScreenWidth(activity)
        }

    /**
     * start is clamped into 0..length, then the text is scanned backwards for the nearest newline
     * and the index after it is returned, or 0. Example: "ab\ncd" with start 5 checks 4, 3 and 2
     * and returns 3; start 3 also returns 3; start 0 returns 0.
     */
    fun findLineStart(editable: Editable, start: Int): Int {
        val end = start.coerceIn(0, editable.length)
        for (i in end - 1 downTo 0) {
            if (editable[i] == '\n') {
                return i + 1
            }
        }
        return 0
    }

    fun applyBlankImage(editText: RichEditText?, editable: Spannable?, image: RTImage) {
        editText ?: return
        editable ?: return
        val mediaId = image.imageMediaId
        Logger2.log(TAG, "applyBlankImage mediaId:${mediaId}")
        // A null result or an exception leaves imageInfo null, so both real sizes become 0 and
        // fitImageDisplaySize falls back to a square box.
        var imageInfo: ImageInfo? = null
        try {
            imageInfo = MediaIdManagerWrapper.transferToMediaIdObj(mediaId)
            if (imageInfo == null) {
                Logger2.log(TAG, "applyBlankImage, mediaId is null")
            }
        } catch (e: Exception) {
            Logger2.log(TAG, "applyBlankImage mediaId:${mediaId}, exception:${e.message}")
        }
        val realWidth = imageInfo?.width ?: 0
        val realHeight = imageInfo?.height ?: 0
        fitImageDisplaySize(editText, image, realWidth, realHeight)
        // Updates the span at the last character. No content-change notification is sent here.
        RichEditUtils.IMAGE.update(editable, editable.length - 1, image, isEditorEditable(editText))
    }

    /**
     * Width comes from the display mode and height keeps the real ratio; with an unknown size the
     * box is square. Example: on a 1080 screen in mode 0, real 1000x3000 gives 540x1620. When the
     * flag is on, the extreme-ratio step uses the real size, and the cap runs last to bound
     * whatever that step produced.
     */
    fun fitImageDisplaySize(editText: RichEditText, image: RTImage, realWidth: Int, realHeight: Int) {
        val width = calcImageWidth(editText, image.imageMode)
        image.displayWidth = width
        image.displayHeight = if (realWidth > 0 && realHeight > 0) {
            (realHeight.toFloat() * width / realWidth).toInt()
        } else {
            width
        }
        if (imageAdjustEnabled) {
            adjustExtremeImageRatio(image, realWidth, realHeight)
            capImageDisplaySize(image)
        }
    }

    fun applyBlankVideo(editText: RichEditText?, editable: Spannable?, video: RTVideo) {
        editText ?: return
        editable ?: return
        // The video's cover URL is what is resolved as the media id to obtain real dimensions.
        // Failure leaves 0x0, which gives a square box.
        val mediaId = video.coverUrl
        Logger2.log(TAG, "applyBlankVideo mediaId:${mediaId}")
        var imageInfo: ImageInfo? = null
        try {
            imageInfo = MediaIdManagerWrapper.transferToMediaIdObj(mediaId)
            if (imageInfo == null) {
                Logger2.log(TAG, "applyBlankVideo, mediaId is null")
            }
        } catch (e: Exception) {
            Logger2.log(TAG, "applyBlankVideo mediaId:${mediaId}, exception:${e.message}")
        }
        val realWidth = imageInfo?.width ?: 0
        val realHeight = imageInfo?.height ?: 0
        fitVideoDisplaySize(editText, video, realWidth, realHeight)
        RichEditUtils.VIDEO.update(editable, editable.length - 1, video, isEditorEditable(editText))
    }

    /**
     * Same sizing rule as fitImageDisplaySize, using the video mode and gated by
     * videoAdjustEnabled. Example: on a 1080 screen in mode 0, real 1920x1080 gives 540x303.
     */
    fun fitVideoDisplaySize(editText: RichEditText, video: RTVideo, realWidth: Int, realHeight: Int) {
        val width = calcVideoWidth(editText, video.videoMode)
        video.displayWidth = width
        video.displayHeight = if (realWidth > 0 && realHeight > 0) {
            (realHeight.toFloat() * width / realWidth).toInt()
        } else {
            width
        }
        if (videoAdjustEnabled) {
            adjustExtremeVideoRatio(video, realWidth, realHeight)
            capVideoDisplaySize(video)
        }
    }

    fun applyLocalImage(editText: RichEditText?, editable: Spannable?, image: RTImage) {
        editText ?: return
        editable ?: return
        Logger2.log(TAG, "applyLocalImage imageUrl:", image.imageUrl, ", length:", editable.length)
        try {
            // Sizes from the image's own width and height, resets upload progress to 0, and
            // updates the span at the last character. Any exception is logged and swallowed, so
            // fields set before the failure keep their new values.
            val start = editable.length - 1
            fitImageDisplaySize(editText, image, image.width, image.height)
            image.uploadProgress = 0L
            RichEditUtils.IMAGE.update(editable, start, image, isEditorEditable(editText))
            // Only an image without a remote URL yet is added to the toolbar chooser.
            if (!image.imageUrl.isNullOrEmpty()) {
                return
            }
            editText.toolbar?.addImageToChooser(image)
        } catch (e: Exception) {
            Logger2.log(TAG, "applyLocalImage exception:${e.message}")
        }
    }

    fun applyLocalVideo(editText: RichEditText?, editable: Spannable?, video: RTVideo) {
        editText ?: return
        editable ?: return
        Logger2.log(TAG, "applyLocalVideo coverUrl:", video.coverUrl, ", length:", editable.length)
        try {
            // Same steps as applyLocalImage except that nothing is added to a chooser.
            val start = editable.length - 1
            fitVideoDisplaySize(editText, video, video.width, video.height)
            video.uploadProgress = 0L
            RichEditUtils.VIDEO.update(editable, start, video, isEditorEditable(editText))
        } catch (e: Exception) {
            Logger2.log(TAG, "applyLocalVideo exception:${e.message}")
        }
    }

    /**
     * 控制图片的最终显示尺寸
     *
     * @param image 图片
     */
    fun capImageDisplaySize(image: RTImage) {
        // Scales both sides by one factor so the larger side equals the max dimension, keeping the
        // ratio, with each side at least 1. Example: with a max of 4096, 1000x8192 scales by 0.5
        // to 500x4096.
        val maxSafeDimension = getMaxDimension()
        val dimensionSize = max(image.displayHeight, image.displayWidth)
        if (dimensionSize <= maxSafeDimension) {
            return
        }
        val scale = maxSafeDimension.toFloat() / dimensionSize
        image.displayWidth = (image.displayWidth * scale).toInt().coerceAtLeast(1)
        image.displayHeight = (image.displayHeight * scale).toInt().coerceAtLeast(1)
        Logger2.log(
            TAG,
            "capDisplaySizeToSafeDimension: scaled to ${image.displayWidth}x${image.displayHeight}, maxDim=$maxSafeDimension, path=${image.filePath}"
        )
    }

    /**
     * 控制视频最终显示尺寸
     *
     * @param video 视频
     */
    fun capVideoDisplaySize(video: RTVideo) {
        // Same proportional cap as capImageDisplaySize, applied to the video's display size.
        val maxSafeDimension = getMaxDimension()
        val dimensionSize = max(video.displayHeight, video.displayWidth)
        if (dimensionSize <= maxSafeDimension) {
            return
        }
        val scale = maxSafeDimension.toFloat() / dimensionSize
        video.displayWidth = (video.displayWidth * scale).toInt().coerceAtLeast(1)
        video.displayHeight = (video.displayHeight * scale).toInt().coerceAtLeast(1)
        Logger2.log(
            TAG,
            "capVideoDisplaySizeToSafeDimension: scaled to ${video.displayWidth}x${video.displayHeight}, maxDimension=${maxSafeDimension}, cover=${video.coverFilePath}"
        )
    }

    fun ensureTrailingNewline() {
        val editText = getFocusedEditor() ?: return
        val editable = editText.text ?: return
        // Appends the default placeholder text when the focused editor's text is empty or already
        // contains a newline. Text with no newline at all is left unchanged.
        if (TextUtils.isEmpty(editable) || editable.contains('\n')) {
            editable.append(TextPlaceholders.defaultText())
        }
    }

    /**
     * Runs as the posted step. It first puts the cursor just after U+FFFC, refreshes spans, then
     * moves past the trailing newline so typing continues below the media. Example: 3 chars
     * inserted at 5 give end 8, selecting 7 then 8. Offsets are those captured at insert time.
     * onComplete runs last, after layout, cursor scrolling and the optional footer toggle.
     */
    private fun applyInsertedText(start: Int, compositeId: String, editText: RichEditText, option: InsertOption) {
        val end = start + compositeId.length
        editText.setSelection(end - 1)
        editText.refreshSpans()
        editText.setSelection(end)
        editText.requestLayout()
        editText.needMakeCursorToVisibleOffset = true
        if (option.showKeyboard) {
            editText.toolbar?.toggleFooterView2()
        }
        option.onComplete?.run()
    }

    private fun applyInsertedVideoText(start: Int, compositeId: String, editText: RichEditText, option: InsertOption) {
        // Same sequence as applyInsertedText, run after a video placeholder insert.
        val end = start + compositeId.length
        editText.setSelection(end - 1)
        editText.refreshSpans()
        editText.setSelection(end)
        editText.requestLayout()
        editText.needMakeCursorToVisibleOffset = true
        if (option.showKeyboard) {
            editText.toolbar?.toggleFooterView2()
        }
        option.onComplete?.run()
    }

    /**
     * 安全加载图片，优先按目标宽度解码，避免长图直接全量解码导致 OOM。
     */
    fun loadBitmapOptimized(
        filePath: String?,
        targetWidth: Int,
        placeholderWidth: Int,
        placeholderHeight: Int,
        tag: String = TAG,
        fallbackPath: String? = null,
        createPlaceholderWhenEmpty: Boolean = true
    ): Bitmap? {
        // A null path, unreadable bounds or a failed decode each go to loadFallbackBitmap with the
        // original arguments.
        if (filePath == null) {
            Logger2.log(tag, "loadBitmapOptimized: filePath is null")
            return loadFallbackBitmap(fallbackPath, targetWidth, placeholderWidth, placeholderHeight, tag, createPlaceholderWhenEmpty)
        }
        val options = BitmapFactory.Options()
        // The first pass reads only the bounds, so no pixels are allocated before the sample size
        // is known.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, options)
        val width = options.outWidth
        val height = options.outHeight
        if (width <= 0 || height <= 0) {
            Logger2.log(
                tag,
                "loadBitmapOptimized: invalid image dimensions, width=$width, height=$height, path=$filePath"
            )
            return loadFallbackBitmap(fallbackPath, targetWidth, placeholderWidth, placeholderHeight, tag, createPlaceholderWhenEmpty)
        }

        val maxSafeDimension = getMaxDimension().coerceAtLeast(1)
        // The height limit is placeholderHeight when it lies within 1..max dimension, and the max
        // dimension otherwise.
        val targetHeight = if (placeholderHeight in 1..maxSafeDimension) {
            placeholderHeight
        } else {
            maxSafeDimension
        }
        val targetWidth1 = if (targetWidth > 0) targetWidth else width
        val maybeHeight = if (width > 0) (height.toFloat() * targetWidth1 / width).toInt() else 0
        // If the source scaled to the target width would be taller than the height limit, the
        // width is shrunk so the height fits. Example: a 1080x10000 source with target width 540,
        // placeholder height 0 and max 4096 gives maybeHeight 5000, so the width becomes 442 with
        // a height limit of 4096.
        val finalTargetWidth = if (maybeHeight > targetHeight && maybeHeight > 0) {
            (targetWidth1.toFloat() * targetHeight / maybeHeight).toInt().coerceAtLeast(1)
        } else {
            targetWidth1
        }
        Logger2.log(
            tag,
            "loadBitmapOptimized: original=${width}x${height}, target=${finalTargetWidth}x${targetHeight}, initialTargetWidth=$targetWidth"
        )

        // Continuing the example, calcInSampleSize returns 2, so the decode gives 540x5000 before
        // the final rescale.
        val inSampleSize = calcInSampleSize(width, finalTargetWidth, height, targetHeight, tag)
        val decodeOptions = BitmapFactory.Options().apply {
            this.inSampleSize = inSampleSize
            inJustDecodeBounds = false
        }
        var bitmap = try {
            BitmapFactory.decodeFile(filePath, decodeOptions)
        } catch (t: Throwable) {
            Logger2.log(tag, "loadBitmapOptimized: decodeFile exception, path=$filePath, ${t.message}")
            null
        }
        if (bitmap == null) {
            Logger2.log(tag, "loadBitmapOptimized: failed to decode file, path=$filePath, inSampleSize=${decodeOptions.inSampleSize}")
            return loadFallbackBitmap(fallbackPath, targetWidth, placeholderWidth, placeholderHeight, tag, createPlaceholderWhenEmpty)
        }
        Logger2.log(
            tag,
            "loadBitmapOptimized: decoded ${bitmap.width}x${bitmap.height}, sample=${decodeOptions.inSampleSize}, path=$filePath"
        )

        val scaledHeight = (finalTargetWidth.toFloat() / bitmap.width * bitmap.height).toInt()
        // Rescaling is skipped only when the decoded width is within 10 px of the target and the
        // scaled height already fits. Otherwise a scaled copy is made with its height capped at
        // the limit. Example: 540x5000 becomes 442x4092.
        if (!(abs(bitmap.width - finalTargetWidth) <= 10 && scaledHeight <= targetHeight) &&
            bitmap.width > 0
        ) {
            val finalTargetHeight = scaledHeight.coerceAtMost(targetHeight)
            val scaledBitmap = try {
                Bitmap.createScaledBitmap(bitmap, finalTargetWidth, finalTargetHeight, true)
            } catch (t: Throwable) {
                Logger2.log(tag, "loadBitmapOptimized: createScaledBitmap exception, ${t.message}, path=$filePath")
                null
            }
            Logger2.log(
                tag,
                "loadBitmapOptimized: scaled to ${scaledBitmap?.width}x${scaledBitmap?.height}, path=$filePath"
            )
            // The decoded source is recycled only when a different bitmap came back. If scaling
            // threw, the result becomes null.
            if (scaledBitmap != bitmap && scaledBitmap != null) {
                bitmap.recycle()
            }
            bitmap = scaledBitmap
        }
        Logger2.log(
            tag,
            "loadBitmapOptimized: final ${bitmap?.width}x${bitmap?.height}, path=$filePath"
        )
        return bitmap
    }

    fun loadFallbackBitmap(
        fallbackPath: String?,
        targetWidth: Int,
        placeholderWidth: Int,
        placeholderHeight: Int,
        tag: String,
        createPlaceholderWhenEmpty: Boolean
    ): Bitmap? {
        // The fallback is tried once with its own fallback set to null, so the recursion stops
        // after one level. A failed fallback decode then ends in the placeholder branch.
        if (!fallbackPath.isNullOrEmpty()) {
            Logger2.log(tag, "loadBitmapOptimized: try fallback path, fallback=$fallbackPath")
            return loadBitmapOptimized(
                fallbackPath,
                targetWidth,
                placeholderWidth,
                placeholderHeight,
                tag,
                null,
                createPlaceholderWhenEmpty
            )
        }
        // With no fallback path, the result is null or a placeholder depending on
        // createPlaceholderWhenEmpty.
        if (!createPlaceholderWhenEmpty) {
            Logger2.log(tag, "loadBitmapOptimized: return null for placeholder disabled")
            return null
        }
        Logger2.log(tag, "loadBitmapOptimized: create placeholder ${placeholderWidth}x${placeholderHeight}")
        return createPlaceholderBitmap(placeholderWidth, placeholderHeight, tag)
    }

    fun createPlaceholderBitmap(width: Int, height: Int, tag: String): Bitmap? {
        // A zero width or height yields null. Otherwise an ARGB_8888 bitmap of the given size is
        // filled with the overlay colour resolved from the UI context.
        if (width == 0 || height == 0) {
            Logger2.log(tag, "createPlaceholderBitmap return null, width=$width, height=$height")
            return null
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val ctx = getContextForUi()
        val color = ResourceUtils.getColor(ctx, R.color.ui_common_overlay_color)
        canvas.drawColor(color)
        return bitmap
    }

    fun calcInSampleSize(width: Int, targetWidth: Int, height: Int, targetHeight: Int, tag: String): Int {
        // Targets are clamped to 1..max dimension; a height target of 0 or less disables the
        // height checks.
        val maxSafeDimension = getMaxDimension().coerceAtLeast(1)
        val finalTargetWidth = targetWidth.coerceAtMost(maxSafeDimension).coerceAtLeast(1)
        val finalTargetHeight = if (targetHeight > 0) {
            targetHeight.coerceAtMost(maxSafeDimension).coerceAtLeast(1)
        } else {
            0
        }
        var inSampleSize = 1
        // Doubles the factor while half the source divided by it still reaches the target, so the
        // decoded side stays at or above the target. Example: width 4000 and target 1000 give 2,
        // then 4, and stop at 2000/4 = 500, so the decode is 1000 wide.
        if (width > finalTargetWidth) {
            val temp = width / 2
            while (temp / inSampleSize >= finalTargetWidth) {
                inSampleSize *= 2
            }
        }
        // The height loop continues from the factor the width loop reached, so the result
        // satisfies both sides.
        if (finalTargetHeight > 0 && height > finalTargetHeight) {
            val temp = height / 2
            while (temp / inSampleSize >= finalTargetHeight) {
                inSampleSize *= 2
            }
        }
        // One extra doubling applies when a side would still exceed twice the max dimension after
        // sampling.
        if (width / inSampleSize > maxSafeDimension * 2 ||
            (finalTargetHeight > 0 && height / inSampleSize > maxSafeDimension * 2)
        ) {
            inSampleSize *= 2
            Logger2.log(
                tag,
                "calculateInSampleSize: extra sampling applied, originalWidth=$width, originalHeight=$height, targetWidth=$targetWidth, targetHeight=$targetHeight, finalSampleSize=$inSampleSize"
            )
        }
        return inSampleSize
    }

    /**
     * Read by the posted insert step: showKeyboard (true by default) toggles the toolbar footer,
     * and onComplete runs at the very end.
     */
    data class InsertOption(
        val onComplete: Runnable? = null,
        val showKeyboard: Boolean = true
    )
}
