package com.alibaba.dingtalk.cspace.menus;

/** SHELL-TODO */
public class SpaceMenuHandlerFactory {
}
