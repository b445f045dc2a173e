package unnamed

import android.content.Context

/**
 * The application context, for code that runs outside any page.
 */
object AppContextProvider {
    @JvmStatic
    fun get(): Context = AppContextHolder.getAppContext()
}
