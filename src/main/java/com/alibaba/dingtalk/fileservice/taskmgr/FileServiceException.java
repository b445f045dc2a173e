package com.alibaba.dingtalk.fileservice.taskmgr;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

/** A failure of the file service's transfers, with the error it stands for. */
public class FileServiceException extends Exception {

    /** The file service's errors and their codes. */
    public enum Error {
        NO_SPACE_LEFT("file_no_space_left"),
        /** The data read was short or broken. */
        IOError("file_io_error"),
        /** The downloaded file's CRC64 differs from the server's. */
        CRC64_CHECK_FAILED("file_crc64_check_failed"),
        /** The storage service could not be reached. */
        OSS_CLIENT_EXCEPTION("oss_client_exception"),
        /** The storage service answered with an error. */
        OSS_SERVICE_EXCEPTION("oss_service_exception"),
        OSS_OTHER_EXCEPTION("oss_other_exception");

        private final String errorCode;

        Error(String errorCode) {
            this.errorCode = errorCode;
        }

        public String getErrorCode() {
            return errorCode;
        }
    }

    private final Error error;

    public FileServiceException(Error error) {
        super(error == null ? null : error.getErrorCode());
        this.error = error;
    }

    public static FileServiceException build(Error error) {
        return new FileServiceException(error);
    }

    public static FileServiceException build(ClientException exception) {
        FileServiceException result = new FileServiceException(Error.OSS_CLIENT_EXCEPTION);
        result.initCause(exception);
        return result;
    }

    public static FileServiceException build(ServiceException exception) {
        FileServiceException result = new FileServiceException(Error.OSS_SERVICE_EXCEPTION);
        result.initCause(exception);
        return result;
    }

    public Error getError() {
        return error;
    }
}
