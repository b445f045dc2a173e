package com.alibaba.dingtalk.fileservice.taskmgr;

/** SHELL-TODO */
public class FileServiceException {
}
