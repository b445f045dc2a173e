package com.alibaba.dingtalk.cspace.functions.preview;

/** SHELL-TODO */
public class FilePreviewRootView {
}
