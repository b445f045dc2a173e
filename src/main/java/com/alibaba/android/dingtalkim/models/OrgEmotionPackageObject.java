package com.alibaba.android.dingtalkim.models;

import com.alibaba.android.dingtalkim.models.idl.OrgEmotionPackageModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** An emotion package an organization gives its members. */
public class OrgEmotionPackageObject implements Serializable {
    public long orgId;
    public EmotionPackageObject emotionPackage;

    /** The packages of models in order; entries without a package are left out. Never null. */
    public static List<OrgEmotionPackageObject> fromIdl(List<OrgEmotionPackageModel> models) {
        List<OrgEmotionPackageObject> objects = new ArrayList<>();
        if (models == null) {
            return objects;
        }
        for (OrgEmotionPackageModel model : models) {
            if (model == null || model.emotionPackage == null) {
                continue;
            }
            OrgEmotionPackageObject object = new OrgEmotionPackageObject();
            object.orgId = model.orgId == null ? 0L : model.orgId;
            object.emotionPackage = EmotionPackageObject.fromIdl(model.emotionPackage);
            objects.add(object);
        }
        return objects;
    }
}
