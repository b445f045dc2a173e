/*
 * Turns launch extras into a PickConfig, drives an AlbumLoader, and exposes the folder list, the
 * chosen folder's items and the loader's selection as state flows. parseOptions must run first,
 * because fetchHdVideoRights, initLoader and the limit checks all read the options it stores.
 * initLoader creates the loader, and its callbacks publish folders, reload the folder on screen
 * and re-apply seeded selections. toggleSelection handles user picks: it runs file, format,
 * video-limit and mixing rules in order and returns the new selection with an error text or an
 * upgrade note. The HD-right flags from the server decide whether the normal or the full size
 * limits apply.
 */
package com.alibaba.laiwang.photokit.picker.v6.controller

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.annotation.StringRes
import com.alibaba.android.dingtalk.userbase.ContactInterface
import com.alibaba.android.dingtalk.userbase.vip365.DingVipInterface
import com.alibaba.android.dingtalk.userbase.vip365.DingtalkVipBenefit
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.Priority
import com.alibaba.doraemon.threadpool.Thread
import com.alibaba.doraemon.utils.FileUtils
import com.alibaba.fastjson.JSON
import com.alibaba.laiwang.photokit.PhotoGrayUtils
import com.alibaba.laiwang.photokit.picker.commercial.GetHDVideoRightsResponse
import com.alibaba.laiwang.photokit.picker.media.AlbumLoader
import com.alibaba.laiwang.photokit.picker.media.BaseAlbumModel
import com.alibaba.laiwang.photokit.picker.media.ImageItem
import com.alibaba.laiwang.photokit.utils.ImageUtils
import com.alibaba.wukong.Callback
import java.io.File
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.AlbumFolder
import unnamed.AppContextHolder
import unnamed.ContentPathValidator
import unnamed.EditorItemsStore
import unnamed.FileCopier
import unnamed.HdVideoRightsHelper
import unnamed.MathUtils2
import unnamed.PickConfig
import unnamed.PickResultHolder
import unnamed.PickResultHolderResult
import unnamed.PicFeatureSwitches
import com.alibaba.doraemon.utils.PrefUtils
import unnamed.R
import unnamed.SizeNormalizer
import unnamed.ThumbnailLoader
import unnamed.UpgradeNote
import unnamed.selectItem

class AlbumPickController(private val context: Context) {

    /**
     * Holds PickConfig defaults until parseOptions replaces it as a whole.
     */
    private var options: PickConfig = PickConfig()

    /**
     * Whether the user has the HD video right. parseOptions sets it from the options and the
     * rights callback may overwrite it, possibly from another thread, so it is volatile. It
     * selects which size limits the checks use.
     */
    @Volatile
    private var hasHdRight: Boolean = false

    /**
     * Server's request to offer the upgrade note; one of the three conditions in
     * canShowUpgradeNote.
     */
    @Volatile
    private var showUpgradeNote: Boolean = false

    /**
     * Set once an upgrade note has been returned. Nothing here clears it, not even reset, so each
     * controller instance offers the note at most once.
     */
    private var upgradeNoteShown: Boolean = false
    /**
     * Content paths still waiting for applyPendingSelection. Null means the queue has not been
     * seeded yet; an empty list means every path was matched.
     */
    private var pendingPaths: MutableList<String>? = null
    /**
     * Next order index for a seeded selection. It is kept across calls so that items matched in
     * later data updates continue the numbering.
     */
    private var selectOrder: Int = 0

    private val folderPrefKey = "pref_folder_id"

    private val foldersFlow = MutableStateFlow<List<AlbumFolder>>(emptyList())
    val folders: StateFlow<List<AlbumFolder>> = foldersFlow.asStateFlow()

    /**
     * Holds the items of the current folder, not the selection; refreshAlbumItems fills it.
     */
    private val selectedItemsFlow = MutableStateFlow<List<ImageItem>>(emptyList())
    val selectedItems: StateFlow<List<ImageItem>> = selectedItemsFlow.asStateFlow()

    /**
     * Holds the loader's selected items, pushed by onChooseStatusChange and syncSelectedItems.
     */
    private val albumItemsFlow = MutableStateFlow<List<ImageItem>>(emptyList())
    val albumItems: StateFlow<List<ImageItem>> = albumItemsFlow.asStateFlow()

    private val selectedFolderFlow = MutableStateFlow<AlbumFolder?>(null)
    val selectedFolder: StateFlow<AlbumFolder?> = selectedFolderFlow.asStateFlow()

    /**
     * Blocked video MIME types, built on the first video check and then reused.
     */
    private val blackVideoMimes: Set<String> by lazy { loadBlackVideoMimes() }

    /**
     * Null before initLoader and again after reset.
     */
    private var albumLoader: AlbumLoader? = null

    /**
     * Reads every pick option from the bundle, falling back to a default when the key or the whole
     * bundle is missing, then stores and returns the result. Example: with a null bundle chooseNum
     * is 9 and maxSize is the normalized value of 24.
     */
    fun parseOptions(bundle: Bundle?): PickConfig {
        val isUnlimit = PhotoGrayUtils.isVideoUploadUnlimited()
        val defaults = PickConfig()
        val maxSize = SizeNormalizer.normalizeSize(bundle?.getInt("album_max_count", 24) ?: 24)
        val autoChooseCount = SizeNormalizer.normalizeCount(bundle?.getInt("album_auto_choose_count", 9) ?: 9, maxSize)
        val chooseNum = bundle?.getInt("album_choose_num", 9) ?: 9
        val userHitAlbumWall = bundle?.getBoolean("user_hit_album_wall", false) ?: false
        val albumMode = resolveAlbumMode(bundle)
        val albumSingle = bundle?.getBoolean("album_single", false) ?: false
        // A GIF single pick needs both the extra and the contact-side switch.
        val albumSingleGif = (bundle?.getBoolean("album_single_gif", false) ?: false) && ContactInterface.getInstance().isGifAvatarEnabled()
        val fromImageAlbumPick = bundle?.getBoolean("from_image_album_pick", false) ?: false
        val needSave = bundle?.getBoolean("album_need_save", true) ?: true
        val frontCamera = bundle?.getBoolean("front_camera", false) ?: false
        val oneVideoExclusive = bundle?.getBoolean("only_one_video_and_exclusive_imgs", false) ?: false
        val slidingSelect = bundle?.getBoolean("intent_key_pick_image_sliding_select_enable", false) ?: false
        val showImageAlbum = bundle?.getBoolean("show_image_album", false) ?: false
        val hideFunctionButton = bundle?.getBoolean("album_hide_function_button", false) ?: false
        val sendOriginalPicture = bundle?.getBoolean("send_origin_picture", false) ?: false
        val allowCheckOriginalOriginPicture = bundle?.getBoolean("allow_check_origin_origin_picture", true) ?: true
        val quickSendSinglePic = bundle?.getBoolean("quick_send_single_pic", false) ?: false
        val sendBtnName = bundle?.getString("intent_key_send_btn_name")
        val richTextImageMaxCnt = bundle?.getInt("intent_key_rich_text_image_max_cnt", 0) ?: 0
        val richTextVideoMaxCnt = bundle?.getInt("intent_key_rich_text_video_max_cnt", 0) ?: 0
        val richTextVideoSelectedCnt = bundle?.getInt("intent_key_rich_text_video_selected_cnt", 0) ?: 0
        val showRichTextBtn = bundle?.getBoolean("intent_key_show_rich_text_btn", false) ?: false
        val richTextTiming = bundle?.getBoolean("intent_key_rich_text_timing", false) ?: false
        val richTextVideoTiming = bundle?.getBoolean("intent_key_enable_rich_text_video_timing", false) ?: false
        val richTextVideoTimingTips = bundle?.getString("intent_key_rich_text_video_timing_tips")
        // With unlimited uploads a missing key gives 0 instead of the PickConfig default, and a
        // limit of 0 turns off both exceedsVideoSizeLimit and the flat check in checkVideoLimits.
        val videoSizeLimit = if (isUnlimit) (bundle?.getLong("video_size_limit") ?: 0L) else (bundle?.getLong("video_size_limit", defaults.videoSizeLimit) ?: defaults.videoSizeLimit)
        val videoSizeCompressLimit = bundle?.getLong("video_compress_size_limit", defaults.videoSizeCompressLimit) ?: defaults.videoSizeCompressLimit
        val normalVideoSizeLimit = bundle?.getLong("normal_video_size_limit", defaults.normalVideoSizeLimit) ?: defaults.normalVideoSizeLimit
        val normalVideoSizeCompressLimit = bundle?.getLong("normal_video_compress_size_limit", defaults.normalVideoSizeCompressLimit) ?: defaults.normalVideoSizeCompressLimit
        // The mock flag can only be on when uploads are unlimited.
        val enableVideoCommercialMock = if (isUnlimit) (bundle?.getBoolean("enable_video_commercial_mock", false) ?: false) else false
        val videoCompress = bundle?.getBoolean("video_compress", false) ?: false
        val hasHdVideoRight = bundle?.getBoolean("user_has_hd_video_right", false) ?: false
        // The right url is only taken from the bundle when the gray switch is on.
        val targetRightUrl = (if (PhotoGrayUtils.isAddCropIdOnPurchaseEnabled()) bundle?.getString("user_current_corp_id", DEFAULT_VIDEO_RIGHT_URL) else null) ?: DEFAULT_VIDEO_RIGHT_URL
        val watermarkTime = bundle?.getString("time")
        val watermarkDateWeather = bundle?.getString("dateWeather")
        val watermarkUserName = bundle?.getString("username")
        val watermarkAddress = bundle?.getString("address")
        // Negative durations from the caller are clamped to 0.
        val videoDurationLimitSecond = (bundle?.getLong("video_duration_limit", 0L) ?: 0L).coerceAtLeast(0L)
        val intentKeySeed = bundle?.getLong("intent_key_seed", 0L) ?: 0L
        val editorSeedItems = readEditorItems(bundle)
        options = PickConfig(
            chooseNum, maxSize, autoChooseCount, userHitAlbumWall, albumMode,
            albumSingle, albumSingleGif, fromImageAlbumPick, needSave, frontCamera, oneVideoExclusive,
            slidingSelect, showImageAlbum, hideFunctionButton, sendOriginalPicture,
            allowCheckOriginalOriginPicture, quickSendSinglePic, sendBtnName,
            richTextImageMaxCnt, richTextVideoMaxCnt, richTextVideoSelectedCnt,
            showRichTextBtn, richTextTiming, richTextVideoTiming, richTextVideoTimingTips,
            videoSizeLimit, videoSizeCompressLimit,
            normalVideoSizeLimit, normalVideoSizeCompressLimit,
            isUnlimit, enableVideoCommercialMock,
            videoCompress, hasHdVideoRight, targetRightUrl,
            watermarkTime, watermarkDateWeather, watermarkUserName, watermarkAddress,
            videoDurationLimitSecond,
            intentKeySeed,
            editorSeedItems
        )
        // Seeds the right from the caller and clears any note request left from an earlier parse;
        // fetchHdVideoRights may later overwrite both.
        hasHdRight = options.hasHdRight
        showUpgradeNote = false
        return options
    }

    /**
     * Editor items used to preselect; absent data gives an empty list.
     */
    private fun readEditorItems(bundle: Bundle?): List<ImageItem> {
        return EditorItemsStore.readItems(bundle, "v6_album_editor_items") ?: emptyList()
    }

    /**
     * An explicit album_mode wins. Otherwise album_show_video=true maps to mode 1 and anything
     * else to mode 0.
     */
    private fun resolveAlbumMode(bundle: Bundle?): Int {
        if (bundle != null && bundle.containsKey("album_mode")) {
            return bundle.getInt("album_mode")
        }
        return if (bundle?.getBoolean("album_show_video", false) == true) 1 else 0
    }

    /**
     * Requests the right only when the commercial switch is on and limits apply, the same
     * condition as canPickVideo. A right already granted by the caller skips the request and is
     * reported straight to the helper.
     */
    fun fetchHdVideoRights(activity: Activity) {
        if (!PhotoGrayUtils.isCommercialMockIfOversizeEnabled()) return
        if (options.isVideoUploadUnlimited && !options.enableBlockSize) return
        if (hasHdRight) {
            HdVideoRightsHelper.onRightsChecked(true, false)
            return
        }
        HdVideoRightsHelper.requestRights(activity, AppContextHolder.getInstance().getAccount().getCurrentUid(), object : Callback<GetHDVideoRightsResponse> {
            override fun onSuccess(response: GetHDVideoRightsResponse?) {
                // A null response counts as no right and no note.
                hasHdRight = response?.haveHdRight == true
                showUpgradeNote = response?.showUpgradeNote == true
            }

            // Any failure falls back to the normal limits and hides the note.
            override fun onException(code: String?, reason: String?) {
                hasHdRight = false
                showUpgradeNote = false
            }

            override fun onProgress(response: GetHDVideoRightsResponse?, progress: Int) {}
        })
    }

    /**
     * Creates the loader only once, so call reset before building a new one. The two branches
     * differ only in the extra true argument used for GIF avatar picking. The callbacks keep the
     * folder id resolved here, so onFoldersInit can select the remembered folder.
     */
    fun initLoader() {
        if (albumLoader != null) return
        val folderId = resolveFolderPref()
        albumLoader = if (options.isSetGifAvatar) {
            AlbumLoader(context.applicationContext, options.mode, object : BaseAlbumModel.LoadAlbumCallback {
                override fun onDataUpdate(action: String?) {
                    // Only an update for the folder on screen reloads its items. Seeds are retried
                    // on every update, because newly loaded items may now match their paths.
                    if (action != null && action == selectedFolderFlow.value?.id) {
                        refreshAlbumItems()
                    }
                    applyPendingSelection()
                }

                // Copies the loader's selection into albumItemsFlow after every pick change.
                override fun onChooseStatusChange(item: ImageItem?) {
                    albumItemsFlow.value = albumLoader?.getSelectedItems() ?: emptyList()
                }

                override fun onFoldersInit() {
                    applyFolders(folderId)
                }
            }, true)
        } else {
            AlbumLoader(context.applicationContext, options.mode, object : BaseAlbumModel.LoadAlbumCallback {
                override fun onDataUpdate(action: String?) {
                    if (action != null && action == selectedFolderFlow.value?.id) {
                        refreshAlbumItems()
                    }
                    applyPendingSelection()
                }

                override fun onChooseStatusChange(item: ImageItem?) {
                    albumItemsFlow.value = albumLoader?.getSelectedItems() ?: emptyList()
                }

                override fun onFoldersInit() {
                    applyFolders(folderId)
                }
            })
        }
        // The cap is set before loading starts.
        albumLoader?.setMaxSelectCount(options.maxSelectCount)
        albumLoader?.startLoad()
        albumLoader?.loadFolder(folderId)
    }

    /**
     * Does nothing until a folder has been chosen.
     */
    fun refreshCurrentFolder() {
        val folderId = selectedFolderFlow.value?.id ?: return
        albumLoader?.refreshFolder(folderId)
    }

    /**
     * Returns to the state before initLoader and releases the loader; options and the HD flags
     * stay as they were.
     */
    fun reset() {
        albumLoader?.release()
        albumLoader = null
        foldersFlow.value = emptyList()
        selectedItemsFlow.value = emptyList()
        albumItemsFlow.value = emptyList()
        selectedFolderFlow.value = null
        pendingPaths = null
        selectOrder = 0
    }

    /**
     * Picks or unpicks target and returns the loader's selection with an error text or an upgrade
     * note; on any error the selection comes back unchanged. Checks run in this order: file
     * exists, image format, video limits, video/image exclusivity, unpick, single-pick replace,
     * max count. With no loader it returns an empty result.
     */
    fun toggleSelection(target: ImageItem, sendOriginal: Boolean = false): PickResultHolderResult {
        val loader = albumLoader ?: return PickResultHolderResult(emptyList(), null)
        val current = loader.getSelectedItems() ?: emptyList()
        val fileError = checkFileExists(target)
        if (fileError != null) {
            return PickResultHolderResult(current, fileError)
        }
        // Format is checked only when picking, so an item already chosen can always be unpicked.
        if (!target.isSelected && target.isImage && !ContentPathValidator.isSupportedImage(target.contentPath)) {
            return PickResultHolderResult(current, getString(R.string.dt_photo_invalid_image_format_tip))
        }
        if (!target.isSelected && target.isVideo) {
            // The thumbnail is prefetched before the limit checks, so it is fetched even when the
            // video is then refused.
            ThumbnailLoader.getInstance().prefetch(target.asyncThumbnailPath, target.localUrl)
            checkVideoLimits(target, sendOriginal)?.let { return it }
        }
        // In exclusive mode the first selected item decides: after a video nothing else can be
        // added, and after images no video can be added. Example: with an image at the head,
        // picking a video returns the no-mix tip.
        if (options.videoImgExclusive && !target.isSelected) {
            val head = current.firstOrNull()
            if (head != null) {
                if (target.isVideo) {
                    return if (head.isVideo) {
                        PickResultHolderResult(current, getString(R.string.dt_photokit_pick_img_only_one_video_tips))
                    } else {
                        PickResultHolderResult(current, getString(R.string.dt_photokit_pick_img_no_img_and_video))
                    }
                }
                if (head.isVideo) {
                    return PickResultHolderResult(current, getString(R.string.dt_photokit_pick_img_no_img_and_video))
                }
            }
            // With nothing selected, a video is picked at once as index 0 and the count checks
            // below are skipped.
            if (target.isVideo) {
                target.selectItem(System.currentTimeMillis())
                target.updateSelected(0)
                loader.updateSelection(target)
                return PickResultHolderResult(loader.getSelectedItems() ?: emptyList(), null)
            }
        }
        // Unpicking: removing B from A, B, C leaves A and C, renumbered 0 and 1.
        if (target.isSelected) {
            target.setSelected(false, System.currentTimeMillis())
            loader.updateSelection(target)
            val selected = loader.getSelectedItems() ?: emptyList()
            // Re-number the remaining selection order.
            selected.forEachIndexed { index, item -> item.updateSelected(index) }
            return PickResultHolderResult(selected, null)
        }
        // Single pick: picking another item replaces the current one.
        if (options.maxSelectCount == 1 && current.isNotEmpty()) {
            for (item in current) {
                item.setSelected(false, System.currentTimeMillis())
                loader.updateSelection(item)
            }
            target.selectItem(System.currentTimeMillis())
            target.updateSelected(0)
            loader.updateSelection(target)
            return PickResultHolderResult(loader.getSelectedItems() ?: emptyList(), null)
        }
        // Example: with a max of 9 and 9 selected the pick is refused with the max tip; with 3
        // selected the target gets index 3 below.
        if (current.size >= options.maxSelectCount) {
            return PickResultHolderResult(current, context.getString(R.string.and_choose_picture_reach_max, options.maxSelectCount))
        }
        target.selectItem(System.currentTimeMillis())
        target.updateSelected(current.size)
        loader.updateSelection(target)
        return PickResultHolderResult(loader.getSelectedItems() ?: emptyList(), null)
    }

    fun getAlbumLoader(): AlbumLoader? = albumLoader

    fun getOptions(): PickConfig = options

    /**
     * The free-access switch wins. Otherwise VIP benefit holders, or users who have not hit the
     * wall, may use the album.
     */
    fun canUseAlbumWall(userHasHitAlbumWall: Boolean): Boolean {
        if (PhotoGrayUtils.isImageAlbumFreeAccessEnabled()) return true
        return DingVipInterface.getInstance().hasBenefit(DingtalkVipBenefit.IMAGE_ALBUM) || !userHasHitAlbumWall
    }

    /**
     * Same gate as in fetchHdVideoRights and checkVideoLimits.
     */
    fun canPickVideo(): Boolean {
        if (!PhotoGrayUtils.isCommercialMockIfOversizeEnabled()) return false
        return !options.isVideoUploadUnlimited || options.enableBlockSize
    }

    fun getMaxVideoSize(): Long = options.videoSizeLimit

    /**
     * All three must hold: no HD right, the server asked for the note, and the upgrade entry is
     * enabled.
     */
    fun canShowUpgradeNote(): Boolean = !hasHdRight && showUpgradeNote && MathUtils2.isUpgradeEntryEnabled()

    /**
     * Returns the same value as getNormalCompressLimit.
     */
    fun getCurrentCompressLimit(): Long = getNormalCompressLimit()

    /**
     * The HD right selects the full limits, otherwise the normal ones. Example: without the right
     * an original send is measured against normalVideoSizeLimit.
     */
    fun getOriginalLimit(): Long = if (hasHdRight) options.videoSizeLimit else options.normalVideoSizeLimit

    fun getNormalCompressLimit(): Long = if (hasHdRight) options.videoSizeCompressLimit else options.normalVideoSizeCompressLimit

    /**
     * Judged by the suffix of localUrl, ignoring case, not by the MIME type.
     */
    private fun isMp4(item: ImageItem): Boolean {
        return FileUtils.getFileNameSuffixOpt(item.localUrl).lowercase(Locale.ROOT) == "mp4"
    }

    /**
     * Measures against the full limit whatever the HD right. It returns false when the switch is
     * off or the limit is 0 or less.
     */
    fun exceedsVideoSizeLimit(selected: List<ImageItem>): Boolean {
        if (!PhotoGrayUtils.isCommercialMockIfOversizeEnabled()) return false
        val limit = options.videoSizeLimit
        if (limit <= 0) return false
        return selected.any { it.isVideo && it.contentSize > limit }
    }

    /**
     * Validates a whole selection: the MP4 rule is checked first, then the size rule. Null means
     * the selection passes.
     */
    fun checkSelectionError(selected: List<ImageItem>): String? {
        if (PhotoGrayUtils.isMockSelectIfNotMp4Enabled() && selected.any { it.isVideo && !isMp4(it) }) {
            return getString(R.string.dt_photo_kit_video_type_limit_tips)
        }
        if (exceedsVideoSizeLimit(selected)) {
            return getFormattedString(R.string.dt_photo_kit_origin_video_size_limit_tips, FileCopier.getFormattedFileSizeV2(options.videoSizeLimit))
        }
        return null
    }

    /**
     * Runs the save on the THREAD artifact at immediate priority, using the application context;
     * an empty path is ignored.
     */
    fun saveToGallery(path: String) {
        if (path.isEmpty()) return
        val appContext = context.applicationContext
        val thread = Doraemon.getArtifact("THREAD") as Thread
        thread.setPriority(Priority.IMMEDIATE)
        thread.start { ImageUtils.saveToAlbum(appContext, path) }
    }

    /**
     * Publishes the loader's folders. Only when no folder is chosen yet does it select the
     * remembered one, then ALL, then the last folder. Example: if the remembered id is missing and
     * there is no ALL folder, the last folder is selected.
     */
    private fun applyFolders(selectFolderIdFromPref: String?) {
        val folders = albumLoader?.getFolders() ?: emptyList()
        foldersFlow.value = folders
        if (selectedFolderFlow.value == null) {
            val selected = folders.firstOrNull { it.id == selectFolderIdFromPref }
                ?: folders.firstOrNull { it.id == "ALL" }
                ?: folders.lastOrNull()
            selected?.let {
                selectedFolderFlow.value = it
                refreshAlbumItems()
            }
        }
    }

    /**
     * Image album picks always start in ALL. Otherwise a remembered ALL_VIDEO is dropped in mode
     * 0, a missing preference means ALL, mode 2 forces ALL_VIDEO, and GIF avatar picking forces
     * ALL_GIF over all of these.
     */
    private fun resolveFolderPref(): String {
        if (options.fromImageAlbumPick) return "ALL"
        var prefFolderId: String? = PrefUtils.getString(context.applicationContext, folderPrefKey)
        if (options.mode == 0 && "ALL_VIDEO" == prefFolderId) {
            prefFolderId = "ALL"
        }
        val folderIdFromPref: String = if (prefFolderId.isNullOrEmpty()) "ALL" else prefFolderId
        var folderId = if (options.mode != 2) folderIdFromPref else "ALL_VIDEO"
        if (options.isSetGifAvatar) {
            folderId = "ALL_GIF"
        }
        return folderId
    }

    /**
     * Clears the shown items first, so the guard in refreshAlbumItems cannot keep the old folder's
     * items when the new folder is empty. It then stores the folder id for the next launch.
     */
    fun switchFolder(folder: AlbumFolder) {
        selectedFolderFlow.value = folder
        selectedItemsFlow.value = emptyList()
        albumLoader?.loadFolder(folder.id)
        refreshAlbumItems()
        PrefUtils.putString(context.applicationContext, folderPrefKey, folder.id)
    }

    /**
     * An empty result never replaces a non-empty list, so the last items stay visible while a
     * folder is still loading.
     */
    private fun refreshAlbumItems() {
        val folderId = selectedFolderFlow.value?.id ?: return
        val items = albumLoader?.getFolderItems(folderId) ?: emptyList()
        if (items.isEmpty() && selectedItemsFlow.value.isNotEmpty()) return
        selectedItemsFlow.value = items
    }

    /**
     * Runs only for image album picks. The first call seeds the queue from PickResultHolder, or
     * else from the editor seed items, and later calls resume the same queue. Each path found in
     * the loader leaves the queue, and it is selected with the next order and time if it was not
     * already selected. Paths not found yet wait for the next data update. Example: with queue A,
     * B, C where B is not loaded, A gets order 0 and C order 1, and B later gets 2.
     */
    private fun applyPendingSelection() {
        if (!options.fromImageAlbumPick) return
        if (pendingPaths == null) {
            val seeds = PickResultHolder.getPickedItems()?.takeIf { it.isNotEmpty() }
                ?: options.editorSeedItems.takeIf { it.isNotEmpty() }
                ?: return
            pendingPaths = seeds.mapNotNullTo(ArrayList()) { it.contentPath }
            selectOrder = 0
        }
        val pending = pendingPaths ?: return
        if (pending.isEmpty()) return
        val loader = albumLoader ?: return
        // Adding the order to the clock, then stepping it, gives each item in one pass a strictly
        // larger time.
        var selectTime = System.currentTimeMillis() + selectOrder
        val iterator = pending.iterator()
        while (iterator.hasNext()) {
            val target = loader.findItemByPath(iterator.next())
            if (target == null) continue
            if (!target.isSelected) {
                target.selectItem(selectTime)
                target.updateSelected(selectOrder)
                loader.updateSelection(target)
                selectOrder++
                selectTime++
            }
            iterator.remove()
        }
    }

    /**
     * Asks FileCopier to report the parent directory as changed. Nothing happens if there is no
     * parent or it no longer exists.
     */
    private fun refreshMediaDir(file: File) {
        val isDir = file.parentFile ?: return
        if (!isDir.exists()) return
        FileCopier.notifyDirChanged(context, isDir)
    }

    fun getString(@StringRes resId: Int): String = context.getString(resId)

    fun getFormattedString(@StringRes resId: Int, vararg formatArgs: Any): String {
        return context.getString(resId, *formatArgs)
    }

    /**
     * Re-reads the loader's selection into albumItemsFlow.
     */
    fun syncSelectedItems() {
        albumItemsFlow.value = albumLoader?.getSelectedItems() ?: emptyList()
    }

    /**
     * Items already selected skip the check, so they can always be unpicked. A missing file
     * triggers a directory refresh and returns the not-exist tip; null means the file is present.
     */
    fun checkFileExists(target: ImageItem): String? {
        if (target.isSelected) return null
        val file = File(target.localUrl ?: "")
        if (file.exists()) return null
        refreshMediaDir(file)
        return getString(R.string.dt_photo_pick_file_not_exist)
    }

    /**
     * Type 0 counts as image and type 1 as video. The video rule is checked first and only counts
     * the slots left after earlier picks. Example: a video max of 3 with 1 already chosen leaves
     * 2, so 3 videos return the video tip. A max of 0 turns a rule off.
     */
    fun checkRichTextLimits(selected: List<ImageItem>): String? {
        if (selected.isEmpty()) return null
        val imageCount = selected.count { it.type == 0 }
        val videoCount = selected.count { it.type == 1 }
        val remainingVideo = options.richTextVideoMaxCnt - options.richTextVideoSelectedCnt
        return when {
            options.richTextVideoMaxCnt > 0 && videoCount > remainingVideo ->
                getFormattedString(R.string.dt_photo_kit_rich_text_video_limit_tips, options.richTextVideoMaxCnt.toString())
            options.richTextImageMaxCnt > 0 && imageCount > options.richTextImageMaxCnt ->
                getFormattedString(R.string.dt_photo_kit_rich_text_limit_tips, options.richTextImageMaxCnt.toString())
            else -> null
        }
    }

    /**
     * Returns a refusal, or null if the video may be picked. Blocked MIME types are refused first.
     * When the commercial gate is open, the limit depends on the send mode and the HD right;
     * otherwise only the flat videoSizeLimit applies. The non-MP4 rule applies to original sends
     * only.
     */
    private fun checkVideoLimits(target: ImageItem, sendOriginal: Boolean): PickResultHolderResult? {
        val currentSelected = albumLoader?.getSelectedItems() ?: emptyList()
        val mimeType = target.mimeType ?: ""
        if (mimeType.isNotEmpty() && blackVideoMimes.contains(mimeType)) {
            return PickResultHolderResult(currentSelected, getString(R.string.dt_photo_invalid_image_format_tip))
        }
        if (PhotoGrayUtils.isCommercialMockIfOversizeEnabled() && (!options.isVideoUploadUnlimited || options.enableBlockSize)) {
            val originalLimit = getOriginalLimit()
            val compressLimit = getNormalCompressLimit()
            when {
                sendOriginal && originalLimit > 0 && target.contentSize > originalLimit -> {
                    return buildOriginalLimitResult(target, originalLimit, currentSelected)
                }
                !sendOriginal && compressLimit > 0 && target.contentSize > compressLimit -> {
                    return buildCompressLimitResult(target, compressLimit, currentSelected)
                }
            }
        } else if (options.videoSizeLimit > 0 && target.contentSize > options.videoSizeLimit) {
            return PickResultHolderResult(
                currentSelected,
                getFormattedString(R.string.dt_photo_kit_video_size_limit_tips, FileCopier.getFormattedFileSizeV2(options.videoSizeLimit))
            )
        }
        if (PhotoGrayUtils.isMockSelectIfNotMp4Enabled() && sendOriginal && !isMp4(target)) {
            return PickResultHolderResult(currentSelected, getString(R.string.dt_photo_kit_video_type_limit_tips))
        }
        return null
    }

    /**
     * Beyond the full limit no upgrade can help, so the tip names the full limit. Otherwise the
     * first time it returns an upgrade note offering the higher limit, and after that a tip naming
     * the current limit.
     */
    private fun buildOriginalLimitResult(
        item: ImageItem,
        curLimit: Long,
        current: List<ImageItem>
    ): PickResultHolderResult {
        val full = options.videoSizeLimit
        if (full > 0 && item.contentSize > full) {
            return PickResultHolderResult(
                current,
                getFormattedString(R.string.dt_photo_kit_origin_video_size_limit_tips, FileCopier.getFormattedFileSizeV2(full))
            )
        }
        if (canShowUpgradeNote() && !upgradeNoteShown) {
            upgradeNoteShown = true
            return PickResultHolderResult(
                current = current,
                upgradeNote = UpgradeNote(
                    curVideoLimit = FileCopier.getFormattedFileSizeV2(curLimit),
                    highVideoLimit = FileCopier.getFormattedFileSizeV2(full),
                    targetRightUrl = options.targetRightUrl
                )
            )
        }
        return PickResultHolderResult(
            current,
            getFormattedString(R.string.dt_photo_kit_origin_video_size_limit_tips, FileCopier.getFormattedFileSizeV2(curLimit))
        )
    }

    /**
     * The note is offered only when the video would fit the full compress limit. Otherwise, or
     * after the note has been shown, the tip names the current limit.
     */
    private fun buildCompressLimitResult(
        item: ImageItem,
        curLimit: Long,
        current: List<ImageItem>
    ): PickResultHolderResult {
        val fullCompress = options.videoSizeCompressLimit
        if (canShowUpgradeNote() && !upgradeNoteShown && item.contentSize <= fullCompress) {
            upgradeNoteShown = true
            return PickResultHolderResult(
                current = current,
                upgradeNote = UpgradeNote(
                    curVideoLimit = FileCopier.getFormattedFileSizeV2(curLimit),
                    highVideoLimit = FileCopier.getFormattedFileSizeV2(fullCompress),
                    targetRightUrl = options.targetRightUrl
                )
            )
        }
        return PickResultHolderResult(
            current,
            getFormattedString(R.string.dt_photo_kit_video_size_limit_tips, FileCopier.getFormattedFileSizeV2(curLimit))
        )
    }

    /**
     * Two types are always blocked. A JSON array from the feature switch adds more, keeping only
     * string entries, and a failed read or parse leaves just the defaults.
     */
    private fun loadBlackVideoMimes(): Set<String> {
        val set = hashSetOf("video/quicktime", "video/flv")
        val raw = runCatching { PicFeatureSwitches.getBlackVideoMimesConfig() }.getOrNull()
        if (raw.isNullOrBlank()) {
            return set
        }
        runCatching {
            JSON.parseArray(raw)?.forEach {
                if (it is String) set.add(it)
            }
        }
        return set
    }

    /**
     * Fallback rights page, used when the bundle gives none.
     */
    private companion object {
        private const val DEFAULT_VIDEO_RIGHT_URL =
            "https://link.example/page/link?url=https%3A%2F%2Fpage.example%2Fvideo-rights&web_wnd=general&width=480&height=800&target=panel"
    }
}
