package com.alibaba.dingtalk.runtimebase.models;

import java.io.Serializable;

/**
 * The marker drawn at the centre of a location picker: its drawable and where its anchor sits
 * (fractions of its size, from the centre).
 */
public class LocationMarker implements Serializable {
    public int redId;
    public float anchorX;
    public float anchorY;
}
