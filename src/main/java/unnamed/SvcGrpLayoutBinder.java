package unnamed;

import android.view.View;

import com.alibaba.wukong.im.Message;

/**
 * Shows the service buttons under an answer of a service group: for an answer (status 1) the
 * check-answer and feedback buttons, for a question the service could not answer (status 2) the
 * button that opens a ticket; nothing for an ordinary message (status 0).
 */
public final class SvcGrpLayoutBinder {
    public static final int STATUS_ANSWERED = 1;
    public static final int STATUS_UNANSWERED = 2;

    private SvcGrpLayoutBinder() {
    }

    public static void bind(View itemView, Message message, int status, View serviceLayout, View checkAnswerView,
            View feedbackView, View createTicketView) {
        if (serviceLayout != null) {
            serviceLayout.setVisibility(status > 0 ? View.VISIBLE : View.GONE);
        }
        show(checkAnswerView, status == STATUS_ANSWERED);
        show(feedbackView, status == STATUS_ANSWERED);
        show(createTicketView, status == STATUS_UNANSWERED);
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
