package unnamed

/** What a member list shows: the group and the roles it is filtered by. */
class MemberListConfig(
    val cid: String?,
    val roleIds: List<Long> = emptyList(),
)
