package com.alibaba.alimei.contact.db;

import android.provider.ContactsContract;

/**
 * How the mail server's contact API names what the device stores.
 */
public final class ContactApiDataContract {

    private ContactApiDataContract() {
    }

    /** The extra fields of a contact: kinds (flags) and their type names. */
    public static final class ContactExt {
        public static final int FLAG_UNKNOWN = 0;
        public static final int FLAG_PHONE = 1;
        public static final int FLAG_EMAIL = 2;
        public static final int FLAG_ADDRESS = 3;

        private ContactExt() {
        }

        /** The API's flag of the kind with the mime type; FLAG_UNKNOWN for others. */
        public static int getFlag(String mimeType) {
            if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(mimeType)) {
                return FLAG_PHONE;
            }
            if (ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE.equals(mimeType)) {
                return FLAG_EMAIL;
            }
            if (ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE.equals(mimeType)) {
                return FLAG_ADDRESS;
            }
            return FLAG_UNKNOWN;
        }

        /**
         * The API's type name of the system type number within the kind (the system's TYPE_
         * constants); "other" for types it has no name for.
         */
        public static String getApiType(int flag, int type) {
            switch (flag) {
                case FLAG_PHONE:
                    if (type == ContactsContract.CommonDataKinds.Phone.TYPE_HOME) {
                        return "home";
                    }
                    if (type == ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE) {
                        return "mobile";
                    }
                    if (type == ContactsContract.CommonDataKinds.Phone.TYPE_WORK) {
                        return "work";
                    }
                    return "other";
                case FLAG_EMAIL:
                case FLAG_ADDRESS:
                    if (type == 1) {
                        return "home";
                    }
                    if (type == 2) {
                        return "work";
                    }
                    return "other";
                default:
                    return "other";
            }
        }
    }
}
