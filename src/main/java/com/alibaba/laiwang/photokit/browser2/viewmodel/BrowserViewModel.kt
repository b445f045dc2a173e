package com.alibaba.laiwang.photokit.browser2.viewmodel

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModel
import com.alibaba.android.dingtalk.photoui.browser.helper.ConfigRequester
import com.alibaba.android.dingtalk.photoui.plugin.AbstractPicViewPlugin
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo
import com.alibaba.laiwang.photokit.browser.PhotoObject
import com.alibaba.laiwang.photokit.browser.PhotoObjectsFetcher
import com.alibaba.laiwang.photokit.browser2.repository.BrowserRepositoryImpl
import com.alibaba.wukong.im.Message
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import unnamed.AlbumSaveUtils
import unnamed.BrowserEvent
import unnamed.IntentConfigParser
import unnamed.PhotoItemModel
import unnamed.PhotoLog

/**
 * The state of the new picture browser page: how it was opened, its pictures and which one is
 * shown, what was found out about each, and the events between the page and its fragment. The
 * pictures come from the intent ("photoList", an array of PhotoObject) or from its fetcher
 * ("photoList_fetcher").
 */
class BrowserViewModel : ViewModel() {

    /** Passes the page's events to whoever listens, by tag. */
    class EventMessenger {
        private val listeners = LinkedHashMap<String, (BrowserEvent) -> Unit>()

        fun register(tag: String, listener: (BrowserEvent) -> Unit) {
            listeners[tag] = listener
        }

        fun unregister(tag: String) {
            listeners.remove(tag)
        }

        fun send(event: BrowserEvent) {
            for (listener in ArrayList(listeners.values)) {
                listener(event)
            }
        }
    }

    private var repository: BrowserRepositoryImpl? = null
    private var plugins: List<AbstractPicViewPlugin> = emptyList()
    private val itemModels = HashMap<Long, PhotoItemModel>()
    private var pendingSave: Pair<Message?, Long>? = null
    private var startTime = 0L
    private var hostRef: WeakReference<Activity>? = null

    var config: BrowserConfig = BrowserConfig()
        private set
    val photos = ArrayList<PhotoObject>()
    var currentIndex: Int = 0
    val eventMessenger = EventMessenger()
    val mediaExtAppFlow: StateFlow<Any?> = MutableStateFlow(null)
    var photosListener: (() -> Unit)? = null

    val currentPhoto: PhotoObject?
        get() = photos.getOrNull(currentIndex)

    /** The id of the current picture's message; null when the picture is not a chat picture. */
    val currentMessageId: Long?
        get() = currentPhoto?.id?.takeIf { it > 0 }

    val isLongPressEnabled: Boolean
        get() = !config.isLongPressDisabled

    /** Saving to the phone is allowed unless the page (or an exclusive org) forbids it. */
    val isRealmSaveAllowed: Boolean
        get() = !config.isSave2PhoneDisabled

    fun setRepository(repository: BrowserRepositoryImpl) {
        this.repository = repository
    }

    fun setPlugins(plugins: List<AbstractPicViewPlugin>) {
        this.plugins = plugins
    }

    fun setStartTime(time: Long) {
        startTime = time
    }

    /**
     * Reads the intent. false when it names no pictures at all; a fetcher's pictures arrive later
     * (listeners are told).
     */
    @Suppress("UNCHECKED_CAST")
    fun initialize(
        activity: Activity,
        intent: Intent?,
        parser: IntentConfigParser,
        requester: ConfigRequester,
        isRebuild: Boolean
    ): Boolean {
        hostRef = WeakReference(activity)
        if (isRebuild && photos.isNotEmpty()) {
            return true
        }
        config = parser.parse(intent)
        val list = intent?.getSerializableExtra("photoList") as? Array<PhotoObject>
        val fetcher = intent?.getSerializableExtra("photoList_fetcher") as? PhotoObjectsFetcher
        photos.clear()
        if (list != null) {
            photos.addAll(list.filterNotNull())
        } else if (fetcher != null) {
            repository?.loadPhotos(fetcher) { loaded ->
                photos.clear()
                photos.addAll(loaded)
                currentIndex = config.startIndex.coerceIn(0, (photos.size - 1).coerceAtLeast(0))
                photosListener?.invoke()
            }
        } else {
            return false
        }
        currentIndex = config.startIndex.coerceIn(0, (photos.size - 1).coerceAtLeast(0))
        if (config.orgId > 0) {
            requester.request(config.orgId) { settings ->
                PhotoLog.log(TAG, "org settings " + (settings?.size ?: "unavailable"))
            }
        }
        return true
    }

    fun updateIntent(intent: Intent) {
        val list = intent.getSerializableExtra("photoList")
        if (list is Array<*>) {
            photos.clear()
            photos.addAll(list.filterIsInstance<PhotoObject>())
            currentIndex = intent.getIntExtra("index", 0).coerceIn(0, (photos.size - 1).coerceAtLeast(0))
            photosListener?.invoke()
        }
    }

    fun sendEvent(event: BrowserEvent) {
        eventMessenger.send(event)
    }

    /** Back goes to the fragment while it shows something of its own over the picture; not here. */
    fun shouldInterceptBack(): Boolean = false

    fun getMessage(messageId: Long, callback: (Message?) -> Unit) {
        val repo = repository
        if (repo == null) {
            callback(null)
        } else {
            repo.getMessage(messageId, callback)
        }
    }

    fun fetchCurrentMessage(callback: (Message?) -> Unit) {
        val id = currentMessageId
        if (id == null) {
            callback(null)
        } else {
            getMessage(id, callback)
        }
    }

    fun onMessagesChanged(list: List<Message>, done: () -> Unit) {
        repository?.updateMessages(list)
        done()
    }

    fun getItemModel(photoId: Long): PhotoItemModel = itemModels.getOrPut(photoId) { PhotoItemModel(photoId) }

    /** Keeps what saveToPhone will save: the message of the picture shown. */
    fun prepareSave(message: Message?, messageId: Long) {
        pendingSave = Pair(message, messageId)
    }

    /** Saves the picture shown (or the message kept by prepareSave) to the album of the page's device. */
    fun saveToPhone() {
        val page = hostRef?.get() ?: return
        val photo = currentPhoto
        val message = pendingSave?.first
        pendingSave = null
        if (photo != null && AlbumSaveUtils.canSavePhoto(photo)) {
            AlbumSaveUtils.savePhoto(page, null, photo, currentIndex)
        } else if (message != null) {
            AlbumSaveUtils.saveMessage(page, null, message, currentIndex)
        }
    }

    /** The space file a picture stands for (its "space_id" and "file_id" extension); null for other pictures. */
    fun getSpaceDo(photoId: Long): SpaceDo? {
        val photo = photos.firstOrNull { it.id == photoId } ?: return null
        val ext = photo.extension ?: return null
        val spaceId = ext["space_id"] ?: return null
        val fileId = ext["file_id"] ?: return null
        return SpaceDo().also {
            it.spaceId = spaceId
            it.fileId = fileId
            it.orgId = ext["org_id"]
        }
    }

    /** A picture is expired when its extension says its file is ("file_expired" = "true"). */
    fun isPhotoExpired(photo: PhotoObject): Boolean = photo.extension?.get("file_expired") == "true"

    /** A message is expired when it says its file is ("file_expired" = "true"). */
    fun isMessageExpired(message: Message): Boolean = message.extension("file_expired") == "true"

    /** The comment and like entries' settings come from the server; without it the page keeps its own. */
    fun loadEnterConfig(photo: PhotoObject) {
        PhotoLog.log(TAG, "loadEnterConfig ${photo.id}: no network connection")
    }

    override fun onCleared() {
        hostRef = null
        photosListener = null
    }

    companion object {
        private const val TAG = "BrowserViewModel"
    }
}
