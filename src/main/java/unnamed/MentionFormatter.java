package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Rewrites the mentions of custom group roles. A sent message's text mentions a role as "@" and
 * the role id, with the id's name in the message's role map; shown to people the same mention
 * reads "@" and the role name. The format forms turn ids into names; the parse forms (and
 * replaceAtRoles) turn the names that the input holds into ids, collecting the roles they found.
 */
public final class MentionFormatter {

    private MentionFormatter() {
    }

    /** The text with every "@roleId" of the map written "@roleName". */
    public static String format(String text, Map<Long, String> roles) {
        if (text == null || roles == null || roles.isEmpty()) {
            return text;
        }
        return StringUtils.replaceAtOpenIds(text, roles);
    }

    public static String formatCustomRoles(String text, Map<Long, String> roles) {
        return format(text, roles);
    }

    public static String formatRoleMentions(String text, Map<Long, String> roles) {
        return format(text, roles);
    }

    public static String replaceCustomRoleIds(String text, Map<Long, String> roles) {
        return format(text, roles);
    }

    /**
     * The text with every "@roleName" of the map written "@roleId"; the roles found go into found.
     * Longer names are matched first, so a name that begins another is not taken for it.
     */
    public static String parseRoleMentions(String text, Map<Long, String> roles, Map<Long, String> found) {
        if (text == null || roles == null || roles.isEmpty()) {
            return text;
        }
        String result = text;
        for (Map.Entry<Long, String> role : byNameLength(roles)) {
            String mention = "@" + role.getValue();
            if (result.contains(mention)) {
                result = result.replace(mention, "@" + role.getKey());
                if (found != null) {
                    found.put(role.getKey(), role.getValue());
                }
            }
        }
        return result;
    }

    public static String format(String text, Map<Long, String> roles, Map<Long, String> found) {
        return parseRoleMentions(text, roles, found);
    }

    public static String replaceAtRoles(String text, Map<Long, String> roles, Map<Long, String> found) {
        return parseRoleMentions(text, roles, found);
    }

    public static String parseAtRoles(String text, Map<Long, String> roles, Map<Long, String> found) {
        return parseRoleMentions(text, roles, found);
    }

    /** Puts into found the roles of the map whose "@roleName" the text still contains. */
    public static void filterContainedAtRoles(String text, Map<Long, String> roles, Map<Long, String> found) {
        if (text == null || roles == null || found == null) {
            return;
        }
        for (Map.Entry<Long, String> role : roles.entrySet()) {
            if (role.getKey() != null && !TextUtils.isEmpty(role.getValue()) && text.contains("@" + role.getValue())) {
                found.put(role.getKey(), role.getValue());
            }
        }
    }

    private static List<Map.Entry<Long, String>> byNameLength(Map<Long, String> roles) {
        List<Map.Entry<Long, String>> entries = new ArrayList<>();
        for (Map.Entry<Long, String> role : roles.entrySet()) {
            if (role.getKey() != null && !TextUtils.isEmpty(role.getValue())) {
                entries.add(role);
            }
        }
        Collections.sort(entries, (a, b) -> b.getValue().length() - a.getValue().length());
        return entries;
    }
}
