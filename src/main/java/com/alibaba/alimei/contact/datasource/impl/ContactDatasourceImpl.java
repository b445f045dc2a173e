package com.alibaba.alimei.contact.datasource.impl;

import android.provider.ContactsContract;

/**
 * The device store of mail contacts. Extra fields are stored with the local id of their kind;
 * the kinds are the system's contact data mime types.
 */
public class ContactDatasourceImpl {
    public static final int FLAG_PHONE = 1;
    public static final int FLAG_EMAIL = 2;
    public static final int FLAG_ADDRESS = 3;

    /** The mime type of the kind with the local id; null for an unknown id. */
    public static String lookupMimeTypeById(int id) {
        switch (id) {
            case FLAG_PHONE:
                return ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;
            case FLAG_EMAIL:
                return ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE;
            case FLAG_ADDRESS:
                return ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE;
            default:
                return null;
        }
    }
}
