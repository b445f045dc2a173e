package com.alibaba.alimei.cmail.model

/** What the contact picker page submits: the resources the user picked. */
class H5PickContactsResult {
    var selected: List<Item>? = null

    /**
     * One picked resource: its kind (an EResourcePickerItemType value), its id (user id or
     * conversation id), its name, and its mail address when the resource has one (an address book
     * recipient).
     */
    class Item {
        var resourceType: String? = null
        var id: String? = null
        var name: String? = null
        var email: String? = null
    }
}
