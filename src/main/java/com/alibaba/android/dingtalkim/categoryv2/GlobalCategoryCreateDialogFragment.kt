/*
 * Runs a bottom-sheet flow that takes a category name, lets the user pick conversations, creates
 * the category through CategoryServiceV2 and then moves the picked conversations into it. "Next"
 * opens the conversation picker with a per-instance seed. The picker's result comes back as a
 * local broadcast, which is matched by that seed, turned into conversation ids and passed through
 * createCategory and then moveConversations. The fields creating, awaitingResult, createdCategory
 * and conversationIds are shared state: refreshButtonState maps them onto the buttons, the name
 * field and cancelability, and onSaveInstanceState and onCreate carry them across recreation. A
 * partly failed move keeps the category and only the unmoved ids for a retry, and Cancel then
 * deletes the category.
 */
package com.alibaba.android.dingtalkim.categoryv2

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation
import com.alibaba.android.dingtalkim.base.model.MessageRecipientDataObject
import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import com.alibaba.android.dingtalkim.views.IMBottomSheetDialogFragment
import com.alibaba.android.dingtalkui.insets.KeyBoardInsetsCallBack
import com.alibaba.android.dingtalkui.insets.KeyBoardListener
import com.alibaba.wukong.Callback
import com.alibaba.wukong.im.CategoryServiceV2
import com.alibaba.wukong.im.IMEngine
import com.alibaba.wukong.im.category.CategoryObject
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

import unnamed.AppContextHolder
import unnamed.CategoryMoveResult
import unnamed.ForwardMessageNavigator
import unnamed.DensityUtils
import unnamed.FeatureSwitches2
import unnamed.FeatureSwitch2
import unnamed.Logger

/**
 * 全局标签新建底部弹层：输入名称、选择会话后创建标签并把会话移入新标签。
 */
class GlobalCategoryCreateDialogFragment : IMBottomSheetDialogFragment() {

    /**
     * The host activity implements this, and onAttach picks it up with a safe cast, so a host
     * without it gets no callback. It receives only the ids the move reported as moved, which can
     * happen while other ids still failed.
     */
    interface Listener {
        fun onConversationsMovedToCreatedCategory(category: CategoryObject, movedConversationIds: List<String>)
    }

    companion object {
        /**
         * Used only as the Logger tag; FRAGMENT_TAG is what show looks up to avoid adding a second
         * instance.
         */
        private const val TAG = "GlobalCategoryCreateDialogFragment"
        private const val FRAGMENT_TAG = "GlobalCategoryCreateDialogFragment"
        /**
         * Bundle keys shared by onSaveInstanceState and onCreate; each write and its matching read
         * must use the same key.
         */
        private const val ARGUMENT_SEED = "global_category_create_seed"
        private const val ARGUMENT_CATEGORY_NAME = "global_category_create_name"
        private const val ARGUMENT_CONVERSATION_IDS = "global_category_create_conversation_ids"
        private const val ARGUMENT_CREATED_CATEGORY = "global_category_create_created_category"

        /**
         * 开关打开且宿主为 FragmentActivity 时展示弹层，已展示则不重复添加。
         */
        @JvmStatic
        fun show(activity: Activity) {
            if (!FeatureSwitch2.isGlobalCategoryUiV2Enabled()) {
                return
            }
            if (activity !is FragmentActivity) {
                return
            }
            val fragmentManager = activity.supportFragmentManager
            val existing = fragmentManager.findFragmentByTag(FRAGMENT_TAG)
            if (existing != null) {
                return
            }
            GlobalCategoryCreateDialogFragment().show(fragmentManager, FRAGMENT_TAG)
        }
    }

    /**
     * 本次创建流程的会话选择器 seed，用于匹配选择结果广播。
     */
    private var seed: Long = 0L

    /**
     * 创建、移动或回滚请求进行中。
     */
    private var creating: Boolean = false

    /**
     * 已打开会话选择页，正在等待选择结果。
     */
    private var awaitingResult: Boolean = false

    /**
     * 等待选择结果期间弹层曾进入 onPause，回到前台时据此恢复状态。
     */
    private var resumePending: Boolean = false

    /**
     * 已创建但会话尚未全部移入的标签，取消时需要删除。
     */
    private var createdCategory: CategoryObject? = null

    /**
     * 当前输入的标签名称。
     */
    private var categoryName: String = ""

    /**
     * 待移入新标签的会话 id，保持顺序。
     */
    private val conversationIds = LinkedHashSet<String>()

    /**
     * 接收会话选择结果广播的接收器。
     */
    private var pickDataReceiver: BroadcastReceiver? = null

    /**
     * 标签名称输入框。
     */
    private var nameEditText: EditText? = null

    /**
     * 名称输入框的文本监听器，销毁视图时解绑。
     */
    private var nameWatcher: TextWatcher? = null

    /**
     * 输入框尚未获得窗口焦点时使用的焦点监听器。
     */
    private var windowFocusListener: ViewTreeObserver.OnWindowFocusChangeListener? = null

    /**
     * BottomSheet 容器视图，Android 11 及以上跟随键盘动画平移。
     */
    private var bottomSheetView: View? = null

    /**
     * 延迟恢复容器透明度的任务。
     */
    private var hideTask: Runnable? = null

    /**
     * 取消按钮。
     */
    private var cancelButton: TextView? = null

    /**
     * 下一步按钮。
     */
    private var nextButton: TextView? = null

    /**
     * 宿主 Activity 实现的回调，会话移入新标签后通知。
     */
    private var listener: Listener? = null

    /**
     * 绑定弹层控件、名称输入监听和按钮点击事件。
     */
    override fun initView(view: View) {
        nameEditText = view.findViewById(R.id.global_category_create_name)
        cancelButton = view.findViewById(R.id.global_category_create_cancel)
        nextButton = view.findViewById(R.id.global_category_create_next)
        // The saved name is restored before the watcher is attached, so the restore itself
        // triggers no onTextChanged.
        nameEditText?.setText(categoryName)
        nameEditText?.setSelection(categoryName.length)
        nameWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each edit updates categoryName and re-evaluates whether Next is enabled.
                categoryName = s?.toString().orEmpty()
                refreshButtonState()
            }

            override fun afterTextChanged(s: Editable?) {}
        }
        nameEditText?.addTextChangedListener(nameWatcher)
        cancelButton?.setOnClickListener { cancelCreation() }
        nextButton?.setOnClickListener { confirmCreation() }
        // The receiver is registered here so it is in place before the picker can be launched.
        registerPickDataReceiver()
        refreshButtonState()
    }

    /**
     * 展开弹层，并在输入框获得窗口焦点后弹出软键盘。
     */
    override fun setupBehavior(behavior: BottomSheetBehavior<View>) {
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        val currentNameEditText = nameEditText ?: return
        currentNameEditText.requestFocus()
        // The keyboard is requested only once the window has focus; otherwise a one-shot listener
        // waits for the first focus gain.
        if (currentNameEditText.hasWindowFocus()) {
            focusNameInput()
        } else {
            val listener = ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
                if (hasFocus) {
                    // The listener removes itself, so the keyboard is shown only on the first
                    // focus gain.
                    removeWindowFocusListener()
                    focusNameInput()
                }
            }
            windowFocusListener = listener
            currentNameEditText.viewTreeObserver.addOnWindowFocusChangeListener(listener)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the host does not implement Listener.
        listener = context as? Listener
    }

    /**
     * 弹层高度 172dp。
     */
    override fun getHeight(): Int = DensityUtils.dp2px(context, 172.0f)

    override fun getLayoutId(): Int = R.layout.dialog_im_global_category_create

    /**
     * 不设置额外背景。
     */
    override fun getSheetBackground(): Drawable? = null

    /**
     * 恢复名称、seed、已选会话和已创建标签。
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        categoryName = savedInstanceState?.getString(ARGUMENT_CATEGORY_NAME).orEmpty()
        // getLong returns 0 for a missing key and the elvis covers a null bundle, so both a first
        // launch and a missing key get a fresh seed.
        seed = savedInstanceState?.getLong(ARGUMENT_SEED) ?: 0L
        if (seed == 0L) {
            seed = DensityUtils.generateSeed()
        }
        conversationIds.addAll(savedInstanceState?.getStringArrayList(ARGUMENT_CONVERSATION_IDS) ?: emptyList())
        // Null read back means no category was created, because onSaveInstanceState writes the key
        // only when one exists.
        createdCategory = savedInstanceState?.getParcelable(ARGUMENT_CREATED_CATEGORY)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // On Android 11 and above the window is not resized; setupBottomSheet moves the sheet with
        // translationY from the keyboard insets animation instead. Older versions let the window
        // resize.
        val softInputMode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        } else {
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        }
        dialog.window?.setSoftInputMode(softInputMode)
        return dialog
    }

    /**
     * 保存创建过程状态。
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(ARGUMENT_CATEGORY_NAME, categoryName)
        outState.putLong(ARGUMENT_SEED, seed)
        outState.putStringArrayList(ARGUMENT_CONVERSATION_IDS, ArrayList(conversationIds))
        createdCategory?.let { outState.putParcelable(ARGUMENT_CREATED_CATEGORY, it) }
        super.onSaveInstanceState(outState)
    }

    /**
     * 等待选择结果期间进入后台时做标记。
     */
    override fun onPause() {
        if (awaitingResult) {
            resumePending = true
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Example: the user opens the picker and presses back without choosing. onPause set
        // resumePending, no broadcast arrives, and this branch clears awaitingResult so Next is
        // enabled again.
        if (awaitingResult && resumePending) {
            awaitingResult = false
            resumePending = false
            refreshButtonState()
        }
    }

    /**
     * Android 11 及以上让弹层跟随软键盘动画。
     */
    override fun onStart() {
        super.onStart()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // onStart runs on every start; the bottomSheetView guard makes repeat calls do nothing
            // until restoreBottomSheet.
            setupBottomSheet()
        }
    }

    /**
     * 解绑名称输入监听、焦点监听并恢复 BottomSheet 容器。
     */
    override fun onDestroyView() {
        nameWatcher?.let { nameEditText?.removeTextChangedListener(it) }
        nameWatcher = null
        removeWindowFocusListener()
        // Removes the insets callback and the pending reveal so neither touches a destroyed view.
        restoreBottomSheet()
        // Later callbacks still call refreshButtonState, but its safe calls make the view updates
        // no-ops once these are null.
        nameEditText = null
        cancelButton = null
        nextButton = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The receiver lives until the fragment itself is destroyed, not just its view.
        unregisterPickDataReceiver()
        super.onDestroy()
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    /**
     * 按请求状态、名称和已创建标签刷新按钮、输入框及可取消状态。
     */
    private fun refreshButtonState() {
        val hasCreatedCategory = createdCategory != null
        // Next needs a non-blank name, no request or picker pending and, once a category exists,
        // at least one id left to move. Example: after a move where two ids failed,
        // createdCategory is set and two ids remain, so Next is enabled; with a blank name it is
        // not.
        val nextEnabled = !creating && !awaitingResult && categoryName.trim().isNotEmpty() &&
            (!hasCreatedCategory || conversationIds.isNotEmpty())
        nextButton?.isEnabled = nextEnabled
        nextButton?.alpha = if (nextEnabled) 1f else 0.4f
        cancelButton?.isEnabled = !creating
        cancelButton?.alpha = if (creating) 0.4f else 1f
        // The name is locked once the category exists, because a retry only moves ids into that
        // category and would ignore a new name.
        nameEditText?.isEnabled = !creating && !awaitingResult && !hasCreatedCategory
        // Both the dialog and the sheet are made non-cancelable, so an existing category cannot be
        // left behind by back or outside touch.
        val cancelable = !creating && !hasCreatedCategory
        setCancelable(cancelable)
        setSheetCancelable(cancelable)
    }

    /**
     * 注册会话选择结果广播，seed 匹配时处理选择结果。
     */
    private fun registerPickDataReceiver() {
        if (pickDataReceiver != null) {
            return
        }
        pickDataReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent?.action != "intent_action_forward_pick_data") {
                    return
                }
                val receivedSeed = intent.getLongExtra("intent_key_menu_seed", 0L)
                // Ignores results whose seed is not this instance's, and results that arrive after
                // the fragment was removed.
                if (receivedSeed != seed || !isAdded) {
                    return
                }
                val items = intent.getParcelableArrayListExtra<MessageRecipientDataObject>(
                    "intent_key_forward_pick_data"
                )
                // A missing list is treated as empty, which onPickDataReceived handles by only
                // refreshing the buttons.
                onPickDataReceived(items ?: emptyList())
            }
        }
        val filter = IntentFilter("intent_action_forward_pick_data")
        // Registered with the application context, so the registration is not tied to the
        // activity.
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext())
            .registerReceiver(pickDataReceiver!!, filter)
    }

    private fun unregisterPickDataReceiver() {
        val receiver = pickDataReceiver ?: return
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).unregisterReceiver(receiver)
        pickDataReceiver = null
    }

    /**
     * 解析选择结果，有会话时创建标签并移入。
     */
    private fun onPickDataReceived(items: List<MessageRecipientDataObject?>) {
        awaitingResult = false
        resumePending = false
        val targetConversationIds = collectConversationIds(items)
        // Nothing chosen, or no item yielded an id: the buttons are re-enabled and nothing is
        // created.
        if (targetConversationIds.isEmpty()) {
            refreshButtonState()
            return
        }
        // Replaces any earlier selection rather than merging with it.
        conversationIds.clear()
        conversationIds.addAll(targetConversationIds)
        createCategory(categoryName, targetConversationIds)
    }

    /**
     * 新建标签，成功后把会话移入新标签。
     */
    private fun createCategory(name: String, targetConversationIds: List<String>) {
        creating = true
        refreshButtonState()
        IMEngine.getIMService(CategoryServiceV2::class.java).createCategory(name, object : Callback<CategoryObject> {
            override fun onSuccess(result: CategoryObject?) {
                // The result is handled through runOnUi, which runs it on the main thread and
                // drops it if the fragment was removed.
                runOnUi {
                    // A null category is treated as a failure, so no move is attempted.
                    if (result == null) {
                        creating = false
                        refreshButtonState()
                        showFailureToast()
                        return@runOnUi
                    }
                    // Recorded before the move so that a failed move can be retried or rolled back
                    // with Cancel.
                    createdCategory = result
                    moveConversations(result, targetConversationIds)
                }
            }

            override fun onProgress(result: CategoryObject?, progress: Int) {}

            override fun onException(code: String?, reason: String?) {
                Logger.log(TAG, "createCategory exception code=", code, ",reason=", reason)
                runOnUi {
                    creating = false
                    refreshButtonState()
                    // The error code chooses the message; conversationIds keep the picked ids, so
                    // Next retries the create without reopening the picker.
                    showCreateError(code)
                }
            }
        })
    }

    /**
     * 把会话移入标签；未移入的会话保留，可再次提交。
     */
    private fun moveConversations(category: CategoryObject, targetConversationIds: List<String>) {
        creating = true
        refreshButtonState()
        IMEngine.getIMService(CategoryServiceV2::class.java).moveConversations(
            category.id,
            targetConversationIds,
            null,
            object : Callback<List<String>> {
                override fun onSuccess(result: List<String>?) {
                    runOnUi {
                        // failedIds are the targets the helper reports as unmoved given the server
                        // result.
                        val failedIds = CategoryMoveResult.INSTANCE.getUnmovedIds(targetConversationIds, result)
                        // Example: targets [a, b, c] and failedIds [b] give movedIds [a, c] in
                        // target order, the listener gets [a, c], and conversationIds becomes {b}
                        // for a retry.
                        val movedIds = targetConversationIds.filterNot { failedIds.toSet().contains(it) }
                        if (movedIds.isNotEmpty()) {
                            listener?.onConversationsMovedToCreatedCategory(category, movedIds)
                        }
                        if (failedIds.isNotEmpty()) {
                            conversationIds.clear()
                            conversationIds.addAll(failedIds)
                            creating = false
                            refreshButtonState()
                            showFailureToast()
                            return@runOnUi
                        }
                        // Only a complete move clears the category, so dismissing afterwards does
                        // not trigger a rollback.
                        conversationIds.clear()
                        createdCategory = null
                        DensityUtils.showToast(getString(R.string.dt_im_overseas_category_added_toast), 0)
                        // Allows state loss because the callback can arrive after the activity
                        // saved its state.
                        dismissAllowingStateLoss()
                    }
                }

                override fun onProgress(result: List<String>?, progress: Int) {}

                override fun onException(code: String?, reason: String?) {
                    Logger.log(TAG, "moveConversations exception code=", code, ",reason=", reason)
                    runOnUi {
                        // conversationIds are left unchanged here, so the next Next resubmits
                        // every id into the same category.
                        creating = false
                        refreshButtonState()
                        showFailureToast()
                    }
                }
            })
    }

    /**
     * 取消时删除已创建的标签，成功后关闭弹层。
     */
    private fun rollbackCreatedCategory(category: CategoryObject) {
        creating = true
        refreshButtonState()
        IMEngine.getIMService(CategoryServiceV2::class.java).deleteCategory(category.id, object : Callback<Void> {
            override fun onSuccess(result: Void?) {
                runOnUi {
                    // The state is cleared before dismissing. On failure the category stays and
                    // Cancel can be pressed again.
                    createdCategory = null
                    conversationIds.clear()
                    dismissAllowingStateLoss()
                }
            }

            override fun onProgress(result: Void?, progress: Int) {}

            override fun onException(code: String?, reason: String?) {
                Logger.log(TAG, "rollbackCreatedCategory exception code=", code, ",reason=", reason)
                runOnUi {
                    creating = false
                    refreshButtonState()
                    showFailureToast()
                }
            }
        })
    }

    /**
     * 下一步：已有待移入会话时直接提交，否则打开会话选择页。
     */
    private fun confirmCreation() {
        val name = categoryName.trim()
        // Guards against repeated taps with the same conditions that disable Next.
        if (creating || awaitingResult || name.isEmpty()) {
            return
        }
        // The trimmed name is stored and is what createCategory receives.
        categoryName = name
        hideKeyboard()
        val existingCategory = createdCategory
        // Three paths: a category exists with ids left, so the move is retried; ids exist without
        // a category, as after a failed create, so creation is retried; otherwise the picker is
        // opened.
        if (existingCategory != null && conversationIds.isNotEmpty()) {
            moveConversations(existingCategory, conversationIds.toList())
            return
        }
        if (conversationIds.isNotEmpty()) {
            createCategory(name, conversationIds.toList())
            return
        }
        // Without an activity nothing happens and awaitingResult stays false.
        val activity = activity ?: return
        awaitingResult = true
        resumePending = false
        refreshButtonState()
        // The seed passed here comes back in the result broadcast and is checked by the receiver.
        ForwardMessageNavigator.startFromChat(activity, seed, null, true)
    }

    /**
     * 取消：已经创建标签时删除标签，没有创建则直接关闭。
     */
    private fun cancelCreation() {
        if (creating) {
            return
        }
        hideKeyboard()
        val existingCategory = createdCategory
        // With no category there is nothing to undo; otherwise the sheet closes only after the
        // delete succeeds.
        if (existingCategory == null) {
            dismiss()
        } else {
            rollbackCreatedCategory(existingCategory)
        }
    }

    /**
     * 把选择结果去重转换为会话 id：群会话取 conversationId，联系人转单聊 cid。
     */
    private fun collectConversationIds(items: List<MessageRecipientDataObject?>): List<String> {
        val result = LinkedHashSet<String>()
        // Needed to derive the single-chat id for a picked contact.
        val currentUid = AppContextHolder.getInstance().getAccount().getCurrentUid()
        items.forEach { item ->
            if (item == null) {
                return@forEach
            }
            // Item types other than group conversation and contact produce no id.
            val conversationId = when (item.getType()) {
                MessageRecipientDataObject.MessageDataType.GROUP_CONVERSATION -> {
                    val dingtalkConversation = item.getData() as? DingtalkConversation ?: return@forEach
                    // 没有 Conversation 对象或其 id 为空时，从摘要 Map 取 cid。
                    dingtalkConversation.mConversation?.conversationId()
                        ?.takeIf { it.isNotEmpty() }
                        ?: dingtalkConversation.mConversationMap?.get("cid")
                }
                MessageRecipientDataObject.MessageDataType.CONTACT -> {
                    val userIdentity = item.getData() as? UserIdentityObject ?: return@forEach
                    // Contacts with a non-positive uid are skipped.
                    if (userIdentity.uid <= 0L) {
                        null
                    } else {
                        ConversationUtils.getSingleConversationId(currentUid, userIdentity.uid)
                    }
                }
                else -> null
            }
            // Null or empty ids are dropped; the linked set keeps first-seen order and removes
            // duplicates, so a conversation picked twice yields one id.
            if (!conversationId.isNullOrEmpty()) {
                result.add(conversationId)
            }
        }
        return result.toList()
    }

    /**
     * 按服务端错误码提示创建失败原因，其他错误提示通用失败文案。
     */
    private fun showCreateError(code: String?) {
        // Known codes get specific messages; any other code, including null, gets the generic
        // failure text.
        val message = when (code) {
            "130030" -> getString(R.string.dt_im_category_invalid_name)
            "130031" -> getString(R.string.dt_im_category_count_over_limits)
            "130036" -> getString(R.string.dt_im_category_name_too_length_AT, "20")
            else -> getString(R.string.dt_operation_failed_try_later)
        }
        DensityUtils.showTip("", message)
    }

    /**
     * 通用操作失败提示。
     */
    private fun showFailureToast() {
        DensityUtils.showTip("", getString(R.string.dt_operation_failed_try_later))
    }

    /**
     * 收起软键盘。
     */
    fun hideKeyboard() {
        try {
            val inputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            // With no name field the token is null; any exception is only logged.
            inputMethodManager?.hideSoftInputFromWindow(nameEditText?.windowToken, 0)
        } catch (throwable: Throwable) {
            Logger.log(TAG, "hideKeyboard exception=", throwable.message)
        }
    }

    /**
     * 先隐藏容器，500ms 后或键盘动画开始时再显示，并让容器跟随键盘动画平移。
     */
    @RequiresApi(Build.VERSION_CODES.R)
    private fun setupBottomSheet() {
        if (bottomSheetView != null) {
            return
        }
        // If the container is not found, nothing is set up and the guard stays null, so the next
        // onStart tries again.
        val view = dialog?.findViewById<View>(R.id.design_bottom_sheet) ?: return
        bottomSheetView = view
        // The sheet stays invisible until the keyboard animation first reports or 500 ms pass,
        // whichever comes first.
        view.alpha = 0f
        val task = Runnable {
            hideTask = null
            clearBottomSheetHide()
        }
        hideTask = task
        view.postDelayed(task, 500L)
        dialog?.window?.decorView?.apply {
            val imeAnimationCallback = KeyBoardInsetsCallBack(object : KeyBoardListener {
                override fun onAnimStart(insetTypes: Int) {}
                override fun onAnimDoing(insetTypes: Int, bottomFloatValue: Int) {
                    // The sheet's offset follows the value reported for each animation frame; the
                    // first frame also reveals the sheet and cancels the delayed reveal.
                    bottomSheetView?.translationY = bottomFloatValue.toFloat()
                    clearBottomSheetHide()
                }
                override fun onAnimEnd() {
                    clearBottomSheetHide()
                }
            })
            setWindowInsetsAnimationCallback(imeAnimationCallback)
        }
    }

    /**
     * 取消延迟任务并恢复容器可见。
     */
    private fun clearBottomSheetHide() {
        // Safe to call repeatedly; after the first call only the alpha assignment has any effect.
        hideTask?.let { bottomSheetView?.removeCallbacks(it) }
        hideTask = null
        bottomSheetView?.alpha=1f
    }

    /**
     * 聚焦名称输入框并弹出软键盘。
     */
    private fun focusNameInput() {
        val activity = getActivity()
        val nameEditText = this.nameEditText
        if (!isAdded || activity == null || nameEditText == null || !DensityUtils.isActivityAlive(activity)) {
            return
        }
        nameEditText.requestFocus()
        // Showing the keyboard is posted until after the focus request, and the fragment and
        // activity are checked again because either may be gone by then.
        nameEditText.post {
            if (isAdded && DensityUtils.isActivityAlive(activity)) {
                DensityUtils.showSoftInput(activity, nameEditText)
            }
        }
    }
    /**
     * 移除窗口焦点监听。
     */
    private fun removeWindowFocusListener() {
        val listener = windowFocusListener ?: return
        nameEditText?.let { currentNameEditText ->
            if (currentNameEditText.viewTreeObserver.isAlive) {
                currentNameEditText.viewTreeObserver.removeOnWindowFocusChangeListener(listener)
            }
        }
        windowFocusListener = null
    }

    /**
     * 移除键盘动画回调并恢复 BottomSheet 容器的位移和透明度。
     */
    private fun restoreBottomSheet() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // setWindowInsetsAnimationCallback exists only from Android 11, matching where
            // setupBottomSheet installs it.
            dialog?.window?.decorView?.setWindowInsetsAnimationCallback(null)
        }
        hideTask?.let { bottomSheetView?.removeCallbacks(it) }
        hideTask = null
        bottomSheetView?.translationY = 0f
        bottomSheetView?.alpha = 1f
        // Clearing the reference lets setupBottomSheet run again for a new view on the next start.
        bottomSheetView = null
    }

    /**
     * 在主线程执行回调结果处理，弹层已移除时忽略。
     */
    private fun runOnUi(action: () -> Unit) {
        activity?.runOnUiThread {
            // isAdded is checked when the posted action runs, not when it is posted; with no
            // activity the action is dropped.
            if (isAdded) {
                action()
            }
        }
    }
}
