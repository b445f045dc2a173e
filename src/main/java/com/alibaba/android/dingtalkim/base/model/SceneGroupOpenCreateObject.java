package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/**
 * A scene group an app creates from a template.
 */
public class SceneGroupOpenCreateObject implements Serializable {
}
