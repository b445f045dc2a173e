package com.alibaba.android.dingtalkbase.translate.model;

import java.io.Serializable;

/**
 * Closing request of a voice translation session.
 */
public class CommitRequestModel implements Serializable {
}
