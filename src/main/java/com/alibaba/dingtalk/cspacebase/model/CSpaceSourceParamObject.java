package com.alibaba.dingtalk.cspacebase.model;

/** SHELL-TODO */
public class CSpaceSourceParamObject {
}
