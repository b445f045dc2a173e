/*
 * Lets the user create a new conversation category or edit an existing one: name it, add chats
 * through a chat picker, remove selected chats, or delete the category. Three modes share the
 * page: create (editMode 0), edit of an existing category (editMode 1), and a pending move, where
 * picked ids are gathered and then moved into an existing category. Each user action and each
 * service callback changes the fields, then calls refreshViews, which rebuilds the buttons and
 * adapter flags from those fields. The busy flag is set while a service call runs and blocks new
 * actions until the callback, delivered through runOnUi, clears it or finishes the page. Picker
 * results come back as a local broadcast that is accepted only when its seed matches this page's
 * seed.
 */
package com.alibaba.android.dingtalkim.categoryv2

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject
import com.alibaba.android.dingtalkim.IMBaseActivity
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation
import com.alibaba.android.dingtalkim.base.model.MessageRecipientDataObject
import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import com.alibaba.wukong.Callback
import com.alibaba.wukong.im.CategoryServiceV2
import com.alibaba.wukong.im.Conversation
import com.alibaba.wukong.im.ConversationService
import com.alibaba.wukong.im.IMEngine
import com.alibaba.wukong.im.category.CategoryObject
import unnamed.AppContextHolder
import unnamed.ChatSessionMapper
import unnamed.R
import unnamed.DensityUtils
import unnamed.FeatureSwitches2
import unnamed.FeatureSwitch2
import unnamed.ForwardMessageNavigator
import unnamed.Logger
import unnamed.ResourceUtils
import unnamed.SessionTabItem

/**
 * Implements the two dialog listeners, so confirming the delete dialog calls
 * onConfirmDeleteSections and confirming the remove-chats dialog calls onConfirmRemoveChats.
 */
class GlobalCategoryEditActivity : IMBaseActivity(), GlobalCategoryDeleteDialogFragment.Listener, GlobalCategoryRemoveChatsDialogFragment.Listener {
    /**
     * 0 means a new category is being created; 1 means the page works on category, which onCreate
     * then requires to be non-null.
     */
    private var editMode = 0
    private var category: CategoryObject? = null
    /**
     * Tag passed to the chat picker and checked on each pick broadcast, so results started by
     * other pages are ignored.
     */
    private var seed = 0L
    /**
     * When true, the primary action moves pendingConversationIds into category instead of creating
     * or saving.
     */
    private var pendingConversationMove = false
    /**
     * True once the user has pressed Edit on an existing category; enables renaming, adding and
     * removing chats, and turns the primary button into Done.
     */
    private var chatEditMode = false
    /**
     * True while a service call is in flight; refreshViews disables the buttons, and most actions
     * return early while it is set.
     */
    private var busy = false
    /**
     * Records that the adapter has already been filled, from the server or from a draft, so a
     * recreated page restores the saved ids instead of listing the category again.
     */
    private var conversationsLoaded = false
    private var receiver: BroadcastReceiver? = null
    private var titleView: TextView? = null
    private var rightTextView: TextView? = null
    private var removeContainer: View? = null
    private var removeView: TextView? = null
    private var conversationAdapter: GlobalCategoryConversationAdapter? = null
    /**
     * Category member ids as last known from the server; saveChanges hands these to
     * ChatSessionMapper together with the current ids to work out which ids to add and remove.
     */
    private val originalConversationIds = LinkedHashSet<String>()
    /**
     * Ids added on this page, from a draft or from the picker; getConversationIds merges them with
     * the adapter's ids.
     */
    private val conversationIds = LinkedHashSet<String>()
    /**
     * Ids to move into category when pendingConversationMove is set; moveDraftConversations sends
     * exactly this set.
     */
    private val pendingConversationIds = LinkedHashSet<String>()
    private var categoryName = ""
    /**
     * Name last known to be stored on the server; comparing categoryName against it decides
     * whether a rename call is needed.
     */
    private var savedCategoryName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The page exists only behind this feature switch; start checks the same switch, and an
        // intent that arrives while it is off is simply closed.
        if (!FeatureSwitch2.isGlobalCategoryUiV2Enabled()) {
            finish()
            return
        }
        // When a saved bundle exists its value always wins, even for a missing key (getInt then
        // gives 0); the intent is read only on the first creation. The same holds for each
        // restored field below.
        editMode = savedInstanceState?.getInt("global_category_edit_mode")
            ?: intent.getIntExtra("global_category_edit_mode", 0)
        category = savedInstanceState?.getParcelable("global_category_edit_category")
            ?: intent.getParcelableExtra("global_category_edit_category")
        // Edit mode has nothing to work on without a category, so the page closes.
        if (editMode == 1 && category == null) {
            finish()
            return
        }
        // In create mode there is no category, so both names start as "".
        val initialCategoryName = category?.let { SessionTabItem(it).title ?: "" } ?: ""
        categoryName = savedInstanceState?.getString("global_category_edit_category_name") ?: initialCategoryName
        savedCategoryName = savedInstanceState?.getString("global_category_edit_saved_category_name") ?: initialCategoryName
        // Chat edit mode can be requested by the caller only for an existing category; create mode
        // never starts in it.
        chatEditMode = savedInstanceState?.getBoolean("global_category_edit_chat_edit_mode")
            ?: (editMode == 1 && intent.getBooleanExtra("global_category_edit_start_in_edit_mode", false))
        conversationsLoaded = savedInstanceState?.getBoolean("global_category_edit_conversations_loaded") ?: false
        pendingConversationMove = savedInstanceState?.getBoolean("global_category_edit_pending_conversation_move")
            ?: intent.getBooleanExtra("global_category_edit_pending_conversation_move", false)
        seed = savedInstanceState?.getLong("global_category_edit_seed")
            ?: intent.getLongExtra("global_category_edit_seed", 0L)
        // A seed of 0 means none was given, so a new one is generated; writing it back into the
        // intent keeps it stable for later reads of the intent.
        if (seed == 0L) seed = DensityUtils.generateSeed()
        intent.putExtra("global_category_edit_seed", seed)
        val restoredConversationIds = savedInstanceState?.getStringArrayList("global_category_edit_conversation_ids")
            ?: intent.getStringArrayListExtra("global_category_edit_conversation_ids")
            ?: emptyList()
        // Drops empty ids and duplicates while keeping first-seen order, for example ["a", "",
        // "a", "b"] becomes ["a", "b"].
        val filteredConversationIds = restoredConversationIds.filter { it.isNotEmpty() }.distinct()
        val restoredPendingIds = savedInstanceState?.getStringArrayList("global_category_edit_pending_conversation_ids")
            ?: intent.getStringArrayListExtra("global_category_edit_pending_conversation_ids")
            ?: emptyList()
        val filteredPendingIds = restoredPendingIds.filter { it.isNotEmpty() }.distinct()
        val restoredSelectedIds = savedInstanceState?.getStringArrayList("global_category_edit_selected_ids")
            ?: intent.getStringArrayListExtra("global_category_edit_selected_ids")
            ?: emptyList()
        val filteredSelectedIds = restoredSelectedIds.filter { it.isNotEmpty() }.distinct()
        // Only a saved bundle supplies the original ids; on a first launch the set stays empty
        // until loadConversations fills it.
        originalConversationIds.addAll(savedInstanceState?.getStringArrayList("global_category_edit_original_conversation_ids") ?: emptyList())
        // An edit page that has not loaded yet skips the draft ids, because loadConversations
        // replaces them with the server list.
        if (editMode == 0 || pendingConversationMove || conversationsLoaded) conversationIds.addAll(filteredConversationIds)
        if (pendingConversationMove) {
            // With no explicit pending ids, every restored conversation id counts as pending; for
            // example ids ["a", "b"] and no pending list make ["a", "b"] pending.
            pendingConversationIds.addAll(filteredPendingIds.ifEmpty { filteredConversationIds })
        }
        // The layout must be set before initView looks up its views, and the receiver is
        // registered only after the adapter exists, because broadcast handling goes through it.
        setContentView(R.layout.activity_im_global_category_edit)
        hideToolbar()
        hideToolbarDivide()
        setStatusBarColor(ResourceUtils.getColor(this, R.color.ui_common_fg_color))
        window.navigationBarColor = ResourceUtils.getColor(this, R.color.ui_common_bg_color)
        initView()
        registerPickReceiver()
        // An edit page loads the category from the server, or restores its already loaded ids
        // after recreation; any other page with draft ids fetches those; otherwise the list starts
        // empty with the restored selection.
        when {
            editMode == 1 && !pendingConversationMove -> {
                if (conversationsLoaded) restoreDraftConversations(filteredConversationIds, filteredSelectedIds) else loadConversations(filteredSelectedIds)
            }
            filteredConversationIds.isNotEmpty() -> restoreDraftConversations(filteredConversationIds, filteredSelectedIds)
            else -> {
                conversationAdapter?.setSelectedIds(filteredSelectedIds)
                refreshViews()
            }
        }
    }

    override fun onDestroy() {
        // Unregistered before super so no pick broadcast reaches a destroyed page.
        unregisterPickReceiver()
        super.onDestroy()
    }

    /**
     * Writes every key onCreate reads, so a recreated page resumes the same mode, draft, selection
     * and seed.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("global_category_edit_mode", editMode)
        category?.let { outState.putParcelable("global_category_edit_category", it) }
        outState.putString("global_category_edit_category_name", categoryName)
        outState.putString("global_category_edit_saved_category_name", savedCategoryName)
        outState.putBoolean("global_category_edit_chat_edit_mode", chatEditMode)
        outState.putStringArrayList("global_category_edit_original_conversation_ids", ArrayList(originalConversationIds))
        outState.putBoolean("global_category_edit_conversations_loaded", conversationsLoaded)
        outState.putBoolean("global_category_edit_pending_conversation_move", pendingConversationMove)
        outState.putLong("global_category_edit_seed", seed)
        // Saves the merged list from getConversationIds, so ids shown by the adapter and ids added
        // locally both survive recreation.
        outState.putStringArrayList("global_category_edit_conversation_ids", ArrayList(getConversationIds()))
        outState.putStringArrayList("global_category_edit_pending_conversation_ids", ArrayList(pendingConversationIds))
        outState.putStringArrayList("global_category_edit_selected_ids", ArrayList(conversationAdapter?.getSelectedIds().orEmpty()))
        super.onSaveInstanceState(outState)
    }

    private fun initView() {
        titleView = findViewById(R.id.global_category_edit_title)
        rightTextView = findViewById(R.id.global_category_edit_right_text)
        removeContainer = findViewById(R.id.global_category_edit_remove_container)
        removeView = findViewById(R.id.global_category_edit_remove)
        findViewById<View>(R.id.global_category_edit_back).setOnClickListener { onBackClick(it) }
        rightTextView?.setOnClickListener { onRightTextClick(it) }
        removeView?.setOnClickListener { onRemoveClick(it) }
        // Adapter events feed back into page state: name edits update categoryName (which can
        // enable Next or Done), the add row opens the picker, and a changed selection refreshes
        // the remove button.
        conversationAdapter = GlobalCategoryConversationAdapter(object : GlobalCategoryConversationAdapter.Listener {
            override fun onNameChanged(name: String) {
                categoryName = name
                refreshViews()
            }

            override fun onAddChats() = openChatPicker()

            override fun onSelectionChanged(selectedCount: Int) = refreshViews()
        })
        findViewById<RecyclerView>(R.id.global_category_edit_list).apply {
            layoutManager = LinearLayoutManager(this@GlobalCategoryEditActivity)
            adapter = conversationAdapter
        }
        // Seeds the name field with the restored or initial name before the first refreshViews.
        conversationAdapter?.setCategoryName(categoryName)
        refreshViews()
    }

    private fun onBackClick(view: View) {
        exitPage()
    }

    private fun onRightTextClick(view: View) {
        onPrimaryAction()
    }

    private fun onRemoveClick(view: View) {
        if (chatEditMode) showRemoveChatsDialog() else showDeleteDialog()
    }

    /**
     * Rebuilds all button states and adapter flags from the fields; it returns early when called
     * before initView has created the adapter.
     */
    private fun refreshViews() {
        val adapter = conversationAdapter ?: return
        titleView?.setText(if (editMode == 0) R.string.dt_im_overseas_category_new_section_title else R.string.dt_im_overseas_category_edit_section_title)
        // A new category can always be renamed and filled; an existing one follows canModifyV2 for
        // renaming and canMoveV2 for moving chats, and a pending move always allows moving.
        val canModify = if (editMode == 0) true else category?.canModifyV2() == true
        val canMove = if (editMode == 0 || pendingConversationMove) true else category?.canMoveV2() == true
        // Only an existing category outside a pending move counts as the edit page; only that page
        // shows the remove row.
        val isEditPage = editMode == 1 && !pendingConversationMove
        rightTextView?.apply {
            visibility = View.VISIBLE
            // The primary button reads Next when creating or in a pending move, Done in chat edit
            // mode, and Edit otherwise.
            setText(when {
                !isEditPage -> R.string.dt_im_overseas_category_next
                chatEditMode -> R.string.dt_common_done
                else -> R.string.dt_common_edit
            })
            // On the edit page outside chat edit mode the button needs either permission;
            // elsewhere it needs a name that is not blank, so "  " keeps Next disabled. busy
            // disables it in every case.
            isEnabled = !busy && if (isEditPage && !chatEditMode) canModify || canMove else categoryName.trim().isNotEmpty()
            alpha = if (isEnabled) 1f else 0.4f
        }
        val selectedCount = adapter.getSelectedIds().size
        removeContainer?.visibility = if (isEditPage) View.VISIBLE else View.GONE
        removeView?.apply {
            // In chat edit mode the button removes the selected chats and needs canMove and at
            // least one selection; otherwise it deletes the whole category and needs canModify.
            setText(if (chatEditMode) R.string.dt_im_overseas_category_delete_chats_action else R.string.dt_im_overseas_category_delete_section_action)
            isEnabled = !busy && if (chatEditMode) canMove && selectedCount > 0 else canModify
            alpha = if (isEnabled) 1f else 0.4f
        }
        // Renaming is open when creating, or in chat edit mode with canModify; adding and per-item
        // editing need canMove in the same way, and busy locks every item.
        adapter.setNameEditable(editMode == 0 || (chatEditMode && canModify))
        adapter.setItemsEnabled(canMove)
        adapter.setShowAddButton(editMode == 0 || (chatEditMode && canMove))
        adapter.setEditMode(chatEditMode && canMove)
        adapter.setEditable(!busy)
    }

    /**
     * System back behaves like the back button, so it is ignored while busy.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() = exitPage()

    private fun showDeleteDialog() {
        val currentCategory = category
        // The tag lookup keeps a second tap from stacking a second dialog; the dialog opens only
        // when the category can be modified.
        if (!busy && currentCategory != null && currentCategory.canModifyV2() &&
            supportFragmentManager.findFragmentByTag("GlobalCategoryDeleteDialogFragment") == null
        ) {
            GlobalCategoryDeleteDialogFragment().show(supportFragmentManager, "GlobalCategoryDeleteDialogFragment")
        }
    }

    private fun showRemoveChatsDialog() {
        val selectedIds = conversationAdapter?.getSelectedIds()
        // The remove-chats dialog opens only with a selection, one dialog at a time.
        if (!busy && !selectedIds.isNullOrEmpty() && supportFragmentManager.findFragmentByTag(
                "GlobalCategoryRemoveChatsDialogFragment"
            ) == null
        ) {
            GlobalCategoryRemoveChatsDialogFragment().show(supportFragmentManager, "GlobalCategoryRemoveChatsDialogFragment")
        }
    }

    /**
     * Checks again, since permissions or busy may have changed while the dialog was open. Success
     * closes the page with RESULT_OK; failure unlocks the page and shows a toast.
     */
    override fun onConfirmDeleteSections() {
        val currentCategory = category ?: return
        if (!currentCategory.canModifyV2() || busy) return
        busy = true
        refreshViews()
        IMEngine.getIMService(CategoryServiceV2::class.java).deleteCategory(currentCategory.id, object : Callback<Void> {
            override fun onSuccess(value: Void?) {
                runOnUi {
                    finishWithResult()
                }
            }

            override fun onProgress(data: Void?, progress: Int) = Unit

            override fun onException(code: String?, reason: String?) {
                Logger.error("GlobalCategoryEditActivity", "deleteCategory exception code=", code, ",reason=", reason)
                runOnUi {
                    busy = false
                    refreshViews()
                    showOperationFailed()
                }
            }
        })
    }

    /**
     * Removal is local only: ids leave conversationIds and the adapter, and the server sees the
     * change only when saveChanges compares against originalConversationIds.
     */
    override fun onConfirmRemoveChats() {
        val selectedIds = conversationAdapter?.getSelectedIds().orEmpty()
        if (busy || !chatEditMode || selectedIds.isEmpty()) return
        conversationIds.removeAll(selectedIds.toSet())
        conversationAdapter?.removeConversations(selectedIds)
        refreshViews()
    }

    /**
     * The picker receives the seed and the ids already on the page; its result comes back through
     * the receiver set up in registerPickReceiver.
     */
    private fun openChatPicker() {
        if (busy) return
        hideKeyboard()
        ForwardMessageNavigator.startFromChat(this, seed, getConversationIds().toTypedArray(), true)
    }

    private fun exitPage() {
        if (busy) return
        hideKeyboard()
        finish()
    }

    /**
     * The order matters: a pending move wins over everything, then create mode, then Done in chat
     * edit mode; otherwise the tap is Edit and only switches chat edit mode on, so the next tap
     * reaches saveChanges.
     */
    private fun onPrimaryAction() {
        if (busy) return
        when {
            pendingConversationMove -> moveDraftConversations()
            editMode == 0 -> createCategory()
            chatEditMode -> saveChanges()
            else -> setChatEditMode(true)
        }
    }

    private fun setChatEditMode(enabled: Boolean) {
        chatEditMode = enabled
        hideKeyboard()
        refreshViews()
    }

    /**
     * Name validation runs first and shows its own toast; the chosen ids are captured before the
     * call, so changes made while it runs do not alter what gets moved.
     */
    private fun createCategory() {
        val title = getCategoryNameInput() ?: return
        if (busy) return
        busy = true
        refreshViews()
        val selected = getConversationIds()
        IMEngine.getIMService(CategoryServiceV2::class.java).createCategory(title, object : Callback<CategoryObject> {
            override fun onSuccess(value: CategoryObject?) {
                runOnUi {
                    val createdCategory = value
                    // With no returned category or no chosen chats there is nothing to move, so
                    // the page finishes right away.
                    if (createdCategory == null || selected.isEmpty()) {
                        finishAfterCreate()
                    } else {
                        moveCreatedConversations(createdCategory, selected)
                    }
                }
            }

            override fun onProgress(data: CategoryObject?, progress: Int) = Unit

            override fun onException(code: String?, reason: String?) {
                Logger.error("GlobalCategoryEditActivity", "createCategory exception code=", code, ",reason=", reason)
                runOnUi {
                    busy = false
                    refreshViews()
                    handleErrorCode(code)
                }
            }
        })
    }

    /**
     * Also used for pending moves and by moveConversationsFor. Only ids to add are sent (the
     * removal list is null); the move succeeds when the returned list is null or as long as the
     * request, so 3 ids sent and 2 returned shows a failure and unlocks the page.
     */
    private fun moveCreatedConversations(createdCategory: CategoryObject, selected: List<String>) {
        IMEngine.getIMService(CategoryServiceV2::class.java).moveConversations(
            createdCategory.id,
            selected,
            null,
            object : Callback<List<String>> {
                override fun onSuccess(value: List<String>?) {
                    runOnUi {
                        if (value == null || value.size == selected.size) {
                            finishAfterCreate()
                        } else {
                            busy = false
                            refreshViews()
                            showOperationFailed()
                        }
                    }
                }

                override fun onProgress(data: List<String>?, progress: Int) = Unit

                override fun onException(code: String?, reason: String?) {
                    Logger.error("GlobalCategoryEditActivity", "moveCreatedConversations exception code=", code, ",reason=", reason)
                    runOnUi {
                        busy = false
                        refreshViews()
                        showOperationFailed()
                    }
                }
            }
        )
    }

    /**
     * Applies chat edit mode changes: it validates the name, checks that each kind of change is
     * permitted, moves the changed ids, then renames if needed, and finishes on success.
     */
    private fun saveChanges() {
        if (editMode != 1 || !chatEditMode || pendingConversationMove || busy) return
        val currentCategory = category ?: return
        val title = getCategoryNameInput() ?: return
        // A rename is refused up front when the category cannot be modified.
        if (title != savedCategoryName && !currentCategory.canModifyV2()) {
            showOperationFailed()
            return
        }
        val selectedIds = getConversationIds()
        // ChatSessionMapper works out addedIds and removedIds from the original and current ids;
        // any non-empty result needs canMoveV2.
        val addedIds = ChatSessionMapper.addedIds(originalConversationIds, selectedIds)
        val removedIds = ChatSessionMapper.removedIds(originalConversationIds, selectedIds)
        if ((addedIds.isNotEmpty() || removedIds.isNotEmpty()) && !currentCategory.canMoveV2()) {
            showOperationFailed()
            return
        }
        // The trimmed name is written back so the field shows what will be saved.
        categoryName = title
        conversationAdapter?.setCategoryName(title)
        // With no id changes only a rename can remain; saveCategoryName finishes at once when the
        // name is unchanged.
        if (addedIds.isEmpty() && removedIds.isEmpty()) {
            saveCategoryName(currentCategory, title)
            return
        }
        busy = true
        refreshViews()
        IMEngine.getIMService(CategoryServiceV2::class.java).moveConversations(
            currentCategory.id,
            addedIds,
            removedIds,
            object : Callback<List<String>> {
                override fun onSuccess(value: List<String>?) {
                    runOnUi {
                        // The returned size counts only when it equals the total sent, otherwise
                        // 0; for example 2 added and 1 removed with 3 returned gives 3, while 2
                        // returned or null gives 0 and a failure.
                        val movedCount = value?.size?.takeIf { it == addedIds.size + removedIds.size } ?: 0
                        if (movedCount <= 0 || movedCount < addedIds.size) {
                            busy = false
                            refreshViews()
                            showOperationFailed()
                            return@runOnUi
                        }
                        // After a successful move, a changed name still needs its own call;
                        // saveCategoryName finishes the page when that call succeeds.
                        if (title != savedCategoryName) {
                            saveCategoryName(currentCategory, title)
                            return@runOnUi
                        }
                        // The original set is brought in line with the committed moves before the
                        // page closes with RESULT_OK.
                        updateConversationSets(addedIds, removedIds, emptyList())
                        busy = false
                        refreshViews()
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }

                override fun onProgress(data: List<String>?, progress: Int) = Unit

                override fun onException(code: String?, reason: String?) {
                    Logger.error("GlobalCategoryEditActivity", "save conversations exception code=", code, ",reason=", reason)
                    runOnUi {
                        busy = false
                        refreshViews()
                        showOperationFailed()
                    }
                }
            }
        )
    }

    /**
     * Turns picker items into conversation ids. Groups with a loaded conversation are used
     * directly; groups without one and contacts give ids that one getConversations call fetches.
     * Other item types and null items are skipped.
     */
    private fun resolvePickedConversations(dataList: List<MessageRecipientDataObject?>) {
        if (dataList.isEmpty()) return
        val selected = LinkedHashSet<String>()
        val directConversations = LinkedHashMap<String, Conversation>()
        val loadIds = LinkedHashSet<String>()
        val selfUid = AppContextHolder.getInstance().getUserContext().currentUid
        dataList.forEach { item ->
            val recipient = item ?: return@forEach
            when (recipient.type) {
                MessageRecipientDataObject.MessageDataType.GROUP_CONVERSATION -> {
                    val conversation = recipient.data as? DingtalkConversation ?: return@forEach
                    val mConversation = conversation.mConversation
                    val conversationId = mConversation?.conversationId()?.toString()
                    when {
                        mConversation != null && !conversationId.isNullOrEmpty() -> {
                            selected.add(conversationId)
                            directConversations[conversationId] = mConversation
                        }
                        else -> {
                            // Without a loaded conversation, fall back to the id carried in the map and fetch it later
                            val mappedConversationId = conversation.mConversationMap?.get("cid")
                            if (!mappedConversationId.isNullOrEmpty()) {
                                selected.add(mappedConversationId)
                                loadIds.add(mappedConversationId)
                            }
                        }
                    }
                }
                MessageRecipientDataObject.MessageDataType.CONTACT -> {
                    val user = recipient.data as? UserIdentityObject ?: return@forEach
                    // A contact without a positive uid cannot form a single-chat id, so it is
                    // skipped.
                    if (user.uid <= 0) return@forEach
                    // The single-chat id is built from the current user's uid and the contact's
                    // uid; a null or empty result skips the contact.
                    val cid = ConversationUtils.getSingleConversationId(selfUid, user.uid)?.toString().takeIf { !it.isNullOrEmpty() } ?: return@forEach
                    selected.add(cid)
                    loadIds.add(cid)
                }
                else -> Unit
            }
        }
        // When every id was resolved directly, there is no fetch and no busy state.
        if (loadIds.isEmpty()) {
            addConversations(selected, directConversations.values.toList())
            return
        }
        busy = true
        refreshViews()
        IMEngine.getIMService(ConversationService::class.java).getConversations(object : Callback<List<Conversation>> {
            override fun onSuccess(value: List<Conversation>?) {
                runOnUi {
                    // Fetched conversations are kept only when their id was picked, and are added
                    // after the directly resolved ones.
                    addConversations(
                        selected,
                        directConversations.values.toList() + value.orEmpty().filter { conversation ->
                            selected.contains(conversation.conversationId().toString())
                        }
                    )
                    busy = false
                    refreshViews()
                }
            }

            override fun onProgress(data: List<Conversation>?, progress: Int) = Unit

            override fun onException(code: String?, reason: String?) {
                Logger.error("GlobalCategoryEditActivity", "getConversations exception code=", code, ",reason=", reason)
                runOnUi {
                    // On failure the directly resolved conversations are still added; ids without
                    // a fetched conversation are then counted as missing by addConversations.
                    addConversations(selected, directConversations.values.toList())
                    busy = false
                    refreshViews()
                    showOperationFailed()
                }
            }
        }, loadIds.toList())
    }

    /**
     * Adds picked ids that ChatSessionMapper.missingIds reports as not yet on the page. Every
     * missing id enters conversationIds, but only ids with a conversation reach the adapter; for
     * example 3 missing ids with 2 conversations show 2 rows, add 3 ids and show a failure toast.
     */
    private fun addConversations(ids: Collection<String>, conversations: List<Conversation>) {
        val adapter = conversationAdapter ?: return
        val conversationMap = conversations.mapNotNull { conversation ->
            conversation.conversationId()?.toString().takeIf { !it.isNullOrEmpty() }?.let { it to conversation }
        }.toMap()
        val missingIds = ChatSessionMapper.missingIds(getConversationIds(), ids)
        if (missingIds.isEmpty()) return
        val validIds = missingIds.filter(conversationMap::containsKey)
        val validConversations = validIds.mapNotNull(conversationMap::get)
        // Picks are accepted only when creating, in a pending move, or in chat edit mode;
        // otherwise they are dropped.
        if (editMode != 0 && !pendingConversationMove && !chatEditMode) return
        conversationIds.addAll(missingIds)
        adapter.addConversations(validConversations)
        if (pendingConversationMove) {
            pendingConversationIds.addAll(missingIds)
            // In a pending move the intent is updated too, so a recreation without a saved bundle
            // still carries the gathered ids.
            persistIntentState()
        }
        refreshViews()
        if (validIds.size < missingIds.size) showOperationFailed()
    }

    /**
     * Lists the category's conversations from the server, records them as original ids, fills the
     * adapter and reapplies the restored selection.
     */
    private fun loadConversations(selectedIds: Collection<String>) {
        val currentCategory = category ?: return
        busy = true
        refreshViews()
        IMEngine.getIMService(ConversationService::class.java).listConversationsByCategoryIdV2(
            currentCategory,
            object : Callback<List<Conversation>> {
                override fun onSuccess(value: List<Conversation>?) {
                    runOnUi {
                        val conversations = value.orEmpty()
                        // Since the original set starts empty on this path, it ends up holding
                        // exactly the server's list.
                        updateConversationSets(conversations.map { it.conversationId().toString() }, emptyList(), emptyList())
                        conversationAdapter?.let { adapter ->
                            adapter.setConversations(conversations)
                            adapter.setSelectedIds(selectedIds)
                        }
                        conversationsLoaded = true
                        busy = false
                        refreshViews()
                    }
                }

                override fun onProgress(data: List<Conversation>?, progress: Int) = Unit

                override fun onException(code: String?, reason: String?) {
                    Logger.error("GlobalCategoryEditActivity", "listConversationsByCategoryIdV2 exception code=", code, ",reason=", reason)
                    runOnUi {
                        busy = false
                        refreshViews()
                        showOperationFailed()
                    }
                }
            }
        )
    }

    /**
     * Fetches the conversations for draft ids and shows them in the draft's order; ids the fetch
     * does not return are left out of the adapter.
     */
    private fun restoreDraftConversations(ids: List<String>, selectedIds: Collection<String>) {
        // An empty draft still counts as loaded, so recreation does not query again.
        if (ids.isEmpty()) {
            conversationAdapter?.setConversations(emptyList())
            conversationAdapter?.setSelectedIds(selectedIds)
            conversationsLoaded = true
            refreshViews()
            return
        }
        busy = true
        refreshViews()
        IMEngine.getIMService(ConversationService::class.java).getConversations(object : Callback<List<Conversation>> {
            override fun onSuccess(value: List<Conversation>?) {
                runOnUi {
                    // Keep the draft's order of ids when showing the fetched conversations
                    val conversationMap = value.orEmpty().associateBy { it.conversationId().toString() }
                    conversationAdapter?.let { adapter ->
                        adapter.setConversations(ids.mapNotNull { conversationMap[it] })
                        adapter.setSelectedIds(selectedIds)
                    }
                    conversationsLoaded = true
                    busy = false
                    refreshViews()
                }
            }

            override fun onProgress(data: List<Conversation>?, progress: Int) = Unit

            override fun onException(code: String?, reason: String?) {
                Logger.error("GlobalCategoryEditActivity", "restoreDraftConversations exception code=", code, ",reason=", reason)
                runOnUi {
                    busy = false
                    refreshViews()
                    showOperationFailed()
                }
            }
        }, ids)
    }

    /**
     * With nothing pending, the page closes with RESULT_OK right away; otherwise the pending ids
     * go through the same move call as a newly created category.
     */
    private fun moveDraftConversations() {
        val currentCategory = category ?: return
        val newIds = pendingConversationIds.toList()
        if (newIds.isEmpty()) {
            finishWithResult()
            return
        }
        busy = true
        refreshViews()
        moveCreatedConversations(currentCategory, newIds)
    }

    private fun registerPickReceiver() {
        // Registers only once; unregisterPickReceiver clears the field so the receiver can be
        // registered again.
        if (receiver != null) return
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent?.action != "intent_action_forward_pick_data") return
                // A different seed means the result belongs to another picker session; a page that
                // is no longer alive ignores it too.
                if (intent.getLongExtra("intent_key_menu_seed", 0L) != seed || !DensityUtils.isAlive(this@GlobalCategoryEditActivity)) return
                resolvePickedConversations(
                    intent.getParcelableArrayListExtra<MessageRecipientDataObject>("intent_key_forward_pick_data") ?: emptyList()
                )
            }
        }
        // Registered on the application context's LocalBroadcastManager, matching the unregister
        // call.
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(receiver!!, IntentFilter("intent_action_forward_pick_data"))
    }

    private fun unregisterPickReceiver() {
        receiver?.let {
            LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(it)
            receiver = null
        }
    }

    /**
     * Returns the trimmed name, or null after a toast when it is empty or longer than 20
     * characters; for example "  Work  " gives "Work", and a 21-character name gives null.
     */
    private fun getCategoryNameInput(): String? {
        val title = categoryName.trim()
        return when {
            title.isEmpty() -> {
                DensityUtils.showToast("", getString(R.string.dt_title_must_not_empty))
                null
            }
            title.length > 20 -> {
                DensityUtils.showToast(
                    "",
                    getString(R.string.dt_im_category_name_too_length_AT, "20")
                )
                null
            }
            else -> title
        }
    }

    /**
     * Writes the pending-move draft into the intent as an edit page for category, so a relaunch
     * from the intent without a saved bundle resumes the move; nothing is written without a
     * category.
     */
    private fun persistIntentState() {
        val currentCategory = category ?: return
        intent.putExtra("global_category_edit_mode", 1)
        intent.putExtra("global_category_edit_category", currentCategory)
        intent.putExtra("global_category_edit_pending_conversation_move", pendingConversationMove)
        intent.putExtra("global_category_edit_seed", seed)
        intent.putStringArrayListExtra("global_category_edit_conversation_ids", ArrayList(getConversationIds()))
        intent.putStringArrayListExtra("global_category_edit_pending_conversation_ids", ArrayList(pendingConversationIds))
        intent.putStringArrayListExtra("global_category_edit_selected_ids", ArrayList(conversationAdapter?.getSelectedIds().orEmpty()))
    }

    private fun saveCategoryName(currentCategory: CategoryObject, title: String) {
        // An unchanged name needs no call, so the page finishes with RESULT_OK.
        if (title == savedCategoryName) {
            busy = false
            finishAfterCreate()
            return
        }
        // When a move call already set busy, the flag stays set and the views are not redrawn
        // again.
        if (!busy) {
            busy = true
            refreshViews()
        }
        IMEngine.getIMService(CategoryServiceV2::class.java).modifyCategoryTitle(
            currentCategory.id,
            title,
            object : Callback<Void> {
                override fun onSuccess(value: Void?) {
                    runOnUi {
                        // The saved name is updated before finishing, keeping it in step with the
                        // server.
                        savedCategoryName = title
                        busy = false
                        finishAfterCreate()
                    }
                }

                override fun onProgress(data: Void?, progress: Int) = Unit

                override fun onException(code: String?, reason: String?) {
                    Logger.error("GlobalCategoryEditActivity", "modifyCategoryTitle exception code=", code, ",reason=", reason)
                    runOnUi {
                        busy = false
                        refreshViews()
                        handleErrorCode(code)
                    }
                }
            }
        )
    }

    /**
     * Finishes the same way as finishWithResult, with RESULT_OK.
     */
    private fun finishAfterCreate() {
        finishWithResult()
    }

    private fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    // Ids listed in committedIds are left out of both the added and the removed changes
    private fun updateConversationSets(addedIds: Collection<String>, removedIds: Collection<String>, committedIds: Collection<String>) {
        val committedIdSet = committedIds.toSet()
        // For example addedIds ["a", "b"] with committedIds ["b"] adds only "a", and removedIds
        // ["c"] then drops "c" from the original set.
        originalConversationIds.addAll(addedIds.filter { it !in committedIdSet })
        originalConversationIds.removeAll(removedIds.filter { it !in committedIdSet }.toSet())
    }

    /**
     * The page's list of ids: conversationIds merged by ChatSessionMapper with the adapter's ids;
     * saving, the picker, state saving and intent persistence all read it.
     */
    private fun getConversationIds(): List<String> =
        ChatSessionMapper.mergeIds(conversationIds, conversationAdapter?.getConversationIds() ?: emptyList())

    private fun handleErrorCode(code: String?) {
        // Each of the three listed codes gets its own toast; any other code, including null, gets
        // the generic failure toast. The limit passed for the name length is 20, as in
        // getCategoryNameInput.
        when (code) {
            "130030" -> DensityUtils.showToast("", getString(R.string.dt_im_category_invalid_name))
            "130031" -> DensityUtils.showToast("", getString(R.string.dt_im_category_count_over_limits))
            "130036" -> DensityUtils.showToast(
                "",
                getString(R.string.dt_im_category_name_too_length_AT, "20")
            )
            else -> showOperationFailed()
        }
    }

    // Runs the action on the UI thread unless the page is already going away
    private fun runOnUi(action: () -> Unit) {
        runOnUiThread {
            // Service callbacks can arrive after the page closes, so the action is skipped once
            // the page is finishing or destroyed.
            if (!isFinishing && !isDestroyed) action()
        }
    }

    private fun showOperationFailed() {
        DensityUtils.showToast("", getString(R.string.dt_operation_failed_try_later))
    }

    private fun hideKeyboard() {
        // Failures while hiding the keyboard are logged and swallowed, so page actions continue.
        runCatching {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager ?: return@runCatching
            imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        }.onFailure { Logger.error("GlobalCategoryEditActivity", "hideKeyboard exception=", it.message) }
    }

    companion object {
        // Accessors for the page's callback classes (GlobalCategoryEditActivity*On*, Save*), which
        // reach its state from outside.

        @JvmStatic
        fun setBusy(activity: GlobalCategoryEditActivity, busy: Boolean) {
            // Only sets the flag; refreshViewsFor has to be called for the buttons to reflect it.
            activity.busy = busy
        }

        @JvmStatic
        fun refreshViewsFor(activity: GlobalCategoryEditActivity) = activity.refreshViews()

        @JvmStatic
        fun showOperationFailedFor(activity: GlobalCategoryEditActivity) = activity.showOperationFailed()

        @JvmStatic
        fun handleErrorCodeFor(activity: GlobalCategoryEditActivity, code: String?) = activity.handleErrorCode(code)

        @JvmStatic
        fun finishWithResultFor(activity: GlobalCategoryEditActivity) = activity.finishWithResult()

        @JvmStatic
        fun finishAfterCreateFor(activity: GlobalCategoryEditActivity) = activity.finishAfterCreate()

        @JvmStatic
        fun persistIntentStateFor(activity: GlobalCategoryEditActivity) = activity.persistIntentState()

        @JvmStatic
        fun addConversationsFor(activity: GlobalCategoryEditActivity, ids: Collection<String>, conversations: List<Conversation>) =
            activity.addConversations(ids, conversations)

        /** Moves the ids into the created category; nothing happens without a category. */
        @JvmStatic
        fun moveConversationsFor(activity: GlobalCategoryEditActivity, category: CategoryObject?, cids: List<String>) {
            // Without a category the call does nothing, so no service request is made and busy
            // stays as it was.
            if (category != null) activity.moveCreatedConversations(category, cids)
        }

        /** Saves the category's new name; nothing happens without a category. */
        @JvmStatic
        fun saveCategoryNameFor(activity: GlobalCategoryEditActivity, category: CategoryObject?, name: String) {
            // Without a category the call does nothing, so busy stays as it was.
            if (category != null) activity.saveCategoryName(category, name)
        }

        @JvmStatic
        fun updateConversationSetsFor(
            activity: GlobalCategoryEditActivity,
            addedIds: Collection<String>,
            removedIds: Collection<String>,
            committedIds: Collection<String>
        ) = activity.updateConversationSets(addedIds, removedIds, committedIds)

        @JvmStatic
        fun getConversationAdapter(activity: GlobalCategoryEditActivity): GlobalCategoryConversationAdapter? =
            activity.conversationAdapter

        @JvmStatic
        fun getConversationIdSet(activity: GlobalCategoryEditActivity): MutableSet<String> = activity.conversationIds

        @JvmStatic
        fun getOriginalConversationIds(activity: GlobalCategoryEditActivity): MutableSet<String> =
            activity.originalConversationIds

        @JvmStatic
        fun getPendingConversationIds(activity: GlobalCategoryEditActivity): MutableSet<String> =
            activity.pendingConversationIds

        @JvmStatic
        fun setPendingConversationMove(activity: GlobalCategoryEditActivity, pending: Boolean) {
            // Only sets the flag; the mode-dependent buttons change at the next refreshViews.
            activity.pendingConversationMove = pending
        }

        @JvmStatic
        fun setConversationsLoaded(activity: GlobalCategoryEditActivity, loaded: Boolean) {
            activity.conversationsLoaded = loaded
        }

        @JvmStatic
        fun setCategory(activity: GlobalCategoryEditActivity, category: CategoryObject?) {
            activity.category = category
        }

        @JvmStatic
        fun setEditMode(activity: GlobalCategoryEditActivity, editMode: Int) {
            activity.editMode = editMode
        }

        @JvmStatic
        fun setCategoryName(activity: GlobalCategoryEditActivity, name: String) {
            activity.categoryName = name
        }

        @JvmStatic
        fun setSavedCategoryName(activity: GlobalCategoryEditActivity, name: String) {
            activity.savedCategoryName = name
        }

        /**
         * Opens the page for an existing category, optionally straight into chat edit mode; it
         * does nothing when the feature switch is off, and it is not marked JvmStatic like the
         * accessors.
         */
        fun start(activity: Activity, categoryObject: CategoryObject, startInEditMode: Boolean) {
            if (!FeatureSwitch2.isGlobalCategoryUiV2Enabled()) return
            activity.startActivity(
                Intent(activity, GlobalCategoryEditActivity::class.java)
                    .putExtra("global_category_edit_mode", 1)
                    .putExtra("global_category_edit_category", categoryObject)
                    .putExtra("global_category_edit_start_in_edit_mode", startInEditMode)
            )
        }
    }
}
