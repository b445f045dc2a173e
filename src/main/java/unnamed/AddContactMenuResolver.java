/*
 * Maps add-contact menu keys to item configs. Five listed keys yield null. The two
 * external-contact keys yield a delete config only when the "external_contacts" realm flag, which
 * defaults to true, is false. Any other key yields the shared default.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.dingtalk.dingtalkframework.api.config.ConfigAction;

public class AddContactMenuResolver {
    /**
     * 根据 key 返回菜单项配置；外部联系人功能关闭时返回删除配置
     */
    public MenuItemConfig resolveItem(String key) {
        if(TextUtils.equals(key,"addContact_addTitle") || TextUtils.equals(key,"addContact_scanAdd")
                || TextUtils.equals(key,"addContact_mobileFriend") || TextUtils.equals(key,"addContact_searchFriend")
                || TextUtils.equals(key,"homePlus_addContacts")) {
            return null;
        } else if (TextUtils.equals(key,"addContact_externalContactsTag") || TextUtils.equals(key,"addContact_externalContacts")) {
            return createDeleteItem(key,
                    RealmInterface.getInstance().getBooleanConfig("external_contacts", true));
        } else {
            return MenuItemConfig.DEFAULT;
        }
    }

    /**
     * Returns null when enable is true; otherwise pairs the given name with the delete action.
     */
    public final MenuItemConfig createDeleteItem(String name,boolean enable){
        if(enable) return null;
        return new MenuItemConfig(name, ConfigAction.DELETE);
    }
}
