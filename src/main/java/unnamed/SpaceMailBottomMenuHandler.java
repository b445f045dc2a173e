/*
 * Handles the "send by mail" bottom menu for space files. It is registered as a plugin, and its
 * menu shows only for menu id 220. A click records tracking, then either shares the file at once
 * or first fetches media info for images and videos that lack an auth picture URL. After that
 * fetch, the file is shared whatever the result, with any returned fields copied onto the
 * DentryModel. Each method and listener callback can be taken over by the static ISurgeon
 * dispatch.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDProgressDialog;
import com.alibaba.dingtalk.cspace.menus.SpaceMenuParamModel;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@RegisterPlugin("space_mail_bottomMenu")
public class SpaceMailBottomMenuHandler extends SpaceMenuHandler {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void onMenuClick(Context context, SpaceMenuParamModel paramModel, Object bizData) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1208024804")) {
            surgeon.surgeon$dispatch("1208024804", new Object[]{this, context, paramModel, bizData});
            return;
        }
        // The event is logged before the null check, so every click is counted, even one that is
        // ignored.
        EventLogger.log("FileEmail");
        if (paramModel == null) {
            return;
        }
        if (isValidParam(context, paramModel, true)) {
            DentryModel dentry = paramModel.dentryModel;
            int pageType = paramModel.pageType;
            // Page type 2 tracks a list click with no extra data. Page type 1 tracks a preview
            // click with spaceId and fileId. Other page types skip tracking.
            if (pageType == 2) {
                ControlTracker.getInstance().ctrlClicked("space_filelist_sendmail_click");
            } else if (pageType == 1) {
                Map<String, String> extParam = new HashMap<>();
                if (dentry != null) {
                    extParam.put("spaceId", dentry.getSpaceId());
                    extParam.put("fileId", dentry.getServerId());
                }
                ControlTracker.getInstance().ctrlClicked("space_previewpage_sendmail_click", extParam);
            }
            // The media-info fetch needs both a space id and a positive id. An image or video
            // missing either is shared as it is.
            if (FileTypeChecker.isImageFile(dentry.getExtension()) && TextUtils.isEmpty(dentry.getAuthPicUrl()) && !TextUtils.isEmpty(dentry.getSpaceId()) && dentry.getId() > 0) {
                loadMediaInfoAndSend(context, dentry);
            } else if (!FileTypeChecker.isVideoFile(dentry.getExtension()) || !TextUtils.isEmpty(dentry.getAuthPicUrl()) || TextUtils.isEmpty(dentry.getSpaceId()) || dentry.getId() <= 0) {
                sendFiles(context, dentry);
            } else {
                loadMediaInfoAndSend(context, dentry);
            }
        }
    }

    // 先补全媒体信息，无论成功与否都继续发送
    public final void loadMediaInfoAndSend(final Context context, final DentryModel dentry) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "71491398")) {
            surgeon.surgeon$dispatch("71491398", new Object[]{this, context, dentry});
            return;
        }
        // The dialog is shown before the request and closed in both result callbacks, so every
        // path dismisses it before sharing.
        final DDProgressDialog progressDialog = DDProgressDialog.show(context, null, context.getString(R.string.loading_tip), true, false);
        // The string ids are converted through LongParser.parseLong before the request.
        CSpaceService.getInstance().getMediaInfo(LongParser.parseLong(dentry.getSpaceId()), LongParser.parseLong(dentry.getServerId()), new ApiEventListener<MediaInfoResult>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onDataReceived(MediaInfoResult result) {
                ISurgeon listenerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(listenerSurgeon, "1256536806")) {
                    listenerSurgeon.surgeon$dispatch("1256536806", new Object[]{this, result});
                    return;
                }
                progressDialog.dismiss();
                // A null result is treated like an error: it is logged and the file is shared with
                // its existing fields.
                if (result == null) {
                    ImLogger.log("CSpace", "SpaceMenuEmailHandler", StringUtils.concat("infoMediaInfo spaceId: ", dentry.getSpaceId(), ", fileId: ", dentry.getServerId(), ", result is null"));
                    SpaceMailBottomMenuHandler.this.sendFiles(context, dentry);
                    return;
                }
                // Eight media fields are copied onto the dentry before sharing, so the share sees
                // the fetched preview data.
                dentry.setDuration(result.duration);
                dentry.setPicUrl(result.picUrl);
                dentry.setPicWidth(result.picWidth);
                dentry.setPicHeight(result.picHeight);
                dentry.setAuthPicUrl(result.authPicUrl);
                dentry.setAuthPicCode(result.authPicCode);
                dentry.setPicSize(result.picSize);
                dentry.setPicRotation(result.picRotation);
                SpaceMailBottomMenuHandler.this.sendFiles(context, dentry);
            }

            @Override
            public void onException(String errorCode, String errorMsg) {
                ISurgeon listenerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(listenerSurgeon, "1955321702")) {
                    listenerSurgeon.surgeon$dispatch("1955321702", new Object[]{this, errorCode, errorMsg});
                    return;
                }
                progressDialog.dismiss();
                ImLogger.log("CSpace", "SpaceMenuEmailHandler", StringUtils.concat("infoMediaInfo spaceId: ", dentry.getSpaceId(), ", fileId: ", dentry.getServerId(), ", errorCode: ", errorCode, ", errorMsg: ", errorMsg));
                SpaceMailBottomMenuHandler.this.sendFiles(context, dentry);
            }

            @Override
            public void onProgress(Object progress, int percent) {
                ISurgeon listenerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(listenerSurgeon, "-1910254837")) {
                    // Progress updates are ignored unless they are dispatched.
                    listenerSurgeon.surgeon$dispatch("-1910254837", new Object[]{this, progress, percent});
                }
            }
        });
    }

    public final void sendFiles(Context context, DentryModel dentry) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1965187443")) {
            surgeon.surgeon$dispatch("-1965187443", new Object[]{this, context, dentry});
            return;
        }
        // The single file is wrapped in a list because shareFiles takes a list. The conversation
        // id comes from the file's space id.
        ArrayList<DentryModel> dentryList = new ArrayList<>(1);
        dentryList.add(dentry);
        ShareHelper.shareFiles(context, ShareHelper.getConversationId(dentry.getSpaceId()), dentryList);
    }

    @Override
    public boolean isMenuVisible(int menuId, SpaceMenuParamModel paramModel) {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "-416394956") ? ((Boolean) surgeon.surgeon$dispatch("-416394956", new Object[]{this, Integer.valueOf(menuId), paramModel})).booleanValue() : menuId == 220;
    }
}
