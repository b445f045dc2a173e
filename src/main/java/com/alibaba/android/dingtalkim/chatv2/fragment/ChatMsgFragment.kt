/*
 * Full-screen chat fragment that loads its page asynchronously from the activity intent and adds
 * the page view to its root once attachPage accepts it.
 */
package com.alibaba.android.dingtalkim.chatv2.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import com.alibaba.android.dingtalkim.chatv2.page.ChatMsgPage
import unnamed.ChatPageFactory
import unnamed.R
import unnamed.Logger
import unnamed.PageCallback

class ChatMsgFragment : BaseChatMsgFragment() {
    companion object {
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_chat_msg_fragment
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        // Without a DingtalkBaseActivity host or a ViewGroup root, no page is loaded.
        val activity = getActivity() as? DingtalkBaseActivity ?: return
        val rv = root as? ViewGroup ?: return
        // The token is taken before the load, so a view destroyed or re-created meanwhile makes
        // this result stale.
        val token = nextGeneration()
        ChatPageFactory(activity).loadPage(activity.intent, object: PageCallback<ChatMsgPage>() {
            override fun onSuccess(chatMsgPage: ChatMsgPage) {
                // A rejected page has already been released by attachPage, so it is only dropped
                // here.
                if (!attachPage(token, rv, chatMsgPage)) return
                chatMsgPage.init()
                val pageView = chatMsgPage.view
                if (pageView == null) {
                    Logger.e("ChatMsgFragment","create page success no page view")
                    return
                }
                rv.addView(pageView)
            }

            // Failures are only logged; the fragment keeps its empty layout.
            override fun onException(code: String, message: String) {
                Logger.e("ChatMsgFragment", "create page failed code=${code} msg=${message}")
            }

        })
    }
}
