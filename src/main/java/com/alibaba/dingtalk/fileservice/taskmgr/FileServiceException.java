package com.alibaba.dingtalk.fileservice.taskmgr;

/** A failure of the file service's transfers, with the error it stands for. */
public class FileServiceException extends Exception {

    /** The file service's errors and their codes. */
    public enum Error {
        NO_SPACE_LEFT("file_no_space_left");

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

    public Error getError() {
        return error;
    }
}
