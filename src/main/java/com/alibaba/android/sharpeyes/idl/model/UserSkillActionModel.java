package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.Marshal;

/**
 * A skill action of the user.
 */
public class UserSkillActionModel implements Marshal {
    @Override
    public void decode(int index, Object value) {
    }
}
