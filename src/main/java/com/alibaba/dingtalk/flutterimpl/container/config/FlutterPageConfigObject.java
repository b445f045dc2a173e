package com.alibaba.dingtalk.flutterimpl.container.config;

import java.io.Serializable;

/**
 * The config of one Flutter page of the app, as the server hands it out by page key.
 */
public class FlutterPageConfigObject implements Serializable {
}
