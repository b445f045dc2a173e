/*
 * Builds route addresses for the user, profile, organization and settings pages and hands them to
 * the Doraemon Navigator bound to the caller's context. Each public method names its page through
 * route, adds its arguments as query parameters, then calls one of the two open overloads. The
 * shorter overload passes -1 as the request code, so only the two avatar pickers ask for a result.
 * People passed as plain Objects are turned into a uid by uidOf, and openManual alone bypasses
 * ROUTE_BASE. No state is kept between calls.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.user.model.SWPersonObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

/**
 * Opens the user, profile and settings pages by their routes: "https://qr.app.example/page/" and
 * the page name, with the page's arguments as query parameters (a person is passed by uid). The
 * Navigator starts the activity that declares the route; a page that asks for a request code
 * answers the calling activity's onActivityResult.
 */
public final class PageNavigator {
    /**
     * Page names are appended directly after this prefix with no separator, so it must keep its
     * trailing slash; route("settings") yields ".../page/settings".
     */
    public static final String ROUTE_BASE = "https://qr.app.example/page/";

    private PageNavigator() {
    }

    /**
     * editable travels as the text "true" or "false" through String.valueOf; this overload sends
     * no source.
     */
    public static void openUserProfile(Context context, Object person, boolean editable) {
        open(context, route("user_profile").appendQueryParameter("uid", uidOf(person))
                .appendQueryParameter("editable", String.valueOf(editable)));
    }

    /**
     * Same page as the boolean overload; the two differ only in the parameter added, here source
     * as decimal text, e.g. 3 gives source=3.
     */
    public static void openUserProfile(Context context, Object person, int source) {
        open(context, route("user_profile").appendQueryParameter("uid", uidOf(person))
                .appendQueryParameter("source", String.valueOf(source)));
    }

    /**
     * Adds both flags, editable before source, to the same user_profile route.
     */
    public static void openUserProfileEditable(Context context, Object person, boolean editable, int source) {
        open(context, route("user_profile").appendQueryParameter("uid", uidOf(person))
                .appendQueryParameter("editable", String.valueOf(editable))
                .appendQueryParameter("source", String.valueOf(source)));
    }

    /**
     * Uses the same page as openUserProfile; a UserProfileObject gives its own uid, while null or
     * an SWPersonObject gives the signed-in user's.
     */
    public static void openSelfProfile(Context context, Object profile, boolean editable) {
        openUserProfile(context, profile, editable);
    }

    public static void openPersonalInfo(Context context, Object person, int source) {
        open(context, route("personal_info").appendQueryParameter("uid", uidOf(person))
                .appendQueryParameter("source", String.valueOf(source)));
    }

    /**
     * The uid argument is used only when person is null; otherwise uidOf decides, so a non-null
     * object of another type yields an empty uid.
     */
    public static void openPersonalInfo(Context context, Object person, long uid) {
        String id = person != null ? uidOf(person) : String.valueOf(uid);
        open(context, route("personal_info").appendQueryParameter("uid", id));
    }

    /**
     * Pages without arguments get the bare route with no query string.
     */
    public static void openStatusSetting(Context context) {
        open(context, route("status_setting"));
    }

    public static void openStatusEditor(Context context) {
        open(context, route("status_editor"));
    }

    public static void openPersonStatus(Context context) {
        open(context, route("person_status"));
    }

    /**
     * finishAfter is sent under the name "finish"; source is appended as given.
     */
    public static void openOrgSwitch(Context context, boolean finishAfter, String source) {
        open(context, route("org_switch").appendQueryParameter("finish", String.valueOf(finishAfter))
                .appendQueryParameter("source", source));
    }

    /**
     * Same parameters as openOrgSwitch, on the account switch page.
     */
    public static void openAccountSwitch(Context context, boolean finishAfter, String source) {
        open(context, route("account_switch").appendQueryParameter("finish", String.valueOf(finishAfter))
                .appendQueryParameter("source", source));
    }

    /** The people who liked the user's profile; newCount of them are new. */
    public static void openLikeList(Context context, int newCount, boolean mine) {
        open(context, route("like_list").appendQueryParameter("new_count", String.valueOf(newCount))
                .appendQueryParameter("mine", String.valueOf(mine)));
    }

    /**
     * The uid comes from uidOf(user); localName and uidCipher are appended unchanged, and
     * Uri.Builder percent-encodes them.
     */
    public static void openTagEditor(Context context, Object user, String localName, String uidCipher) {
        open(context, route("tag_editor").appendQueryParameter("uid", uidOf(user))
                .appendQueryParameter("local_name", localName).appendQueryParameter("uid_cipher", uidCipher));
    }

    /**
     * Same arguments as openTagEditor plus a personal_edition flag, on its own route.
     */
    public static void openPersonalTagEditor(Context context, Object user, String localName, String uidCipher,
            boolean personalEdition) {
        open(context, route("personal_tag_editor").appendQueryParameter("uid", uidOf(user))
                .appendQueryParameter("local_name", localName).appendQueryParameter("uid_cipher", uidCipher)
                .appendQueryParameter("personal_edition", String.valueOf(personalEdition)));
    }

    public static void openAvatarPicker(Context context, int requestCode) {
        // Only the pickers pass a real request code, so the chosen avatar comes back to the
        // caller's onActivityResult under that code.
        open(context, route("avatar_picker"), requestCode);
    }

    public static void openDynamicAvatarPicker(Context context, int requestCode) {
        open(context, route("dynamic_avatar_picker"), requestCode);
    }

    public static void openDynamicAvatarSetting(Context context, String source) {
        open(context, route("dynamic_avatar_setting").appendQueryParameter("source", source));
    }

    public static void openAiAvatarMaker(Context context) {
        open(context, route("ai_avatar_maker"));
    }

    /**
     * Shows the avatar full size. The preview widget and fetchers belong to the calling screen and
     * cannot travel in a route, so the page loads the avatar by its media id.
     */
    public static void openAvatarPreview(Context context, String mediaId, String nick, Object widgetPlugin,
            Object drawableFetcher, Object decorationFetcher) {
        // Only mediaId and nick reach the page; the remaining three arguments are dropped here.
        openAvatarViewer(context, mediaId, nick);
    }

    public static void openAvatarViewer(Context context, String mediaId, String nick) {
        open(context, route("avatar_viewer").appendQueryParameter("media_id", mediaId)
                .appendQueryParameter("nick", nick));
    }

    public static void openMyFamily(Context context) {
        open(context, route("my_family"));
    }

    public static void openQrCodeCard(Context context) {
        open(context, route("qrcode_card"));
    }

    public static void openMyQrcode(Context context) {
        // Opens the same qrcode_card page as openQrCodeCard.
        openQrCodeCard(context);
    }

    public static void openNameCard(Context context, String source) {
        open(context, route("name_card").appendQueryParameter("source", source));
    }

    public static void openInfluenceCertify(Context context, String source) {
        open(context, route("influence_certify").appendQueryParameter("source", source));
    }

    public static void openNewInfluenceCertify(Context context, String source, boolean newVersion) {
        // Same influence_certify route as openInfluenceCertify, with an added new_version flag.
        open(context, route("influence_certify").appendQueryParameter("source", source)
                .appendQueryParameter("new_version", String.valueOf(newVersion)));
    }

    /** The organization's activity index page. */
    public static void openDingIndex(Context context, String corpId) {
        open(context, route("org_index").appendQueryParameter("corp_id", corpId));
    }

    public static void openDisbandVerify(Context context, long orgId, int type, boolean needPassword) {
        // All three values become text; org 42, type 1 with a password gives
        // ?org_id=42&type=1&need_password=true.
        open(context, route("org_disband_verify").appendQueryParameter("org_id", String.valueOf(orgId))
                .appendQueryParameter("type", String.valueOf(type))
                .appendQueryParameter("need_password", String.valueOf(needPassword)));
    }

    public static void openQuitReason(Context context, long orgId) {
        open(context, route("org_quit_reason").appendQueryParameter("org_id", String.valueOf(orgId)));
    }

    public static void openSettings(Context context) {
        open(context, route("settings"));
    }

    public static void openAccountSafe(Context context) {
        open(context, route("account_safe"));
    }

    public static void openAppearanceSetting(Context context) {
        open(context, route("appearance_setting"));
    }

    public static void openFontSetting(Context context) {
        open(context, route("font_setting"));
    }

    public static void openLayoutSettings(Context context) {
        open(context, route("layout_setting"));
    }

    public static void openHomepageSettings(Context context) {
        open(context, route("homepage_setting"));
    }

    public static void openDressingCenter(Context context) {
        open(context, route("dressing_center"));
    }

    public static void openEffectiveKit(Context context) {
        open(context, route("effective_kit"));
    }

    public static void openTeenMode(Context context) {
        open(context, route("teen_mode"));
    }

    /** Opens the user manual, a web page at the URL. */
    public static void openManual(Context context, String url) {
        // The URL is handed over as is, with no ROUTE_BASE and no request code, so it opens
        // whatever address the Navigator resolves.
        navigator(context).to(url);
    }

    public static void toLoginPage(Context context) {
        open(context, route("login"));
    }

    /** A guide page: its title, text and button, and where the button leads. */
    public static void openUserGuidePage(Context context, String jumpUrl, String title, String guideName,
            String buttonText, String content) {
        // The button label goes under the parameter name "button", not button_text; the other four
        // keep their own names.
        open(context, route("user_guide").appendQueryParameter("jump_url", jumpUrl)
                .appendQueryParameter("title", title).appendQueryParameter("guide_name", guideName)
                .appendQueryParameter("button", buttonText).appendQueryParameter("content", content));
    }

    private static Uri.Builder route(String page) {
        // Returns a builder so callers can chain appendQueryParameter; each value appended later
        // is percent-encoded.
        return Uri.parse(ROUTE_BASE + page).buildUpon();
    }

    private static void open(Context context, Uri.Builder route) {
        // -1 is the request code for every page that expects no result.
        open(context, route, -1);
    }

    private static void open(Context context, Uri.Builder route, int requestCode) {
        // The whole address, base, page and query, is built only here, at the moment of
        // navigation.
        navigator(context).to(route.build().toString(), null, requestCode);
    }

    private static Navigator navigator(Context context) {
        // Looks up the Navigator artifact from Doraemon on every call and binds it to the given
        // context; the cast assumes the artifact registered under NAVIGATOR_ARTIFACT is a
        // Navigator.
        return ((Navigator) Doraemon.getArtifact(Navigator.NAVIGATOR_ARTIFACT)).from(context);
    }

    /**
     * The person's uid as text. The mini profile passes the signed-in user's work record summary
     * (SWPersonObject, null until it loads), which stands for that user; "" for any other object.
     */
    private static String uidOf(Object person) {
        if (person instanceof UserProfileObject) {
            // A profile with uid 1001 gives "1001".
            return String.valueOf(((UserProfileObject) person).uid);
        }
        // Both null and an SWPersonObject map to the signed-in user's uid; any other type, such as
        // a String, gives "", so the page receives an empty uid.
        return person == null || person instanceof SWPersonObject
                ? String.valueOf(UserEngineInterface.getInstance().getCurrentUid()) : "";
    }
}
