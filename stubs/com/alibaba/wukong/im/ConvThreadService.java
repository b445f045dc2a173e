/*
 * Stand-in for the IM client library's thread service (outside code, not served by any
 * registry). IMEngine.getIMService hands out its offline form: threads live on the server, so no
 * thread changes are ever told.
 */
package com.alibaba.wukong.im;

public interface ConvThreadService {
    void addConvThreadListener(ConvThreadListener listener);

    void removeConvThreadListener(ConvThreadListener listener);
}
