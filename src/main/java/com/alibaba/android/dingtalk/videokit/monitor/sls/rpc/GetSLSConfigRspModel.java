/*
 * Carries the log service settings the server returns for one source. decode fills one field per
 * call, keyed by the same number that field's FieldId carries, so the two sets of numbers have to
 * stay in step when a field is added or renumbered.
 */
package com.alibaba.android.dingtalk.videokit.monitor.sls.rpc;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

import java.util.List;

/** The server's log service settings for a source (see PlayerSlsConfig). */
public class GetSLSConfigRspModel implements Marshal {
    @FieldId(1)
    public String accessKeyId;

    @FieldId(2)
    public String accessKeySecret;

    @FieldId(3)
    public String stsToken;

    @FieldId(4)
    public String endpoint;

    @FieldId(5)
    public String logProject;

    @FieldId(6)
    public String logStore;

    @FieldId(7)
    public Long packageIntervalMs;

    @FieldId(8)
    public List<String> playerBizTypeList;

    @FieldId(9)
    public Long cacheExpiredAtMs;

    /**
     * Each value is cast to its field's type, so a value of another type throws
     * ClassCastException, and a null value leaves the field null.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                accessKeyId = (String) value;
                break;
            case 2:
                accessKeySecret = (String) value;
                break;
            case 3:
                stsToken = (String) value;
                break;
            case 4:
                endpoint = (String) value;
                break;
            case 5:
                logProject = (String) value;
                break;
            case 6:
                logStore = (String) value;
                break;
            case 7:
                packageIntervalMs = (Long) value;
                break;
            case 8:
                // The cast checks only that the value is a List; its elements go unchecked here,
                // so a non-String element fails only when it is read as a String.
                playerBizTypeList = (List<String>) value;
                break;
            case 9:
                cacheExpiredAtMs = (Long) value;
                break;
            // An index with no field is ignored and leaves every field as it was.
            default:
                break;
        }
    }
}
