package unnamed

/**
 * Finds a service by its class: the module plug-in registered for it (through PluginManager), or,
 * for a server interface with no local plug-in, its offline client from ServiceLocator2.
 */
object ServiceLocator {

    @JvmStatic
    fun getInstance(): ServiceLocator = this

    @Suppress("UNCHECKED_CAST")
    fun <T> getService(service: Class<T>): T {
        val plugin = PluginManager.getInstance().getPlugin(service)
        if (plugin != null || !service.isInterface) {
            return plugin as T
        }
        return ServiceLocator2.getService(service)
    }

    fun <T> get(service: Class<T>): T = getService(service)

    /** How screens lay out on this device (a tablet gets the wide layouts). */
    val layoutStrategy: LayoutStrategy = LayoutStrategy()

    class LayoutStrategy {
        fun isPad(): Boolean = DeviceUtils.isPad()
    }

    /** The plug-in that previews media in place of the built-in viewer, if one is registered. */
    fun getPreviewHandler(): PreviewHandler? = PluginManager.getInstance().getPlugin(PreviewHandler::class.java)
}
