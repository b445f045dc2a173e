/*
 * Holds the state of a full-screen photo and video preview pager and turns user intents into state
 * updates and one-shot effects (toasts, prompts, selection notices, the final result). Each intent
 * goes through handleIntent, which reads the current state, runs its checks in a fixed order and
 * either leaves early with a Toast effect or calls updateState and then sendEffect. Init must
 * arrive first, since it copies every limit and flag from the caller into state, and later intents
 * read them back from there. Album mode is worked out again from selection count and video
 * presence through AlbumStateChecker on Init and on each selection toggle, while RemoveVideos sets
 * it directly from the count.
 */
package com.alibaba.laiwang.photokit.picker.v6.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.dingtalk.userbase.vip365.DingVipInterface
import com.alibaba.android.dingtalk.userbase.vip365.DingtalkVipBenefit
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.utils.FileUtils
import com.alibaba.laiwang.photokit.PhotoGrayUtils
import com.alibaba.laiwang.photokit.picker.Utils
import com.alibaba.laiwang.photokit.picker.media.ImageItem
import com.alibaba.laiwang.photokit.picker.v6.mvi.MviStore
import unnamed.AlbumPreviewState
import unnamed.AlbumStateChecker
import unnamed.ContentPathValidator
import unnamed.FileCopier
import unnamed.PickerEffect
import unnamed.PickerIntent
import unnamed.R
import unnamed.ThumbnailLoader
import unnamed.selectItem

/**
 * Codes matched against ImageItem.type; an item whose type is neither value skips both the
 * image-format check and every video-only check in ToggleSelect.
 */
private const val TYPE_IMAGE = 0
private const val TYPE_VIDEO = 1

/**
 * One store for the preview screen, built with AlbumPreviewState.DEFAULT and filled by the Init
 * intent.
 */
class AlbumPreviewViewModel : MviStore<AlbumPreviewState, PickerIntent, PickerEffect>(AlbumPreviewState.DEFAULT) {

    /**
     * Copies the selection, changed items, original flag and album flags from the current state
     * into one Result effect; the Send intent uses the default triggeredSend of false.
     */
    fun createSendEffect(triggeredSend: Boolean = false): PickerEffect.Result {
        return PickerEffect.Result(
            selected = state.selectedItems,
            changedItems = state.changedItems,
            sendOriginalChecked = state.sendOriginalChecked,
            albumModeEnabled = state.albumModeEnabled,
            userHasCancelAlbum = state.userHasCancelAlbum,
            triggeredSend = triggeredSend
        )
    }

    /**
     * True when any one of three conditions holds, so it is false only when the free-access switch
     * is off, the VIP benefit is absent and the user has hit the album wall.
     */
    fun isAlbumModeAllowed(userHasHitAlbumWall: Boolean): Boolean {
        return PhotoGrayUtils.isImageAlbumFreeAccessEnabled() || DingVipInterface.getInstance()
            .hasBenefit(DingtalkVipBenefit.IMAGE_ALBUM) || !userHasHitAlbumWall
    }

    /**
     * Factory that builds this view model with no arguments for a ViewModelProvider.
     */
    class Factory : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only this exact class is accepted; asking for any other ViewModel class throws
            // instead of returning a wrong type.
            if (modelClass != AlbumPreviewViewModel::class.java) {
                throw IllegalArgumentException("Unexpected ViewModel class: $modelClass")
            }
            return AlbumPreviewViewModel() as T
        }
    }

    /**
     * Reports a video whose file suffix is not mp4, and only while the mock-select switch is on;
     * images and other types always give false.
     */
    fun isUnsupportedVideo(imageItem: ImageItem): Boolean {
        if (!PhotoGrayUtils.isMockSelectIfNotMp4Enabled()) {
            return false
        }
        if (imageItem.type != TYPE_VIDEO) {
            return false
        }
        // The suffix is lowercased, so "a.MP4" counts as supported while "a.mov" does not.
        val suffix = FileUtils.getFileNameSuffixOpt(imageItem.localUrl).lowercase()
        return suffix != "mp4"
    }

    /**
     * Each branch returns early on failure without touching state, so a refused action leaves
     * selection, album mode and flags as they were.
     */
    override suspend fun handleIntent(intent: PickerIntent) {
        when (intent) {
            is PickerIntent.Init -> {
                val requestedAlbumMode = intent.albumModeEnabled
                val showImageAlbum = intent.showImageAlbum
                val selectedCount = intent.selectedItems.size
                val hasVideo = intent.selectedItems.any { it.type == TYPE_VIDEO }
                // The allowance check goes in as a lambda, so the gray switch and VIP benefit are
                // queried only if AlbumStateChecker actually invokes it.
                val initialAlbumModeEnabled = AlbumStateChecker.isAlbumModeEnabled(
                    albumModeEnabled = requestedAlbumMode,
                    showImageAlbum = showImageAlbum,
                    selectedCount = selectedCount,
                    hasVideo = hasVideo,
                    albumMaxCount = intent.albumMaxCount,
                    albumAutoCount = intent.albumAutoCount,
                    userHasCancelAlbum = intent.userHasCancelAlbum
                    ,    isAllowed = { isAlbumModeAllowed(intent.userHasHitAlbumWall) }

                )

                updateState {
                    copy(
                        items = intent.items,
                        currentIndex = intent.currentIndex
                            .coerceIn(0, intent.items.lastIndex.coerceAtLeast(0)),
                        selectedItems = intent.selectedItems,
                        sendOriginalChecked = intent.sendOriginalChecked,
                        albumModeEnabled = initialAlbumModeEnabled,
                        userHasCancelAlbum = intent.userHasCancelAlbum,
                        quickSendSinglePic = intent.quickSendSinglePic,
                        videoDurationLimitSec = intent.videoDurationLimitSec,
                        readonly = intent.readonly,
                        videoImgExclusive = intent.videoImgExclusive,
                        chooseMaxNumber = intent.chooseMaxNumber,
                        albumMaxCount = intent.albumMaxCount,
                        albumAutoCount = intent.albumAutoCount,
                        userHasHitAlbumWall = intent.userHasHitAlbumWall,
                        showImageAlbum = intent.showImageAlbum,
                        allowCheckOrigin = intent.allowCheckOrigin,
                        originVideoLimit = intent.originVideoLimit,
                        compressVideoLimit = intent.compressVideoLimit,
                        showRichTextBtn = intent.showRichTextBtn,
                        richTextImageMaxCnt = intent.richTextImageMaxCnt,
                        richTextVideoMaxCnt = intent.richTextVideoMaxCnt,
                        richTextVideoSelectedCnt = intent.richTextVideoSelectedCnt,
                        richTextTiming = intent.richTextTiming,
                        enableRichTextVideoTiming = intent.enableRichTextVideoTiming,
                        richTextVideoTimingTips = intent.richTextVideoTimingTips
                    )
                }
            }

            PickerIntent.Send -> {
                sendEffect(createSendEffect())
            }

            is PickerIntent.PageChanged -> {
                // Stores the index as given, without the clamping Init applies.
                updateState { copy(currentIndex = intent.index) }
            }

            // Adds or removes the item on the current page; additions must pass every check below
            // in order, and the first that fails shows its toast and stops.
            PickerIntent.ToggleSelect -> {
                if (state.readonly) {
                    return
                }
                val item = state.currentItem ?: return
                // Works on a copy so state.selectedItems stays unchanged until updateState, which
                // the checks below still read.
                val selected = state.selectedItems.toMutableList()
                if (selected.contains(item)) {
                    // Removal goes through Utils.removeSelected on the copy and skips all limit
                    // checks.
                    Utils.removeSelected(item, selected, null, null)
                } else {
                    if (item.type == TYPE_IMAGE && !ContentPathValidator.isValidImage(item.contentPath)) {
                        val message = Doraemon.getContext()
                            .getString(R.string.dt_photo_invalid_image_format_tip)
                        sendEffect(PickerEffect.Toast(message))
                        return
                    }

                    // The mp4-only rule applies only while "send original" is checked.
                    if (state.sendOriginalChecked && isUnsupportedVideo(item)) {
                        val message = Doraemon.getContext()
                            .getString(R.string.dt_photo_kit_video_type_limit_tips)
                        sendEffect(PickerEffect.Toast(message))
                        return
                    }

                    // With exclusivity on, the first selected item decides: a second video gets
                    // the one-video tip, and mixing an image with a video gets the no-mix tip;
                    // image after image passes.
                    if (state.videoImgExclusive) {
                        val firstItem = state.selectedItems.firstOrNull()
                        if (firstItem != null) {
                            val errorMessageId = when {
                                item.type == TYPE_VIDEO && firstItem.type == TYPE_VIDEO ->
                                    R.string.dt_photokit_pick_img_only_one_video_tips

                                item.type != firstItem.type ->
                                    R.string.dt_photokit_pick_img_no_img_and_video

                                else -> null
                            }
                            if (errorMessageId != null) {
                                val message = Doraemon.getContext().getString(errorMessageId)
                                sendEffect(PickerEffect.Toast(message))
                                return
                            }
                        }
                    }

                    // Album mode accepts images only.
                    if (state.albumModeEnabled && item.type == TYPE_VIDEO) {
                        val message = Doraemon.getContext()
                            .getString(R.string.dt_im_album_select_video_alert)
                        sendEffect(PickerEffect.Toast(message))
                        return
                    }

                    // The cap depends on mode: albumMaxCount in album mode, chooseMaxNumber
                    // otherwise.
                    val maxNumber = if (state.albumModeEnabled) {
                        state.albumMaxCount
                    } else {
                        state.chooseMaxNumber
                    }

                    // Uses >= on the count before adding: with a cap of 9 and 9 already selected,
                    // the tenth is refused. The album message gets the cap as a string, the normal
                    // one as an Int.
                    if (state.selectedItems.size >= maxNumber) {
                        val message = if (state.albumModeEnabled) {
                            Doraemon.getContext().getString(
                                R.string.dt_im_album_exceed_limit_toast,
                                maxNumber.toString()
                            )
                        } else {
                            Doraemon.getContext().getString(
                                R.string.and_choose_picture_reach_max,
                                maxNumber
                            )
                        }
                        sendEffect(PickerEffect.Toast(message))
                        return
                    }

                    if (PhotoGrayUtils.isCommercialMockIfOversizeEnabled()) {
                        if (item.type == TYPE_VIDEO) {
                            val ctx = Doraemon.getContext()
                            // A limit of 0 or less turns its check off. With original checked and
                            // an origin limit, a video bigger than that limit is refused before
                            // the compress limit is looked at.
                            if (state.sendOriginalChecked && state.originVideoLimit > 0 && item.contentSize > state.originVideoLimit) {
                                val limitText = FileCopier.formatSize(state.originVideoLimit)
                                val tip = ctx.getString(
                                    R.string.dt_photo_kit_origin_video_size_limit_tips,
                                    limitText
                                )
                                sendEffect(PickerEffect.Toast(tip))
                                return
                            }
                            if (state.compressVideoLimit > 0 && item.contentSize > state.compressVideoLimit) {
                                val limitText = FileCopier.formatSize(state.compressVideoLimit)
                                val tip = ctx.getString(
                                    R.string.dt_photo_kit_video_size_limit_tips,
                                    limitText
                                )
                                sendEffect(PickerEffect.Toast(tip))
                                return
                            }
                        }
                    }

                    selected.add(item)
                    item.selectItem(System.currentTimeMillis())
                    // The item was just appended, so indexOf gives its zero-based position at the
                    // end of the list, e.g. 2 when it is the third selection.
                    item.updateSelected(selected.indexOf(item))
                    if (item.type == TYPE_VIDEO) {
                        // Only videos start a thumbnail load, from asyncThumbnailPath and
                        // localUrl.
                        ThumbnailLoader.getInstance().loadThumbnail(item.asyncThumbnailPath, item.localUrl)
                    }
                }
                // Moves the item to the end of changedItems without duplicating it: toggling b in
                // [a, b, c] gives [a, c, b], and a new item is just appended.
                val newChangedItems = state.changedItems.toMutableList()
                    .also {
                        it.remove(item)
                        it.add(item)
                    }
                updateState {
                    copy(
                        selectedItems = selected,
                        changedItems = newChangedItems,
                        albumModeEnabled = AlbumStateChecker.isAlbumModeEnabled(
                            albumModeEnabled = albumModeEnabled,
                            showImageAlbum = showImageAlbum,
                            selectedCount = selected.size,
                            hasVideo = selected.any { it.type == TYPE_VIDEO },
                            albumMaxCount = albumMaxCount,
                            albumAutoCount = albumAutoCount,
                            userHasCancelAlbum = userHasCancelAlbum
                            ,    isAllowed = { isAlbumModeAllowed(userHasHitAlbumWall) }

                        )
                    )
                }
                // Sent after both additions and removals, once state has been updated.
                sendEffect(PickerEffect.ItemSelectionChanged(item))
            }

            PickerIntent.ToggleBars -> {
                updateState { copy(isTopBottomBarVisible = !isTopBottomBarVisible) }
            }

            // Turning original on with nothing selected also tries to select the current item
            // through ToggleSelect.
            PickerIntent.ToggleOriginal -> {
                if (state.readonly) {
                    return
                }
                if (!state.allowCheckOrigin) {
                    return
                }
                val checked = !state.sendOriginalChecked
                // State is updated before the nested ToggleSelect, so that call already sees
                // original checked and applies the mp4 rule and the origin size limit.
                updateState { copy(sendOriginalChecked = checked) }
                if (checked && state.selectedItems.isEmpty()) {
                    handleIntent(PickerIntent.ToggleSelect)
                }
            }

            // Turning off always succeeds and records userHasCancelAlbum, which later album-mode
            // checks receive; turning on needs between 2 and albumMaxCount selected and no videos.
            PickerIntent.ToggleAlbumMode -> {
                if (state.readonly) {
                    return
                }
                if (!state.showImageAlbum) {
                    return
                }
                val albumEnabled = state.albumModeEnabled
                if (albumEnabled) {
                    updateState { copy(albumModeEnabled = false, userHasCancelAlbum = true) }
                    return
                }
                val selected = state.selectedItems
                val maxCount = state.albumMaxCount
                // If albumMaxCount is below 2 the range is empty, and album mode can never be
                // turned on here.
                if (selected.size !in 2..maxCount) {
                    return
                }
                val hasVideo = selected.any { it.type == TYPE_VIDEO }
                if (hasVideo) {
                    if (selected.size >= 2) {
                        // A selection holding videos is not switched over; the ConfirmRemoveVideos
                        // effect is sent and album mode stays off.
                        sendEffect(PickerEffect.ConfirmRemoveVideos)
                    } else {
                        val message = Doraemon.getContext().getString(
                            R.string.dt_photo_album_mode_keep_only_images_title
                        )
                        sendEffect(PickerEffect.Toast(message))
                    }
                    return
                }
                updateState { copy(albumModeEnabled = true) }
            }

            // Drops every selected video, moves each to the end of changedItems, and sets album
            // mode straight from the remaining count instead of AlbumStateChecker.
            PickerIntent.RemoveVideos -> {
                val selected = state.selectedItems.toMutableList()
                val removedItems = selected.filter { it.type == TYPE_VIDEO }
                removedItems.forEach { Utils.removeSelected(it, selected, null, null) }
                val newChangedItems = state.changedItems.toMutableList().also {
                    removedItems.forEach { item ->
                        it.remove(item)
                        it.add(item)
                    }
                }
                updateState {
                    copy(
                        selectedItems = selected,
                        changedItems = newChangedItems,
                        albumModeEnabled = selected.size in 2..albumMaxCount
                    )
                }
                // If the item on the current page was one of the removed videos, a per-item notice
                // is sent for it; otherwise a general SelectionChanged is sent.
                val next = state.currentItem?.takeIf { it in removedItems }
                if (next != null) {
                    sendEffect(PickerEffect.ItemSelectionChanged(next))
                } else {
                    sendEffect(PickerEffect.SelectionChanged)
                }
            }

            // Offers album mode when the selection size fits the album limits
            PickerIntent.AlbumPromptCheck -> {
                // No prompt while album access is free for everyone.
                if (PhotoGrayUtils.isImageAlbumFreeAccessEnabled()) {
                    return
                }
                if (state.readonly) {
                    return
                }
                if (!state.showImageAlbum) {
                    return
                }
                val maxCount = state.albumMaxCount
                // With albumMaxCount 9, counts of 2 to 9 show the prompt; 1 or 10 do not.
                if (state.selectedItems.size !in 2..maxCount) {
                    return
                }
                sendEffect(PickerEffect.ShowAlbumPrompt)
            }

            // Hands the item on the current page to the view as an effect; nothing happens in
            // readonly mode or when there is no current item.
            PickerIntent.RequestCurrentItemAction -> {
                if (state.readonly) {
                    return
                }
                val item = state.currentItem ?: return
                sendEffect(PickerEffect.CurrentItemAction(item))
            }

            // Confirms only a non-empty selection that passes the rich-text count limits and the
            // video timing rule, in that order.
            PickerIntent.Confirm -> {
                if (state.readonly) {
                    return
                }
                if (state.selectedItems.isEmpty()) {
                    return
                }
                val errorMessage = getLimitMessage(state)
                if (errorMessage != null) {
                    sendEffect(PickerEffect.Toast(errorMessage))
                    return
                }

                val videoSelected = state.selectedItems.any { it.type == TYPE_VIDEO }
                if (videoSelected && state.richTextTiming && !state.enableRichTextVideoTiming) {
                    // A null or empty tip blocks confirmation silently: no toast is shown and
                    // Confirmed is not sent.
                    val tips = state.richTextVideoTimingTips ?: return
                    tips.takeIf { it.isNotEmpty() }?.let { msg ->
                        sendEffect(PickerEffect.Toast(msg))
                    }
                    return
                }
                sendEffect(PickerEffect.Confirmed)
            }

            // Reports a selection only when not readonly; an empty selection sends nothing.
            PickerIntent.CheckSelection -> {
                if (state.readonly) {
                    return
                }
                if (state.selectedItems.isNotEmpty()) {
                    sendEffect(PickerEffect.HasSelection)
                }
            }
        }
    }

    /**
     * Checks selected counts against rich-text quotas, videos first; a quota of 0 or less turns
     * its check off, and null means within limits.
     */
    fun getLimitMessage(state: AlbumPreviewState): String? {
        val selectedVideoCount = state.selectedItems
            .filter { it.type == TYPE_VIDEO }
            .size
        val selectedImageCount = state.selectedItems
            .filter { it.type == TYPE_IMAGE }
            .size
        val ctx = Doraemon.getContext()
        // Room left for videos: with a max of 3 and 1 already in the rich text, 2 fit, so
        // selecting 3 videos gives the tip.
        val videoCanSelected = state.richTextVideoMaxCnt - state.richTextVideoSelectedCnt
        // The tip shows the total video max, not the room left.
        if (state.richTextVideoMaxCnt > 0 && selectedVideoCount > videoCanSelected) {
            return ctx.getString(
                R.string.dt_photo_kit_rich_text_video_limit_tips,
                state.richTextVideoMaxCnt.toString()
            )
        }
        // Images are checked against the full max, with no already-selected count taken off.
        if (state.richTextImageMaxCnt > 0 && selectedImageCount > state.richTextImageMaxCnt) {
            return ctx.getString(
                R.string.dt_photo_kit_rich_text_limit_tips,
                state.richTextImageMaxCnt.toString()
            )
        }
        return null
    }
}
