package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;
import java.util.List;

/**
 * The marks the signed-in user put on a contact: the tags shown on the contact's profile.
 */
public class MarkObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<String> tags;
}
