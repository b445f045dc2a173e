package com.alibaba.android.dingtalkim.models.idl;

/** An emotion package as the server sends it: its id, name, cover and price. */
public class EmotionPackageModel {
    public Long packageId;
    public String name;
    public String coverMediaId;
    public String description;
    public Long price;
}
