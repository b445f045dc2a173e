/*
 * Stand-in for the storage service (OSS) client's settings (outside code, not served by any
 * registry). The client stand-in uses the timeouts and the retry count; the concurrency and DNS
 * settings are kept only.
 */
package com.alibaba.sdk.android.oss;

public class ClientConfiguration {
    private int connectionTimeout = 60 * 1000;
    private int socketTimeout = 60 * 1000;
    private int maxConcurrentRequest = 5;
    private int maxConcurrentRequestPerHost = 5;
    private int maxErrorRetry = 2;
    private boolean httpDnsEnable = true;
    private boolean useCustomDns;

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    public void setMaxConcurrentRequest(int maxConcurrentRequest) {
        this.maxConcurrentRequest = maxConcurrentRequest;
    }

    public void setMaxConcurrentRequestPerHost(int maxConcurrentRequestPerHost) {
        this.maxConcurrentRequestPerHost = maxConcurrentRequestPerHost;
    }

    public int getMaxErrorRetry() {
        return maxErrorRetry;
    }

    public void setMaxErrorRetry(int maxErrorRetry) {
        this.maxErrorRetry = maxErrorRetry;
    }

    public void setHttpDnsEnable(boolean httpDnsEnable) {
        this.httpDnsEnable = httpDnsEnable;
    }

    public void setUseCustomDns(boolean useCustomDns) {
        this.useCustomDns = useCustomDns;
    }
}
