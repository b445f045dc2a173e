package unnamed

import android.content.pm.PackageManager

/**
 * What backup uploads need from the device: the permission to read the user's files, and a network.
 */
object BackupPermissionChecker {
    @JvmStatic
    fun hasStoragePermission(): Boolean {
        val context = AppContextProvider.get()
        return StoragePermissions.getStoragePermissions(context).all {
            context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED
        }
    }

    @JvmStatic
    fun isNetworkAllowed(): Boolean = DensityUtils.isNetworkConnected(AppContextProvider.get())
}
