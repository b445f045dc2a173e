package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.models.GroupIntelligentEntranceObject;
import com.alibaba.android.dingtalkim.models.GroupIntelligentEntranceReqObject;
import com.alibaba.wukong.Callback;

import java.util.List;

/**
 * Gives the server interfaces of the IM module. The clients come from {@link ServiceLocator2}.
 */
public final class ImRpcServiceProvider {

    /** The server calls about creating groups. */
    public interface GroupRpcService {
        /** The group kinds and modes the create-group page offers for an organization. */
        void getIntelligentEntrance(GroupIntelligentEntranceReqObject request,
                ApiEventListener<GroupIntelligentEntranceObject> listener);

        /** The kind of group recommended for the members (robots listed apart). */
        void recommendGroupType(List<Long> memberUids, List<Long> robotUids,
                Callback<GroupTypeRecommendResult> callback);
    }

    private ImRpcServiceProvider() {
    }

    public static GroupRpcService getGroupService() {
        return ServiceLocator2.getService(GroupRpcService.class);
    }
}
