package com.alibaba.dingtalk.dingtalkframework.api.condition;

/** Thrown when a config condition names a function that no registry knows. */
public class ConditionFunctionNotFoundException extends Exception {
    public ConditionFunctionNotFoundException() {
    }

    public ConditionFunctionNotFoundException(String name) {
        super(name);
    }
}
