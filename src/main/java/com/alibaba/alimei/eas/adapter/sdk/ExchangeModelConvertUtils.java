/*
 * Static helpers that move data between the mail SDK's types and the Exchange engine's. Outgoing
 * mails use the address builders, the priority mapping and the meeting conversion, while folder
 * sync results come back as Mailbox rows under an account id. Each helper handles null input by
 * returning null or an empty result instead of throwing.
 */
package com.alibaba.alimei.eas.adapter.sdk;

import android.text.TextUtils;

import com.alibaba.alimei.eas.jni.EasAddress;
import com.alibaba.alimei.eas.jni.EasFolder;
import com.alibaba.alimei.eas.jni.EasMailCalendar;
import com.alibaba.alimei.eas.jni.EasSyncFolderResult;
import com.alibaba.alimei.restfulapi.data.calendar.Calendar;
import com.alibaba.alimei.restfulapi.response.data.itemssync.SyncFolderResult;
import com.alibaba.alimei.restfulapi.support.GsonTools;
import com.alibaba.alimei.sdk.db.mail.entry.Mailbox;
import com.alibaba.alimei.sdk.model.AddressModel;
import com.alibaba.alimei.sdk.utils.EmailDataFormat;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts between the mail SDK's models and the Exchange engine's.
 */
public final class ExchangeModelConvertUtils {
    private ExchangeModelConvertUtils() {
    }

    public static EasAddress buildEasAddress(AddressModel address) {
        return address == null ? null : new EasAddress(address.alias, address.address);
    }

    /**
     * A null list gives an empty list, and null entries are dropped, so the result can be shorter
     * than the input: three addresses with one null give two EasAddress entries.
     */
    public static ArrayList<EasAddress> buildEasAddressList(List<AddressModel> addresses) {
        ArrayList<EasAddress> result = new ArrayList<>();
        if (addresses != null) {
            for (AddressModel address : addresses) {
                if (address != null) {
                    result.add(buildEasAddress(address));
                }
            }
        }
        return result;
    }

    /** A mail's priority (1-2 high, 3 normal, 4-5 low) as the engine's importance (2, 1, 0). */
    public static int convertPrority(int priority) {
        // Any value outside 1 to 5, such as 0, falls through to 1 just like 3 does.
        if (priority == 1 || priority == 2) {
            return 2;
        }
        if (priority == 4 || priority == 5) {
            return 0;
        }
        return 1;
    }

    /** The engine's form of a stored meeting (the calendar's extend JSON), or null. */
    public static EasMailCalendar convertToEasCalendar(String meetingInfo) {
        // Yields null when the stored meeting does not parse, when its extend text is empty, or
        // when that text is not valid JSON for EasMailCalendar, because the JsonParseException is
        // caught.
        Calendar calendar = EmailDataFormat.parseCalendar(meetingInfo);
        if (calendar == null || TextUtils.isEmpty(calendar.getExtend())) {
            return null;
        }
        try {
            return GsonTools.getGsonInstance().fromJson(calendar.getExtend(), EasMailCalendar.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static SyncFolderResult buildSyncFolderResultFromEasSyncResult(long accountId, EasSyncFolderResult result) {
        SyncFolderResult folders = new SyncFolderResult();
        // A null engine result still gives a non-null result object, with no sync key set and no
        // folders.
        if (result == null) {
            return folders;
        }
        folders.syncKey = result.syncKey;
        if (result.folders != null) {
            // Each engine folder becomes one Mailbox tied to the given account id; only the server
            // id, parent id, display name and type are copied, so every other Mailbox field keeps
            // its default.
            for (EasFolder easFolder : result.folders) {
                Mailbox mailbox = new Mailbox();
                mailbox.mAccountKey = accountId;
                mailbox.mServerId = easFolder.serverId;
                mailbox.mParentServerId = easFolder.parentId;
                mailbox.mDisplayName = easFolder.displayName;
                mailbox.mType = easFolder.type;
                folders.folders.add(mailbox);
            }
        }
        return folders;
    }
}
