package unnamed;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

/** What a menu icon of the chat's title bar does when tapped. */
public interface MenuAction {
    void onClick(DingtalkBaseActivity activity);
}
