package com.alibaba.android.dingtalkim.imtools;

import android.os.Bundle;

import java.io.Serializable;

/**
 * What creating a group from the contact chooser was started with, read from the chooser's
 * arguments: the member limit and its tip, and whether existing groups are offered first.
 */
public class CreateConversationLogicParams implements Serializable {
    private static final long serialVersionUID = 1L;

    public int countLimit;
    public String countLimitStr;
    public boolean showExistedGroup;
    public int chooseMode;

    /** Reads the arguments; a null bundle gives the defaults. */
    public static CreateConversationLogicParams fromBundle(Bundle bundle) {
        CreateConversationLogicParams params = new CreateConversationLogicParams();
        if (bundle == null) {
            params.countLimit = ConversationUtils.DEFAULT_MEMBER_LIMIT;
            return params;
        }
        params.countLimit = bundle.getInt("count_limit", ConversationUtils.DEFAULT_MEMBER_LIMIT);
        params.countLimitStr = bundle.getString("count_limit_str");
        params.showExistedGroup = bundle.getBoolean("show_header_existed_group", false);
        params.chooseMode = bundle.getInt("choose_mode", 0);
        return params;
    }
}
