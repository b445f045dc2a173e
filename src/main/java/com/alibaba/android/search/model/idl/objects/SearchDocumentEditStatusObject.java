/*
 * Holds a document's edit status, its time as a long and the text to display, all converted from
 * the wire model by fromIDL.
 */
package com.alibaba.android.search.model.idl.objects;

import com.alibaba.android.search.model.idl.models.SearchDocumentEditStatusModel;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

import unnamed.BooleanUtils;

public class SearchDocumentEditStatusObject implements Serializable {
    private static transient ISurgeon $surgeonFlag;

    /**
     * 编辑状态
     */
    public String status;

    /**
     * 时间戳
     */
    public long timestamp;

    /**
     * 展示文案
     */
    public String displayText;

    private static final long serialVersionUID = 2577757993771750828L;

    public SearchDocumentEditStatusObject() {
    }

    /**
     * Returns null for a null model. Otherwise status and displayText are copied unchanged.
     */
    public static SearchDocumentEditStatusObject fromIDL(SearchDocumentEditStatusModel model) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "646999135")) {
            return (SearchDocumentEditStatusObject) surgeon.surgeon$dispatch("646999135", new Object[]{model});
        }
        if (model == null) {
            return null;
        }
        SearchDocumentEditStatusObject object = new SearchDocumentEditStatusObject();
        object.status = model.status;
        // The timestamp is converted with BooleanUtils.parseLong rather than copied, so this field
        // is a primitive long and is never null.
        object.timestamp = BooleanUtils.parseLong(model.timestamp);
        object.displayText = model.displayText;
        return object;
    }
}
