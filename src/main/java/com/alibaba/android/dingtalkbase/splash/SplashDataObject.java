package com.alibaba.android.dingtalkbase.splash;

/** A splash screen the app can show at start. */
public class SplashDataObject {
}
