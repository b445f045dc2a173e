/*
 * Shows, adds and deletes the terms of a custom correction lexicon kept by LexiconHolder,
 * displaying them as a wrapping tag list. All setup runs in a coroutine started at construction:
 * it builds the views, wires the add and delete handlers and the input rules, then fetches the
 * current terms and closes the screen if that fetch fails. Add and delete each send a one-term
 * update request and change the adapter's tags only after a successful result. The shared
 * requesting flag makes a new add or delete return early while any lexicon call is still pending.
 */
package com.alibaba.android.dingtalkim.activities

import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import com.alibaba.android.dingtalkim.R
import com.alibaba.android.dingtalkim.models.AITextCorrectionCustomLexiconRequest
import com.alibaba.android.dingtalkui.widget.button.DtButton
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool
import com.google.android.flexbox.FlexboxLayoutManager
import kotlinx.coroutines.launch
import unnamed.Consts
import unnamed.FeatureSwitches
import unnamed.AbTestFlags
import unnamed.LexiconHolder
import unnamed.ResourceUtils
import unnamed.TextWidthUtils

class CorrectionDictionaryActivity : DingtalkBaseActivity() {

    private lateinit var inputEditText: EditText
    private lateinit var addBtn: DtButton
    private lateinit var tagRecycler: RecyclerView
    private lateinit var emptyIcon: View
    private lateinit var emptyText: View

    /**
     * Set to true around every LexiconHolder call, including the first fetch, so a tap during a
     * pending request is dropped rather than queued.
     */
    private var requesting: Boolean = false

    init {
        // The body starts only once the lifecycle reaches CREATED, so the lateinit views are
        // assigned inside loadLexicon before any handler can use them.
        lifecycleScope.launchWhenCreated {
            loadLexicon()
        }
    }

    /**
     * Views must be assigned before the listeners below are attached, and the fetch comes last so
     * the screen is already laid out while it waits.
     */
    private suspend fun loadLexicon() {
        setContentView(R.layout.activity_correction_dictionary)
        setStatusBarColor(ResourceUtils.getColor(this, R.color.ui_common_bg_color))
        mToolbar?.setBackgroundColor(Color.TRANSPARENT)
        hideToolbarDivide()

        inputEditText = findViewById(R.id.input)
        addBtn = findViewById(R.id.btn_add)
        tagRecycler = findViewById(R.id.tag_layout)
        emptyIcon = findViewById(R.id.empty_tip_icon)
        emptyText = findViewById(R.id.empty_tip_text)

        // With the flag on, the empty icon is resized to fit its content and shows an illustration
        // instead of the layout's own image.
        if (AbTestFlags.isEmptyStateIllustrationEnabled()) {
            emptyIcon.updateLayoutParams {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            (emptyIcon as ImageView).setImageResource(R.drawable.dt_empty_state_illustration)
        }

        val adapter = TagAdapter()
        tagRecycler.adapter = adapter
        tagRecycler.layoutManager = FlexboxLayoutManager(this)
        // Negative bottom padding with clipToPadding off lets the list extend past its bottom edge
        // by Consts.c14Margin without clipping its tags.
        tagRecycler.setPadding(0, 0, 0, -Consts.c14Margin)
        tagRecycler.clipToPadding = false

        addBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onAddButtonClick(this@CorrectionDictionaryActivity, adapter, v)
            }
        })

        // The position comes from the adapter, and the tag is removed at that index only after the
        // server accepts the delete.
        adapter.setOnDeleteListener { tagString, position ->
            //删除词条
            lifecycleScope.launch {
                if (requesting) return@launch
                requesting = true
                val params = AITextCorrectionCustomLexiconRequest().apply {
                    customLexicon = listOf(tagString)
                    // Type 2 here and type 1 in onAddButtonClick are the only difference between
                    // the delete and add requests.
                    type = 2
                }
                val result = LexiconHolder.instance.updateCustomLexicon(params)
                requesting = false
                if (!result.isSuccess()) {
                    DtToastTool.showToast(result.errorMessage(), Toast.LENGTH_SHORT)
                    return@launch
                }
                adapter.tags.removeAt(position)
                adapter.notifyItemRemoved(position)
                updateEmptyState(adapter.tags.isNotEmpty())
            }
        }

        // Sets the starting state, because the watcher below fires only on later edits.
        addBtn.setEnabled(inputEditText.text != null && !inputEditText.text.isBlank())

        //监听输入框，控制添加按钮的可用状态
        inputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                addBtn.setEnabled(s != null && !s.isBlank())
            }
        })

        // 输入长度限制
        inputEditText.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
            val inputText = source.toString().substring(start, end)
            val inputTextBefore = dest.toString().substring(0, dstart)
            val inputTextAfter = dest.toString().substring(dend)
            // Width of the text that stays outside the replaced range, so replacing a selection
            // frees that selection's width first.
            var acceptLength = TextWidthUtils.calcWidth(inputTextBefore + inputTextAfter)
            // If the room left is zero or less, the else branch returns an empty string and all
            // new input is rejected.
            if (MAX_TERM_LENGTH - acceptLength > 0) {
                var acceptCharCount = 0
                for (it in inputText) {
                    // ASCII characters count as 1, all others as 2
                    acceptLength += if (it <= 127.toChar()) 1 else 2
                    // Example: remaining width 18 and pasted "ab" plus one non-ASCII character; a
                    // reaches 19, b reaches 20, the last reaches 22 and stops the loop, so two
                    // characters are kept.
                    if (acceptLength > MAX_TERM_LENGTH) {
                        break
                    }
                    acceptCharCount++
                }
                // A toast is shown whenever part of the input was cut off.
                if (acceptCharCount < inputText.length) {
                    DtToastTool.showToast(getString(R.string.dt_ai_correction_vocabulary_add_fail_too_long))
                }
                // Returning null keeps the source text as it is, per the InputFilter contract.
                if (acceptCharCount == inputText.length) {
                    //不过滤
                    null
                } else {
                    inputText.substring(0, acceptCharCount)
                }
            } else {
                //长度不足，禁止输入
                DtToastTool.showToast(getString(R.string.dt_ai_correction_vocabulary_add_fail_too_long))
                ""
            }
        })

        // On failure the activity is closed, since there is no list to edit.
        requesting = true
        val result = LexiconHolder.instance.fetchCustomLexicon()
        requesting = false
        if (!result.isSuccess()) {
            DtToastTool.showToast(result.errorMessage(), Toast.LENGTH_SHORT)
            //获取数据失败，直接退出
            finish()
            return
        }
        // Null data or a null lexicon is treated as an empty list, and the adapter's contents are
        // replaced as a whole.
        val list = result.data()?.customLexicon?.toList() ?: emptyList()
        adapter.tags.clear()
        adapter.tags.addAll(list)
        adapter.notifyDataSetChanged()
        updateEmptyState(adapter.tags.isNotEmpty())
    }

    /**
     * Shows either the tag list or the empty-state icon and text, never both.
     */
    private fun updateEmptyState(hasData: Boolean) {
        tagRecycler.visibility = if (hasData) View.VISIBLE else View.GONE
        emptyIcon.visibility = if (hasData) View.GONE else View.VISIBLE
        emptyText.visibility = if (hasData) View.GONE else View.VISIBLE
    }

    companion object {

        /**
         * Measured in width units where the filter counts an ASCII character as 1 and any other
         * character as 2.
         */
        private const val MAX_TERM_LENGTH = 20

        @JvmStatic
        private fun onAddButtonClick(activity: CorrectionDictionaryActivity, adapter: TagAdapter, v: View) {
            val input = activity.inputEditText.text.toString()
            if (input.isBlank()) {
                //一般不会发生
                return
            }
            // Exact string match against the tags already loaded, so a duplicate is refused
            // without a request.
            if (input in adapter.tags) {
                DtToastTool.showToast(activity.getString(R.string.dt_ai_error_correction_vocabulary_exists), Toast.LENGTH_SHORT)
                return
            }

            //添加词条
            activity.lifecycleScope.launch {
                if (activity.requesting) return@launch
                activity.requesting = true
                val params = AITextCorrectionCustomLexiconRequest().apply {
                    customLexicon = listOf(input)
                    type = 1
                }
                val result = LexiconHolder.instance.updateCustomLexicon(params)
                activity.requesting = false
                if (!result.isSuccess()) {
                    DtToastTool.showToast(result.errorMessage(), Toast.LENGTH_SHORT)
                    return@launch
                }

                // The field is cleared only on success, so a failed add keeps the text for a
                // retry; clearing also disables the button through the watcher.
                activity.inputEditText.text.clear()
                adapter.tags.add(input)
                // New terms are appended, so the inserted index is always the last one.
                adapter.notifyItemInserted(adapter.tags.lastIndex)

                activity.updateEmptyState(adapter.tags.isNotEmpty())
            }
        }
    }

}
