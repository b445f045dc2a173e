package com.alibaba.dingtalk.cspacebase.idl.model;

/** SHELL-TODO */
public class CSpaceSourceParam {
}
