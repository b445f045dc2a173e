package com.alibaba.dingtalk.cspacebase.constants;

/** SHELL-TODO */
public class CSpaceType {
}
