package com.alibaba.dingtalk.cspace.favorite.activity;

/** SHELL-TODO */
public abstract class AudioSensorBaseActivity {
}
