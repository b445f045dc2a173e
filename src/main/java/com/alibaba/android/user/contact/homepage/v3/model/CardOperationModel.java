package com.alibaba.android.user.contact.homepage.v3.model;

/**
 * The operation card under the branch rows of the contacts home; hidden once the user closed it
 * (kept locally).
 */
public class CardOperationModel extends BaseHomeViewModel {
    private static final String PREFS = "contact_home_card_operation";
    private static final String KEY_CLOSED = "closed";

    public CardOperationModel(ItemType itemType) {
        this.itemType = itemType;
    }

    public boolean shouldHide() {
        android.content.Context context = unnamed.AppContextHolder.getAppContext();
        return context == null || context.getSharedPreferences(PREFS, android.content.Context.MODE_PRIVATE)
                .getBoolean(KEY_CLOSED, false);
    }
}
