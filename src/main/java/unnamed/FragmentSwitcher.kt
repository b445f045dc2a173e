package unnamed

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Shows one fragment at a time in a container: the fragment asked for is added (under its tag) or
 * shown again, the one shown before is hidden.
 */
class FragmentSwitcher(
    private val activity: Activity?,
    private val containerId: Int,
    private val fragmentManager: FragmentManager
) {
    private var current: Fragment? = null

    fun switchFragment(tag: String, fragment: Fragment?) {
        if (fragment == null || activity?.isFinishing == true || fragment === current) {
            return
        }
        val transaction = fragmentManager.beginTransaction()
        current?.let { transaction.hide(it) }
        val existing = fragmentManager.findFragmentByTag(tag)
        if (existing != null && existing === fragment) {
            transaction.show(fragment)
        } else {
            transaction.add(containerId, fragment, tag)
        }
        transaction.commitAllowingStateLoss()
        current = fragment
    }
}
