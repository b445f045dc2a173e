package unnamed;

import com.alibaba.android.flash.idl.model.CheckUserAdminRequest;
import com.alibaba.android.flash.idl.model.CheckUserAdminResponse;
import com.alibaba.android.flash.idl.model.GetHomeShortcutsRspModel;
import com.alibaba.android.flash.idl.model.GetHomeTabListReqModel;
import com.alibaba.android.flash.idl.model.GetHomeTabListRspModel;
import com.alibaba.android.flash.idl.model.MinutesHomePageTabModel;
import com.alibaba.android.flash.idl.model.QueryHomeMinutesReqModel;
import com.alibaba.android.flash.idl.model.QueryHomeMinutesRspModel;
import com.alibaba.android.flash.idl.model.UpdateHomeTabListReqModel;
import com.alibaba.android.flash.idl.model.UpdateHomeTabListRspModel;
import com.alibaba.android.flash.idl.model.note.MoziCreateNoteReqModel;
import com.alibaba.android.flash.idl.model.note.MoziCreateNoteRspModel;
import com.alibaba.android.flash.idl.model.note.MoziDeleteNoteReqModel;
import com.alibaba.android.flash.idl.model.note.MoziDeleteNoteRspModel;
import com.alibaba.android.flash.idl.model.note.MoziUpdateNoteReqModel;
import com.alibaba.android.flash.idl.model.note.MoziUpdateNoteRspModel;
import com.alibaba.android.flash.idl.service.FlashAdminIService;
import com.alibaba.android.flash.idl.service.MoziNoteI;
import com.alibaba.android.flash.idl.service.PortalMinutesI;
import com.alibaba.android.mozisdk.mozi.idl.models.CreateRtcTranslateTaskRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.CreateRtcTranslateTaskResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.UpdateRtcTranslateTaskRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.UpdateRtcTranslateTaskResultModel;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziRtcTranslateI;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.teleconf.sdk.idl.model.AdContentReqModel;
import com.alibaba.android.teleconf.sdk.idl.model.AdContentRspModel;
import com.alibaba.android.teleconf.sdk.idl.model.ConfirmAdContentReqModel;
import com.alibaba.android.teleconf.sdk.idl.model.ResultModel;
import com.alibaba.android.teleconf.sdk.idl.service.CallAdminIService;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls of the server's admin service for the minutes screens, answered through a DDCallback on
 * the main thread (a failure carries the server's code and reason).
 */
public final class AdminChecker {
    private AdminChecker() {
    }

    /** Asks for the ad content of a slot. */
    public static void getAdContent(AdContentReqModel request, DDCallback<AdContentRspModel> callback) {
        ServiceLocator2.getService(CallAdminIService.class).getAdContent(request, answer(callback));
    }

    /** Reports what the user did with a served ad content (shown, clicked, closed, ...). */
    public static void confirmAdContent(ConfirmAdContentReqModel request, DDCallback<ResultModel> callback) {
        ServiceLocator2.getService(CallAdminIService.class).confirmAdContent(request, answer(callback));
    }

    /** Creates a note of a recording task. */
    public static void createNote(MoziCreateNoteReqModel request, DDCallback<MoziCreateNoteRspModel> callback) {
        ServiceLocator2.getService(MoziNoteI.class).createNote(request, answer(callback));
    }

    /** Sets the content of a note. */
    public static void updateNote(MoziUpdateNoteReqModel request, DDCallback<MoziUpdateNoteRspModel> callback) {
        ServiceLocator2.getService(MoziNoteI.class).updateNote(request, answer(callback));
    }

    /** Deletes a note. */
    public static void deleteNote(MoziDeleteNoteReqModel request, DDCallback<MoziDeleteNoteRspModel> callback) {
        ServiceLocator2.getService(MoziNoteI.class).deleteNote(request, answer(callback));
    }

    /** Asks whether the user administers the organization of the request. */
    public static void checkAdmin(CheckUserAdminRequest request, DDCallback<CheckUserAdminResponse> callback) {
        ServiceLocator2.getService(FlashAdminIService.class).checkUserAdmin(request, answer(callback));
    }

    /** Asks for the tabs (labels) of the user's minutes home. */
    public static void getHomeTabList(GetHomeTabListReqModel request, DDCallback<GetHomeTabListRspModel> callback) {
        ServiceLocator2.getService(PortalMinutesI.class).getHomeTabList(request, answer(callback));
    }

    /** Sets the tabs of the minutes home, in this order; the home refreshes after when asked. */
    public static void updateHomeTabList(List<MinutesHomePageTabModel> tabList, boolean needRefresh,
                                         DDCallback<UpdateHomeTabListRspModel> callback) {
        UpdateHomeTabListReqModel request = new UpdateHomeTabListReqModel();
        request.tabList = tabList != null ? new ArrayList<>(tabList) : new ArrayList<>();
        request.needRefresh = needRefresh;
        ServiceLocator2.getService(PortalMinutesI.class).updateHomeTabList(request, answer(callback));
    }

    /** Asks for a page of the minutes under a home tab. */
    public static void queryHomeMinutes(QueryHomeMinutesReqModel request, DDCallback<QueryHomeMinutesRspModel> callback) {
        ServiceLocator2.getService(PortalMinutesI.class).queryHomeMinutes(request, answer(callback));
    }

    /** Asks for the shortcuts, voice memo missions and templates of the minutes home. */
    public static void getHomeShortcuts(DDCallback<GetHomeShortcutsRspModel> callback) {
        ServiceLocator2.getService(PortalMinutesI.class).getHomeShortcuts(answer(callback));
    }

    /** Sets attributes (the file id, ...) of a recording device's translation task. */
    public static void updateRtcTranslateTask(CreateRtcTranslateTaskRequestModel request,
                                              DDCallback<CreateRtcTranslateTaskResultModel> callback) {
        ServiceLocator2.getService(MoziRtcTranslateI.class).updateRtcTranslateTaskAttributes(request, answer(callback));
    }

    /** Sets what a recording device's translation task does (scene and languages). */
    public static void updateRtcTranslateTask(UpdateRtcTranslateTaskRequestModel request,
                                              DDCallback<UpdateRtcTranslateTaskResultModel> callback) {
        ServiceLocator2.getService(MoziRtcTranslateI.class).updateRtcTranslateTask(request, answer(callback));
    }

    private static <T> LoadCallback<T> answer(final DDCallback<T> callback) {
        return new LoadCallback<T>() {
            @Override
            public void onLoadSuccess(T result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onException(String code, String reason, Throwable error) {
                if (callback != null) {
                    callback.onFail(ErrorInfo.of(code, reason));
                }
            }
        };
    }
}
