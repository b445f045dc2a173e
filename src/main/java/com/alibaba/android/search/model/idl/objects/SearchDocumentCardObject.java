/*
 * Document card form of a search template object. copyIDL fills its fields from the documentCard
 * part of a template model and turns the nested space, edit status and creator models into their
 * object forms. isValid lets a caller test a card model before using it.
 */
package com.alibaba.android.search.model.idl.objects;

import com.alibaba.android.search.model.idl.models.SearchDocumentCardModel;
import com.alibaba.android.search.model.idl.models.SearchTmplModel;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.IconObject;

public class SearchDocumentCardObject extends BaseSearchTmplObject {
    private static transient ISurgeon $surgeonFlag;

    /**
     * 文档id
     */
    public String id;

    /**
     * 文档类型
     */
    public String fileType;

    /**
     * 小图标
     */
    public IconObject icon;

    /**
     * 文档标题
     */
    public String title;

    /**
     * 文档摘要
     */
    public String description;

    /**
     * 文档所在空间
     */
    public SearchDocumentSpaceObject space;

    /**
     * 文档编辑状态
     */
    public SearchDocumentEditStatusObject editStatus;

    /**
     * 文档创建者
     */
    public SearchDocumentCreatorObject creator;

    /**
     * 文档点击后统一跳转地址
     */
    public String url;

    /**
     * 文档日志透传
     */
    public String documentLogMap;

    private static final long serialVersionUID = -2609262376354901666L;

    public SearchDocumentCardObject() {
    }

    @Override
    public void copyIDL(SearchTmplModel searchTmplModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1164064432")) {
            surgeon.surgeon$dispatch("1164064432", new Object[]{this, searchTmplModel});
            return;
        }

        // The template model itself is dereferenced without a check, so it must not be null. A
        // missing documentCard returns early and leaves every field as it was.
        SearchDocumentCardModel documentCardModel = searchTmplModel.documentCard;
        if (documentCardModel == null) {
            return;
        }

        this.id = documentCardModel.id;
        this.fileType = documentCardModel.fileType;
        this.icon = IconObject.fromIDL(documentCardModel.icon);
        this.title = documentCardModel.title;
        this.description = documentCardModel.description;
        // The space, editStatus and creator conversions each return null for a null model, so
        // these fields can be null after copying.
        this.space = SearchDocumentSpaceObject.fromIDL(documentCardModel.space);
        this.editStatus = SearchDocumentEditStatusObject.fromIDL(documentCardModel.editStatus);
        this.creator = SearchDocumentCreatorObject.fromIDL(documentCardModel.creator);
        this.url = documentCardModel.url;
        this.documentLogMap = documentCardModel.logMap;
    }

    /**
     * Only null and the zero-length string count as empty, so a string of spaces passes.
     */
    private static boolean isEmpty(String str) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1844374791")) {
            return ((Boolean) surgeon.surgeon$dispatch("1844374791", new Object[]{str})).booleanValue();
        }
        return str == null || str.length() == 0;
    }

    /**
     * A card model is valid only when it is non-null and both id and title are non-empty. For
     * example, a model with an id but an empty title fails.
     */
    public static boolean isValid(SearchDocumentCardModel model) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-270894784")) {
            return ((Boolean) surgeon.surgeon$dispatch("-270894784", new Object[]{model})).booleanValue();
        }
        return model != null && !isEmpty(model.id) && !isEmpty(model.title);
    }
}
