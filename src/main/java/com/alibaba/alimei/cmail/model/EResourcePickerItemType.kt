package com.alibaba.alimei.cmail.model

/**
 * The kinds of resource the contact picker page lists and returns, named by the value the page
 * reads: people, group conversations, and recipients of the mail address book.
 */
enum class EResourcePickerItemType(val value: String) {
    USER("user"),
    CONVERSATION("conversation"),
    MAIL_ADDRESS_BOOK_RECIPIENT("mailAddressBookRecipient"),
}
