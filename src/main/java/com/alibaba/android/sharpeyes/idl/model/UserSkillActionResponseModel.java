package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.Marshal;

/**
 * The answer to a skill action.
 */
public class UserSkillActionResponseModel implements Marshal {
    @Override
    public void decode(int index, Object value) {
    }
}
