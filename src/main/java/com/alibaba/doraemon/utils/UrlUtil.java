package com.alibaba.doraemon.utils;

/** SHELL-TODO */
public class UrlUtil {
}
