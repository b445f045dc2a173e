package unnamed

/**
 * The last step of the IM module's start, once its handlers and filters are installed: the
 * message manager and the network watcher begin.
 */
object ImBootstrap {
    @Volatile
    private var started = false

    @Synchronized
    fun start() {
        if (started) return
        started = true
        ImMessageManager.getInstance().initialize()
        ImStateWatcher.getInstance().start()
    }
}
