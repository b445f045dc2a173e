/*
 * Shows the members picked so far in a dialog that is pinned to the bottom of the screen at full
 * width. When the view is created, it wires up the back and confirm buttons, plus a list adapter
 * that shares this fragment's member list and fixed-id set. It then loads the members: the group
 * is queried and the rows are kept in the order of the ids in the arguments. The count label is
 * refreshed after the load and after every removal. Confirm hands the current list to the ensure
 * listener and then dismisses the dialog.
 */
package com.alibaba.android.dingtalkim.chat.member.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.dingtalkim.chat.member.EnsureClickListener
import com.alibaba.android.dingtalkim.chat.member.RemoveClickListener
import com.alibaba.android.dingtalkim.chat.member.adapter.SelectResultAdapter
import com.alibaba.android.dingtalkui.widget.button.DtButton
import com.alibaba.wukong.Callback
import unnamed.GroupMember
import unnamed.MemberQueryManager
import unnamed.R

/**
 * The members picked so far, as a sheet at the bottom of the screen: the list of the group's
 * members whose ids the arguments carry ("cid", "intent_key_at_select_list"), each removable
 * unless it was chosen before ("intent_key_request_list"), and a confirm button.
 */
class MemberSelectResultDialogFragment : AppCompatDialogFragment() {
    /**
     * Plain fields, not saved in the state bundle, so after the fragment is recreated they stay
     * null until the caller sets them again.
     */
    private var ensureListener: EnsureClickListener? = null
    private var removeListener: RemoveClickListener? = null
    /**
     * Shared with the adapter, which removes from this same list, so confirm passes on the list as
     * it is after any removals.
     */
    private val selectedMembers = ArrayList<GroupMember>()
    /**
     * Held by the adapter as well, so ids added here during load take effect at the next bind.
     */
    private val fixedIds = HashSet<Long>()
    private var adapter: SelectResultAdapter? = null

    fun setEnsureClickListener(listener: EnsureClickListener?) {
        ensureListener = listener
    }

    fun setRemoveClickListener(listener: RemoveClickListener?) {
        removeListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_at_select_result, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The dialog's window exists only by now, so the width and bottom gravity are applied each
        // time it shows.
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val countView = view.findViewById<TextView>(R.id.tv_select_count)
        view.findViewById<TextView>(R.id.tv_back)?.setOnClickListener { dismiss() }
        view.findViewById<DtButton>(R.id.tv_select_confirm).setOnClickListener {
            ensureListener?.onClick(it, selectedMembers)
            dismiss()
        }
        val list = view.findViewById<RecyclerView>(R.id.recycler_view)
        list.layoutManager = LinearLayoutManager(context)
        // Removal is turned on; the adapter still keeps members whose ids are in fixedIds.
        val resultAdapter = SelectResultAdapter(selectedMembers, fixedIds, true)
        resultAdapter.setOnRemoveListener {
            updateCount(countView)
            removeListener?.remove(it)
        }
        adapter = resultAdapter
        list.adapter = resultAdapter
        // Before the load answers, the list is empty, so the label shows the hint text.
        updateCount(countView)
        load(countView)
    }

    private fun load(countView: TextView) {
        val args = arguments ?: return
        @Suppress("UNCHECKED_CAST")
        val fixed = args.getSerializable("intent_key_request_list") as? HashSet<Long>
        @Suppress("UNCHECKED_CAST")
        val ids = args.getSerializable("intent_key_at_select_list") as? List<Long> ?: return
        fixed?.let { fixedIds.addAll(it) }
        MemberQueryManager.instance.service.query(args.getString("cid"), object : Callback<List<GroupMember>> {
            override fun onSuccess(members: List<GroupMember>?) {
                // The answer can come after the dialog has closed; it is then ignored.
                if (!isAdded) return
                // Members are kept in the order of the ids, and ids with no matching member are
                // skipped. For example, ids [7, 3, 9] with members 3 and 7 give rows 7, then 3.
                val byId = members.orEmpty().associateBy { it.memberId }
                // Clearing first makes a repeated answer replace the rows rather than add to them.
                selectedMembers.clear()
                ids.forEach { id -> byId[id]?.let { selectedMembers.add(it) } }
                adapter?.notifyDataSetChanged()
                updateCount(countView)
            }

            // A failed query leaves the list and the count as they were.
            override fun onException(code: String?, reason: String?) {}

            override fun onProgress(data: List<GroupMember>?, progress: Int) {}
        })
    }

    private fun updateCount(countView: TextView) {
        // With nothing picked the label shows the hint; otherwise the count is put into the
        // formatted text.
        countView.text = if (selectedMembers.isEmpty()) {
            getString(R.string.dt_choose_kit_select_hint)
        } else {
            getString(R.string.dt_im_at_selected_result, selectedMembers.size)
        }
    }
}
