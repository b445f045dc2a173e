/*
 * Keeps one fragment per conversation nav tab in a single container and shows at most one of them
 * at a time. selectTab maps a tab to a tag, pushes a new URL into an existing web fragment, then
 * reuses or builds the fragment, and showFragment swaps it in with one transaction.
 * currentFragment is the shared state: hideCurrent and setVisible clear it, and setVisible(true)
 * also drops every prefixed fragment so later selections rebuild them.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.alibaba.android.dingtalkim.chat.navtab.web.ConvNavWebTabFragment

/**
 * 基于FragmentManager的Tab Fragment管理器
 * 负责创建、复用、显示/隐藏Fragment实例
 */
class ConvNavTabFragmentManager(
    private val fragmentManager: FragmentManager,
    private val containerId: Int,
    private val nativeFragmentCreators: Map<String, () -> Fragment> = emptyMap(),
    private val fragmentTagPrefix: String = "TAG_"
) {

    companion object

    /**
     * Set only by showFragment; it can point at a fragment whose commit is still pending, because
     * showFragment commits asynchronously.
     */
    private var currentFragment: Fragment? = null

    fun setVisible(visible: Boolean) {
        if (!visible) {
            hideCurrent()
        } else {
            // Holds the list of this manager's fragments, matched by prefix; a fragment with a
            // null tag never matches.
            val tag = fragmentManager.fragments.filter {
                it.tag?.startsWith(fragmentTagPrefix) ?: false
            }
            if (tag.isNotEmpty()) {
                // This removal runs synchronously, so the fragments are gone before any later
                // selectTab looks them up by tag.
                fragmentManager.beginTransaction().apply {
                    tag.forEach {
                        remove(it)
                    }
                }.commitNowAllowingStateLoss()
            }

            currentFragment = null

        }
    }

    /**
     * 获取或创建指定tabId的Fragment实例
     */
    private fun getOrCreateFragment(tabModel: ConvNavTab, tag: String): Fragment {

        // 尝试从FragmentManager恢复已存在的Fragment
        var fragment = fragmentManager.findFragmentByTag(tag)

        if (fragment == null) {
            // 创建新的Fragment实例
            Logger.e("ConvNavTabFragmentManager", "create new fragment for tabId: ${tabModel.tabId}")
            // Reached only when nothing is registered under tag, and the new instance is not added
            // here because showFragment does that. A native tab with no creator for its tabId
            // throws, and selectTab returns before it would pass a message tab.
            fragment = when (tabModel) {
                is ConvNavTab.WebTab -> ConvNavWebTabFragment.newInstance(
                    tabModel.tabId,
                    tabModel.url
                )

                is ConvNavTab.NativeTab -> {
                    val creator = nativeFragmentCreators[tabModel.tabId]
                    creator?.invoke()
                        ?: throw IllegalArgumentException("no creator found for native fragment tabId: ${tabModel.tabId}")
                }

                is ConvNavTab.MessageTab -> throw IllegalStateException("MessageTab cannot be used to create a fragment")
            }
        }

        return fragment
    }

    /**
     * 隐藏当前显示的Fragment
     */
    fun hideCurrent() {
        // The fragment stays added and is only hidden, so selecting the same tab again finds it by
        // tag and shows it without rebuilding it.
        currentFragment?.let { fragment ->
            fragmentManager.beginTransaction()
                .hide(fragment)
                .commitAllowingStateLoss()

            currentFragment = null
        }
    }

    fun refreshCurrent() {
        currentFragment?.let {
            // Only web tabs are refreshed; other fragments are left as they are.
            if (it is ConvNavWebTabFragment) {
                it.refresh()
            }
        }
    }

    /**
     * 显示指定Fragment
     */
    private fun showFragment(fragment: Fragment, tag: String?) {

        // For the same instance, hiding and showing it would be the same fragment, so nothing is
        // committed.
        if (fragment == currentFragment) {
            // 已经是当前显示的Fragment，无需处理
            return
        }

        val transaction = fragmentManager.beginTransaction()

        // 隐藏当前Fragment
        currentFragment?.let { current ->
            Logger.e(
                "ConvNavTabFragmentManager",
                "Hiding old fragment: ${current::class.java.simpleName}, tag: ${current.tag}"
            )
            transaction.hide(current)
        }

        // 添加或显示目标Fragment
        if (fragment.isAdded) {
            // Fragment已添加，直接显示
            Logger.e(
                "ConvNavTabFragmentManager",
                "Showing existing fragment: ${fragment::class.java.simpleName}, tag: ${fragment.tag}"
            )
            transaction.show(fragment)
        } else {
            // Fragment尚未添加，添加到容器并显示
            Logger.e(
                "ConvNavTabFragmentManager",
                "Adding new fragment: ${fragment::class.java.simpleName}, tag: $tag"
            )
            // It is added with its tag so later findFragmentByTag calls return this instance.
            transaction.add(containerId, fragment, tag)
        }

        // The commit runs asynchronously and is allowed after state is saved, but currentFragment
        // changes at once.
        transaction.commitAllowingStateLoss()

        currentFragment = fragment
    }

    /**
     * 选择指定的tab并显示对应的Fragment
     * @param tabModel Tab模型（Native或Web）
     */
    fun selectTab(tabModel: ConvNavTab) {

        if (tabModel is ConvNavTab.MessageTab) {
            return
        }

        val tag = getTagForTab(tabModel.tabId)
        val fragment = fragmentManager.findFragmentByTag(tag)
        // An existing web fragment gets the tab's current URL before it is shown; a fresh one gets
        // the URL through newInstance, and a null fragment is skipped.
        updateTabArguments(fragment, tabModel)

        // 显示目标Fragment
        showFragment(getOrCreateFragment(tabModel, tag), tag)
    }


    private fun updateTabArguments(fragment: Fragment?, tabModel: ConvNavTab) {
        if (fragment is ConvNavWebTabFragment && tabModel is ConvNavTab.WebTab) {
            fragment.updateUrl(tabModel.url)
        }
    }

    /**
     * 根据tabId获取对应的Fragment tag
     */
    private fun getTagForTab(tabId: String): String {
        // With the default prefix, tabId "docs" gives "TAG_docs", which setVisible's prefix match
        // also catches.
        return "$fragmentTagPrefix$tabId"
    }
}
