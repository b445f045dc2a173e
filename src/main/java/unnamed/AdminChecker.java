package unnamed;

import com.alibaba.android.flash.idl.model.CheckUserAdminRequest;
import com.alibaba.android.flash.idl.model.CheckUserAdminResponse;
import com.alibaba.android.flash.idl.model.note.MoziCreateNoteReqModel;
import com.alibaba.android.flash.idl.model.note.MoziCreateNoteRspModel;
import com.alibaba.android.flash.idl.model.note.MoziDeleteNoteReqModel;
import com.alibaba.android.flash.idl.model.note.MoziDeleteNoteRspModel;
import com.alibaba.android.flash.idl.model.note.MoziUpdateNoteReqModel;
import com.alibaba.android.flash.idl.model.note.MoziUpdateNoteRspModel;
import com.alibaba.android.flash.idl.service.FlashAdminIService;
import com.alibaba.android.flash.idl.service.MoziNoteI;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.teleconf.sdk.idl.model.AdContentReqModel;
import com.alibaba.android.teleconf.sdk.idl.model.AdContentRspModel;
import com.alibaba.android.teleconf.sdk.idl.model.ConfirmAdContentReqModel;
import com.alibaba.android.teleconf.sdk.idl.model.ResultModel;
import com.alibaba.android.teleconf.sdk.idl.service.CallAdminIService;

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
