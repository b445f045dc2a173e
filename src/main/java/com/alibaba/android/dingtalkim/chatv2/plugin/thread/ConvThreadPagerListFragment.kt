/*
 * Hosts one chat message list page inside a thread pager. The page type travels in the arguments
 * bundle from newInstance to onCreate, which builds a ChatMsgListComponent from the activity's
 * shared chat message context and then forwards the fragment's lifecycle calls to it. The
 * component's content view is attached to the fragment root in onViewCreated, which the fragment
 * lifecycle runs after onCreate. Scroll and first-page listeners are kept in fields so they reach
 * the component whether they are set before or after it exists.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.thread

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import com.alibaba.android.dingtalkim.chatv2.consts.ChatMsgPageType
import com.alibaba.android.dingtalkim.chatv2.plugin.list.ChatMsgListComponent
import com.alibaba.android.dingtalkim.chatv2.plugin.list.ChatMsgListView
import com.alibaba.android.dingtalkim.chatv2.viewmodel.ChatMsgContextViewModel
import unnamed.BaseMsgViewModel
import unnamed.R
import unnamed.Logger
import unnamed.ViewModelProvider2

class ConvThreadPagerListFragment : ConvThreadPagerBaseFragment() {

    private var pageType: ChatMsgPageType? = null
    private var listComponent: ChatMsgListComponent? = null
    /**
     * Kept so that a listener set before onCreate is still handed to the component when it is
     * built; the setter also forwards it at once if the component already exists.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null
    private var firstPageDataSubmitListener: ChatMsgListView.OnFirstPageDataSubmitListener<BaseMsgViewModel>? = null

    fun setScrollListener(scrollListener: RecyclerView.OnScrollListener) {
        this.scrollListener = scrollListener
        listComponent?.setScrollListener(scrollListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is null only when there is no arguments bundle at all; a missing key gives -1,
        // which still goes on to fromValue.
        val type = arguments?.getInt("key_conv_thread_page_type", -1)
        if (type == null) {
            Logger.e("ConvThreadFragment", "onCreate type is null")
            return
        }
        // On any early return here listComponent stays null, so every later forward in this class
        // does nothing and no list view is added.
        val baseActivity = activity as? DingtalkBaseActivity ?: return
        val chatMsgContext = ViewModelProvider2.get(baseActivity, ChatMsgContextViewModel::class.java).getChatMsgContext().value
        if (chatMsgContext == null) {
            Logger.e("ConvThreadFragment", "onCreate chatMsgContext is null")
            return
        }

        val msgPageType = ChatMsgPageType.fromValue(type)
        pageType = msgPageType

        val component = ChatMsgListComponent(chatMsgContext)
        listComponent = component
        // Inside apply, a pageType property on the component, if it has one, shadows the fragment
        // field, so the assignment within targets the component.
        component.apply {
            setScrollListener(scrollListener)
            setFirstPageListener(firstPageDataSubmitListener)
            pageType = msgPageType
            onViewCreated()
            onCreate()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        listComponent?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        listComponent?.onPause()
    }

    override fun onResume() {
        super.onResume()
        listComponent?.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (view !is ViewGroup) {
            return
        }
        // This is null when onCreate returned early, and the root is then left without the list.
        val contentView = listComponent?.getContentView() ?: return
        view.addView(contentView)
    }

    fun setFirstPageDataSubmitListener(firstPageDataSubmitListener: ChatMsgListView.OnFirstPageDataSubmitListener<BaseMsgViewModel>) {
        this.firstPageDataSubmitListener = firstPageDataSubmitListener
        listComponent?.setFirstPageListener(firstPageDataSubmitListener)
    }

    override fun getLayoutId(): Int {
        return R.layout.im_layout_conv_thread_fragment
    }

    override fun setSelected(selected: Boolean) {
        listComponent?.setSelected(selected)
    }

    companion object {
        fun newInstance(type: ChatMsgPageType): ConvThreadPagerListFragment {
            val bundle = Bundle()
            // This key must match the one onCreate reads, or the page type is lost.
            bundle.putInt("key_conv_thread_page_type", type.value)
            val convThreadFragment = ConvThreadPagerListFragment()
            convThreadFragment.arguments = bundle

            return convThreadFragment
        }
    }
}
