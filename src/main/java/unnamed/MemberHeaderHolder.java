/*
 * Pairs a member-list MemberHeader with its View; the constructor sets only the header and leaves
 * view null.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.dingtalkim.chat.member.adapter.MemberHeader;

/**
 * @Description 头部的Holder
 */
public class MemberHeaderHolder {
    public MemberHeader header;
    public View view;

    public MemberHeaderHolder(MemberHeader header) {
        this.header = header;
    }
}
