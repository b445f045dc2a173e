package com.alibaba.laiwang.photokit.picker.v6.view

import com.alibaba.laiwang.photokit.picker.media.ImageItem
import unnamed.EditorResult

/** Converts the HEIF pictures among [items] on the editor page; source url to converted url. */
internal suspend fun AlbumEditorActivity2.Companion.convertHeifImages(
    activity: AlbumEditorActivity2,
    items: List<ImageItem>,
): Map<String, String> = activity.convertHeifImages(items)

/** Sends the pictures of [effect] from the editor page, with the original toggle it shows. */
internal fun AlbumEditorActivity2.Companion.finishResults(
    activity: AlbumEditorActivity2,
    effect: EditorResult.Effect,
    convertedUrls: Map<String, String>,
) = activity.finishWithResults(
    EditorResult.Success(true, effect.items, activity.viewModel.state.value.sendOrigin),
    convertedUrls,
)
