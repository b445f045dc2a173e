package unnamed;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.MemberNode;

/** A place of the meeting's video layout that shows an app a member shares, not a camera. */
public class ThirdPartyAppNode extends MemberNode {
    private final String appName;

    public ThirdPartyAppNode(ConfMember member, String appName) {
        super(member);
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }
}
