package unnamed;

import com.alibaba.wukong.idl.im.models.MemberRoleModel;

import java.util.ArrayList;

/**
 * Turns a group member of the member list into the role model other modules read.
 */
public final class MemberConverter {

    private MemberConverter() {
    }

    public static MemberRoleModel convert(GroupMember member) {
        MemberRoleModel model = new MemberRoleModel();
        if (member == null) {
            return model;
        }
        model.openId = member.uid;
        model.role = (int) member.role;
        model.roleIds = member.roleIds == null ? null : new ArrayList<>(member.roleIds);
        return model;
    }
}
