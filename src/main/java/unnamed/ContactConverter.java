/*
 * Converts a ContactModel into a new ContactItem for the REST API by copying its plain fields and
 * rebuilding each extension entry. For each extension, the stored numeric flag is resolved to a
 * MIME type through ContactDatasourceImpl, that MIME type is turned into an API flag, and the API
 * flag then picks the API name for the entry. A null contact yields null.
 */
package unnamed;

import com.alibaba.alimei.contact.datasource.impl.ContactDatasourceImpl;
import com.alibaba.alimei.contact.db.ContactApiDataContract;
import com.alibaba.alimei.contact.model.ContactExtendModel;
import com.alibaba.alimei.contact.model.ContactModel;
import com.alibaba.alimei.restfulapi.data.contact.ContactItem;
import com.alibaba.alimei.restfulapi.data.contact.ContactItemExtend;

import java.util.ArrayList;
import java.util.List;

public class ContactConverter {
    public static ContactItem toContactItem(ContactModel contact) {
        if (contact == null) {
            return null;
        }

        ContactItem contactItem = new ContactItem();
        contactItem.setAvatarAddr(contact.avatarAddr);
        contactItem.setEmail(contact.email);
        contactItem.setFolderId(contact.folderId);
        // The item's folder type is taken from the contact's contactType, not from a folder field.
        contactItem.setFolderType(contact.contactType);
        contactItem.setMobile(contact.mobile);
        contactItem.setName(contact.name);
        contactItem.setNameInJianpin(contact.nameInJianpin);
        contactItem.setRemark(contact.remark);
        // The item id is the contact's serverId.
        contactItem.setItemId(contact.serverId);
        contactItem.setNameInPinyin(contact.nameInPinyin);

        List<ContactExtendModel> contactExtends = contact.contactExtends;
        // When the extension list is null or empty, setExtend is never called, so the item keeps
        // whatever default its extend field has.
        if (!ListUtils5.isEmpty(contactExtends)) {
            ArrayList<ContactItemExtend> contactItemExtends = new ArrayList<ContactItemExtend>();
            for (ContactExtendModel model : contactExtends) {
                ContactItemExtend itemExtend = new ContactItemExtend();
                // The flag is mapped in two steps, from stored id to MIME type and then to the API
                // flag, and this same flag is reused on the next line to interpret the name.
                int flag = ContactApiDataContract.ContactExt.getFlag(ContactDatasourceImpl.lookupMimeTypeById(model.flag));
                itemExtend.setFlag(flag);
                // model.name must hold a decimal integer string; otherwise Integer.parseInt throws
                // NumberFormatException and the whole conversion fails, not just this entry.
                itemExtend.setName(ContactApiDataContract.ContactExt.getApiType(flag, Integer.parseInt(model.name)));
                itemExtend.setValue(model.value);
                contactItemExtends.add(itemExtend);
            }
            contactItem.setExtend(contactItemExtends);
        }

        return contactItem;
    }
}
