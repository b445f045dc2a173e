package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/**
 * A contact's standing in the org's customer records: whether the contact is a customer.
 */
public class MixCrmCustomerObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean isCustomer;
}
