package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/**
 * An app that a chat scene offers for media (one of the apps its media extension lists).
 */
public class ChatSceneContextMediaApp implements Serializable {
}
