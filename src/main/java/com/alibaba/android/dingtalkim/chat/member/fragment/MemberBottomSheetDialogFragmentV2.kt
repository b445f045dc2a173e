/*
 * Shows the member list in a bottom sheet dialog by hosting a MemberGlobalFragment in a child
 * container and adding a header with a title, a close button and a row of text buttons mirroring
 * that fragment's option menu. initView adds the child fragment first, then bindHeader reads the
 * child's argument bundle and finds the option row. onStart fills that row once from a
 * CustomNavigationMenu and asks the child to refresh the menu on every start. The child reports
 * title changes back through a MenuChangeListener and closes the dialog through
 * MemberGlobalListener. On destroy, a local broadcast returns the at seed and activity identifier
 * taken from the arguments.
 */
package com.alibaba.android.dingtalkim.chat.member.fragment

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView
import com.alibaba.android.dingtalkim.chat.member.MemberGlobalListener
import com.alibaba.android.dingtalkim.views.IMBottomSheetDialogFragment
import unnamed.AppContextHolder
import unnamed.R
import unnamed.ControlTracker
import unnamed.FeatureSwitch2
import unnamed.FeatureSwitches2
import unnamed.AbTestFlags
import unnamed.FeatureSwitches
import unnamed.FragmentSwitcher
import unnamed.ResourceUtils
import unnamed.ScreenUtils

/**
 * 成员列表页面V2
 */
class MemberBottomSheetDialogFragmentV2 : IMBottomSheetDialogFragment() {
    /**
     * When on, this styles the title, dims the window behind the dialog and lets getHeight use the
     * screen height.
     */
    private val compactLayout = FeatureSwitch2.isAtGroupOutsideMemberEnabled()
    /**
     * If either switch is on, the screen-based height in getHeight is skipped even when
     * compactLayout is on.
     */
    private val fullHeightDisabled: Boolean = FeatureSwitches2.isBottomSheetMeasuredContainerHeightEnabled() || FeatureSwitches2.isActivityHalfScreenSystemBarInsetEnabled()
    private var headerView: View? = null
    private var optionMenuLayout: LinearLayout? = null
    private var navigationMenu: Menu? = null
    private var activity: DingtalkBaseActivity? = null
    private var globalFragment: MemberGlobalFragment? = null
    /**
     * Set from the arguments in onViewCreated and sent back in the dismiss broadcast; it stays 0
     * when there are no arguments.
     */
    private var atSeed: Long = 0
    private var activityIdentify: String? = null
    private fun styleTitle(titleView: TextView) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
        titleView.setTextColor(ResourceUtils.getColor(R.color.im_at_member_dialog_title_color))
        titleView.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
    }

    @SuppressLint("RestrictedApi")
    private fun setupOptionMenu() {
        // A new menu is built, the child fills it, and each item becomes a clickable text view in
        // the header row, in menu order.
        navigationMenu = CustomNavigationMenu(context)
        globalFragment?.fillOptionsMenu(navigationMenu!!)
        for (i in 0 until navigationMenu!!.size()) {
            val item: MenuItem = navigationMenu!!.getItem(i)
            val menuTextView = LayoutInflater.from(context).inflate(R.layout.actbar_textview, null)
            val tv_menu = menuTextView.findViewById<View>(R.id.tv_ok) as TextView
            tv_menu.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
            tv_menu.setTextColor(ResourceUtils.getColor(R.color.ui_common_level1_base_color))
            tv_menu.text = item.getTitle()
            // A tap passes the same MenuItem to the child, so the child handles the action as a
            // normal option selection.
            tv_menu.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    globalFragment!!.onOptionsItemSelected(item)
                }
            })
            optionMenuLayout?.addView(menuTextView)
        }
        // Later menu changes only update titles in place, matched by position.
        globalFragment!!.setMenuChangeListener(object : MemberGlobalFragment.MenuChangeListener {
            override fun onChange(menu: Menu?) {
                if (menu == null) {
                    return
                }
                // If the row is missing or the number of items has changed, the update is ignored,
                // so items that are added or removed never appear.
                if (optionMenuLayout == null || optionMenuLayout!!.getChildCount() != menu.size()) {
                    return
                }
                for (i in 0 until menu.size()) {
                    val view: View? = optionMenuLayout?.getChildAt(i)
                    val textView = view?.findViewById<View>(R.id.tv_ok) as TextView?
                    textView?.text = menu.getItem(i).getTitle()
                }
            }
        })
    }

    /**
     * 添加 MemberGlobalFragment
     */
    private fun addGlobalFragment() {
        globalFragment = MemberGlobalFragment()
        // The child gets this dialog's arguments and the listener that lets it dismiss the dialog.
        globalFragment!!.setArguments(getArguments())
        globalFragment!!.setGlobalListener(globalListener)
        // The child fragment manager ties the child's lifecycle to this dialog.
        val fragmentSwitcher = FragmentSwitcher(getActivity(),
                R.id.global_member_fragment_container, childFragmentManager)
        fragmentSwitcher.switchFragment(MemberGlobalFragment::class.java.getName(), globalFragment)
    }

    private val globalListener: MemberGlobalListener = object : MemberGlobalListener {
        override fun finish() {
            dismiss()
        }
    }

    override fun initView(rootView: View) {
        // This order is required because bindHeader dereferences globalFragment with !!.
        addGlobalFragment()
        bindHeader(rootView)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_chat_member
    }

    /**
     * Example: with compactLayout on, both switches off, a 2000 px screen and a 100 px dimension,
     * the height is 1900; a result of 0 or less falls back to the default.
     */
    override fun getHeight(): Int {
        if (compactLayout && !fullHeightDisabled) {
            val screenHeight = ScreenUtils.getScreenHeight(getActivity())
            val navigationHeightHalfDp = resources
                    .getDimensionPixelSize(R.dimen.im_at_member_panel_nav_subtitle_height)
            val preHeight = screenHeight - navigationHeightHalfDp
            return if (preHeight <= 0) {
                super.getHeight()
            } else preHeight
        }
        return super.getHeight()
    }

    override fun onBackPressed(): Boolean {
        // Returns false whatever the child does with the back press.
        globalFragment?.onBackPressed()
        return false
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        /**
         * tracklog
         */
        ControlTracker.getInstance().ctrlClicked("Button-chat_member_cancel_clicked")
    }

    override fun onDestroy() {
        // Sent before super.onDestroy with the values captured in onViewCreated, so listeners can
        // match the seed and identifier of the page that opened the dialog.
        val intent = Intent("action_at_page_dismiss")
        intent.putExtra("intent_key_at_seed", atSeed)
        intent.putExtra("activity_identify", activityIdentify)
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(intent)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        applyWindowDim()
        // The row is built only when it exists and is still empty, so later starts do not add
        // duplicate buttons.
        if (optionMenuLayout != null) {
            if (optionMenuLayout!!.getChildCount() <= 0) {
                setupOptionMenu()
            }
        }
        // Runs on every start; if the row was never built, navigationMenu is still null when it is
        // passed on.
        syncMenu()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments, the seed is 0 and the identifier is null.
        atSeed = if (getArguments() != null) getArguments()!!.getLong("intent_key_at_seed") else 0
        activityIdentify = if (getArguments() != null) getArguments()!!.getString("activity_identify") else null
    }

    /**
     * 添加 Header 布局
     *
     * @param rootView 布局根View
     */
    private fun bindHeader(rootView: View) {
        val rootLinearLayout = rootView.findViewById<LinearLayout>(R.id.root_view)
        // An A/B flag picks the header layout. Lookups below use nullable casts, so a layout
        // without one of the ids simply skips that part.
        headerView = if (AbTestFlags.isUiV8BubbleEnabled()) {
            LayoutInflater.from(context).inflate(R.layout.at_members_dialog_header_v8,
                    rootLinearLayout, false)
        } else {
            LayoutInflater.from(context).inflate(R.layout.at_members_dialog_header,
                    rootLinearLayout, false)
        }
        // Index 0 puts the header above the fragment container.
        rootLinearLayout?.addView(headerView, 0)
        val baseArguments = globalFragment!!.argumentBundle
        var title = baseArguments?.getString("key_pick_member_title")
        val titleView = headerView?.findViewById<View>(R.id.at_member_dialog_title) as TextView?
        if (titleView != null) {
            // A missing or empty title falls back to the default conversation title.
            titleView.setText(if (TextUtils.isEmpty(title)) getString(R.string.conversation_title_at) else title)
            if (compactLayout) {
                styleTitle(titleView)
            }
        }
        optionMenuLayout = headerView?.findViewById<View>(R.id.option_menu) as LinearLayout?
        val closeView = headerView?.findViewById<View>(R.id.tv_close) as IconFontTextView?
        closeView?.setOnClickListener(View.OnClickListener { v ->
            dismiss()
            /**
             * tracklog
             */
            ControlTracker.getInstance().ctrlClicked("Button-chat_member_close_clicked")
        })
    }

    private fun applyWindowDim() {
        // Dimming applies only in compact layout, and only once the dialog window exists, which is
        // why it runs from onStart.
        if (!compactLayout) {
            return
        }
        val dialog = dialog
        if (dialog == null) {
            return
        }
        val window = dialog.getWindow() ?: return
        val attributes = window.getAttributes()
        attributes.dimAmount = 0.05882353f
        window.attributes = attributes
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    private fun syncMenu() {
        // The child updates the header menu, which may cause its MenuChangeListener to rename the
        // buttons.
        globalFragment!!.refreshMenu(navigationMenu)
    }

    fun setActivity(activity: DingtalkBaseActivity?) {
        this.activity = activity
    }

    companion object {
        /**
         * Arguments must be set here, before the fragment is attached; setCancelable(true) lets
         * outside taps and the back key cancel the dialog, which reaches onCancel.
         */
        fun newInstance(activity: DingtalkBaseActivity?, bundle: Bundle?): MemberBottomSheetDialogFragmentV2 {
            val fragment = MemberBottomSheetDialogFragmentV2()
            fragment.setArguments(bundle)
            fragment.setActivity(activity)
            fragment.setCancelable(true)
            return fragment
        }
    }
}
