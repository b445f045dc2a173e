package unnamed

/**
 * Ties a data holder to the account it was made for: it accepts only that account, and nothing
 * once invalidated.
 */
class AccountGuard(private val accountId: Long) {
    @Volatile
    private var valid = true

    fun accepts(currentAccountId: Long): Boolean = valid && currentAccountId == accountId

    fun invalidate() {
        valid = false
    }
}
