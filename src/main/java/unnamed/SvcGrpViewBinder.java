package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.android.dingtalkim.chat.svcgrp.SvcGrpPresenter;
import com.alibaba.wukong.im.Message;

/**
 * The service actions under a message of a service group (check the answer, give feedback, open
 * a ticket): shown for a message that has a service type, each wired to the presenter.
 */
public final class SvcGrpViewBinder {
    private SvcGrpViewBinder() {
    }

    public static void bind(View itemView, final Message message, int serviceType, View serviceView,
                            View checkAnswerView, View feedbackView, View createTicketView) {
        if (serviceView == null) {
            return;
        }
        if (serviceType <= 0 || message == null) {
            serviceView.setVisibility(View.GONE);
            return;
        }
        serviceView.setVisibility(View.VISIBLE);
        Context context = itemView == null ? serviceView.getContext() : itemView.getContext();
        final Activity activity = context instanceof Activity ? (Activity) context : null;
        if (checkAnswerView != null) {
            checkAnswerView.setOnClickListener(v -> SvcGrpPresenter.checkAnswer(activity, message));
        }
        if (feedbackView != null) {
            feedbackView.setOnClickListener(v -> SvcGrpPresenter.feedback(activity, message, null));
        }
        if (createTicketView != null) {
            createTicketView.setOnClickListener(v -> SvcGrpPresenter.createTicket(activity, message));
        }
    }
}
