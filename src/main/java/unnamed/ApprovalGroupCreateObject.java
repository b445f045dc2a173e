package unnamed;

import java.io.Serializable;
import java.util.List;

/**
 * A group made for discussing an approval: the organisation, the group's title, its members and
 * the approval (process instance) it is about.
 */
public class ApprovalGroupCreateObject implements Serializable {
    public long orgId;
    public String title;
    public List<Long> uids;
    public String processInstanceId;
}
