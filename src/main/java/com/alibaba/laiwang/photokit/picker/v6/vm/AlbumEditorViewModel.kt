package com.alibaba.laiwang.photokit.picker.v6.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alibaba.doraemon.Doraemon
import com.alibaba.laiwang.photokit.picker.media.ImageItem
import com.alibaba.laiwang.photokit.picker.v6.mvi.MviStore
import unnamed.EditorIntent
import unnamed.EditorResult
import unnamed.EditorState
import unnamed.ImageKeyUtils
import unnamed.R

/**
 * The album editor's view model: the album's pictures, their order and the send-original
 * choice; it answers the editor's buttons with the page to open or the result to return.
 */
class AlbumEditorViewModel : MviStore<EditorState, EditorIntent, EditorResult>(EditorState()) {

    override suspend fun handleIntent(intent: EditorIntent) {
        when (intent) {
            is EditorIntent.Init -> {
                val items = intent.items.take(intent.maxCount.coerceAtLeast(1))
                updateState { copy(items = items, selected = items, sendOrigin = intent.sendOrigin, maxCount = intent.maxCount) }
            }

            is EditorIntent.OpenPreview -> {
                if (intent.index in state.items.indices) {
                    sendEffect(EditorResult.Preview(state.items, intent.index))
                } else if (intent.index == state.items.size) {
                    if (state.items.size >= state.maxCount) {
                        sendEffect(EditorResult.Toast(
                            Doraemon.getContext().getString(R.string.dt_im_album_exceed_limit_toast, state.maxCount.toString())
                        ))
                    } else {
                        sendEffect(EditorResult.Pick(state.items))
                    }
                }
            }

            is EditorIntent.Check -> {
                val item = state.items.getOrNull(intent.index) ?: return
                item.setSelected(false, System.currentTimeMillis())
                val items = state.items - item
                items.forEachIndexed { index, it -> it.updateSelected(index) }
                updateState { copy(items = items, selected = items) }
            }

            is EditorIntent.Move -> {
                val items = state.items.toMutableList()
                if (intent.from !in items.indices || intent.to !in items.indices || intent.from == intent.to) return
                items.add(intent.to, items.removeAt(intent.from))
                items.forEachIndexed { index, it -> it.updateSelected(index) }
                updateState { copy(items = items, selected = items) }
            }

            EditorIntent.Back -> sendEffect(EditorResult.Success(false, state.items, state.sendOrigin))
            EditorIntent.Info -> sendEffect(EditorResult.Close)
            EditorIntent.Preview -> if (state.items.isNotEmpty()) sendEffect(EditorResult.Preview(state.items, 0))
            EditorIntent.Origin -> updateState { copy(sendOrigin = !sendOrigin) }
            EditorIntent.Send -> sendEffect(EditorResult.Success(true, state.items, state.sendOrigin))

            is EditorIntent.ResultReceived -> {
                // Pictures already in the album keep their order; new ones follow, up to the limit.
                val kept = state.items.filter { old -> intent.items.any { ImageKeyUtils.getKey(it) == ImageKeyUtils.getKey(old) } }
                val added = intent.items.filter { new -> kept.none { ImageKeyUtils.getKey(it) == ImageKeyUtils.getKey(new) } }
                val items = (kept + added).take(state.maxCount.coerceAtLeast(1))
                items.forEachIndexed { index, it -> it.updateSelected(index) }
                updateState { copy(items = items, selected = items, sendOrigin = intent.sendOrigin ?: sendOrigin) }
            }
        }
    }

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            require(modelClass == AlbumEditorViewModel::class.java) { "Unexpected ViewModel class: $modelClass" }
            return AlbumEditorViewModel() as T
        }
    }
}
