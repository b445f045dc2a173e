package com.alibaba.alimei.framework.exception;

import com.alibaba.alimei.framework.SDKError;

import java.io.IOException;

/**
 * Failure of a mail SDK call: the SDK error kind, and for a failure answered by the mail server
 * its result code, message and extra data.
 */
public class AlimeiSdkException extends Exception {
    private final SDKError apiError;
    private final int rpcResultCode;
    private final String errorMsg;
    private final ExceptionData exceptionData;

    public AlimeiSdkException(SDKError apiError, int rpcResultCode, String errorMsg, ExceptionData exceptionData,
            Throwable cause) {
        super(errorMsg, cause);
        this.apiError = apiError == null ? SDKError.Unknown : apiError;
        this.rpcResultCode = rpcResultCode;
        this.errorMsg = errorMsg;
        this.exceptionData = exceptionData;
    }

    /** An exception of the SDK error kind, with its default message. */
    public static AlimeiSdkException buildSdkException(SDKError error) {
        SDKError kind = error == null ? SDKError.Unknown : error;
        return new AlimeiSdkException(kind, 0, kind.getErrorMsg(), null, null);
    }

    /** An exception caused by the throwable; an AlimeiSdkException is returned as it is. */
    public static AlimeiSdkException buildSdkException(Throwable cause) {
        if (cause instanceof AlimeiSdkException) {
            return (AlimeiSdkException) cause;
        }
        String message = cause == null ? SDKError.Unknown.getErrorMsg() : cause.getMessage();
        return new AlimeiSdkException(SDKError.Unknown, 0, message, null, cause);
    }

    public SDKError getApiError() {
        return apiError;
    }

    /** The server's result code; 0 when the server did not answer the call. */
    public int getRpcResultCode() {
        return rpcResultCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public ExceptionData getExceptionData() {
        return exceptionData;
    }

    /** True when the server answered with a business error code. */
    public boolean isRpcBusinessError() {
        return rpcResultCode != 0;
    }

    /** True when the call failed on the network (an I/O failure caused it). */
    public boolean isNetworkError() {
        for (Throwable cause = getCause(); cause != null; cause = cause.getCause()) {
            if (cause instanceof IOException) {
                return true;
            }
        }
        return false;
    }

    /** Extra data the server sends with some business errors. */
    public static class ExceptionData {
        private final String sessionId;

        public ExceptionData(String sessionId) {
            this.sessionId = sessionId;
        }

        /** The session of a login that needs a further verification step. */
        public String getSessionId() {
            return sessionId;
        }
    }
}
