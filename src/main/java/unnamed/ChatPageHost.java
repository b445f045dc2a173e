package unnamed;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

/**
 * A page that shows a chat inside itself: the activity it runs in and how the chat is to look
 * (its page configuration).
 */
public interface ChatPageHost {
    DingtalkBaseActivity getActivity();

    RecordState getPageConfig();
}
