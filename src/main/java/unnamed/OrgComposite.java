package unnamed;

import com.alibaba.android.user.contact.homepage.v3.model.BaseHomeViewModel;

import java.util.List;

/**
 * The contacts home's view of the user's current organization: the rows built for it (its
 * branches, in order) and whether the user may invite people to it.
 */
public class OrgComposite {
    public List<BaseHomeViewModel> components;
    public boolean canInvite;
}
