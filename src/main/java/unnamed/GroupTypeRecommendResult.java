package unnamed;

import com.alibaba.android.dingtalkim.models.ChannelSearchableOptionObject;
import com.alibaba.android.dingtalkim.models.GroupCategoryObject;
import com.alibaba.android.dingtalkim.models.GroupIntelligentEntranceObject;
import com.alibaba.android.dingtalkim.models.GroupModeObject;
import com.alibaba.android.dingtalkim.models.GroupTemplateObject;
import com.alibaba.android.dingtalkim.models.OrgOptionObject;
import com.alibaba.android.dingtalkim.models.OrgOptionsForCreateResponseObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The kind of group recommended for the chosen members: the text shown for it (type name, scene
 * name, description tags) and the choices it stands for, with the organizations offered.
 */
public class GroupTypeRecommendResult {
    public String typeName;
    public String sceneName;
    public List<String> descTags = new ArrayList<>();

    public OrgOptionsForCreateResponseObject orgOptions;
    public OrgOptionObject orgOption;
    public GroupCategoryObject category;
    public GroupTemplateObject template;
    public GroupModeObject groupMode;
    public ChannelSearchableOptionObject searchableOption;
    public GroupIntelligentEntranceObject intelligentEntrance;
}
