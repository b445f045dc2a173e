package com.alibaba.android.user.login.factor.model;

import java.io.Serializable;
import java.util.List;

/**
 * What an identity check is asked for: the flow asking, the target guarded and the factors
 * (VerifyFactor names) the user may prove themselves with.
 */
public class VerifyRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    public String clientId;
    public String dstId;
    public List<String> factorList;
}
