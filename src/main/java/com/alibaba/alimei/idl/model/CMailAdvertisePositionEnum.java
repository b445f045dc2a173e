package com.alibaba.alimei.idl.model;

/**
 * Where in the mail screens an advertisement may be shown.
 */
public enum CMailAdvertisePositionEnum {
    TOP_OF_MAIL_LIST
}
