package com.alibaba.dingtalk.dingtalkframework.impl.condition;

import com.alibaba.dingtalk.dingtalkframework.api.condition.ConditionFunctionCommander;

/** A condition attached to a config entry: true keeps the entry, false hides it. */
public interface ConditionCode {
    boolean execute(ConditionFunctionCommander commander);
}
