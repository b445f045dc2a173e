package com.alibaba.android.dingtalkbase.translate.model;

import java.io.Serializable;

/**
 * One audio fragment of a voice translation session.
 */
public class FragRequestModel implements Serializable {
}
