/*
 * Holds a named group of search filters tied to a tab id. The object is built from its wire model
 * by fromIDL and can be printed with toString.
 */
package com.alibaba.android.search.model.idl.objects;

import com.alibaba.android.search.model.idl.models.SearchFilterCombineModel;
import com.alibaba.android.search.model.idl.models.SearchFilterModel;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.List;

import unnamed.BooleanUtils;

public class SearchFilterCombineObject implements Serializable {
    private static transient ISurgeon $surgeonFlag;
    private static final long serialVersionUID = -3946059973330301476L;

    public String name;

    /**
     * This is the model's own list instance, not a copy, so changes made through either object are
     * seen by both. Its elements stay in model form.
     */
    public List<SearchFilterModel> filters;

    public int tabId;

    public SearchFilterCombineObject() {
    }

    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-129427102")) {
            return (String) surgeon.surgeon$dispatch("-129427102", new Object[]{this});
        }
        // Prints filters through the list's own toString, so the detail shown depends on each
        // filter model's toString.
        return "SearchFilterCombineObject{" +
                "name='" + this.name + '\'' +
                ", filters=" + this.filters +
                ", tabId=" + this.tabId +
                '}';
    }

    public static SearchFilterCombineObject fromIDL(SearchFilterCombineModel model) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-654108951")) {
            return (SearchFilterCombineObject) surgeon.surgeon$dispatch("-654108951", new Object[]{model});
        }
        if (model == null) {
            return null;
        }
        SearchFilterCombineObject object = new SearchFilterCombineObject();
        object.name = model.name;
        object.filters = model.filters;
        // A null model has already returned null by this point. tabId is parsed into a primitive
        // int with BooleanUtils.parseInt, while name and filters are assigned as they are.
        object.tabId = BooleanUtils.parseInt(model.tabId);
        return object;
    }
}
