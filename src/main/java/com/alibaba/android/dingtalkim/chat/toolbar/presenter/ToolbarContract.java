package com.alibaba.android.dingtalkim.chat.toolbar.presenter;

/**
 * Contract between the chat toolbar (the menu above the input box) and its presenter.
 */
public interface ToolbarContract {

    /** The presenter that loads the toolbar's items and drives its view. */
    interface Presenter {
    }

    /** The toolbar as the chat screen sees it. */
    interface View {

        void setPresenter(Presenter presenter);

        /**
         * Hides the toolbar while a quick-praise overlay is shown; false when it was not showing
         * or is already suppressed, and then nothing is to be ended.
         */
        boolean beginQuickPraiseOverlaySuppression();

        /** Ends a suppression that began, showing the toolbar as it was asked to be meanwhile. */
        void endQuickPraiseOverlaySuppression();
    }
}
