package com.alibaba.dingtalk.scanbase.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The codes found in one picture, in the order the decoder found them.
 */
public class QRCodeMultiResultObject {
    private final List<QRCodeResultObject> results;

    public QRCodeMultiResultObject(List<QRCodeResultObject> results) {
        this.results = results == null ? new ArrayList<>() : new ArrayList<>(results);
    }

    /** The codes, read-only. */
    public List<QRCodeResultObject> getResults() {
        return Collections.unmodifiableList(results);
    }

    /** The first code found, or null when there is none. */
    public QRCodeResultObject getFirst() {
        return results.isEmpty() ? null : results.get(0);
    }

    public boolean isEmpty() {
        return results.isEmpty();
    }

    public int size() {
        return results.size();
    }
}
