/*
 * Serves as the base for chat rows that stand for a combined group of messages. `bindItem` accepts
 * only `ParamBase` view models and keeps their combined `ItemModel`, and `getMessages` hands out a
 * copy of that model's items. Rows have no layout resource and never count as self messages. Their
 * root container switches multi-select mode as the swipe offset changes.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import com.alibaba.android.dingtalkim.views.ChatItemContainer
import com.alibaba.wukong.im.Message
import unnamed.BaseMsgViewModel
import unnamed.InitParam
import unnamed.ItemModel
import unnamed.ParamBase

abstract class BaseCombinedMsgRVViewHolder(initParam: InitParam, itemView: View) :
    AbsChatRVViewHolder(initParam, itemView) {

    /**
     * This field is null until a `ParamBase` is bound.
     */
    private var combinedModel: ItemModel? = null

    fun getCombinedModel(): ItemModel? {
        return combinedModel
    }

    fun getMessages(): MutableList<Message?>? {
        // Returns null when there is no model or when its item list is null.
        val allCombinedItems = getCombinedModel()?.allItems ?: return null
        // The list is copied, so callers can change the result without touching the model's list.
        return ArrayList(allCombinedItems)
    }

    override fun bindItem(viewModel: BaseMsgViewModel) {
        // Other view model types are ignored, and the earlier combined model is kept.
        if (viewModel is ParamBase) {
            bindCombinedViewModel(viewModel)
        }
    }

    open fun bindCombinedViewModel(viewModel: ParamBase) {
        // An override that skips super leaves `getCombinedModel` returning the earlier model.
        combinedModel = viewModel.getCombinedModel()
    }

    override fun getLayoutRes(): Int {
        return 0
    }

    /** Routes taps on the view to the row's own click handling. */
    fun setItemClickListener(view: View) {
        view.setOnClickListener(this)
    }

    /** The card of the row, when the row draws one. */
    open fun getCardView(): View? {
        return null
    }

    override fun isSelfMessage(): Boolean {
        return false
    }

    override fun updateTranslationOffset(offset: Float) {
        super.updateTranslationOffset(offset)
        // Only a `ChatItemContainer` root is changed; any other root gets just the super behavior.
        val rootView = getItemRootView() as? ChatItemContainer ?: return
        // A positive offset enters multi-select and sends root taps to this holder; zero or a
        // negative offset leaves the mode and drops the listener.
        if (offset > 0) {
            rootView.setMultiSelectMode(true)
            setItemClickListener(rootView)
        } else {
            rootView.setMultiSelectMode(false)
            rootView.setOnClickListener(null)
        }
    }
}
