package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/**
 * A person's status (busy, on leave, ...): its text, the code of its icon, and extras such as the
 * emoji the person picked for it.
 */
public class PersonStatusObject implements Serializable {
    private static final long serialVersionUID = -3051789925263418866L;

    public String status;
    public String icon;
    public Ext ext;

    /** Extras of a status. */
    public static class Ext implements Serializable {
        private static final long serialVersionUID = 6823519740127736291L;

        public String emojiKey;
    }
}
