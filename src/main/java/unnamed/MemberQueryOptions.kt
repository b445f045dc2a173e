package unnamed

/**
 * What a group member load should fill in besides the basic rows: the members' custom role ids
 * and their extension data.
 */
class MemberQueryOptions(val includeRoles: Boolean = false, val includeExtension: Boolean = false)
