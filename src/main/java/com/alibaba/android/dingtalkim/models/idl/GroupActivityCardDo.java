package com.alibaba.android.dingtalkim.models.idl;

import java.io.Serializable;
import java.util.List;

/**
 * A card that invites a group to an activity: its icon (a media id), title and subtitle, the
 * buttons under it, and the event tracked when it is closed.
 */
public class GroupActivityCardDo implements Serializable {
    public String iconMediaId;
    public String title;
    /** Null when the card has no subtitle. */
    public String subTitle;
    public List<GroupActivityCardActionDo> actions;
    public String closeEventName;
}
