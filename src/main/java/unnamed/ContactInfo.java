/*
 * Builds contact entries from JSON nodes or from a typed email address, plus the string helpers
 * they share. fromJson reads id and type from the top-level object and the other values from
 * nested showModel and bizModel objects, trying candidate keys in order through firstNonEmpty,
 * then decides selectability and drops nodes lacking an id or both title and email. createManual
 * skips parsing and marks the contact enabled outright. getUniqueKey keys contacts by normalized
 * email when present and by id otherwise.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Patterns;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Locale;

import org.json.JSONObject;

public final class ContactInfo {
    /**
     * Whenever InstrumentAPI.support reports that this flag handles a method's id, that method
     * returns the result of surgeon$dispatch instead of running its own body; every method below
     * follows this rule.
     */
    private static transient ISurgeon $surgeonFlag;

    public String id;

    public String title;

    public String subtitle;

    public String avatar;

    public boolean hasChildren;

    public boolean noAvatar;

    public String desc;

    public String email;

    public boolean enabled;

    public String getUniqueKey() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "744621241")) {
            return (String) surgeon.surgeon$dispatch("744621241", new Object[]{this});
        }
        String key = normalizeEmail(email);
        return TextUtils.isEmpty(key) ? "node:" + id : key;
    }

    public static ContactInfo fromJson(JSONObject json) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "844413400")) {
            return (ContactInfo) surgeon.surgeon$dispatch("844413400", new Object[]{json});
        }
        if (json == null) {
            return null;
        }
        JSONObject showModel = json.optJSONObject("showModel");
        JSONObject bizModel = json.optJSONObject("bizModel");
        if (showModel == null) {
            showModel = new JSONObject();
        }
        if (bizModel == null) {
            bizModel = new JSONObject();
        }

        ContactInfo contactInfo = new ContactInfo();
        contactInfo.id = optString(json, "id");
        contactInfo.email = firstNonEmpty(
                optString(bizModel, "email"),
                optString(json, "email"),
                optString(bizModel, "displayEmail")
        );
        contactInfo.title = firstNonEmpty(
                optString(showModel, "showTitle"),
                optString(bizModel, "displayName"),
                optString(bizModel, "name"),
                contactInfo.email
        );
        contactInfo.hasChildren = readBoolean(showModel, "hasChildren");
        contactInfo.noAvatar = readBoolean(showModel, "noAvatar");
        String desc = optString(showModel, "desc");
        // desc is kept only when it has 1 to 10 characters; a longer desc instead becomes the
        // subtitle fallback in the next step.
        contactInfo.desc = desc.length() > 0 && desc.length() <= 10 ? desc : "";
        contactInfo.subtitle = firstNonEmpty(
                optString(showModel, "subTitle"),
                !TextUtils.isEmpty(contactInfo.desc) ? "" : desc
        );
        contactInfo.avatar = firstNonEmpty(
                optString(showModel, "avatarMediaId"),
                optString(showModel, "avatarUrl")
        );
        // The type is matched case-insensitively, so any value containing DISABLE, such as
        // "user_disabled", marks the contact as disabled.
        boolean disabledType = optString(json, "type").toUpperCase(Locale.US).contains("DISABLE");
        // Only nodes without children, with a type that is not disabled and with an email matching
        // Android's EMAIL_ADDRESS pattern are enabled; a disabled contact is still returned.
        contactInfo.enabled = !contactInfo.hasChildren
                && !disabledType
                && isValidEmail(contactInfo.email);

        // title already falls back to email, so null is returned when id is missing or when
        // neither a name nor an email was found.
        if (TextUtils.isEmpty(contactInfo.id)
                || (TextUtils.isEmpty(contactInfo.title) && TextUtils.isEmpty(contactInfo.email))) {
            return null;
        }

        return contactInfo;
    }

    public static ContactInfo createManual(String email) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-434096878")) {
            return (ContactInfo) surgeon.surgeon$dispatch("-434096878", new Object[]{email});
        }
        ContactInfo contactInfo = new ContactInfo();
        // Only the id uses the normalized email; title and email keep the raw input, and enabled
        // is set without calling isValidEmail.
        contactInfo.id = "manual:" + normalizeEmail(email);
        contactInfo.title = email;
        contactInfo.email = email;
        contactInfo.enabled = true;
        return contactInfo;
    }

    public static String normalizeEmail(String email) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-338651450")) {
            return (String) surgeon.surgeon$dispatch("-338651450", new Object[]{email});
        }
        // Null becomes the empty string, so callers can test the result with isEmpty without a
        // separate null check.
        return email == null ? "" : email.trim().toLowerCase(Locale.US);
    }

    public static boolean isValidEmail(String email) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1787238723")) {
            return (Boolean) surgeon.surgeon$dispatch("1787238723", new Object[]{email});
        }
        if (TextUtils.isEmpty(email)) {
            return false;
        }
        String clean = email.trim();
        return Patterns.EMAIL_ADDRESS.matcher(clean).matches();
    }

    public static String optString(JSONObject json, String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-143855197")) {
            return (String) surgeon.surgeon$dispatch("-143855197", new Object[]{json, key});
        }
        // A missing key and a JSON null both give the empty string; numbers and booleans are
        // stringified, so 5 becomes "5".
        if (json == null || json.isNull(key)) {
            return "";
        }
        Object value = json.opt(key);
        return value == null ? "" : String.valueOf(value).trim();
    }

    public static String firstNonEmpty(String... values) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-271454212")) {
            return (String) surgeon.surgeon$dispatch("-271454212", new Object[]{values});
        }
        if (values == null) {
            return "";
        }
        // Whitespace-only strings count as non-empty here, because TextUtils.isEmpty only checks
        // for null or length 0.
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    public static boolean readBoolean(JSONObject json, String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1508877654")) {
            return (Boolean) surgeon.surgeon$dispatch("1508877654", new Object[]{json, key});
        }
        Object value = json == null ? null : json.opt(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Non-Boolean values are parsed from their text, so "TRUE" or "true" gives true, while 1,
        // "yes" or a missing key give false.
        return value != null && Boolean.parseBoolean(String.valueOf(value));
    }
}
