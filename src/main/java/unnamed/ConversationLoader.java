package unnamed;

import com.alibaba.android.dingtalkim.recruitment.ConversationExtraInfoModel;
import com.alibaba.android.dingtalkim.recruitment.ConversationInfo;
import com.alibaba.android.dingtalkim.recruitment.OnExtraInfoGetListener;
import com.alibaba.android.dingtalkim.recruitment.RecruitmentConversationIService;
import com.alibaba.wukong.im.Conversation;
import com.laiwang.idl.client.RequestHandler;
import com.laiwang.idl.service.ResultError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Asks the server for the extra info of conversations of one kind (the type the server knows them
 * by), one conversation at a time, and hands the answer to the extra info listener on the main
 * thread. A failed request is only logged: the conversation is asked about again on its next
 * change.
 */
public class ConversationLoader {
    private static final String TAG = "ConversationLoader";

    private final int type;
    private OnExtraInfoGetListener extraInfoListener;

    public ConversationLoader(int type) {
        this.type = type;
    }

    public void setExtraInfoListener(OnExtraInfoGetListener listener) {
        this.extraInfoListener = listener;
    }

    public void loadConversation(Conversation conversation) {
        if (conversation == null) {
            return;
        }
        final String cid = conversation.conversationId();
        ServiceLocator2.getService(RecruitmentConversationIService.class).getConversationExtraInfo(type,
                Collections.singletonList(cid), new RequestHandler<ConversationExtraInfoModel>() {
                    @Override
                    public void onSuccess(ConversationExtraInfoModel result) {
                        OnExtraInfoGetListener listener = extraInfoListener;
                        if (listener == null) {
                            return;
                        }
                        List<ConversationInfo> infos = result == null || result.conversationInfos == null
                                ? new ArrayList<ConversationInfo>() : result.conversationInfos;
                        Set<Long> members = result == null || result.otherMemberIds == null
                                ? new HashSet<Long>() : new HashSet<Long>(result.otherMemberIds);
                        MainHandler.getHandler().post(() -> listener.onInfoGet(infos, members));
                    }

                    @Override
                    public void caught(ResultError error, Throwable cause) {
                        Logger.e(TAG, "extra info of ", cid, " failed: ", error == null ? null : error.code);
                    }
                });
    }
}
