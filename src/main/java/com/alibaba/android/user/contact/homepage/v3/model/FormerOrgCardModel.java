package com.alibaba.android.user.contact.homepage.v3.model;

/**
 * The card of the contacts home of a user in no organization that shows an organization the
 * user was in before.
 */
public class FormerOrgCardModel extends BaseHomeViewModel {
}
