package com.alibaba.android.search.model;

/**
 * Marks a result that is a member of a shop (new retail). Such a person is shown as a contact, but
 * cannot be called from the result row.
 */
public interface NewRetailMemberModel {
}
