package com.alibaba.dingtalk.cspace.widget;

/** SHELL-TODO */
public class SpaceEncryptDetailPageView {
}
