package com.alibaba.android.search.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The log fields of a click on a search page: the kind of thing clicked, the kind of place and
 * the place itself. Fields never set are left out.
 */
public class SearchClickLogModel {
    private String type;
    private int positionType = -1;
    private int positionCode = -1;

    public void setType(String type) {
        this.type = type;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    public void setPositionCode(int positionCode) {
        this.positionCode = positionCode;
    }

    public Map<String, String> toLogMap() {
        Map<String, String> map = new HashMap<>();
        if (type != null) {
            map.put("type", type);
        }
        if (positionType >= 0) {
            map.put("position_type", String.valueOf(positionType));
        }
        if (positionCode >= 0) {
            map.put("position_code", String.valueOf(positionCode));
        }
        return map;
    }
}
