package com.alibaba.dingtalk.cspace.functions.preview;

/** SHELL-TODO */
public interface FilePreviewContract {
}
