package com.alibaba.android.dingtalk.userbase.certify;

/**
 * Where a person's identity certification stands, with its value on the wire.
 */
public enum CertifyStatus {
    Not_Audit(0),
    In_Audit(1),
    Pass_Audit(2),
    Fail_Audit(3);

    private final int value;

    CertifyStatus(int value) {
        this.value = value;
    }

    /** The status of a wire value; Not_Audit for null or a value this build does not know. */
    public static CertifyStatus fromValue(Integer value) {
        if (value != null) {
            for (CertifyStatus status : values()) {
                if (status.value == value) {
                    return status;
                }
            }
        }
        return Not_Audit;
    }
}
