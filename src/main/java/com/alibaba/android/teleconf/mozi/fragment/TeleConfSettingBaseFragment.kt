package com.alibaba.android.teleconf.mozi.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment
import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.mozisdk.conf.IConfSession
import unnamed.R

/**
 * A settings page of the meeting: a title bar with a close button and a scrolling list that the
 * page fills in registerSettings(). It works on the current meeting, or on none before a meeting.
 * The argument "disable_title" hides the title bar (when a container shows its own).
 */
abstract class TeleConfSettingBaseFragment : DingtalkBaseFragment() {

    /** The current meeting; null before a meeting. */
    var confSession: IConfSession? = null
        private set

    /** Where the page's setting groups go. */
    lateinit var optionContainer: ViewGroup
        private set

    private lateinit var titleBarView: View
    private lateinit var closeIconView: TextView

    override fun getLayoutId(): Int = R.layout.fragment_tele_conf_setting_base

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        confSession = ConfEngine.getInstance().getCurrentSession()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleBarView = view.findViewById(R.id.conf_setting_title_bar)
        closeIconView = view.findViewById(R.id.conf_setting_close)
        optionContainer = view.findViewById(R.id.conf_setting_option_container)
        view.findViewById<TextView>(R.id.conf_setting_title).text = getFragmentTitle()
        closeIconView.setOnClickListener { onBackPressed() }
        if (arguments?.getBoolean("disable_title", false) == true) {
            titleBarView.visibility = View.GONE
        }
        registerSettings()
    }

    /** Fills the list; the default adds nothing. */
    open fun registerSettings() {
    }

    abstract fun getFragmentTitle(): String

    /** The close button and the back key come here; the default does nothing more. */
    open fun onBackPressed() {
    }

    fun getTitleBarView(): View = titleBarView

    fun getCloseIconView(): TextView = closeIconView

    fun getContentContainer(): ViewGroup = optionContainer
}
