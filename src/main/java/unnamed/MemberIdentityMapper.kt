package unnamed

/** The identity under which a member is chosen on member pages: its user id as text. */
object MemberIdentityMapper {
    @JvmStatic
    fun toIdentity(member: GroupMember): String = member.uid.toString()
}
