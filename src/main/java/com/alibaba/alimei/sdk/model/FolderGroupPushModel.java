/*
 * Carries a list of changed folders to observers of this model class.
 */
package com.alibaba.alimei.sdk.model;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.alimei.framework.datasource.DataGroupModel;

/**
 * Announces folders whose push state or new-mail state changed.
 */
public class FolderGroupPushModel extends DataGroupModel {
    private final List<FolderModel> changedFolders = new ArrayList<>();

    public FolderGroupPushModel(List<FolderModel> folders) {
        // Copies the given folders; null gives an empty list.
        if (folders != null) {
            changedFolders.addAll(folders);
        }
    }

    /**
     * The live list is returned.
     */
    public List<FolderModel> getChangedFolders() {
        return changedFolders;
    }
}
