/*
 * Base for screens that list items of type T in a RecyclerView, using an adapter that subclasses
 * supply. onCreate requires an account_name argument and finishes the host activity when it is
 * missing. onActivityCreated, which subclasses cannot override, then binds the list, creates and
 * attaches the adapter, and calls loadData. The account name and adapter are exposed through
 * getters, and onDestroy releases the adapter. Each method first checks the surgeonFlag hook and,
 * when it supports the key, hands the call to the hook instead.
 */
package com.alibaba.alimei.mail.fragment

import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.alimei.mail.adapter.CMailBaseSignTmpListAdapter
import com.alibaba.alimei.mail.widget.recyclerview.layout.LinearLayoutManagerCompact
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import unnamed.R
import unnamed.MailLogger

abstract class CMailBaseSignTmpListFragment<T> : MailBaseFragment() {

    /**
     * Set by initView and stays null if the layout has no view with that id.
     */
    private var recyclerView: RecyclerView? = null
    private var adapter: CMailBaseSignTmpListAdapter<T>? = null
    private var accountName: String? = null

    /**
     * Called on every initData, and its result replaces the stored adapter.
     */
    abstract fun createAdapter(): CMailBaseSignTmpListAdapter<T>

    override fun getLayoutId(): Int {
        return if (InstrumentAPI.support(surgeonFlag, "1908483806")) {
            surgeonFlag!!.`surgeon$dispatch`("1908483806", arrayOf<Any>(this)) as Int
        } else R.layout.fragment_cmail_signature_template_list
    }

    /**
     * Caches the argument in accountName as a side effect, so a subclass override that skips super
     * leaves getAccountName returning null.
     */
    open fun hasAccountName(): Boolean {
        if (InstrumentAPI.support(surgeonFlag, "1637521284")) {
            return surgeonFlag!!.`surgeon$dispatch`("1637521284", arrayOf<Any>(this)) as Boolean
        }
        val arguments = arguments
        accountName = arguments?.getString("account_name")
        return !TextUtils.isEmpty(accountName)
    }

    fun initView() {
        val supported = InstrumentAPI.support(surgeonFlag, "1072135279")
        if (supported) { surgeonFlag!!.`surgeon$dispatch`("1072135279", arrayOf<Any>(this)); return }
        recyclerView = findView(rootView, R.id.recycler_view) as RecyclerView?
        recyclerView?.layoutManager = LinearLayoutManagerCompact(requireContext())
    }

    /**
     * Runs at the end of initData, after the new adapter is already attached, so it can fill that
     * adapter.
     */
    abstract fun loadData()

    fun initData() {
        if (InstrumentAPI.support(surgeonFlag, "2061102410")) {
            surgeonFlag!!.`surgeon$dispatch`("2061102410", arrayOf<Any>(this))
            return
        }
        adapter = createAdapter()
        recyclerView?.adapter = adapter
        loadData()
    }

    /**
     * Kept final so initView always runs before initData, which means recyclerView exists before
     * the adapter is set on it.
     */
    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        if (InstrumentAPI.support(surgeonFlag, "482118952")) {
            surgeonFlag!!.`surgeon$dispatch`("482118952", arrayOf<Any?>(this, savedInstanceState))
            return
        }
        super.onActivityCreated(savedInstanceState)
        initView()
        initData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (InstrumentAPI.support(surgeonFlag, "-1659553941")) {
            surgeonFlag!!.`surgeon$dispatch`("-1659553941", arrayOf<Any?>(this, savedInstanceState))
            return
        }
        super.onCreate(savedInstanceState)
        // A missing or empty account name finishes the host activity and logs the failure, but
        // this method still returns normally after super.onCreate.
        if (!hasAccountName()) {
            activity?.finish()
            MailLogger.sendLocked("CMailBaseSignTmpListFragment", "handleIntent failed for accountName empty")
        }
    }

    override fun onDestroy() {
        if (InstrumentAPI.support(surgeonFlag, "215729515")) {
            surgeonFlag!!.`surgeon$dispatch`("215729515", arrayOf<Any>(this))
            return
        }
        // The adapter is destroyed only after the superclass has finished its own teardown.
        super.onDestroy()
        adapter?.destroy()
    }

    /**
     * Returns null until hasAccountName has run, which onCreate does first.
     */
    fun getAccountName(): String? {
        if (InstrumentAPI.support(surgeonFlag, "1693438299")) {
            return surgeonFlag!!.`surgeon$dispatch`("1693438299", arrayOf<Any>(this)) as String?
        }
        return accountName
    }

    fun getAdapter(): CMailBaseSignTmpListAdapter<T>? {
        if (InstrumentAPI.support(surgeonFlag, "-1313251422")) {
            return surgeonFlag!!.`surgeon$dispatch`("-1313251422", arrayOf<Any>(this)) as CMailBaseSignTmpListAdapter<T>?
        }
        return adapter
    }

    companion object {
        // Hot-patch hook; when set, calls are dispatched to the patch instead
        @Transient
        private var surgeonFlag: ISurgeon? = null
    }
}
