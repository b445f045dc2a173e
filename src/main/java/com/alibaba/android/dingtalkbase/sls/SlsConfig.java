package com.alibaba.android.dingtalkbase.sls;

/**
 * Where and how a client ships its logs to the log service: the temporary credentials (key id,
 * secret, security token), the endpoint, project and store, and how often a package is sent.
 */
public class SlsConfig {
    public String accessKeyId;
    public String accessKeySecret;
    public String stsToken;
    public String endpoint;
    public String logProject;
    public String logStore;
    public Long packageIntervalMs;
}
