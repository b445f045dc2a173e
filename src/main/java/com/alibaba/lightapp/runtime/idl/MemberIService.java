package com.alibaba.lightapp.runtime.idl;

import com.alibaba.lightapp.runtime.idl.model.MemberModel;

import java.util.List;

import unnamed.LoadCallback;

/**
 * Server interface of an org's members as light apps know them (by staff id).
 */
public interface MemberIService {

    /** The members of the org with the given staff ids. */
    void getMemberByStaffIds(long orgId, List<String> staffIds, LoadCallback<List<MemberModel>> callback);
}
