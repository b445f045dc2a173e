/*
 * Holds a privilege's guide, action and two function lists, all optional.
 */
package unnamed

import com.alibaba.android.teleconf.mozi.biz.PrivilegeAction
import com.alibaba.android.teleconf.mozi.biz.guide.PrivilegeGuide

data class PrivilegeDetails(
    val privilegeGuide: PrivilegeGuide? = null,
    val privilegeAction: PrivilegeAction? = null,
    val baseFunctions: List<PrivilegeFunction>? = null,
    val advancedFunctions: List<PrivilegeFunction>? = null,
) {

    /**
     * True only when both lists are non-null and non-empty; one empty list gives false.
     */
    fun hasAllFunctions(): Boolean {
        return !baseFunctions.isNullOrEmpty() && !advancedFunctions.isNullOrEmpty()
    }
}
