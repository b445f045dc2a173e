/*
 * Carries the settings and results of an email selection: the chosen and disabled addresses, an
 * on/off switch, a folder id, a third-party flag, an owning organisation id and a sender address.
 * It is Serializable, so the whole object can be passed as one value, for example under
 * EXTRA_REQUEST_CONFIG. The two lists are guarded by copying: setters store a fresh list built by
 * copy, and getters return a new ArrayList, so no caller holds a reference to the internal lists.
 * Scalar fields are stored and returned as given. Each method first offers the call to a
 * registered surgeon$dispatch handler through InstrumentAPI.support and returns that handler's
 * result when one exists.
 */
package com.alibaba.android.dingtalk.userbase.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactChooseEmailConfig implements Serializable {

    private static transient ISurgeon $surgeonFlag;
    /**
     * Fixed at 1L, so instances written before compatible field changes still deserialize as long
     * as this value stays the same; added fields come back at their defaults.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Key for a whole config object; EXTRA_SELECTED_EMAILS below is the key for the chosen
     * addresses.
     */
    public static final String           EXTRA_REQUEST_CONFIG   = "contact_choose_extra_calendar_email_config";
    public static final String           EXTRA_SELECTED_EMAILS  = "contact_choose_extra_calendar_selected_emails";

    /**
     * Both lists start empty rather than null, and copy never returns null, so the shown setters
     * and getters keep them non-null.
     */
    private              ArrayList<String> mSelectedEmails        = new ArrayList<String>(); // 已选中的邮箱
    private              ArrayList<String> mDisabledEmails        = new ArrayList<String>(); // 可以展示但不可选中的邮箱
    private              boolean           mEnabled               = false;                   // 邮箱选择总开关
    private              String            mFolderId              = null;                    // 邮箱选择特定的日历folderId
    private              boolean           mThirdPartyCalendar    = false;                   // 是否为第三方邮箱日历
    /**
     * A boxed Long, so null means no organisation has been set; callers that unbox getBelongOrgId
     * must handle null.
     */
    private              Long              mBelongOrgId           = null;                    // 关联的组织id
    private              String            mSenderEmail           = null;                    // 发件人邮箱

    /**
     * Builds a new list of the non-null entries of sources in their original order. For example,
     * ["a", null, "b"] becomes ["a", "b"], and a null sources gives an empty list. Duplicates are
     * kept.
     */
    private static ArrayList<String> copy(List<String> sources) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-178171422")) {
            return (ArrayList<String>) surgeon.surgeon$dispatch("-178171422", new Object[]{sources});
        }
        ArrayList<String> ret = new ArrayList<String>();
        if (sources != null) {
            for (String source : sources) {
                if (source != null) {
                    ret.add(source);
                }
            }
        }
        return ret;
    }

    public Long getBelongOrgId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1008930579")) {
            return (Long) surgeon.surgeon$dispatch("1008930579", new Object[]{this});
        }
        return mBelongOrgId;
    }

    /**
     * Returns a copy, so adding or removing entries on the result does not change this config;
     * call setDisabledEmails to change it.
     */
    public ArrayList<String> getDisabledEmails() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "881633647")) {
            return (ArrayList<String>) surgeon.surgeon$dispatch("881633647", new Object[]{this});
        }
        return new ArrayList<String>(mDisabledEmails);
    }

    public String getFolderId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1136976351")) {
            return (String) surgeon.surgeon$dispatch("-1136976351", new Object[]{this});
        }
        return mFolderId;
    }

    /**
     * As with getDisabledEmails, the returned list is a fresh copy of the stored one.
     */
    public ArrayList<String> getSelectedEmails() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1850784176")) {
            return (ArrayList<String>) surgeon.surgeon$dispatch("1850784176", new Object[]{this});
        }
        return new ArrayList<String>(mSelectedEmails);
    }

    public String getSenderEmail() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "178970341")) {
            return (String) surgeon.surgeon$dispatch("178970341", new Object[]{this});
        }
        return mSenderEmail;
    }

    public boolean isEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-130212725")) {
            return (Boolean) surgeon.surgeon$dispatch("-130212725", new Object[]{this});
        }
        return mEnabled;
    }

    public boolean isThirdPartyCalendar() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1854527895")) {
            return (Boolean) surgeon.surgeon$dispatch("-1854527895", new Object[]{this});
        }
        return mThirdPartyCalendar;
    }

    public void setBelongOrgId(Long belongOrgId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "539144717")) {
            surgeon.surgeon$dispatch("539144717", new Object[]{this, belongOrgId});
            return;
        }
        this.mBelongOrgId = belongOrgId;
    }

    /**
     * Replaces the stored list with a filtered copy, so later changes to the caller's list are not
     * seen here and null entries are dropped.
     */
    public void setDisabledEmails(List<String> disabledEmails) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "436930938")) {
            surgeon.surgeon$dispatch("436930938", new Object[]{this, disabledEmails});
            return;
        }
        this.mDisabledEmails = copy(disabledEmails);
    }

    public void setEnabled(boolean enabled) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1910276071")) {
            surgeon.surgeon$dispatch("1910276071", new Object[]{this, enabled});
            return;
        }
        this.mEnabled = enabled;
    }

    public void setFolderId(String folderId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-768856355")) {
            surgeon.surgeon$dispatch("-768856355", new Object[]{this, folderId});
            return;
        }
        this.mFolderId = folderId;
    }

    /**
     * Follows the same copy rule as setDisabledEmails; a null argument leaves an empty selection.
     */
    public void setSelectedEmails(List<String> selectedEmails) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2031837755")) {
            surgeon.surgeon$dispatch("2031837755", new Object[]{this, selectedEmails});
            return;
        }
        this.mSelectedEmails = copy(selectedEmails);
    }

    public void setSenderEmail(String senderEmail) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1046837967")) {
            surgeon.surgeon$dispatch("-1046837967", new Object[]{this, senderEmail});
            return;
        }
        this.mSenderEmail = senderEmail;
    }

    public void setThirdPartyCalendar(boolean isThirdPartyCalendar) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "933570581")) {
            surgeon.surgeon$dispatch("933570581", new Object[]{this, isThirdPartyCalendar});
            return;
        }
        this.mThirdPartyCalendar = isThirdPartyCalendar;
    }
}
