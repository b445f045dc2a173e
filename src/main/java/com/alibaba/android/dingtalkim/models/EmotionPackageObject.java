/*
 * Converts emotion-package models into serializable objects, one at a time or as a list; the list
 * form calls the single form for each model and drops the nulls it returns.
 */
package com.alibaba.android.dingtalkim.models;

import com.alibaba.android.dingtalkim.models.idl.EmotionPackageModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** An emotion package: its id, name, cover and price. */
public class EmotionPackageObject implements Serializable {
    public long packageId;
    public String name;
    public String coverMediaId;
    public String description;
    public long price;

    /** Null for a null model. */
    public static EmotionPackageObject fromIdl(EmotionPackageModel model) {
        if (model == null) {
            return null;
        }
        EmotionPackageObject object = new EmotionPackageObject();
        // Missing numeric fields become 0, so a package sent without an id or price reads as
        // packageId 0 or price 0 instead of failing on unboxing.
        object.packageId = model.packageId == null ? 0L : model.packageId;
        object.name = model.name;
        object.coverMediaId = model.coverMediaId;
        object.description = model.description;
        object.price = model.price == null ? 0L : model.price;
        return object;
    }

    /** The packages of models in order, null entries left out; never null. */
    public static List<EmotionPackageObject> fromIdl(List<EmotionPackageModel> models) {
        // A fresh list is returned even for a null input, so callers can iterate the result
        // without a null check.
        List<EmotionPackageObject> objects = new ArrayList<>();
        if (models != null) {
            for (EmotionPackageModel model : models) {
                EmotionPackageObject object = fromIdl(model);
                if (object != null) {
                    objects.add(object);
                }
            }
        }
        return objects;
    }
}
