package com.alibaba.alimei.restfulapi.parser.gateway;

import com.alibaba.alimei.restfulapi.exception.NetworkException;
import com.alibaba.alimei.restfulapi.exception.ServiceException;
import com.alibaba.alimei.restfulapi.support.TypeInfo;

import java.io.IOException;

import okhttp3.Response;

/**
 * Turns an HTTP answer of the gateway into a result object; a parser built with includeStatus
 * keeps the HTTP status with the result.
 */
public abstract class BaseGatewayParser<T> {
    private final boolean includeStatus;

    public BaseGatewayParser(boolean includeStatus) {
        this.includeStatus = includeStatus;
    }

    public boolean isIncludeStatus() {
        return includeStatus;
    }

    public abstract T handleHttpResponseIncludeStatus(Response response, Object requestResultReference,
            TypeInfo typeInfo) throws ServiceException, NetworkException, IOException;
}
