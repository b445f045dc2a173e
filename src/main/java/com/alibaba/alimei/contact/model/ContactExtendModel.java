package com.alibaba.alimei.contact.model;

/**
 * An extra field of a mail contact as stored on the device: the kind of field (flag, the local id
 * of its mime type), its type within the kind (the number as text, e.g. "2" for a mobile phone)
 * and its value.
 */
public class ContactExtendModel {
    public int flag;
    public String name;
    public String value;
}
