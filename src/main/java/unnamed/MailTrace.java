/*
 * Records mail-page user actions as debug log lines under one tag. Each specific tracker passes a
 * fixed event name to trackEvent, and trackPageView prefixes the page with "page ", so a page
 * "inbox" logs "page inbox".
 */
package unnamed;

import android.util.Log;

/**
 * The mail pages' user-behaviour events: each is written to the log under "MailTrace".
 */
public final class MailTrace {
    private static final String TAG = "MailTrace";

    private MailTrace() {
    }

    public static void trackEvent(String event) {
        // Each event becomes one debug-priority line; nothing here batches, stores or uploads it.
        Log.d(TAG, event);
    }

    public static void trackPageView(String accountName, String page) {
        trackEvent("page " + page);
    }

    public static void trackSearchClick() {
        trackEvent("mail_search_click");
    }

    public static void trackNewMailClick() {
        trackEvent("mail_new_mail_click");
    }

    public static void trackMainMenuShow() {
        trackEvent("mail_main_menu_show");
    }

    public static void trackFilterClick() {
        trackEvent("mail_filter_click");
    }

    public static void trackFilterAll() {
        trackEvent("mail_filter_all");
    }

    public static void trackFilterUnread() {
        trackEvent("mail_filter_unread");
    }

    public static void trackFilterImportant() {
        trackEvent("mail_filter_important");
    }

    public static void trackFilterAttachment() {
        trackEvent("mail_filter_attachment");
    }

    public static void trackFilterFollowUp() {
        trackEvent("mail_filter_follow_up");
    }
}
