/*
 * Fills a navigation intent with the preview arguments: the pick mode, the selected index, the
 * current send-original flag from the editor view model, and the album and read-only flags.
 */
package com.alibaba.laiwang.photokit.picker.v6.view

import android.content.Intent
import com.alibaba.doraemon.navigator.IntentRewriter
import com.alibaba.laiwang.photokit.picker.OnPickListener

/**
 * Opens the read-only preview at [position].
 */
internal class PreviewIntentRewriter(
    private val position: Int,
    private val activity: AlbumEditorActivity2,
) : IntentRewriter {
    override fun onIntentRewrite(intent: Intent): Intent {
        intent.putExtra("intent_key_pick_mode", OnPickListener.PickMode.Preview.code)
        intent.putExtra("intent_key_selected_img_index", position)
        // The provider returns the activity-scoped view model, so sendOrigin is read from the
        // editor's state at the moment the intent is rewritten.
        val state = androidx.lifecycle.ViewModelProvider(activity)[com.alibaba.laiwang.photokit.picker.v6.vm.AlbumEditorViewModel::class.java]
        intent.putExtra("send_origin_picture", state.stateFlow().value.sendOrigin)
        intent.putExtra("choose_image_album", true)
        intent.putExtra("v6_preview_readonly", true)
        return intent
    }
}
