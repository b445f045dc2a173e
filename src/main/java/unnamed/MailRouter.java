/*
 * Starts the mail screens from any Context. The compose and draft entries build an explicit intent
 * for QuickMailComposeActivity and carry their fields as extras. The detail, search, contact and
 * settings entries build a route under ROUTE_BASE, add query parameters and hand the resulting
 * string to Navigator. Every entry does nothing when the context is null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.alimei.mail.activity.QuickMailComposeActivity;
import com.alibaba.doraemon.navigator.Navigator;

/**
 * Opens the mail pages: the editor by its activity, the other mail pages (search, settings,
 * contact card) by their routes.
 */
public final class MailRouter {
    /**
     * route() appends the page name right after this prefix with no separator, so the prefix must
     * keep its trailing slash.
     */
    public static final String ROUTE_BASE = "dingtalk://qr.dingtalk.com/page/";

    private MailRouter() {
    }

    /** Opens the editor for a new mail from the account (to the address, with the subject). */
    public static void openMailCompose(Context context, String accountName, String to, String subject) {
        // Delegates with a null body, so the editor receives mail_body as null.
        openMailCompose(context, accountName, to, subject, null);
    }

    /** The same, with the text of the mail. */
    public static void openMailCompose(Context context, String accountName, String to, String subject, String body) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, QuickMailComposeActivity.class);
        intent.putExtra("account_name", accountName);
        intent.putExtra("mail_to", to);
        intent.putExtra("mail_subject", subject);
        intent.putExtra("mail_body", body);
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK; an Activity context keeps the editor in the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the editor on the account's draft. */
    public static void openDraft(Context context, String accountName, long draftId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, QuickMailComposeActivity.class);
        intent.putExtra("account_name", accountName);
        // Stored as a long extra, so the reading side has to use the long getter to get it back.
        intent.putExtra("draft_id", draftId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the mail's page. */
    public static void openMailDetail(Context context, String accountName, String mailId) {
        // Unlike the other routes, a missing account or mail id opens nothing, so the detail page
        // never receives a partial query.
        if (context != null && accountName != null && mailId != null) {
            open(context, route("maildetail").appendQueryParameter("email", accountName)
                    .appendQueryParameter("mailitemid", mailId));
        }
    }

    public static void openSearch(Context context, String accountName, Bundle extras) {
        open(context, route("mail_search").appendQueryParameter("email", accountName));
    }

    public static void openContactDetail(Context context, String accountName, String email, boolean editable,
            Bundle extras) {
        open(context, route("mail_contact").appendQueryParameter("email", accountName)
                .appendQueryParameter("contact", email));
    }

    public static void gotoSettingPage(Context context, String accountName, Bundle extras) {
        Uri.Builder builder = route("mail_settings");
        // Without an account the settings route still opens, just with no email parameter at all.
        if (accountName != null) {
            builder.appendQueryParameter("email", accountName);
        }
        open(context, builder);
    }

    private static Uri.Builder route(String page) {
        // buildUpon lets callers chain appendQueryParameter, which percent-encodes each value.
        return Uri.parse(ROUTE_BASE + page).buildUpon();
    }

    private static void open(Context context, Uri.Builder builder) {
        if (context != null) {
            // The URL string is built only here, after every query parameter has been added.
            new Navigator(context).to(builder.build().toString());
        }
    }
}
