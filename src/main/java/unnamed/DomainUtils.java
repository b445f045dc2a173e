package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.domain.DDDomain;
import com.alibaba.wukong.im.conversation.SubDomain;

/**
 * Kinds of domains a page can run in. The standard domain is the ordinary one; any other domain
 * (a separate space opened inside the app) is restricted: it shows no cross-domain marks and
 * offers no chat toolbar.
 */
public final class DomainUtils {
    private DomainUtils() {
    }

    /** A page of another domain than the standard one. */
    public static boolean isCrossDomain(String domain) {
        return !TextUtils.isEmpty(domain) && !DDDomain.DOMAIN_STANDARD.equals(domain);
    }

    /** A domain other than the standard one: the chat was opened from outside it. */
    public static boolean isExternal(String domain) {
        return isCrossDomain(domain);
    }

    public static boolean isRestrictedDomain(String domain) {
        return isCrossDomain(domain);
    }

    public static boolean isRestrictedDomain(SubDomain subDomain) {
        return subDomain != null && subDomain != SubDomain.STANDARD;
    }

    public static boolean isRestricted(SubDomain subDomain) {
        return isRestrictedDomain(subDomain);
    }

    public static boolean isPrivateDomain(String domain) {
        return isCrossDomain(domain);
    }

    public static boolean isSpecialDomain(String domain) {
        return isCrossDomain(domain);
    }

    /** The IM sub-domain of the given domain name; the standard one for an empty or unknown name. */
    public static SubDomain toDomain(String domain) {
        if (!TextUtils.isEmpty(domain)) {
            for (SubDomain subDomain : SubDomain.values()) {
                if (subDomain.getName().equals(domain)) {
                    return subDomain;
                }
            }
        }
        return SubDomain.STANDARD;
    }

    /** Same as {@link #toDomain(String)}. */
    public static SubDomain parse(String domain) {
        return toDomain(domain);
    }
}
