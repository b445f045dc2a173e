/*
 * Carries the settings for opening a chat panel: title, conversation, identifiers, source
 * parameters and display flags such as showing the search bar, title and avatar. Every accessor
 * first asks InstrumentAPI.support whether the shared static $surgeonFlag handles that method's
 * own key; if so, the call is dispatched there and the field is neither read nor written.
 * Otherwise getters return the field and setters assign it. Because every field is public, code
 * can also read and write fields directly, skipping that dispatch check.
 */
package unnamed;

import com.alibaba.dingtalk.cspacebase.idl.model.CSpaceSourceParam;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.im.Conversation;

public class ChatPanelParams {
    /**
     * Static, so one hook serves every instance; it is consulted on every accessor call, and a
     * null value falls through to the plain field access when support reports no match.
     */
    private static transient ISurgeon $surgeonFlag;
    public String title;
    public Conversation conversation;
    public SpaceUploadRouteInfo listener;
    public String cid;
    public String docId;
    public String bizId;
    public String sourceKey;
    public CSpaceSourceParam sourceParam;
    /**
     * Starts true, as do showTitle and showAvatar, so a newly built object shows these parts
     * unless told otherwise; the other booleans start false and the object references and strings
     * start null.
     */
    public boolean showSearchBar = true;
    public boolean fromChat;
    public boolean pinned;
    public boolean floatEnabled;
    public String extraInfo;
    public boolean needRefresh;

    public void setTitle(String title) {
        // When the hook handles this key, the dispatch replaces the assignment, so title keeps its
        // old value unless the hook sets it itself. The receiver goes first in the argument array,
        // followed by the new value, the same layout every setter here uses.
        if (InstrumentAPI.support($surgeonFlag, "-1285106613")) {
            $surgeonFlag.surgeon$dispatch("-1285106613", new Object[]{this, title});
            return;
        }

        this.title = title;
    }

    public void setConversation(Conversation conversation) {
        if (InstrumentAPI.support($surgeonFlag, "1043920840")) {
            $surgeonFlag.surgeon$dispatch("1043920840", new Object[]{this, conversation});
            return;
        }

        this.conversation = conversation;
    }

    public SpaceUploadRouteInfo getListener() {
        if (InstrumentAPI.support($surgeonFlag, "1959252916")) {
            // The hook's result is cast to SpaceUploadRouteInfo, so it must be that type or null,
            // otherwise a ClassCastException is thrown here instead of the field being returned.
            return (SpaceUploadRouteInfo) $surgeonFlag.surgeon$dispatch("1959252916", new Object[]{this});
        }

        return listener;
    }

    public String getCid() {
        if (InstrumentAPI.support($surgeonFlag, "768668346")) {
            return (String) $surgeonFlag.surgeon$dispatch("768668346", new Object[]{this});
        }

        return cid;
    }

    public String getExtraInfo() {
        if (InstrumentAPI.support($surgeonFlag, "-1208453328")) {
            return (String) $surgeonFlag.surgeon$dispatch("-1208453328", new Object[]{this});
        }

        return extraInfo;
    }

    public String getDocId() {
        if (InstrumentAPI.support($surgeonFlag, "30772919")) {
            return (String) $surgeonFlag.surgeon$dispatch("30772919", new Object[]{this});
        }

        return docId;
    }

    public String getBizId() {
        if (InstrumentAPI.support($surgeonFlag, "-1994597871")) {
            return (String) $surgeonFlag.surgeon$dispatch("-1994597871", new Object[]{this});
        }

        return bizId;
    }

    public String getSourceKey() {
        if (InstrumentAPI.support($surgeonFlag, "-2063709861")) {
            return (String) $surgeonFlag.surgeon$dispatch("-2063709861", new Object[]{this});
        }

        return sourceKey;
    }

    public CSpaceSourceParam getSourceParam() {
        if (InstrumentAPI.support($surgeonFlag, "-598818847")) {
            return (CSpaceSourceParam) $surgeonFlag.surgeon$dispatch("-598818847", new Object[]{this});
        }

        return sourceParam;
    }

    public String getTitle() {
        if (InstrumentAPI.support($surgeonFlag, "-1236243829")) {
            return (String) $surgeonFlag.surgeon$dispatch("-1236243829", new Object[]{this});
        }

        return title;
    }

    public Conversation getConversation() {
        if (InstrumentAPI.support($surgeonFlag, "94636522")) {
            return (Conversation) $surgeonFlag.surgeon$dispatch("94636522", new Object[]{this});
        }

        // With no hook match the stored Conversation reference itself is returned, so changes made
        // through it by a caller affect what later readers of this object see.
        return conversation;
    }

    public boolean isShowSearchBar() {
        if (InstrumentAPI.support($surgeonFlag, "-1902676596")) {
            // The dispatched result is cast to Boolean and then unboxed, so a null from the hook
            // throws NullPointerException rather than yielding false; every boolean getter here
            // follows the same rule.
            return (Boolean) $surgeonFlag.surgeon$dispatch("-1902676596", new Object[]{this});
        }

        return showSearchBar;
    }

    public boolean isFromChat() {
        if (InstrumentAPI.support($surgeonFlag, "-1374802839")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-1374802839", new Object[]{this});
        }

        return fromChat;
    }

    public boolean isPinned() {
        if (InstrumentAPI.support($surgeonFlag, "478086102")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("478086102", new Object[]{this});
        }

        return pinned;
    }

    public boolean isFloatEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-984407230")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-984407230", new Object[]{this});
        }

        return floatEnabled;
    }

    public boolean isNeedRefresh() {
        if (InstrumentAPI.support($surgeonFlag, "-1283863507")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-1283863507", new Object[]{this});
        }

        return needRefresh;
    }

    public void setListener(SpaceUploadRouteInfo listener) {
        if (InstrumentAPI.support($surgeonFlag, "284444176")) {
            $surgeonFlag.surgeon$dispatch("284444176", new Object[]{this, listener});
            return;
        }

        this.listener = listener;
    }

    public void setCid(String cid) {
        if (InstrumentAPI.support($surgeonFlag, "388677372")) {
            $surgeonFlag.surgeon$dispatch("388677372", new Object[]{this, cid});
            return;
        }

        this.cid = cid;
    }

    public void setDocId(String docId) {
        if (InstrumentAPI.support($surgeonFlag, "661203719")) {
            $surgeonFlag.surgeon$dispatch("661203719", new Object[]{this, docId});
            return;
        }

        this.docId = docId;
    }

    public void setShowSearchBar(boolean showSearchBar) {
        if (InstrumentAPI.support($surgeonFlag, "1205801146")) {
            // The primitive is autoboxed into the Object array, so the hook receives a Boolean,
            // not a boolean.
            $surgeonFlag.surgeon$dispatch("1205801146", new Object[]{this, showSearchBar});
            return;
        }

        this.showSearchBar = showSearchBar;
    }

    public void setFromChat(boolean fromChat) {
        if (InstrumentAPI.support($surgeonFlag, "-429681183")) {
            $surgeonFlag.surgeon$dispatch("-429681183", new Object[]{this, fromChat});
            return;
        }

        this.fromChat = fromChat;
    }

    public void setFloatEnabled(boolean floatEnabled) {
        if (InstrumentAPI.support($surgeonFlag, "-1159197272")) {
            $surgeonFlag.surgeon$dispatch("-1159197272", new Object[]{this, floatEnabled});
            return;
        }

        this.floatEnabled = floatEnabled;
    }
    public void setNeedRefresh(boolean needRefresh) {
        if (InstrumentAPI.support($surgeonFlag, "-2102232291")) {
            $surgeonFlag.surgeon$dispatch("-2102232291", new Object[]{this, needRefresh});
            return;
        }

        this.needRefresh = needRefresh;
    }
    public void setBizId(String bizId) {
        if (InstrumentAPI.support($surgeonFlag, "-1585319699")) {
            $surgeonFlag.surgeon$dispatch("-1585319699", new Object[]{this, bizId});
            return;
        }

        this.bizId = bizId;
    }

    public void setSourceKey(String sourceKey) {
        if (InstrumentAPI.support($surgeonFlag, "-1660379677")) {
            $surgeonFlag.surgeon$dispatch("-1660379677", new Object[]{this, sourceKey});
            return;
        }

        this.sourceKey = sourceKey;
    }

    public void setSourceParam(CSpaceSourceParam sourceParam) {
        if (InstrumentAPI.support($surgeonFlag, "-1070600803")) {
            $surgeonFlag.surgeon$dispatch("-1070600803", new Object[]{this, sourceParam});
            return;
        }

        this.sourceParam = sourceParam;
    }


    /**
     * Declared after the methods but still initialized with the other field initializers before
     * any constructor body runs, so a new instance starts with both flags true.
     */
    public boolean showTitle = true;
    public boolean showAvatar = true;

    public boolean isShowAvatar() {
        // Reads the field directly unless the hook answers for this key, in which case the stored
        // showAvatar value is ignored.
        if (InstrumentAPI.support($surgeonFlag, "583586916")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("583586916", new Object[]{this});
        }

        return showAvatar;
    }

    public boolean isShowTitle() {
        if (InstrumentAPI.support($surgeonFlag, "2117378035")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("2117378035", new Object[]{this});
        }

        return showTitle;
    }
}
