/*
 * Tracks conversion events for a fixed set of source URLs and, once each URL has reported,
 * completes the shared deferred with a snapshot of the source-to-converted mapping.
 */
package com.alibaba.laiwang.photokit.picker.v6.view

import com.alibaba.laiwang.photokit.convert.ConvertEventType
import kotlinx.coroutines.CompletableDeferred
import unnamed.ConvertEvent
import unnamed.ConvertEventListener
import java.util.concurrent.ConcurrentHashMap

internal class ConvertCompletionListener(
    private val sourceUrls: Set<String>,
    private val convertedUrls: ConcurrentHashMap<String, String>,
    private val completed: ConcurrentHashMap.KeySetView<String, Boolean>,
    private val deferred: CompletableDeferred<Map<String, String>>,
    eventType: ConvertEventType,
) : ConvertEventListener(eventType) {

    /**
     * Applies the constructor's event type, so the listener receives the events it was created for.
     */
    init {
        setEventType(eventType)
    }

    override fun onConvertEvent(event: ConvertEvent?) {
        val item = event?.item ?: return
        val url = item.sourceUrl ?: return
        if (url !in sourceUrls) return
        // Any other event type still marks the URL as done, but leaves it out of the map.
        if (event.type == ConvertEventType.COMPLETED && !item.convertedUrl.isNullOrEmpty()) {
            convertedUrls[url] = item.convertedUrl
        }
        completed.add(url)
        // Sizes are compared, so repeated events for one URL count once; with three URLs, the
        // third distinct one completes the deferred.
        if (completed.size == sourceUrls.size) {
            deferred.complete(convertedUrls.toMap())
        }
    }
}
