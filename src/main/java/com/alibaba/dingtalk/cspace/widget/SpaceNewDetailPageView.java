package com.alibaba.dingtalk.cspace.widget;

/** SHELL-TODO */
public class SpaceNewDetailPageView {
}
