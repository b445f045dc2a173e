package com.alibaba.alimei.idl.model;

/**
 * The kind of mail service an account is reached through.
 */
public enum EmailAccessTypeEnumV3 {
    ALIMAIL,
    GMAIL,
    EXCHANGE,
    IMAP
}
