package unnamed

/**
 * The steps of switching accounts, as the usability reports name them.
 */
object SwitchAccountSteps {
    const val LOAD_RECORDS = "load_records"
    const val REBOOT = "reboot"
    const val LOCAL_LOGIN = "local_login"
}
