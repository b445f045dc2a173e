/*
 * Holds the type and name of the space a document sits in, copied one-to-one from its wire model
 * by fromIDL.
 */
package com.alibaba.android.search.model.idl.objects;

import com.alibaba.android.search.model.idl.models.SearchDocumentSpaceModel;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class SearchDocumentSpaceObject implements Serializable {
    private static transient ISurgeon $surgeonFlag;

    /**
     * 空间类型
     */
    public String type;

    /**
     * 名称
     */
    public String name;

    private static final long serialVersionUID = -7986286645019913886L;

    public SearchDocumentSpaceObject() {
    }

    /**
     * Yields null for a null model, which leaves SearchDocumentCardObject's space field null.
     * Otherwise a new object gets both strings unchanged.
     */
    public static SearchDocumentSpaceObject fromIDL(SearchDocumentSpaceModel model) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1135001437")) {
            return (SearchDocumentSpaceObject) surgeon.surgeon$dispatch("1135001437", new Object[]{model});
        }
        if (model == null) {
            return null;
        }
        SearchDocumentSpaceObject object = new SearchDocumentSpaceObject();
        object.type = model.type;
        object.name = model.name;
        return object;
    }
}
