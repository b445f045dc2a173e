package com.alibaba.dingtalk.dingtalkframework.api.condition;

/** Runs a named condition function of the config with its string arguments. */
public interface ConditionFunctionCommander {
    boolean execute(String name, String[] args) throws ConditionFunctionNotFoundException;
}
