package com.alibaba.android.dingtalkim.chat.draft;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The unsent input of a conversation: its plain and rich text and the people (inside and outside
 * the group) and roles it mentions, by uid.
 */
public class DraftModel implements Serializable {
    private String draftText;
    private String richDraftText;
    private Map<Long, String> atUidMap;
    private Map<Long, String> atOutsideUidMap;
    private List<Long> atOutsideUidList;
    private Map<Long, String> atRoleIdMap;

    /** The plain text; falls back to the rich text when only that was saved. */
    public String getDraftText() {
        return draftText != null ? draftText : richDraftText;
    }

    public void setDraftText(String draftText) {
        this.draftText = draftText;
    }

    public String getRichDraftText() {
        return richDraftText;
    }

    public void setRichDraftText(String richDraftText) {
        this.richDraftText = richDraftText;
    }

    public Map<Long, String> getAtUidMap() {
        return atUidMap;
    }

    public void setAtUidMap(Map<Long, String> atUidMap) {
        this.atUidMap = atUidMap;
    }

    public Map<Long, String> getAtOutsideUidMap() {
        return atOutsideUidMap;
    }

    public void setAtOutsideUidMap(Map<Long, String> atOutsideUidMap) {
        this.atOutsideUidMap = atOutsideUidMap;
    }

    public List<Long> getAtOutsideUidList() {
        return atOutsideUidList;
    }

    public void setAtOutsideUidList(List<Long> atOutsideUidList) {
        this.atOutsideUidList = atOutsideUidList;
    }

    public Map<Long, String> getAtRoleIdMap() {
        return atRoleIdMap;
    }

    public void setAtRoleIdMap(Map<Long, String> atRoleIdMap) {
        this.atRoleIdMap = atRoleIdMap;
    }
}
