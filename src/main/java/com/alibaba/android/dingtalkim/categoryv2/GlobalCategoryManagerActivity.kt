/*
 * Shows the category list so the user can reorder and delete categories; when started with a
 * conversation id, it instead lets the user choose which categories hold that conversation. Data
 * comes in through loadCategories and applyCategories. applyCategories sets the baseline in
 * categories and categoryIds, applies any order or selection saved before a configuration change,
 * and hands the list to the adapter. Drags change only the adapter's order. saveOrder pushes the
 * difference to CategoryServiceV2 before edit mode is left or before creating, opening or deleting
 * a category. The orderSaving, deleting and savingConversations flags block user actions, and
 * remote changes that arrive meanwhile are held in reloadPending until the page is settled.
 */
package com.alibaba.android.dingtalkim.categoryv2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.alibaba.android.dingtalkim.IMBaseActivity
import com.alibaba.wukong.Callback
import com.alibaba.wukong.im.CategoryServiceV2
import com.alibaba.wukong.im.Conversation
import com.alibaba.wukong.im.IMEngine
import com.alibaba.wukong.im.category.CategoryObject
import unnamed.AppContextHolder
import unnamed.CategoryChangeListener
import unnamed.CategoryOrderUtils
import unnamed.R
import unnamed.DensityUtils
import unnamed.FeatureSwitches2
import unnamed.FeatureSwitch2
import unnamed.Logger
import unnamed.ResourceUtils

/**
 * Also serves as the listener for the delete and create dialog fragments, which report back
 * through onConfirmDeleteSections and onConversationsMovedToCreatedCategory.
 */
class GlobalCategoryManagerActivity :
    IMBaseActivity(),
    GlobalCategoryDeleteDialogFragment.Listener,
    GlobalCategoryCreateDialogFragment.Listener {

    // 全局分区管理页面；传入会话 ID 时进入单会话的分区选择模式

    // 在 activity 生命周期内监听分区变化，用于根据需要刷新列表数据
    private val categoryChangeListener = object : CategoryChangeListener {
        // Each callback ignores its payload and goes through onCategoryDataChanged, which
        // refetches the whole list or defers the refetch.
        override fun onCategoryAdded(categoryObject: com.alibaba.wukong.im.category.CategoryObject?) {
            onCategoryDataChanged()
        }

        override fun onCategoriesAdded(categoryObjects: MutableList<com.alibaba.wukong.im.category.CategoryObject>?) {
            onCategoryDataChanged()
        }

        override fun onCategoryUpdated(categoryObject: com.alibaba.wukong.im.category.CategoryObject?) {
            onCategoryDataChanged()
        }

        override fun onCategoriesUpdated(categoryObjects: MutableList<com.alibaba.wukong.im.category.CategoryObject>?) {
            onCategoryDataChanged()
        }

        override fun onCategoriesRemoved(categoryObjects: MutableList<com.alibaba.wukong.im.category.CategoryObject>?) {
            onCategoryDataChanged()
        }
    }
    // 排序拖动辅助，只启用拖动交互，不启用滑动删除或长按触发
    private var itemTouchHelper: ItemTouchHelper? = null
    // 当前页面是否处于从单会话进入的管理模式
    private var conversationMode = false
    // 会话模式下需要操作的会话
    private var conversationId = ""
    // 会话模式下，是否已完成分区的初始选中
    private var selectionInitialized = false

    // UI 状态
    // 当前页面是否处于编辑模式
    private var editMode = false
    // 当前页面是否处于已预览，但还有未保存的顺序调整
    private var hasPendingChanges = false
    // 当前页面是否正在保存顺序
    private var orderSaving = false
    // 当前页面是否正在删除分区
    private var deleting = false
    // 当前页面是否正在保存会话分区选择变化
    private var savingConversations = false
    // 当前页面是否有远端变化，等待稳态后再刷新
    private var reloadPending = false
    // 配置变化后是否需要在重新拉取分区后恢复顺序与选区
    private var restoringOrder = false
    // 配置变化前是否存在未保存的顺序改动
    private var sortChanged = false
    // 恢复顺序期间请求的删除，待列表恢复后再执行
    private var pendingDelete = false
    // 会话模式下会话原本所属的分区 ID
    private val originalCategoryIds = linkedSetOf<Long>()
    // 会话模式下新建的分区可能尚未出现在列表中，这里暂存待选中的分区 ID
    private val pendingCategoryIds = linkedSetOf<Long>()

    // 列表数据
    // 页面内与 RecyclerView 绑定的数据适配器
    private var adapter: GlobalCategoryManageAdapter? = null
    // 当前页面展示的分区 ID 列表，用于判断是否存在顺序改动，以便向远端同步
    private val categoryIds = mutableListOf<Long>()
    // 保存顺序时使用的基准分区顺序，与当前顺序做差分同步远端
    private val categories = mutableListOf<CategoryObject>()

    // 配置变化后需要优先恢复的排序结果与选中项
    private val savedOrderIds = mutableListOf<Long>()
    // 配置变化后需要优先恢复的已选分区集合
    private val selectedIds = mutableListOf<Long>()

    // UI
    private var recyclerView: RecyclerView? = null
    // 编辑模式下显示的底部删除区域
    private var deleteContainer: View? = null
    // 页面的编辑/完成，与删除交互按钮
    private var editButton: TextView? = null
    private var deleteButton: TextView? = null

    /**
     * When the feature switch is off the activity finishes before any view or listener is set up.
     */
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        if (!FeatureSwitch2.isGlobalCategoryUiV2Enabled()) {
            finish()
            return
        }

        // A missing extra becomes "", which keeps conversationMode false.
        conversationId = intent.getStringExtra(EXTRA_CONVERSATION_ID) ?: ""
        conversationMode = conversationId.isNotEmpty()

        // The saved bundle takes priority over the launch extra. Ids added during this session,
        // such as a newly created category that already holds the conversation, therefore survive
        // recreation and are not reset to the launch-time list.
        originalCategoryIds.addAll(savedInstanceState?.getLongArray(EXTRA_ORIGINAL_CONVERSATION_CATEGORY_IDS)?.toList()
            ?: intent.getLongArrayExtra(EXTRA_CONVERSATION_CATEGORY_IDS)?.toList()
            ?: emptyList())
        pendingCategoryIds.addAll(savedInstanceState?.getLongArray(EXTRA_PENDING_SELECTED_CATEGORY_IDS)?.toList()
            ?: emptyList())
        // Conversation mode always opens in edit mode; the normal mode restores whatever edit
        // state was saved.
        editMode = conversationMode || savedInstanceState?.getBoolean(EXTRA_EDIT_MODE) == true
        sortChanged = savedInstanceState?.getBoolean(EXTRA_SORT_CHANGED) == true
        savedOrderIds.addAll(savedInstanceState?.getLongArray(EXTRA_ORDER_IDS)?.toList() ?: emptyList())
        selectedIds.addAll(savedInstanceState?.getLongArray(EXTRA_SELECTED_IDS)?.toList() ?: emptyList())
        selectionInitialized = savedInstanceState?.getBoolean(EXTRA_CONVERSATION_SELECTION_INITIALIZED) == true
        // Any recreation sets restoringOrder, so the first applyCategories restores the saved
        // selection. It also restores the saved order, but only when sortChanged is set.
        restoringOrder = savedInstanceState != null
        setContentView(R.layout.activity_im_global_category_manager)
        hideToolbar()
        hideToolbarDivide()
        setStatusBarColor(ResourceUtils.getColor(this, R.color.ui_common_fg_color))
        window.navigationBarColor = ResourceUtils.getColor(this, R.color.ui_common_bg_color)
        initView()

        // 监听分区变化，以便刷新列表
        IMEngine.getIMService(CategoryServiceV2::class.java).addCategoryChangeListener(categoryChangeListener)

        // This is the first load; the adapter stays empty until the callback posts
        // applyCategories.
        loadCategories(false)
    }

    /**
     * Unregisters the listener so remote changes no longer trigger reloads on a destroyed
     * activity.
     */
    override fun onDestroy() {
        IMEngine.getIMService(CategoryServiceV2::class.java).removeCategoryChangeListener(categoryChangeListener)
        itemTouchHelper = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: android.os.Bundle) {
        // 在配置变化前保存恢复状态
        val visibleCategories = adapter?.getCategories().orEmpty()
        // If the adapter is still empty, for example when the page is recreated again before the
        // first load returns, the order kept from the previous restore is saved instead.
        val orderIds = visibleCategories
            .map { it.id }
            .ifEmpty { savedOrderIds }
        // The saved selection falls back to the earlier one only while restoringOrder is true,
        // meaning that restore has not yet been applied to the adapter.
        val selectedIds = adapter?.getSelectedCategoryIds().orEmpty()
            .ifEmpty { if (restoringOrder) this.selectedIds else emptyList() }
        outState.putBoolean(EXTRA_EDIT_MODE, editMode)
        // Including sortChanged keeps an unsaved order that has not yet been restored alive across
        // a second configuration change.
        outState.putBoolean(EXTRA_SORT_CHANGED, hasPendingChanges || sortChanged)
        outState.putLongArray(EXTRA_ORDER_IDS, orderIds.toLongArray())
        outState.putLongArray(EXTRA_SELECTED_IDS, selectedIds.toLongArray())
        outState.putLongArray(EXTRA_ORIGINAL_CONVERSATION_CATEGORY_IDS, originalCategoryIds.toLongArray())
        outState.putBoolean(EXTRA_CONVERSATION_SELECTION_INITIALIZED, selectionInitialized)
        outState.putLongArray(EXTRA_PENDING_SELECTED_CATEGORY_IDS, pendingCategoryIds.toLongArray())
        super.onSaveInstanceState(outState)
    }

    /**
     * The system back key follows the same busy check and edit-mode handling as the on-screen back
     * button.
     */
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // 编辑模式下的返回按钮作为“完成”
        handleBackPress()
    }

    override fun onConfirmDeleteSections() {
        confirmDeleteSections()
    }

    /**
     * The create dialog reports which conversations were moved into the new category; only the
     * current conversation matters here.
     */
    override fun onConversationsMovedToCreatedCategory(
        categoryObject: CategoryObject,
        conversationIds: List<String>
    ) {
        // 会话模式下，新建分区已包含当前会话时，记录为会话原有分区并待选中
        if (!conversationMode || !conversationIds.contains(conversationId)) {
            return
        }

        // The id goes into originalCategoryIds because the server already placed the conversation
        // there, so keeping it selected is not counted as a change. It also goes into
        // pendingCategoryIds so it gets selected once it shows up in the adapter.
        originalCategoryIds.add(categoryObject.id)
        pendingCategoryIds.add(categoryObject.id)
        // Tries the selection now; applyCategories tries again after the reload below brings the
        // new category into the list.
        syncPendingSelection()
        loadCategories(false)
    }

    private fun initView() {
        recyclerView = findViewById(R.id.global_category_manager_list)
        deleteContainer = findViewById(R.id.global_category_manager_delete_container)
        editButton = findViewById(R.id.global_category_manager_edit)
        deleteButton = findViewById(R.id.global_category_manager_delete)

        findViewById<View>(R.id.global_category_manager_back).setOnClickListener {
            handleBackPress()
        }
        editButton?.setOnClickListener {
            if (editMode) {
                exitEditMode()
            } else {
                setEditMode(true)
            }
        }
        deleteButton?.setOnClickListener { showDeleteDialog() }

        // The third argument comes from the launch extra and defaults to true, so the create entry
        // is shown unless the caller turns it off.
        adapter = GlobalCategoryManageAdapter(object : GlobalCategoryManageAdapter.Listener {
            override fun onCreateSection() {
                onCreateSectionClicked()
            }

            override fun onOpenSection(categoryObject: CategoryObject) {
                openSectionEditor(categoryObject, false)
            }

            override fun onEditSection(categoryObject: CategoryObject) {
                openSectionEditor(categoryObject, true)
            }

            override fun onSelectionChanged(selectedCount: Int) {
                updateButtons()
            }

            // The comparison is made against categoryIds, which holds the last loaded or last
            // saved order. Dragging an item back to where it started therefore clears the flag.
            override fun onOrderChanged(categories: List<CategoryObject>) {
                // 本地顺序与原来的顺序不一致时，标记有待保存的顺序改动
                hasPendingChanges = !CategoryOrderUtils.isOrderMatching(categoryIds, categories)
            }

            // Long-press dragging is off, so a drag starts only from this call, and never while an
            // operation is running.
            override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
                if (isBusy()) {
                    return
                }
                itemTouchHelper?.startDrag(viewHolder)
            }
        }, intent.getBooleanExtra(EXTRA_SHOW_CREATE_SECTION, true), conversationMode)
        recyclerView?.layoutManager = LinearLayoutManager(this)
        recyclerView?.adapter = adapter
        // Applies the edit mode decided in onCreate before any data has arrived.
        adapter?.setEditMode(editMode)

        itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
            override fun isLongPressDragEnabled(): Boolean {
                return false
            }

            override fun isItemViewSwipeEnabled(): Boolean {
                return false
            }

            // Only positions the adapter reports as sortable can move up or down; every swipe flag
            // is 0.
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                val dragFlags = if (adapter?.canSortAt(viewHolder.adapterPosition) == true) {
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN
                } else {
                    0
                }
                return makeMovementFlags(dragFlags, 0)
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // When the adapter refuses the move, false is returned and ItemTouchHelper does
                // not treat the item as moved.
                return adapter?.moveItem(viewHolder.adapterPosition, target.adapterPosition) == true
            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                // Runs once the dragged item is released, so the adapter can refresh its rows
                // after the whole drag rather than after every step.
                adapter?.notifySectionsChanged()
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // 不启用
            }
        })
        itemTouchHelper?.attachToRecyclerView(recyclerView)
        // Sets the buttons' initial state. In normal mode, outside edit mode and with no data yet,
        // the edit button starts disabled.
        updateButtons()
    }

    /**
     * In conversation mode back finishes without saving the selection. In normal edit mode back
     * acts like "done", which may save the order first.
     */
    private fun handleBackPress() {
        if (isBusy()) {
            return
        }
        if (editMode && !conversationMode) {
            exitEditMode()
        } else {
            finish()
        }
    }

    /**
     * Service callbacks may arrive off the main thread; this posts them to it and drops them once
     * the activity is finishing or destroyed.
     */
    private fun runOnUiSafely(block: () -> Unit) {
        runOnUiThread {
            runIfAlive(block)
        }
    }

    private fun runIfAlive(block: () -> Unit) {
        // 避免 activity 销毁后回调还在执行
        if (isFinishing || isDestroyed) {
            return
        }
        block.invoke()
    }

    private fun isBusy(): Boolean {
        return orderSaving || deleting || savingConversations
    }

    /**
     * In conversation mode "done" saves the selection and stays in edit mode, because the activity
     * finishes on success. In normal mode edit mode is left only after the order is saved; if the
     * save fails the page stays in edit mode with the changes still pending.
     */
    private fun exitEditMode() {
        if (isBusy()) {
            return
        }

        if (conversationMode) {
            saveConversationSections()
            return
        }

        if (hasPendingChanges) {
            saveOrder {
                setEditMode(false)
            }
        } else {
            setEditMode(false)
        }
    }

    private fun setEditMode(enabled: Boolean) {
        // 因勾选容器变化，手动添加动画
        (recyclerView?.parent as? ViewGroup)?.let { container ->
            TransitionManager.beginDelayedTransition(container, AutoTransition().apply {
                duration = 200
                ordering = TransitionSet.ORDERING_TOGETHER
            })
        }
        editMode = enabled
        // Pending changes are dropped here, so callers reach this point only after saving or when
        // nothing is pending.
        if (!enabled) {
            hasPendingChanges = false
        }
        adapter?.setEditMode(enabled)
        updateButtons()
        if (!enabled) {
            // With edit mode off the list may be overwritten again, so any refresh deferred during
            // editing runs now.
            reloadIfPending()
        }
    }

    /**
     * Returns early until initView has bound all three views.
     */
    private fun updateButtons() {
        val editButton = editButton ?: return
        val deleteContainer = deleteContainer ?: return
        val deleteButton = deleteButton ?: return
        val categories = adapter?.getCategories().orEmpty()
        val selectedIds = adapter?.getSelectedCategoryIds().orEmpty()
        val selected = selectedIds.size

        val busy = isBusy()
        // 会话模式下选区与原有分区不同时才可保存；否则编辑中或有分区时可点击
        val saveEnabled = if (conversationMode) {
            // Compares sets, so order is ignored. With original {1,2}, a selection of {2,1} keeps
            // the button disabled, while {2} or {1,2,3} enables it. Before the initial selection
            // has been made the button stays disabled.
            selectionInitialized && selectedIds.toSet() != getConversationCategoryIds()
        } else {
            // In normal mode the button is usable while editing, so the user can finish, or when
            // there are categories to edit.
            editMode || categories.isNotEmpty()
        }
        editButton.isEnabled = !busy && saveEnabled
        editButton.alpha = if (editButton.isEnabled) 1f else 0.4f
        editButton.setText(if (conversationMode || editMode) {
            R.string.dt_common_done
        } else {
            R.string.dt_common_edit
        })

        deleteContainer.visibility = if (editMode && !conversationMode) View.VISIBLE else View.GONE
        deleteButton.isEnabled = editMode && !busy && selected > 0
        deleteButton.alpha = if (deleteButton.isEnabled) 1f else 0.4f
        // Disables row interaction in the adapter for as long as any operation is running.
        adapter?.setInteractive(!busy)
    }

    /**
     * All listener callbacks arrive here; the check runs on the main thread so it reads the same
     * flags the UI writes.
     */
    private fun onCategoryDataChanged() {
        runOnUiSafely {
            if ((editMode && hasPendingChanges) || isBusy()) {
                // 有未保存的顺序或正在处理时，延后刷新
                reloadPending = true
            } else {
                loadCategories(false)
            }
        }
    }

    /**
     * Deferred refreshes run here once saving finishes or edit mode ends.
     */
    private fun reloadIfPending() {
        if (!reloadPending) {
            return
        }
        reloadPending = false
        loadCategories(false)
    }

    /**
     * Every call in this class passes false as refresh, and the list is fetched the same way each
     * time.
     */
    private fun loadCategories(refresh: Boolean) {
        // 后台拉取最新分区，主线程更新 UI
        IMEngine.getIMService(CategoryServiceV2::class.java).listCategory(refresh, false, object : Callback<List<CategoryObject>> {
            override fun onSuccess(categoryObjects: List<CategoryObject>?) {
                runOnUiSafely {
                    applyCategories(categoryObjects)
                }
            }

            override fun onException(code: String?, reason: String?) {
                Logger.error(TAG, "listCategory exception code=", code, ",reason=", reason)
                runOnUiSafely {
                    // A failed load drops any delete that was waiting for the restore;
                    // restoringOrder stays set until a later load succeeds.
                    pendingDelete = false
                    showOperationFailed()
                }
            }

            override fun onProgress(data: List<CategoryObject>?, progress: Int) {
            }
        })
    }

    private fun applyCategories(categoryObjects: List<CategoryObject>?) {
        // use adapter,only when it exists
        // 合并最新数据与本地待保存顺序
        val localAdapter = adapter ?: return
        // The same deferral as onCategoryDataChanged is repeated here, because the state may have
        // changed between the request and the response.
        if ((editMode && hasPendingChanges) || isBusy()) {
            // 保存中或待保存时不覆盖列表
            reloadPending = true
            return
        }

        // categories keeps every non-null item as the baseline for saveOrder, while categoryIds
        // holds only the ids of the items filterValid keeps.
        categories.clear()
        if (categoryObjects != null) {
            categories.addAll(categoryObjects.filterNotNull())
        }
        val validCategories = CategoryOrderUtils.filterValid(categories)
        categoryIds.clear()
        categoryIds.addAll(CategoryOrderUtils.getIds(validCategories))

        // 配置变化前有未保存的排序时，按保存的顺序恢复
        val finalCategories = if (restoringOrder && sortChanged) {
            // Rearranges the fresh server list according to the order saved before recreation.
            CategoryOrderUtils.applySavedOrder(validCategories, savedOrderIds)
        } else {
            validCategories
        }

        // Marks unsaved changes only in normal mode, only during a restore with a saved order
        // change, and only when that order still differs from the server. Example: server [1,2,3]
        // with saved [2,1,3] gives true; if the server already returns [2,1,3], it gives false.
        hasPendingChanges = !conversationMode && restoringOrder && sortChanged && !CategoryOrderUtils.isOrderMatching(categoryIds, finalCategories)

        localAdapter.setCategories(finalCategories)
        // The restore state is used once and then cleared, so later reloads show the server order
        // and the adapter's own selection.
        if (restoringOrder) {
            // 会话模式首次加载时，默认选中这个会话已经属于的分区
            if (conversationMode && !selectionInitialized) {
                selectionInitialized = true
                localAdapter.selectCategories(getConversationCategoryIds())
            } else {
                localAdapter.selectCategories(selectedIds)
            }
            restoringOrder = false
            sortChanged = false
            savedOrderIds.clear()
            selectedIds.clear()
        } else if (conversationMode && !selectionInitialized) {
            selectionInitialized = true
            localAdapter.selectCategories(getConversationCategoryIds())
        }
        syncPendingSelection()

        updateButtons()
        // A delete confirmed while the restore was still running can go ahead now, because
        // restoringOrder has just been cleared.
        if (pendingDelete) {
            pendingDelete = false
            confirmDeleteSections()
        }
    }

    /**
     * Only pending ids already shown in the adapter are added to the current selection and taken
     * off the pending list. With pending {7,9} and 7 visible, 7 is selected and 9 waits for a
     * later load.
     */
    private fun syncPendingSelection() {
        if (pendingCategoryIds.isEmpty()) {
            return
        }

        val localAdapter = adapter ?: return
        val visibleIds = localAdapter.getCategories().mapTo(linkedSetOf()) { it.id }
        val resolvedIds = pendingCategoryIds.filter { it in visibleIds }
        if (resolvedIds.isEmpty()) {
            return
        }

        val selectedIds = localAdapter.getSelectedCategoryIds().toMutableSet()
        selectedIds.addAll(resolvedIds)
        localAdapter.selectCategories(selectedIds)
        pendingCategoryIds.removeAll(resolvedIds.toSet())
    }

    /**
     * Unsaved order is saved before the create dialog opens. If the save fails, the dialog is not
     * shown.
     */
    private fun onCreateSectionClicked() {
        if (isBusy()) {
            return
        }
        if (hasPendingChanges) {
            saveOrder {
                showCreateDialog()
            }
        } else {
            showCreateDialog()
        }
    }

    private fun showCreateDialog() {
        GlobalCategoryCreateDialogFragment.show(this)
    }

    /**
     * The editor opens only after a pending order has been saved; a failed save leaves the user on
     * this page.
     */
    private fun openSectionEditor(categoryObject: CategoryObject, startInEditMode: Boolean) {
        if (isBusy()) {
            return
        }
        if (hasPendingChanges) {
            // 进入详情页前先保存当前顺序
            saveOrder {
                GlobalCategoryEditActivity.start(this@GlobalCategoryManagerActivity, categoryObject, startInEditMode)
            }
        } else {
            GlobalCategoryEditActivity.start(this@GlobalCategoryManagerActivity, categoryObject, startInEditMode)
        }
    }

    private fun showDeleteDialog() {
        val localAdapter = adapter ?: return
        if (localAdapter.getSelectedCategoryIds().isEmpty() || isBusy()) {
            return
        }
        // The tag check stops a second delete dialog from stacking on a double tap.
        if (supportFragmentManager.findFragmentByTag(DELETE_DIALOG_TAG) != null) {
            return
        }
        GlobalCategoryDeleteDialogFragment().show(supportFragmentManager, DELETE_DIALOG_TAG)
    }

    private fun confirmDeleteSections() {
        val localAdapter = adapter ?: return
        if (isBusy()) {
            return
        }
        // Deleting before the restored order and selection are applied could act on an empty or
        // outdated selection.
        if (restoringOrder) {
            // 恢复顺序没有完成时先记下删除请求，待列表恢复后再删除
            pendingDelete = true
            return
        }
        // The selection is read before any order save, so the ids deleted are the ones the user
        // confirmed.
        val selectedIds = localAdapter.getSelectedCategoryIds()
        if (selectedIds.isEmpty()) {
            return
        }
        if (hasPendingChanges) {
            saveOrder {
                deleteSections(selectedIds)
            }
        } else {
            deleteSections(selectedIds)
        }
    }

    private fun deleteSections(selectedIds: List<Long>) {
        deleting = true
        updateButtons()
        deleteCategories(selectedIds, 0, 0)
    }

    /**
     * Deletes one id per call and starts the next one from the previous callback, so requests run
     * in order. A failure is counted and does not stop the rest. Example: for [4,5,6], if 5 fails,
     * the call reaches index 3 with failedCount 1, and the toast is shown after 6 is handled.
     */
    private fun deleteCategories(ids: List<Long>, index: Int, failedCount: Int) {
        if (index >= ids.size) {
            runOnUiSafely {
                deleting = false
                adapter?.clearSelection()
                updateButtons()
                if (failedCount > 0) {
                    showOperationFailed()
                }
                // A full reload follows right after, so any deferred refresh is already covered.
                reloadPending = false
                loadCategories(false)
            }
            return
        }

        IMEngine.getIMService(CategoryServiceV2::class.java).deleteCategory(ids[index], object : Callback<Void> {
            override fun onSuccess(result: Void?) {
                deleteCategories(ids, index + 1, failedCount)
            }

            override fun onException(code: String?, reason: String?) {
                Logger.error(TAG, "deleteCategory exception code=", code, ",reason=", reason)
                deleteCategories(ids, index + 1, failedCount + 1)
            }

            override fun onProgress(data: Void?, progress: Int) {
            }
        })
    }

    /**
     * The merged list and the order adjustments come from the baseline and the adapter's current
     * order. The baseline is replaced only after the service confirms the change.
     */
    private fun saveOrder(onSaved: () -> Unit) {
        // 按预览顺序将差分同步给远端
        val localAdapter = adapter ?: return
        val ordered = localAdapter.getCategories()
        val mergedCategories = CategoryOrderUtils.mergeOrder(categories, ordered)
        val adjustOrders = CategoryOrderUtils.resolveOrder(categories, ordered, FeatureSwitch2.isDefaultSwitchOn())

        // An empty adjustment list means no request is sent and onSaved runs at once.
        if (adjustOrders.isEmpty()) {
            hasPendingChanges = false
            onSaved()
            return
        }

        orderSaving = true
        updateButtons()
        IMEngine.getIMService(CategoryServiceV2::class.java).adjustCategoryOrder(adjustOrders, object : Callback<Void> {
            override fun onSuccess(result: Void?) {
                runOnUiSafely {
                    // 更新本地顺序为已保存状态
                    categories.clear()
                    categories.addAll(mergedCategories)
                    categoryIds.clear()
                    // The saved order becomes the new reference, so later drags are compared
                    // against it.
                    categoryIds.addAll(CategoryOrderUtils.getIds(ordered))
                    hasPendingChanges = false
                    orderSaving = false
                    updateButtons()
                    // onSaved runs before the deferred reload, so an action such as leaving edit
                    // mode happens on the saved list. On failure onSaved never runs and
                    // hasPendingChanges stays true.
                    onSaved()
                    reloadIfPending()
                }
            }

            override fun onException(code: String?, reason: String?) {
                Logger.error(TAG, "adjustCategoryOrder exception code=", code, ",reason=", reason)
                runOnUiSafely {
                    orderSaving = false
                    updateButtons()
                    showOperationFailed()
                }
            }

            override fun onProgress(data: Void?, progress: Int) {
            }
        })
    }

    /**
     * Returns the conversation's categories that are currently listed. Example: original {1,5}
     * with visible {1,2,3} gives {1}. Unlisted ids are left out of comparisons and are never
     * requested for removal.
     */
    private fun getConversationCategoryIds(): Set<Long> {
        val visibleIds = adapter?.getCategories().orEmpty().mapTo(linkedSetOf()) { it.id }
        return originalCategoryIds.filterTo(linkedSetOf()) { visibleIds.contains(it) }
    }

    private fun saveConversationSections() {
        val localAdapter = adapter ?: return
        val selectedIds = localAdapter.getSelectedCategoryIds().toSet()
        val originalIds = getConversationCategoryIds()
        if (!selectionInitialized || selectedIds == originalIds) {
            return
        }

        // Example: original {1,2} with selection {2,3} gives add {3} and delete {1}.
        val needAddCategories = selectedIds - originalIds
        val needDeleteCategories = originalIds - selectedIds
        savingConversations = true
        updateButtons()

        IMEngine.getIMService(CategoryServiceV2::class.java).moveConversation(
            conversationId,
            ArrayList(needAddCategories),
            ArrayList(needDeleteCategories),
            object : Callback<Pair<List<Long>, List<Long>>> {
                override fun onSuccess(pair: Pair<List<Long>, List<Long>>?) {
                    runOnUiSafely {
                        // Ids returned in either list of the pair are treated as not applied.
                        // Every requested id that is not returned is folded into
                        // originalCategoryIds. The activity finishes with RESULT_OK only when
                        // neither list holds a requested id; otherwise it stays open with the
                        // updated baseline and shows a failure.
                        val actualAddCategories = pair?.first.orEmpty()
                            .filterTo(linkedSetOf()) { needAddCategories.contains(it) }
                        val actualDeleteCategories = pair?.second.orEmpty()
                            .filterTo(linkedSetOf()) { needDeleteCategories.contains(it) }

                        // Example: add {3}, delete {1}, with pair ([3], []). Nothing is added to
                        // originalCategoryIds, 1 is removed from it, and because 3 came back the
                        // page stays open.
                        originalCategoryIds.addAll(needAddCategories - actualAddCategories)
                        originalCategoryIds.removeAll(needDeleteCategories - actualDeleteCategories)
                        if (actualAddCategories.isEmpty() && actualDeleteCategories.isEmpty()) {
                            setResult(RESULT_OK)
                            finish()
                            return@runOnUiSafely
                        }

                        savingConversations = false
                        updateButtons()
                        showOperationFailed()
                        reloadIfPending()
                    }
                }

                override fun onException(code: String?, reason: String?) {
                    Logger.error(TAG, "moveConversation exception code=", code, ",reason=", reason)
                    runOnUiSafely {
                        savingConversations = false
                        updateButtons()
                        showOperationFailed()
                        reloadIfPending()
                    }
                }

                override fun onProgress(data: Pair<List<Long>, List<Long>>?, progress: Int) {
                }
            }
        )
    }

    private fun showOperationFailed() {
        DensityUtils.showToast("", AppContextHolder.get().app.getString(R.string.dt_operation_failed_try_later))
    }

    /**
     * These keys are shared by the launch intents and the saved instance state.
     */
    companion object {
        private const val TAG = "GlobalCategoryManagerActivity"
        private const val DELETE_DIALOG_TAG = "GlobalCategoryDeleteDialogFragment"
        private const val EXTRA_SHOW_CREATE_SECTION = "extra_show_create_section"
        private const val EXTRA_EDIT_MODE = "global_category_manager_edit_mode"
        private const val EXTRA_SORT_CHANGED = "global_category_manager_sort_changed"
        private const val EXTRA_ORDER_IDS = "global_category_manager_order_ids"
        private const val EXTRA_SELECTED_IDS = "global_category_manager_selected_ids"
        private const val EXTRA_CONVERSATION_ID = "extra_conversation_id"
        private const val EXTRA_CONVERSATION_CATEGORY_IDS = "extra_conversation_category_ids"
        private const val EXTRA_ORIGINAL_CONVERSATION_CATEGORY_IDS = "global_category_manager_original_conversation_category_ids"
        private const val EXTRA_CONVERSATION_SELECTION_INITIALIZED = "global_category_manager_conversation_selection_initialized"
        private const val EXTRA_PENDING_SELECTED_CATEGORY_IDS = "global_category_manager_pending_selected_category_ids"

        /**
         * The launch is skipped silently when the feature switch is off, which matches the check
         * in onCreate.
         */
        @JvmStatic
        fun launch(context: Context, showCreateSection: Boolean) {
            if (!FeatureSwitch2.isGlobalCategoryUiV2Enabled()) {
                return
            }

            val intent = Intent(context, GlobalCategoryManagerActivity::class.java)
            intent.putExtra(EXTRA_SHOW_CREATE_SECTION, showCreateSection)
            context.startActivity(intent)
        }

        /**
         * Conversations without an id are ignored. A null category list becomes an empty array and
         * null entries are dropped, so the page treats the conversation as having no categories.
         */
        @JvmStatic
        fun launchForConversation(context: Context, conversation: Conversation) {
            if (!FeatureSwitch2.isGlobalCategoryUiV2Enabled()) {
                return
            }

            val conversationId = conversation.conversationId()
            if (conversationId.isNullOrEmpty()) {
                return
            }

            val categoryIds = conversation.getCategoryIds()
                ?.filterNotNull()?.toLongArray() ?: LongArray(0)
            val intent = Intent(context, GlobalCategoryManagerActivity::class.java)
            intent.putExtra(EXTRA_SHOW_CREATE_SECTION, true)
            intent.putExtra(EXTRA_CONVERSATION_ID, conversationId)
            intent.putExtra(EXTRA_CONVERSATION_CATEGORY_IDS, categoryIds)
            context.startActivity(intent)
        }
    }

}
