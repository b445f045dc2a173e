package unnamed;

import android.app.Activity;
import android.widget.ListView;

import com.alibaba.android.dingtalkim.base.markdown.IMdBizProvider;
import com.alibaba.android.dingtalkim.chatlistdetail.viewmodel.ChatDetailModel;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The business data of a markdown message shown in a chat-record list: the page, the message,
 * the list view it sits in and the detail models of the list's messages.
 */
public class ChatMdBizProvider implements IMdBizProvider {
    public final Activity activity;
    public final Message message;
    public final ListView listView;
    public final List<ChatDetailModel> chatDetailModels;

    public ChatMdBizProvider(Activity activity, Message message, ListView listView, List<ChatDetailModel> chatDetailModels) {
        this.activity = activity;
        this.message = message;
        this.listView = listView;
        this.chatDetailModels = chatDetailModels == null
                ? Collections.<ChatDetailModel>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(chatDetailModels));
    }
}
