package com.alibaba.lightapp.runtime.plugin.exclusive.helper

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.CallResult

/** The chat picker's page (the IM forward page). */
private const val PICKER_ROUTE = "https://qr.chatapp.example/im/forward.html"

/** The chats the user picked: their ids and titles, in the same order. */
internal data class PickedConversations(val cids: List<String>, val titles: List<String>)

/**
 * Opens the chat picker with the extras (the recipients given in "conversation" are shown as
 * picked, and the user appends to them) and waits for the picker to answer with the ids
 * ("conversation_ids") and titles ("conversation_titles") of the picked chats. Without a picker
 * page, or when the user leaves it, the answer is a failure.
 */
internal suspend fun openPickerAndAwaitResultWithAppend(
    activity: AppCompatActivity,
    extras: Bundle,
): CallResult<PickedConversations> {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(PICKER_ROUTE))
        .setPackage(activity.packageName)
        .putExtras(extras)
    if (activity.packageManager.resolveActivity(intent, 0) == null) {
        return CallResult.failure(null, "no chat picker")
    }
    return suspendCancellableCoroutine { continuation ->
        var launcher: ActivityResultLauncher<Intent>? = null
        launcher = activity.activityResultRegistry.register(
            "exclusive_share_image_pick_" + System.nanoTime(),
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            launcher?.unregister()
            val data = result.data
            val cids = data?.getStringArrayExtra("conversation_ids")?.toList().orEmpty()
            val answer = if (result.resultCode != Activity.RESULT_OK || cids.isEmpty()) {
                CallResult.failure(null, "no chat picked")
            } else {
                CallResult.success(
                    PickedConversations(cids, data?.getStringArrayExtra("conversation_titles")?.toList().orEmpty()),
                )
            }
            if (continuation.isActive) continuation.resume(answer)
        }
        continuation.invokeOnCancellation { launcher.unregister() }
        launcher.launch(intent)
    }
}
