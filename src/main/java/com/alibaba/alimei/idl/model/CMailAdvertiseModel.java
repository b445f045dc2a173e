package com.alibaba.alimei.idl.model;

/**
 * An advertisement the mail service shows to an organisation: its text and the page it opens.
 */
public class CMailAdvertiseModel {
    public long orgId;
    public CMailAdvertisePositionEnum position;
    public String title;
    public String url;
}
