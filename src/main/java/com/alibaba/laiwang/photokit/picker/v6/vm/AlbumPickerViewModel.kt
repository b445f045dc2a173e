/*
 * Keeps the photo picker screen's state in MVI form. Four collectors started in init copy the
 * controller's flows into AlbumPickerState, and handleIntent turns each PickerIntent into state
 * changes through reduce and one-off PickerAction events through send. Selection toggling, file
 * checks, limits and strings come from the controller; this class mostly checks state flags and
 * chooses which action to emit. Until Init runs, the state holds AlbumPickerState.empty values, so
 * the flags that other intents read are whatever that object sets. The Factory gives every view
 * model it builds the same controller instance, and onCleared resets that controller.
 */
package com.alibaba.laiwang.photokit.picker.v6.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alibaba.laiwang.photokit.PhotoGrayUtils
import com.alibaba.laiwang.photokit.picker.OnPickListener
import com.alibaba.laiwang.photokit.picker.PhotoPickResult
import com.alibaba.laiwang.photokit.picker.media.ImageItem
import com.alibaba.laiwang.photokit.picker.v6.controller.AlbumPickController
import com.alibaba.laiwang.photokit.picker.v6.mvi.MviStore
import kotlinx.coroutines.launch
import unnamed.AlbumPickerState
import unnamed.AlbumStateChecker
import unnamed.FileCopier
import unnamed.ImageKeyUtils
import unnamed.PickerAction
import unnamed.PickerIntent
import unnamed.R
import unnamed.selectItem

/**
 * 相册选择ViewModel - 使用MVI架构
 */
class AlbumPickerViewModel(
    internal val controller: AlbumPickController
) : MviStore<AlbumPickerState, PickerIntent, PickerAction>(AlbumPickerState.empty) {

    /**
     * Each collector runs in the store's scope and its reduce copies only its own fields from the
     * state passed in, so the four streams update separate parts of the state.
     */
    init {
        // Observe controller state changes and update MVI state

        // Sync album images (loading finished)
        scope.launch {
            // The controller's selectedItems flow fills imageItems and clears isLoading, so the
            // loading flag that Init sets stays on until this flow first emits.
            controller.selectedItems.collect { images ->
                reduce { state -> state.copy(isLoading = false, imageItems = images) }
            }
        }

        // Sync selected items and album auto check
        scope.launch {
            // The controller's albumItems flow becomes selectedItems, and album mode is worked out
            // again from that list on every emission. allowAlbumWall is passed as a lambda, so
            // controller.canUseAlbumWall runs only if shouldAutoCheck calls it.
            // isUserHasCancelAlbum, which ConfirmAlbum sets, is passed in here.
            controller.albumItems.collect { selected ->
                reduce { state ->
                    state.copy(
                        selectedItems = selected,
                        isAlbumModeEnabled = AlbumStateChecker.shouldAutoCheck(
                            initAlbumOption = state.isAlbumModeEnabled,
                            showAlbumOption = state.isShowAlbumOption,
                            imageSize = selected.size,
                            hasVideo = selected.any { it.type == 1 },
                            albumMaxCount = state.albumMaxCount,
                            albumAutoCount = state.albumAutoCount,
                            userHasCancelAlbum = state.isUserHasCancelAlbum,
                            allowAlbumWall = { controller.canUseAlbumWall(state.isUserHasHitAlbumWall) }
                        )
                    )
                }
            }
        }

        // Sync folders
        scope.launch {
            // The folder list is replaced as a whole on each emission.
            controller.folders.collect { folders ->
                reduce { state -> state.copy(folders = folders) }
            }
        }

        // Sync selected folder
        scope.launch {
            // A null folder sets currentFolderId to null and the name to an empty string.
            controller.selectedFolder.collect { folder ->
                reduce { state ->
                    state.copy(
                        currentFolderId = folder?.id,
                        currentFolderName = folder?.name ?: ""
                    )
                }
            }
        }
    }

    /**
     * Many branches return early after sending a toast, so no later reduce or send in that branch
     * runs.
     */
    override suspend fun handleIntent(intent: PickerIntent) {
        when (intent) {
            is PickerIntent.Init -> {
                // Show loading immediately
                reduce { it.copy(isLoading = true) }

                // Parse options
                val options = controller.parseOptions(intent.options)

                // Apply options to state
                reduce {
                    // Some flags are derived from more than one option. For example,
                    // isSetGifAvatar = true forces isShowCameraCell false, isHideBottomControls
                    // true and isShowRichTextBtn false, whatever the other options say.
                    it.copy(
                        isShowAlbumOption = options.showAlbumOption,
                        albumMaxCount = options.albumMaxCount,
                        albumAutoCount = options.albumAutoCount,
                        isSlidingSelectEnable = options.slidingSelectEnable,
                        isSendOriginalChecked = options.isDefaultSendOrigin,
                        isShowCameraCell = !options.fromImageAlbumPick && !options.isSetGifAvatar,
                        isHideBottomControls = options.hideFunctionButton || options.isSetGifAvatar,
                        isAllowCheckOrigin = options.allowCheckOrigin,
                        isSingle = options.isSingle,
                        isSetGifAvatar = options.isSetGifAvatar,
                        isFromImageAlbumPick = options.fromImageAlbumPick,
                        isShowRichTextBtn = options.showRichTextBtn && !options.isSetGifAvatar,
                        isVideoCompress = options.videoCompress,
                        isUserHasHitAlbumWall = options.userHasHitAlbumWall,
                        maxSelectCount = options.maxSelectCount,
                    )
                }

                // Start data loading
                controller.initLoader()

                // After init, refresh UI
                send(PickerAction.Refresh)
            }

            is PickerIntent.ToggleSelection -> {
                // wasSelected is read before the toggle. The check near the end depends on
                // controller.toggleSelection changing intent.item.isSelected on the same object.
                val wasSelected = intent.item.isSelected
                // Only selecting a type 1 item counts here; deselecting one does not.
                val willSelectVideo = !wasSelected && intent.item.type == 1

                // Check album mode limitations
                if (state.isAlbumModeEnabled && willSelectVideo) {
                    // In album mode, adding a type 1 item is refused with a toast, but removing
                    // one still goes through.
                    send(PickerAction.ShowToast(controller.getString(R.string.dt_im_album_select_video_alert)))
                    return
                }

                // The album limit applies only when adding an item. With albumMaxCount 9 and 9
                // selected, a tenth is refused, while deselecting any of the nine passes because
                // isSelected is true.
                if (state.isAlbumModeEnabled && !intent.item.isSelected && state.selectedItems.size >= state.albumMaxCount) {
                    val maxCount = state.albumMaxCount
                    send(PickerAction.ShowToast(
                        controller.getFormattedString(
                            R.string.dt_im_album_exceed_limit_toast,
                            maxCount.toString(),
                        )
                    ))
                    return
                }

                // Delegate to controller for business logic
                val result = controller.toggleSelection(intent.item, state.isSendOriginalChecked)

                // Handle result actions
                result.error?.let { send(PickerAction.ShowToast(it)) }
                // A single toggle can send both the error toast and the upgrade dialog, with the
                // toast first.
                result.upgradeNote?.let { upgradeResult ->
                    send(PickerAction.ShowVideoUpgradeDialog(
                        upgradeResult.curVideoLimit,
                        upgradeResult.highVideoLimit,
                        upgradeResult.targetRightUrl
                    ))
                }

                // State sync and badge updates are handled by Collectors
                if (wasSelected != intent.item.isSelected) {
                    // A status change is sent only when the selection really flipped, so a refused
                    // toggle emits no NotifyPickStatusChange.
                    send(PickerAction.NotifyPickStatusChange(intent.item))
                }
            }

            is PickerIntent.ItemClick -> {
                // The single and gif-avatar flags are read from the controller's options here, not
                // from the copies held in state.
                val options = controller.getOptions()

                // 单选/动图模式：自动加入选中并返回
                if (options.isSingle || options.isSetGifAvatar) {
                    // 带编辑时间时：为图片添加水印
                    if (options.picEditTime != null && intent.item.type == 0) {
                        // When picEditTime is set, a type 0 item goes to the watermark path
                        // without being selected. The file must exist first; otherwise the
                        // controller's message is shown.
                        val errorMessage = controller.checkFileExists(intent.item)
                        if (errorMessage == null) {
                            // 文件存在：发送触发水印的Action
                            send(PickerAction.AddWaterMarkToImage(intent.item))
                        } else {
                            // 文件不存在：显示错误提示
                            send(PickerAction.ShowToast(errorMessage))
                        }
                        return
                    }

                    // 如果未选中，先加入选中
                    if (!intent.item.isSelected) {
                        // This uses the same controller toggle as ToggleSelection but skips the
                        // album-mode checks made there.
                        val result = controller.toggleSelection(intent.item, state.isSendOriginalChecked)

                        result.error?.let { send(PickerAction.ShowToast(it)) }
                        result.upgradeNote?.let { upgradeResult ->
                            send(PickerAction.ShowVideoUpgradeDialog(
                                upgradeResult.curVideoLimit,
                                upgradeResult.highVideoLimit,
                                upgradeResult.targetRightUrl
                            ))
                        }

                        // Success is judged by the item's isSelected after the toggle. If it is
                        // still unselected, no pick is sent.
                        if (intent.item.isSelected) {
                            // 选中成功，继续
                        } else {
                            // 选中失败，终止
                            return
                        }
                    }

                    // 单选模式：直接返回
                    send(PickerAction.OnSingleCapturePicked(intent.item))
                    return
                }

                // 多选模式：点击图片进入预览
                val items = state.imageItems
                // The position is matched by ImageKeyUtils key, not by object identity, so a
                // different instance of the same media still finds its place.
                val clickedKey = ImageKeyUtils.keyOf(intent.item)
                val positionIndex = items.indexOfFirst { ImageKeyUtils.keyOf(it) == clickedKey }
                // If no key matches, indexOfFirst gives -1, which becomes 0, so the preview opens
                // on the first item.
                val initialPosition = positionIndex.coerceAtLeast(0)

                // With an empty image list, nothing is sent.
                if (items.isNotEmpty()) {
                    send(PickerAction.NavigateToPreview(items, initialPosition, OnPickListener.PickMode.Pick))
                }
            }

            PickerIntent.CancelClick -> {
                send(PickerAction.Cancel)
            }

            is PickerIntent.UpdateWithFlag -> {
                // 更新无痕标记
                controller.switchFolder(intent.flag)
                // 关闭相册抽屉
                reduce { it.copy(isAlbumDrawerOpen = false) }
            }

            PickerIntent.ToggleAlbumDrawer -> {
                // Flips the drawer flag; UpdateWithFlag always closes the drawer after switching
                // the folder.
                reduce { it.copy(isAlbumDrawerOpen = !it.isAlbumDrawerOpen) }
            }

            PickerIntent.ConfirmAlbum -> {
                // ConfirmAlbum does nothing unless the album option is shown.
                if (!state.isShowAlbumOption) return

                if (state.isAlbumModeEnabled) {
                    // If album mode is already on, this turns it off and sets
                    // isUserHasCancelAlbum, which the albumItems collector passes to
                    // shouldAutoCheck.
                    reduce { it.copy(isAlbumModeEnabled = false, isUserHasCancelAlbum = true) }
                    return
                }

                val selected = state.selectedItems
                // The selection count must lie in 2..albumMaxCount. With albumMaxCount 9, a count
                // of 1 or 10 returns silently.
                if (selected.size !in 2..state.albumMaxCount) return

                val hasVideo = selected.any { it.type == 1 }
                // Any type 1 item leads to Retry or a toast. Album mode is turned on, followed by
                // Dismiss, only when no type 1 item is selected.
                if (hasVideo) {
                    if (selected.size >= 2) {
                        send(PickerAction.Retry)
                    } else {
                        send(PickerAction.ShowToast(
                            controller.getString(R.string.dt_photo_album_mode_keep_only_images_title)
                        ))
                    }
                } else {
                    reduce { it.copy(isAlbumModeEnabled = true) }
                    send(PickerAction.Dismiss)
                }
            }

            PickerIntent.ConfirmSelection -> {
                // When this PhotoGrayUtils switch is on, ConfirmSelection does nothing.
                if (PhotoGrayUtils.isImageAlbumFreeAccessEnabled()) return

                // Reset is sent under the same count range as ConfirmAlbum, but only when the
                // album option is shown.
                val shouldRetry = state.isShowAlbumOption &&
                    state.selectedItems.size in 2..state.albumMaxCount
                if (shouldRetry) {
                    send(PickerAction.Reset)
                }
            }

            PickerIntent.RemoveVideos -> {
                // 移除视频 - 委托给Controller逐个处理
                val videos = state.selectedItems.filter { it.type == 1 }
                for (video in videos) {
                    val wasSelected = video.isSelected
                    // Each type 1 item is passed to the controller's toggle one at a time, and a
                    // status event is sent only for items whose selection changed.
                    controller.toggleSelection(video)
                    // 如果状态改变，通知UI更新
                    if (wasSelected != video.isSelected) {
                        send(PickerAction.NotifyPickStatusChange(video))
                    }
                }

                // 按移除后剩余的图片数决定相册模式
                val newCount = state.selectedItems.count { it.type != 1 }

                // 更新UI状态
                reduce {
                    // With albumMaxCount 9, three remaining images turn album mode on, and one
                    // remaining image turns it off.
                    it.copy(
                        isAlbumModeEnabled = newCount in 2..it.albumMaxCount,
                    )
                }
            }

            PickerIntent.CheckOriginal -> {
                // 切换原图状态
                if (!state.isAllowCheckOrigin) return

                // The file-limit check runs only when turning the original option on; turning it
                // off is never refused.
                val newState = !state.isSendOriginalChecked

                // 如果要开启原图，检查文件限制
                if (newState) {
                    val checkResult = controller.checkSelectionError(state.selectedItems)
                    if (checkResult != null) {
                        // 文件限制检查失败，不开启原图
                        send(PickerAction.ShowToast(checkResult))
                        return
                    }
                }

                reduce {
                    // The flag is flipped from the current value inside reduce.
                    it.copy(isSendOriginalChecked = !it.isSendOriginalChecked)
                }
            }

            PickerIntent.PreviewSelected -> {
                // 预览已选图片
                if (state.selectedItems.isEmpty()) return

                // The preview of the selection always opens at its first item.
                send(PickerAction.NavigateToPreview(
                    images = state.selectedItems,
                    position = 0,
                    pickMode = OnPickListener.PickMode.Preview
                ))
            }

            PickerIntent.RichTextClick -> {
                if (state.selectedItems.isEmpty()) return

                val options = controller.getOptions()

                // 校验富文本参数限制
                val validateError = controller.checkRichTextLimits(state.selectedItems)
                if (validateError != null) {
                    send(PickerAction.ShowToast(validateError))
                    return
                }

                // 含视频时的校验
                val hasVideo = state.selectedItems.any { it.type == 1 }
                // With a type 1 item selected, richTextTiming on and enableRichTextVideoTiming
                // off, the click is blocked; if there is no tips text, it is blocked without a
                // toast.
                if (hasVideo && options.richTextTiming && !options.enableRichTextVideoTiming) {
                    val tips = options.richTextVideoTimingTips
                    if (tips.isNullOrEmpty()) return
                    send(PickerAction.ShowToast(tips))
                    return
                }

                // 通过所有校验，返回 picker
                send(PickerAction.Back)
            }

            PickerIntent.Send -> {
                if (state.selectedItems.isEmpty()) return

                // The video size limit is checked only when the original option is on. The toast
                // shows controller.getMaxVideoSize formatted by FileCopier.formatSize.
                if (state.isSendOriginalChecked) {
                    val exceedsVideoSize = controller.exceedsVideoSizeLimit(state.selectedItems)
                    if (exceedsVideoSize) {
                        send(PickerAction.ShowToast(
                            controller.getFormattedString(
                                R.string.dt_photo_kit_origin_video_size_limit_tips,
                                FileCopier.formatSize(controller.getMaxVideoSize()),
                            )
                        ))
                        return
                    }
                }

                // 处理特殊场景
                if (state.isFromImageAlbumPick) {
                    // The image-album-pick path comes before album mode, so with both flags set,
                    // FinishForEditorMore wins.
                    send(PickerAction.FinishForEditorMore(state.selectedItems))
                    return
                }

                // In album mode the selected items go to the editor instead of finishing with a
                // result.
                if (state.isAlbumModeEnabled) {
                    // 相册模式：进入编辑器
                    send(PickerAction.NavigateToEditor(state.selectedItems))
                    return
                }

                // 默认：直接返回结果
                val result = PhotoPickResult()
                send(PickerAction.FinishWithResult(result))
            }

            is PickerIntent.SetAlbumMode -> {
                // Both flags are set straight from the intent, without going through
                // shouldAutoCheck.
                reduce { it.copy(isAlbumModeEnabled = intent.enabled, isUserHasCancelAlbum = intent.userCancelled) }
            }

            is PickerIntent.SendOriginalChanged -> {
                // 用户手动切换原图开关
                reduce { it.copy(isSendOriginalChecked = intent.checked) }
            }

            is PickerIntent.Attach -> {
                // 无需处理
            }

            is PickerIntent.Detach -> {
                // 无需处理
            }

            is PickerIntent.Destroy -> {
                // 无需处理
            }

            PickerIntent.Done -> {
                // Done is ignored unless the camera cell is shown, which Init sets false for
                // image-album-pick and gif-avatar modes.
                if (!state.isShowCameraCell) return

                val options = controller.getOptions()
                val selectedItems = state.selectedItems

                if (!options.isSingle && selectedItems.isNotEmpty()) {
                    // The image/video exclusivity rule looks at the last selected item only.
                    val exceedsExclusiveRule = options.videoImgExclusive &&
                        selectedItems.last().isVideo()
                    if (exceedsExclusiveRule) {
                        send(PickerAction.ShowToast(
                            controller.getString(R.string.dt_photokit_pick_img_no_img_and_video)
                        ))
                        return
                    }

                    // With maxSelectCount 9 and 9 selected, Done shows the max toast instead of
                    // closing. Single mode skips both checks.
                    val reachedMaxCount = selectedItems.size >= options.maxSelectCount
                    if (reachedMaxCount) {
                        send(PickerAction.ShowToast(
                            controller.getFormattedString(
                                R.string.and_choose_picture_reach_max,
                                options.maxSelectCount,
                            )
                        ))
                        return
                    }
                }

                send(PickerAction.Close)
            }

            is PickerIntent.PhotoCaptured -> {
                val path = intent.path
                // An empty capture path is ignored.
                if (path.isEmpty()) return

                val options = controller.getOptions()
                if (!options.isSingle &&
                    state.selectedItems.size >= options.maxSelectCount
                ) {
                    send(PickerAction.ShowToast(
                        controller.getFormattedString(
                            R.string.and_choose_picture_reach_max,
                            options.maxSelectCount,
                        )
                    ))
                    return
                }

                // Unlike Done, this exclusivity check looks at the first selected item.
                if (!options.isSingle &&
                    options.videoImgExclusive &&
                    state.selectedItems.firstOrNull()?.isVideo() == true
                ) {
                    send(PickerAction.ShowToast(
                        controller.getString(R.string.dt_photokit_pick_img_no_img_and_video)
                    ))
                    return
                }

                // The capture is saved to the gallery only when needSaveCamera is set and no
                // picEditTime is given.
                if (options.needSaveCamera && options.picEditTime == null) {
                    controller.saveToGallery(path)
                }

                // The captured file is wrapped in a new ImageItem using the same path twice and
                // marked selected with the current time.
                val newImageItem = ImageItem(0, path, path, 0L, 0L)

                newImageItem.selectItem(
                    time = System.currentTimeMillis()
                )

                // Single mode without an edit time returns the capture at once, with no preview.
                if (options.isSingle && options.picEditTime == null) {
                    send(PickerAction.OnSingleCapturePicked(newImageItem))
                    return
                }

                // Single mode with an edit time previews only the new photo. In multi-select, it
                // is added after the current selection; for example, with 3 selected it gets
                // position 3 in a list of 4, and updateSelected(3) is called.
                val baseSelectedItems = if (options.isSingle) {
                    emptyList()
                } else {
                    state.selectedItems
                }
                val initialPosition = baseSelectedItems.size
                val imagesWithNewPhoto = baseSelectedItems + newImageItem
                newImageItem.updateSelected(initialPosition)
                send(
                    PickerAction.NavigateToPreview(
                        images = imagesWithNewPhoto,
                        position = initialPosition,
                        pickMode = OnPickListener.PickMode.Preview,
                        selectedImages = imagesWithNewPhoto,
                    )
                )
            }
        }
    }

    /**
     * The controller is reset before super.onCleared, and because the Factory passes the same
     * controller to every view model it creates, the next view model gets a reset controller.
     */
    override fun onCleared() {
        // Reset controller
        controller.reset()
        super.onCleared()
    }

    /**
     * ViewModel Factory - 注入 Controller
     */
    class Factory(
        private val controller: AlbumPickController,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only an exact class match is served; any other class, including a subclass, gets an
            // IllegalArgumentException.
            if (modelClass == AlbumPickerViewModel::class.java) {
                return AlbumPickerViewModel(controller) as T
            }
            throw IllegalArgumentException("Unexpected ViewModel class: $modelClass")
        }
    }
}
