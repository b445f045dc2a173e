package unnamed;

import android.text.TextUtils;

/**
 * The name shown with a mail address: the given name, else the part of the address before "@".
 */
public final class AddressNames {
    private AddressNames() {
    }

    public static String buildName(String address, String name) {
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        if (TextUtils.isEmpty(address)) {
            return "";
        }
        int at = address.indexOf('@');
        return at > 0 ? address.substring(0, at) : address;
    }
}
