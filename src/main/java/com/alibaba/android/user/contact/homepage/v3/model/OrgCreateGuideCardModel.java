package com.alibaba.android.user.contact.homepage.v3.model;

/**
 * The card of the contacts home of a user in no organization that guides to creating one.
 */
public class OrgCreateGuideCardModel extends BaseHomeViewModel {
}
