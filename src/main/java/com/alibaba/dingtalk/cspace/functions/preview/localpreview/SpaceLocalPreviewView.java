package com.alibaba.dingtalk.cspace.functions.preview.localpreview;

/** SHELL-TODO */
public class SpaceLocalPreviewView {
}
