package com.alibaba.android.dingtalk.userbase.model;

import com.alibaba.android.dingtalk.userbase.idl.OrgNodeItemModel;
import com.alibaba.android.dingtalk.userbase.idl.OrgNodeItemModelList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of an org's tree as lists show it: its nodes, whether more follow and where the next
 * page starts.
 */
public class OrgNodeItemWrapperObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<OrgNodeItemObject> orgNodeItemObjectList;
    public boolean hasMore;
    public long nextOffset;

    /** The page for a service model; an empty page for null. */
    public static OrgNodeItemWrapperObject fromIDLModel(OrgNodeItemModelList model) {
        OrgNodeItemWrapperObject wrapper = new OrgNodeItemWrapperObject();
        wrapper.orgNodeItemObjectList = new ArrayList<>();
        if (model == null) {
            return wrapper;
        }
        if (model.nodeItemModels != null) {
            for (OrgNodeItemModel item : model.nodeItemModels) {
                OrgNodeItemObject object = OrgNodeItemObject.fromIdl(item);
                if (object != null) {
                    wrapper.orgNodeItemObjectList.add(object);
                }
            }
        }
        wrapper.hasMore = model.hasMore != null && model.hasMore;
        wrapper.nextOffset = model.nextOffset == null ? 0L : model.nextOffset;
        return wrapper;
    }
}
