/*
 * Holds a document creator's display name, copied from its wire model by fromIDL.
 */
package com.alibaba.android.search.model.idl.objects;

import com.alibaba.android.search.model.idl.models.SearchDocumentCreatorModel;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class SearchDocumentCreatorObject implements Serializable {
    private static transient ISurgeon $surgeonFlag;

    /**
     * 昵称
     */
    public String displayName;

    private static final long serialVersionUID = -4897285801762032204L;

    public SearchDocumentCreatorObject() {
    }

    /**
     * Returns null for a null model, which lets SearchDocumentCardObject pass an optional nested
     * model straight through. Otherwise it builds a new object that carries only displayName.
     */
    public static SearchDocumentCreatorObject fromIDL(SearchDocumentCreatorModel model) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1837989931")) {
            return (SearchDocumentCreatorObject) surgeon.surgeon$dispatch("1837989931", new Object[]{model});
        }
        if (model == null) {
            return null;
        }
        SearchDocumentCreatorObject object = new SearchDocumentCreatorObject();
        object.displayName = model.displayName;
        return object;
    }
}
