package com.alibaba.dingtalk.cspace.model;

/** SHELL-TODO */
public class SpaceOnlinePreviewResultObject {
}
