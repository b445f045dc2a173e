package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.models.ChannelSearchableOptionObject;
import com.alibaba.android.dingtalkim.models.GroupCategoryObject;
import com.alibaba.android.dingtalkim.models.GroupTemplateObject;
import com.alibaba.android.dingtalkim.models.OrgOptionObject;
import com.alibaba.wukong.Callback;

import java.util.List;

/**
 * Helpers of the create-group panel: asking for the recommended kind of group, finding an
 * organization among the options, and describing a choice the user made.
 */
public final class CreateGroupHelper {

    private CreateGroupHelper() {
    }

    /** Asks the server which kind of group suits the members; the answer ends with the activity. */
    public static void requestGroupTypeRecommend(Activity activity, List<Long> memberUids, List<Long> robotUids,
            Callback<GroupTypeRecommendResult> callback) {
        Callback<GroupTypeRecommendResult> bound = activity == null
                ? callback : ControlTracker.bindLifecycle(callback, Callback.class, activity);
        ImRpcServiceProvider.getGroupService().recommendGroupType(memberUids, robotUids, bound);
    }

    /** The option of the organization orgId, or null. */
    public static OrgOptionObject findOrgOption(List<OrgOptionObject> orgOptions, long orgId) {
        if (orgOptions == null) {
            return null;
        }
        for (OrgOptionObject option : orgOptions) {
            if (option != null && option.orgId == orgId) {
                return option;
            }
        }
        return null;
    }

    /**
     * Describes the user's own choice the way a recommendation is shown: the kind of group as the
     * type name, the scene as the scene name, and the organization and search option as tags. A
     * topic group shows its mode instead of a scene, so with topicSelected the scene name is empty.
     */
    public static GroupTypeRecommendResult buildRecommendResult(Activity activity, OrgOptionObject orgOption,
            GroupCategoryObject category, GroupTemplateObject template, boolean topicSelected,
            ChannelSearchableOptionObject searchableOption) {
        GroupTypeRecommendResult result = new GroupTypeRecommendResult();
        result.orgOption = orgOption;
        result.category = category;
        result.template = template;
        result.searchableOption = searchableOption;
        result.typeName = category == null || category.name == null ? "" : category.name;
        result.sceneName = topicSelected || template == null || template.name == null ? "" : template.name;
        if (orgOption != null && !TextUtils.isEmpty(orgOption.orgName)) {
            result.descTags.add(orgOption.orgName);
        }
        if (searchableOption != null && !TextUtils.isEmpty(searchableOption.name)) {
            result.descTags.add(searchableOption.name);
        }
        return result;
    }
}
