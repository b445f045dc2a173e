/*
 * Keeps a UserDingStatusModel's dingIds list reference and its userDingNewStatus converted by
 * BooleanUtils.toInt; null input leaves dingIds null and status 0.
 */
package unnamed;

import com.alibaba.android.ding.data.idl.UserDingStatusModel;

import java.util.List;

public class UserDingStatusSnapshot {
    public List<Long> dingIds;
    public int status;

    public UserDingStatusSnapshot(UserDingStatusModel rsp) {
        if (rsp != null) {
            this.dingIds = rsp.dingIds;
            this.status = BooleanUtils.toInt(rsp.userDingNewStatus);
        }
    }
}
