/*
 * Lets the user set the alias of a group conversation. onCreate sets the title, binds the views
 * and then loads the conversation by the intent's id; a missing id, a failed load or a non-group
 * result closes the page. Once loaded, the current alias prefills the input, and the original
 * title is shown with a clickable prompt that copies it into the input. The save button in the
 * action bar submits the trimmed input, or null when the input is empty. On success the page hides
 * the keyboard and closes after 300 ms.
 */
package com.alibaba.android.dingtalkim.chat.alias

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.dingtalkim.IMBaseActivity
import com.alibaba.android.dingtalkim.R
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool
import com.alibaba.wukong.Callback
import com.alibaba.wukong.im.Conversation
import com.alibaba.wukong.im.ConversationService
import com.alibaba.wukong.im.IMEngine

import unnamed.ApiCallback2
import unnamed.ConversationHelper
import unnamed.IntentExtras
import unnamed.Logger
import unnamed.MainHandler
import unnamed.ResourceUtils
import unnamed.ControlTracker

/**
 * 描述：会话别名设置页面，仅支持群聊，显示原始名称并支持点击自动填充功能
 */
class ConversationAliasActivity : IMBaseActivity(), View.OnClickListener {
    /**
     * Null until loadData's callback accepts a group conversation; it is assigned nowhere else.
     */
    private var conversation: Conversation? = null
    private var aliasInput: EditText? = null
    private var originTitleView: TextView? = null

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.alibaba.android.dingtalkim.R.layout.activity_conversation_alias)
        updateTitle()
        initViews()
        loadData()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // ActionBar拓展
        val actionView = layoutInflater.inflate(R.layout.im_layout_actionbar_button, null)
        (actionView.findViewById<View>(R.id.button)).setOnClickListener(this)
        // Item id 1 uses the save string, and its custom action view replaces the default item, so
        // save clicks reach onClick through the inflated button.
        val item = menu?.add(0, 1, 0, com.alibaba.android.dingtalkim.R.string.and_save)
        item?.actionView = actionView
        item?.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.button) {
            submitAlias()
        }
    }

    fun initViews() {
        aliasInput = findViewById(R.id.et_alias)
        originTitleView = findViewById(R.id.tv_input_origin_title)
        // A transparent highlight stops the clickable prompt from showing a background when
        // tapped.
        originTitleView?.highlightColor = Color.TRANSPARENT
    }

    fun loadData() {
        val cid = IntentExtras.getString(intent, "conversation_id")
        // A missing or empty id closes the page before any service call.
        if (cid.isNullOrEmpty()) {
            Logger.e("ConversationAliasActivity", "cid is null or empty")
            finish()
            return
        }
        // The anonymous ApiCallback2 goes through ControlTracker.wrap with this activity, and the
        // result is cast to Callback for getConversation.
        val callback = ControlTracker.wrap(object : ApiCallback2<Conversation>() {
            override fun onSuccess(conversation: Conversation?) {
                // 检验会话类型，只能是群聊
                if (!ConversationHelper.isGroupConversation(conversation)) {
                    Logger.e("ConversationAliasActivity", "not group conversation")
                    finish()
                    return
                }
                // Stored only after the group check passes, so submitAlias only acts on a group
                // conversation.
                this@ConversationAliasActivity.conversation = conversation
                displayAlias()
            }

            override fun onException(code: String?, reason: String?) {
                Logger.e("ConversationAliasActivity", "getConversation failed, code=$code, reason=$reason")
                finish()
            }
        }, Callback::class.java, this) as Callback<Conversation?>
        IMEngine.getIMService(ConversationService::class.java).getConversation(callback, cid)
    }

    fun updateTitle() {
        mActionBar?.title = getString(com.alibaba.android.dingtalkim.R.string.dt_im_conversation_alias)
    }


    fun submitAlias() {
        // Null or empty text becomes null. Other text is trimmed, so whitespace-only input such as
        // "  " becomes an empty string, not null.
        val alias = if (aliasInput?.text.isNullOrEmpty()) null else aliasInput?.text.toString().trim()
        val callback = ControlTracker.wrap(object : ApiCallback2<Void?>() {
            override fun onSuccess(v: Void?) {
                DtToastTool.showSuccessToast(ResourceUtils.getString(this@ConversationAliasActivity, com.alibaba.android.dingtalkim.R.string.dt_im_conversation_alias_set), 0)
                val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                //收起键盘
                inputMethodManager.hideSoftInputFromWindow(aliasInput?.windowToken, 0)
                //清除焦点
                aliasInput?.clearFocus()
                // Finishing is deferred 300 ms on the main handler, after the toast is shown and
                // the keyboard is hidden.
                MainHandler.getInstance().postDelayed({ finishActivity(this@ConversationAliasActivity) }, 300)
            }

            fun finishActivity(activity: ConversationAliasActivity) {
                activity.finish()
            }

            override fun onException(code: String?, reason: String?) {
                Logger.e("ConversationAliasActivity", "updateAlias failed, code=$code, reason=$reason")
                // On failure the page stays open and shows the returned reason in a toast, so
                // saving can be tried again.
                DtToastTool.showToast(reason, 0)
            }
        }, Callback::class.java, this) as Callback<Void?>
        // If the conversation has not loaded yet, tapping save has no effect and no callback runs.
        conversation?.updateAlias(alias, callback)
    }

    private fun displayAlias() {
        val alias = conversation?.alias()
        // A prefilled alias puts the cursor at its end. With no alias, the input is left as laid
        // out.
        if (!alias.isNullOrEmpty()) {
            aliasInput?.run {
                setText(alias)
                setSelection(length())
            }
        }

        // The original-title line is shown whether or not an alias exists.
        showOriginTitle()
    }

    fun showOriginTitle() {
        val conversation = this.conversation
        val conversationTitle = conversation?.originalTitle()
        // Two trailing spaces separate the formatted title from the prompt; e.g. a 10-character
        // formatted title gives length 12, so both spans start at 12.
        val conversationTitleText = getString(com.alibaba.android.dingtalkim.R.string.dt_im_conversation_title_AT, conversationTitle) + "  "
        val inputText = getString(com.alibaba.android.dingtalkim.R.string.dt_common_input)
        val spannable = SpannableStringBuilder(conversationTitleText)
                .append(inputText)
        val spanStartIndex = conversationTitleText.length
        val spanEndIndex = spannable.length
        // EXCLUSIVE_INCLUSIVE colours the prompt and would also cover text appended at its end.
        // The clickable span below uses EXCLUSIVE_EXCLUSIVE.
        spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(this@ConversationAliasActivity, com.alibaba.android.dingtalkui.base.R.color.ui_common_theme_text_color)), spanStartIndex, spanEndIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        // Tapping the prompt copies the original title, captured when this line was built, into
        // the input and moves the cursor to the end.
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val aliasInput = aliasInput
                if (aliasInput != null) {
                    aliasInput.setText(conversationTitle)
                    aliasInput.setSelection(aliasInput.length())
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                // Replaces ClickableSpan's default link colour and underline, so the prompt
                // matches the foreground colour span.
                ds.color = ContextCompat.getColor(this@ConversationAliasActivity, com.alibaba.android.dingtalkui.base.R.color.ui_common_theme_text_color)
                //不绘制下划线
                ds.isUnderlineText = false
            }
        }, spanStartIndex, spanEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (originTitleView != null) {
            originTitleView?.text = spannable
            // LinkMovementMethod is needed for taps on the ClickableSpan to be delivered.
            originTitleView?.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
