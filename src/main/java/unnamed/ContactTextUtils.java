package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.search.model.BaseModel;

/**
 * The names of a person's search result row.
 */
public final class ContactTextUtils {

    private ContactTextUtils() {
    }

    /**
     * The main name and the name beside it: the alias with the nick beside it when the user gave
     * the person an alias (and withNick asks for it), else the name alone; null for no model.
     */
    public static String[] splitNames(BaseModel model, boolean withNick) {
        if (model == null) {
            return null;
        }
        UserIdentityObject identity = model.getUserIdentityObject();
        String name = model.getName();
        String sub = null;
        if (withNick && identity != null && !TextUtils.isEmpty(identity.alias) && !TextUtils.isEmpty(identity.nick)
                && !TextUtils.equals(identity.alias, identity.nick)) {
            sub = identity.nick;
        }
        return new String[]{name, sub};
    }
}
