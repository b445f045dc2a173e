package com.alibaba.alimei.restfulapi.adapter.configfeature;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The mail server features the client asks about after an account is shown.
 */
public final class MailConfigFeatureUtils {
    /** The features asked for: translation, shared mailboxes, recall. */
    public static final List<String> sConfigKeys =
            Collections.unmodifiableList(Arrays.asList("translate", "shared_mailbox", "mail_recall"));

    private MailConfigFeatureUtils() {
    }

    /** Fetching is done when the switch is on and there is an account. */
    public static boolean isFetchConfigFeatureEnabled(String accountName, boolean switchOn) {
        return switchOn && !TextUtils.isEmpty(accountName);
    }
}
