package com.alibaba.android.dingtalkim.chatv2.service.interfaces;

/**
 * The toolbar above the chat page's input: who hears when the input expands or collapses it, and
 * the part that shows it (told to rebuild it, to set up its add button, and to show the AI summary
 * of the chat).
 */
public interface ChatMsgToolbarService extends IChatMsgService {

    /** Told when the toolbar expands or collapses; fromNormalBtn: by a tap on the input's own key. */
    interface OnToolbarStatusChangeListener {
        void onToolbarStatusChange(boolean toolbarExpand, boolean fromNormalBtn);
    }

    /** The part of the page that shows the toolbar. */
    interface ChatMsgToolbarListener {
        void setupAppsAddButton();

        void onRefreshToolbar();

        /** The AI summary of the chat may show: what was extracted, from which task, how sure, how much text. */
        void onTryShowSummary(long extractType, long httpTaskCode, boolean highConfidence, int originText);
    }

    void addOnToolbarStatusChangeListener(OnToolbarStatusChangeListener listener);

    void removeOnToolbarStatusChangeListener(OnToolbarStatusChangeListener listener);

    void setToolbarListener(ChatMsgToolbarListener listener);
}
