package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/**
 * The result of a third-party app's authorisation request, broadcast to the page waiting for it.
 */
public class Dt3rdPartyAuthObject implements Serializable {
}
