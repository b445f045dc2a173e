/*
 * Decides whether a search result can open in a half-screen panel and opens it through
 * UrlNavigator. Contact and group results go through canOpenPanel, which needs the half-panel
 * switch; template and document-card results go through canOpenDocPanel, which also needs the
 * doc-float switch. Both end in canShowHalfPanel, which needs a non-null activity and model,
 * display support and chooseMode 2. Conversations open by cid, resolved for contacts through
 * getSingleChatCid, and documents open by their encoded url. Every method returns false when it
 * does not open anything, and each first gives the $surgeonFlag hook a chance to handle the call.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.search.SearchParams;
import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.search.model.NormalizedContactModel;
import com.alibaba.android.search.model.NormalizedGroupModel;
import com.alibaba.android.search.model.idl.objects.SearchDocumentCardObject;
import com.alibaba.android.search.model.idl.objects.SearchTpCommonObject;
import com.alibaba.android.search.template.model.SearchTpCommonModel;
import com.alibaba.android.search.template.model.SearchTpDocumentCardModel;
import com.alibaba.android.search.utils.log.SearchLogConsts;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.UnsupportedEncodingException;

/**
 * 召回页半屏
 */
public final class SearchRecallHalfPanelHelper {
    private static transient ISurgeon $surgeonFlag;

    private SearchRecallHalfPanelHelper() {}

    /**
     * Computed once at class initialization by parsing the RECENT_FILE type code; template objects
     * open a doc panel only when their type equals this value.
     */
    public static final int docType = BooleanUtils.parseInt(SearchLogConsts.SearchTypeCode.RECENT_FILE.getValue(), 720);

    @Nullable
    public static String encodeQuery(@Nullable String url) {
        if (InstrumentAPI.support($surgeonFlag, "-1992733893")) {
            return (String) $surgeonFlag.surgeon$dispatch("-1992733893", new Object[]{url});
        }

        try {
            return UrlCoder.encode(url);
        } catch (UnsupportedEncodingException e) {
            // The encoding failure is logged and mapped to null, which openDocPanel treats as "do
            // not open".
            ProcessLogger.logError("search", e, "SearchRecallHalfPanelHelper encode");
            return null;
        }
    }

    public static boolean canOpenDocPanel(@Nullable Activity activity, @Nullable BaseModel model) {
        if (InstrumentAPI.support($surgeonFlag, "-764632468")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-764632468", new Object[]{activity, model});
        }

        // DocFloatSwitch weighs both the half-panel and doc-float switches; only when it allows do
        // the same display and chooseMode checks apply.
        if (!DocFloatSwitch.isEnabled(SearchParams.isHalfPanelEnabled(), SearchParams.isDocFloatEnabled())) {
            ProcessLogger.log("SearchRecallHalfPanelHelper:doc float disabled");
            return false;
        }
        return canShowHalfPanel(activity, model);
    }

    public static boolean canOpenPanel(@Nullable Activity activity, @Nullable BaseModel model) {
        if (InstrumentAPI.support($surgeonFlag, "610374918")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("610374918", new Object[]{activity, model});
        }

        if (!SearchParams.isHalfPanelEnabled()) {
            return false;
        }
        return canShowHalfPanel(activity, model);
    }

    public static boolean canShowHalfPanel(@Nullable Activity activity, @Nullable BaseModel model) {
        if (InstrumentAPI.support($surgeonFlag, "-1925088665")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-1925088665", new Object[]{activity, model});
        }

        // 召回页 chooseMode=2 时才容许半屏
        if (activity == null || model == null || !DisplayUtils.supportsHalfPanel(activity)) {
            return false;
        }
        return model.getChooseMode() == 2;
    }

    /**
     * Null and empty cid both return false. True only means the link was handed to UrlNavigator;
     * whether the page opens is not reported.
     */
    public static boolean openConversationPanel(@NonNull Activity activity, @Nullable String cid) {
        if (InstrumentAPI.support($surgeonFlag, "-27664135")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-27664135", new Object[]{activity, cid});
        }

        if (TextUtils.isEmpty(cid)) {
            ProcessLogger.log("SearchRecallHalfPanelHelper:empty cid");
            return false;
        }

        Uri uri = Uri.parse("https://applink.example/page/conversation")
                .buildUpon()
                .appendQueryParameter("cid", cid)
                .appendQueryParameter("target", "panel")
                .appendQueryParameter("mobileHeight", "80")
                .build();

        ProcessLogger.log("SearchRecallHalfPanelHelper:open conversation panel");
        UrlNavigator.open(activity, uri.toString(), null);
        return true;
    }

    public static boolean openDocPanel(@NonNull Activity activity, @Nullable String url) {
        if (InstrumentAPI.support($surgeonFlag, "1680064832")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("1680064832", new Object[]{activity, url});
        }

        if (TextUtils.isEmpty(url)) {
            ProcessLogger.log("SearchRecallHalfPanelHelper:doc empty url");
            return false;
        }
        // Only the encoded form reaches UrlNavigator; the raw url is not used after this point.
        url = encodeQuery(url);
        // Null from encodeQuery stops here without navigating, so an encoding failure reports
        // false to the caller.
        if (url == null) {
            return false;
        }

        ProcessLogger.log("SearchRecallHalfPanelHelper:open doc float");
        UrlNavigator.open(activity, url, null);
        return true;
    }

    @Nullable
    public static String getSingleChatCid(long uid) {
        if (InstrumentAPI.support($surgeonFlag, "-1665356856")) {
            return (String) $surgeonFlag.surgeon$dispatch("-1665356856", new Object[]{uid});
        }

        // Non-positive uids yield null. A cid from ContactCidUtils wins; otherwise the IM layer
        // derives one from the pair of this uid and the current account's uid, and an empty result
        // later makes openConversationPanel return false.
        if (uid <= 0) {
            return null;
        }

        String cid = ContactCidUtils.getCid(uid);
        if (!TextUtils.isEmpty(cid)) {
            return cid;
        }

        return IMInterface.getInstance().getConversationId(uid, AppContextHolder.getInstance().getAccount().getCurrentUid());
    }

    public static boolean openContactPanel(@Nullable Activity activity, @Nullable NormalizedContactModel model) {
        if (InstrumentAPI.support($surgeonFlag, "965264886")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("965264886", new Object[]{activity, model});
        }

        if (!canOpenPanel(activity, model)) {
            return false;
        }

        // canOpenPanel returns true only for a non-null model, so model can be dereferenced here;
        // robot contacts never get the conversation panel.
        if (model.isRobot()) {
            return false;
        }
        long uid = model.getUid();
        if (uid <= 0) {
            ProcessLogger.log("SearchRecallHalfPanelHelper:contact no uid");
            return false;
        }

        // 单聊非机器人,无cid时,动态获取cid
        return openConversationPanel(activity, getSingleChatCid(uid));
    }

    public static boolean openTpCommonPanel(@Nullable Activity activity, @Nullable SearchTpCommonModel model) {
        if (InstrumentAPI.support($surgeonFlag, "-1194107323")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-1194107323", new Object[]{activity, model});
        }

        if (!canOpenDocPanel(activity, model)) {
            return false;
        }

        SearchTpCommonObject obj = model.getTmplObject();
        // Only items whose type equals docType open; any other type returns false even when both
        // switches allow the panel.
        if (obj != null && obj.type == docType) {
            return openDocPanel(activity, obj.url);
        }
        return false;
    }

    public static boolean openDocumentCardPanel(@Nullable Activity activity, @Nullable SearchTpDocumentCardModel model) {
        if (InstrumentAPI.support($surgeonFlag, "-1105933851")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-1105933851", new Object[]{activity, model});
        }

        if (!canOpenDocPanel(activity, model)) {
            return false;
        }

        SearchDocumentCardObject obj = model.getTmplObject();
        if (obj != null && obj.type == docType) {
            return openDocPanel(activity, obj.url);
        }
        return false;
    }

    public static boolean openGroupPanel(@Nullable Activity activity, @Nullable NormalizedGroupModel model) {
        if (InstrumentAPI.support($surgeonFlag, "-1853384362")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-1853384362", new Object[]{activity, model});
        }

        if (!canOpenPanel(activity, model)) {
            return false;
        }

        // Public groups are refused before their cid is read, so they never reach
        // openConversationPanel.
        if (model.getTmplObject() != null && model.getTmplObject().isPublicGroup()) {
            // 公共群不打开会话半屏
            return false;
        }
        return openConversationPanel(activity, model.getCid());
    }
}
