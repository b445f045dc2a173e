package com.alibaba.android.dingtalkim.models;

import com.alibaba.android.dingtalkim.models.idl.VipEmotionPackageListResponseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The emotion packages of the user's membership and the version of the list. */
public class VipEmotionPackageListResponseObject implements Serializable {
    public List<EmotionPackageObject> packages = new ArrayList<>();
    public long version;

    /** Null for a null model. */
    public static VipEmotionPackageListResponseObject fromIdl(VipEmotionPackageListResponseModel model) {
        if (model == null) {
            return null;
        }
        VipEmotionPackageListResponseObject object = new VipEmotionPackageListResponseObject();
        object.packages = EmotionPackageObject.fromIdl(model.packages);
        object.version = model.version == null ? 0L : model.version;
        return object;
    }
}
