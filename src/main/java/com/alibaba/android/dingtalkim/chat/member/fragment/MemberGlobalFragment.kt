package com.alibaba.android.dingtalkim.chat.member.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.dingtalkim.chat.member.MemberGlobalListener

/**
 * The members of a group (the conversation of the arguments, "conversation_id"): one member list,
 * or one per label in a pager when labels are shown. The options of the page go into a menu that
 * the screen holding it draws ([fillOptionsMenu]); [MenuChangeListener] hears when they change.
 */
class MemberGlobalFragment : androidx.fragment.app.Fragment() {

    /** Told when the page's options changed, so the holder retitles what it draws. */
    interface MenuChangeListener {
        fun onChange(menu: Menu?)
    }

    /** The pages of the labels; it has no adapter while a single list shows. */
    lateinit var mPager: ViewPager

    /** The list shown when there are no label pages. */
    lateinit var mFragment: MemberFragment

    private var menuChangeListener: MenuChangeListener? = null
    private var globalListener: MemberGlobalListener? = null
    private var fragmentContainerId = View.NO_ID

    /** The arguments the page was opened with. */
    val argumentBundle: Bundle?
        get() = arguments

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mFragment = childFragmentManager.findFragmentByTag(TAG_LIST) as? MemberFragment
            ?: MemberFragment().apply { arguments = this@MemberGlobalFragment.arguments }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (fragmentContainerId == View.NO_ID) {
            fragmentContainerId = savedInstanceState?.getInt(KEY_CONTAINER_ID, View.NO_ID) ?: View.NO_ID
        }
        if (fragmentContainerId == View.NO_ID) {
            fragmentContainerId = View.generateViewId()
        }
        val root = FrameLayout(inflater.context)
        mPager = ViewPager(inflater.context).apply {
            id = generateSequence { View.generateViewId() }.first { it != fragmentContainerId }
            visibility = View.GONE
        }
        root.addView(mPager, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val listContainer = FrameLayout(inflater.context).apply { id = fragmentContainerId }
        fragmentContainerId = listContainer.id
        root.addView(listContainer, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!mFragment.isAdded) {
            childFragmentManager.beginTransaction()
                .replace(fragmentContainerId, mFragment, TAG_LIST)
                .commitAllowingStateLoss()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_CONTAINER_ID, fragmentContainerId)
    }

    fun setMenuChangeListener(listener: MenuChangeListener?) {
        menuChangeListener = listener
    }

    fun setGlobalListener(listener: MemberGlobalListener?) {
        globalListener = listener
    }

    /** Puts the page's options into menu. */
    fun fillOptionsMenu(menu: Menu) {
        onCreateOptionsMenu(menu, MenuInflater(requireContext()))
    }

    /** The options may have changed: the holder's menu gets them again. */
    fun refreshMenu(menu: Menu?) {
        if (menu != null) {
            onPrepareOptionsMenu(menu)
        }
        menuChangeListener?.onChange(menu)
    }

    /** Back leaves the label pages for the single list first; else the holder closes. */
    fun onBackPressed(): Boolean {
        if (mPager.adapter != null && mPager.currentItem > 0) {
            mPager.currentItem = 0
            return true
        }
        globalListener?.finish()
        return false
    }

    companion object {
        private const val TAG_LIST = "member_list"
        private const val KEY_CONTAINER_ID = "member_list_container_id"
    }
}
