package com.alibaba.android.dingtalkim.session.v7.data.focus;

import android.app.Activity;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkim.session.v7.holder.focus.FocusItemImageHolder;
import com.alibaba.wukong.im.conversation.SubDomain;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

/**
 * The fold toggle at the end of the focus grid's first line, shown when the people do not fit in
 * one line: folded it counts the people it hides, unfolded it offers to fold again.
 */
public class FocusItemUpDownConversation extends FocusItemBaseConversation {

    /** Told when the toggle is tapped, with the state it asks for. */
    public interface IFocusExpandListener {
        void onFocusExpand(FocusItemImageHolder host, FocusItemUpDownConversation conversation, boolean expand);
    }

    private final List<UserProfileObject> foldedUsers;
    private final SubDomain subDomain;
    private final IFocusExpandListener listener;
    private boolean expanded;
    private boolean needExpandAnim;

    public FocusItemUpDownConversation(List<UserProfileObject> foldedUsers, SubDomain subDomain,
                                       IFocusExpandListener listener, boolean expanded) {
        this.foldedUsers = foldedUsers == null ? new ArrayList<>() : new ArrayList<>(foldedUsers);
        this.subDomain = subDomain;
        this.listener = listener;
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /** The people past the first line. */
    public List<UserProfileObject> getFoldedUsers() {
        return foldedUsers;
    }

    public boolean isNeedExpandAnim() {
        return needExpandAnim;
    }

    /** Whether the grid animates its height when the toggle changes. */
    public void setNeedExpandAnim(boolean needExpandAnim) {
        this.needExpandAnim = needExpandAnim;
    }

    @Override
    public CharSequence getImageText(Activity activity) {
        if (expanded) {
            return "\u02c4";
        }
        return foldedUsers.isEmpty() ? "\u02c5" : "+" + foldedUsers.size();
    }

    @Override
    public CharSequence getLabel(Activity activity) {
        return activity.getString(expanded ? R.string.im_session_focus_fold : R.string.im_session_focus_unfold);
    }

    @Override
    public void onItemClick(Activity activity, FocusItemImageHolder holder) {
        if (listener != null) {
            listener.onFocusExpand(holder, this, !expanded);
        }
    }
}
