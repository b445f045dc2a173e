package unnamed

/**
 * Tells the classroom server which version of the app the user attends a class with.
 */
object VersionModel {

    /**
     * Uploads the app's version for the user in the class, from the platform given (2 for this
     * client); the callback hears the server's answer.
     */
    @JvmStatic
    fun uploadMyClassroomVersion(confId: String?, uid: Long?, platform: Int, callback: LoadCallback<Void>?) {
        val context = AppContextHolder.getAppContext()
        val version = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            null
        }
        ServiceLocator2.get(ClassroomVersionIService::class.java)
            .uploadClassroomVersion(confId, uid, platform, version, callback ?: object : LoadCallback<Void>() {
                override fun onLoadSuccess(result: Void?) {
                    ClassroomLog.log("VersionModel", "uploadMyClassroomVersion success, confId=$confId")
                }

                override fun onException(code: String?, reason: String?, error: Throwable?) {
                    ClassroomLog.log("VersionModel", "uploadMyClassroomVersion failed, code=$code, reason=$reason")
                }
            })
    }
}
