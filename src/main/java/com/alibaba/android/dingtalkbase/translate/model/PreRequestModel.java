package com.alibaba.android.dingtalkbase.translate.model;

import java.io.Serializable;

/**
 * Opening request of a voice translation session.
 */
public class PreRequestModel implements Serializable {
}
