/*
 * Connects JS calls from a light-app page to the flash-minutes, teleconference, small-widget,
 * pin-shortcut, device and contact modules, with each @PluginAction method serving as one entry
 * point that reads its arguments from request.args. Quick lookups answer at once with an OK or
 * ERROR ActionResponse. Actions that wait on a listener return furtherResponse and later settle
 * through success or fail, keyed by request.callbackId. Media works in two steps: uploadAudio or
 * uploadVideo picks a file with a picker kept in a field, and hands it to upload, which returns an
 * audioId or videoId. createFromAudio or createFromVideo then turns that id into minutes through
 * createFromMedia. Every method, including those of the anonymous listeners, first asks
 * InstrumentAPI whether its ISurgeon hook supports the method's key, and if so dispatches there
 * and skips its own body.
 */
package com.alibaba.lightapp.runtime.plugin.biz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.android.smallwidgte.SmallWidgetInterface;
import com.alibaba.android.smallwidgte.SmallWidgetType;
import com.alibaba.dingtalk.flashminiutesinterface.FlashMinutesInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.launcherbase.shortcut.PinShortcut;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.doraemon.utils.FileUtils;
import com.alibaba.lightapp.runtime.ActionRequest;
import com.alibaba.lightapp.runtime.ActionResponse;
import com.alibaba.lightapp.runtime.Plugin;
import com.alibaba.lightapp.runtime.PluginAction;
import com.alibaba.lightapp.runtime.R;
import com.alibaba.lightapp.runtime.media.AudioPicker;
import com.alibaba.lightapp.runtime.media.VideoPicker;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.Callback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLogger;
import unnamed.AppReviewHelper;
import unnamed.CreateMinutesRequest;
import unnamed.CreateMinutesResult;
import unnamed.AddWidgetRequest;
import unnamed.DensityUtils;
import unnamed.BooleanUtils;
import unnamed.DeviceUtils;
import unnamed.FileAttachment;
import unnamed.MainHandler2;
import unnamed.MediaUploadResult;
import unnamed.ResourceUtils;
import unnamed.ShortcutPermissionGuide;

/**
 * Several actions cast getContext() to Activity: the pickers, both share panels and the hook-free
 * path of uploadAudio and uploadVideo. Those actions therefore need the plugin to be hosted by an
 * Activity, or the cast throws ClassCastException before any callback is set up.
 */
public class FlashMinutes extends Plugin {

    /**
     * Hook read at the start of every outer method; when InstrumentAPI.support accepts it for a
     * method's key, the arguments are passed to surgeon$dispatch and the normal body does not run.
     * Being static, it is shared by all instances of the plugin.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Tag passed to AppLogger by log, together with the fixed module name "flashminutes", so every
     * message from this plugin lands under one tag.
     */
    private static final String TAG = "FlashMinutes";

    /**
     * Widget codes accepted by addWidget from args "type". The range check there assumes they are
     * the consecutive values 0 to 2, so a new widget code must extend both that check and
     * toSmallWidgetType.
     */
    private static final int WIDGET_TYPE_QUICK_TOOL = 0;
    private static final int WIDGET_TYPE_START = 1;
    private static final int WIDGET_TYPE_TRANSLATE = 2;

    /**
     * The only shortcut code addShortcut accepts; any other value, including the -1 used when
     * "type" is absent, is rejected before the launcher is called.
     */
    private static final int SHORTCUT_TYPE_START_RECORD = 0;

    /**
     * Error codes that isInstallPermissionDenied treats as a refused install. addWidget and
     * addShortcut show the permission guide for these codes instead of toasting the message.
     */
    public static final String ERROR_CODE_PIN_SHORTCUT_DENIED = "pin_shortcut_denied";
    private static final String ERROR_CODE_SHORTCUT_ADD_RESULT_FAIL = "widget_add_result_fail";

    /**
     * Set by each uploadAudio call and cleared by that pick's success or failure callback. It is
     * kept in a field so that onActivityResult can forward activity results to the picker while a
     * pick is in flight.
     */
    private AudioPicker mAudioPicker;
    /**
     * At most one video picker is alive at a time: uploadVideo destroys any previous one before
     * creating a new one. The pick callbacks and onDestroy destroy it and null the field.
     */
    private VideoPicker mVideoPicker;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "395327051")) {
            surgeon.surgeon$dispatch("395327051", new Object[]{this, requestCode, resultCode, data});
            return;
        }
        // The base plugin handles the result first; then both pickers are offered the same request
        // code, and each non-null picker decides whether the result is its own.
        super.onActivityResult(requestCode, resultCode, data);
        if (mVideoPicker != null) {
            mVideoPicker.onActivityResult(requestCode, resultCode, data);
        }
        if (mAudioPicker != null) {
            mAudioPicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-543282922")) {
            surgeon.surgeon$dispatch("-543282922", new Object[]{this});
            return;
        }
        super.onDestroy();
        if (mVideoPicker != null) {
            mVideoPicker.destroy();
            mVideoPicker = null;
        }
    }

    @PluginAction
    public ActionResponse getCurrentMinutes(ActionRequest request) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "727833029")) {
            return (ActionResponse) surgeon.surgeon$dispatch("727833029", new Object[]{this, request});
        }
        JSONObject result = new JSONObject();
        try {
            String uuid = FlashMinutesInterface.getInstance().getCurrentMinutesUuid();
            result.put("uuid", uuid);
        } catch (JSONException ignored) {
        }
        return new ActionResponse(ActionResponse.Status.OK, result);
    }

    @PluginAction
    public ActionResponse navToCurrentMinutes(ActionRequest request) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "389003293")) {
            return (ActionResponse) surgeon.surgeon$dispatch("389003293", new Object[]{this, request});
        }
        String uuid = FlashMinutesInterface.getInstance().getCurrentMinutesUuid();
        // An empty or missing uuid means nothing is recording, so the call fails synchronously
        // with code 1 and an empty message instead of navigating.
        if (!StringUtils.isEmpty(uuid)) {
            Map<String, String> pa = new HashMap<>();
            pa.put("uuid", uuid);
            // When the teleconference module reports useTelConfMinutes, it owns navigation;
            // otherwise the flash-minutes module does. Both receive the same single-entry map
            // {"uuid": uuid}.
            if (TelConfInterface.getInstance().useTelConfMinutes()) {
                TelConfInterface.getInstance().navToMinutes(getContext(), pa);
            } else {
                FlashMinutesInterface.getInstance().navToMinutes(getContext(), pa);
            }
            return new ActionResponse(ActionResponse.Status.OK);
        } else {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(1, ""));
        }

    }

    @PluginAction
    public ActionResponse stopRecordForMinutes(ActionRequest request) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2035257824")) {
            return (ActionResponse) surgeon.surgeon$dispatch("2035257824", new Object[]{this, request});
        }
        FlashMinutesInterface.getInstance().stopRecord(null, new ApiEventListener<Object>() {
            // Each anonymous listener has its own static hook, separate from the outer class's, so
            // its callbacks are checked against their own keys.
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onException(String errorCode, String errorMsg) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "1037606858")) {
                    innerSurgeon.surgeon$dispatch("1037606858", new Object[]{this, errorCode, errorMsg});
                    return;
                }

                // The module's error code and message are forwarded unchanged to the waiting JS
                // callback.
                fail(buildErrorResult(errorCode, errorMsg), request.callbackId);
            }

            @Override
            public void onProgress(Object data, int progress) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-1467569041")) {
                    innerSurgeon.surgeon$dispatch("-1467569041", new Object[]{this, data, progress});
                    return;
                }

            }

            @Override
            public void onDataReceived(Object data) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-2055919018")) {
                    innerSurgeon.surgeon$dispatch("-2055919018", new Object[]{this, data});
                    return;
                }

                // The data object is not inspected; any delivery counts as a stop and the page
                // receives an empty JSON object.
                success(new JSONObject(), request.callbackId);
            }

        });
        return ActionResponse.furtherResponse();
    }

    @PluginAction
    public ActionResponse startMinutes(ActionRequest request) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1621574252")) {
            return (ActionResponse) surgeon.surgeon$dispatch("1621574252", new Object[]{this, request});
        }
        // Unlike the upload actions, this method checks both the request and its args before
        // reading anything, failing with code 2 and "No params".
        if (request == null || request.args == null) {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(2, "No params"));
        }

        // optString with a default of "" makes each of the six map values a non-null string, so
        // the map always carries all six keys, even when the page sends none of them.
        String scene = request.args.optString("scene", "");
        String bizOrder = request.args.optString("bizOrder", "");
        String from = request.args.optString("from", "");
        String type = request.args.optString("type", "");
        String disableJumpDetail = request.args.optString("disableJumpDetail", "");
        String extendInfo = request.args.optString("extendInfo", "");

        Map<String, String> p = new HashMap<String, String>();
        // The scene is tagged as coming from JS: scene "chat" becomes "jsapi_chat", and a missing
        // scene becomes just "jsapi_".
        p.put("scene", "jsapi_" + scene);
        p.put("bizOrder", bizOrder);
        p.put("from", from);
        // The JS argument "type" is passed to the module under the different key "recordType".
        p.put("recordType", type);
        p.put("disableJumpDetail", disableJumpDetail);
        p.put("extendInfo", extendInfo);
        log("startMinutes, params: " + p);

        FlashMinutesInterface.getInstance().startMinutes(getContext(), p, new ApiEventListener<String>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onException(String errorCode, String errorMsg) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-1775727801")) {
                    innerSurgeon.surgeon$dispatch("-1775727801", new Object[]{this, errorCode, errorMsg});
                    return;
                }

                fail(buildErrorResult(errorCode, errorMsg), request.callbackId);
            }

            @Override
            public void onProgress(Object data, int progress) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "1945922860")) {
                    innerSurgeon.surgeon$dispatch("1945922860", new Object[]{this, data, progress});
                    return;
                }

            }

            @Override
            public void onDataReceived(String data) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-1359049113")) {
                    innerSurgeon.surgeon$dispatch("-1359049113", new Object[]{this, data});
                    return;
                }

                // The module answers with a JSON string that is parsed and passed on as the JS
                // result. A null string fails with code 9 "result empty", and unparseable text
                // fails with code 9 "json error".
                if (data != null) {
                    try {
                        success(new JSONObject(data), request.callbackId);
                    } catch (JSONException e) {
                        fail(buildErrorResult(9, "json error"), request.callbackId);
                    }
                } else {
                    fail(buildErrorResult(9, "result empty"), request.callbackId);
                }
            }

        });
        return ActionResponse.furtherResponse();
    }

    @PluginAction
    public ActionResponse resumeRecord(ActionRequest request) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1178594571")) {
            return (ActionResponse) surgeon.surgeon$dispatch("1178594571", new Object[]{this, request});
        }
        FlashMinutesInterface.getInstance().resumeRecord(null, new ApiEventListener<Object>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onException(String errorCode, String errorMsg) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-1331827127")) {
                    innerSurgeon.surgeon$dispatch("-1331827127", new Object[]{this, errorCode, errorMsg});
                    return;
                }

                fail(buildErrorResult(errorCode, errorMsg), request.callbackId);
            }

            @Override
            public void onProgress(Object data, int progress) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "1101917358")) {
                    innerSurgeon.surgeon$dispatch("1101917358", new Object[]{this, data, progress});
                    return;
                }

            }

            @Override
            public void onDataReceived(Object data) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "606244279")) {
                    innerSurgeon.surgeon$dispatch("606244279", new Object[]{this, data});
                    return;
                }

                success(new JSONObject(), request.callbackId);
            }

        });
        return ActionResponse.furtherResponse();
    }

    @PluginAction
    public ActionResponse pauseRecord(ActionRequest request) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1910242330")) {
            return (ActionResponse) surgeon.surgeon$dispatch("1910242330", new Object[]{this, request});
        }
        FlashMinutesInterface.getInstance().pauseRecord(null, new ApiEventListener<Object>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onException(String errorCode, String errorMsg) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "593706184")) {
                    innerSurgeon.surgeon$dispatch("593706184", new Object[]{this, errorCode, errorMsg});
                    return;
                }

                fail(buildErrorResult(errorCode, errorMsg), request.callbackId);
            }

            @Override
            public void onProgress(Object data, int progress) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-623563539")) {
                    innerSurgeon.surgeon$dispatch("-623563539", new Object[]{this, data, progress});
                    return;
                }

            }

            @Override
            public void onDataReceived(Object data) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-1026559720")) {
                    innerSurgeon.surgeon$dispatch("-1026559720", new Object[]{this, data});
                    return;
                }

                success(new JSONObject(), request.callbackId);
            }

        });
        return ActionResponse.furtherResponse();
    }

    @PluginAction
    public ActionResponse refreshDetail(ActionRequest request) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1123943637")) {
            return (ActionResponse) surgeon.surgeon$dispatch("1123943637", new Object[]{this, request});
        }
        if (request == null || request.args == null) {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(2, "No params"));
        }
        String uuid = request.args.optString("uuid");
        String tabId = request.args.optString("tabId");

        // optString returns "" for a missing key, so both a missing and an empty uuid stop here
        // with code 2 before the module is called.
        if (StringUtils.isEmpty(uuid)) {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(2, "No uuid"));
        }

        log("refreshDetail , uuid: " + uuid + ", tabId: " + tabId);
        Bundle bundle = new Bundle();
        // The bundle gets "tabId" only when a non-empty one was sent; otherwise an empty bundle is
        // passed, leaving tab choice to the module.
        if (!TextUtils.isEmpty(tabId)) {
            bundle.putString("tabId", tabId);
        }
        TelConfInterface.getInstance().refreshMinutesDetail(uuid, bundle, new ApiEventListener<Object>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onException(String errorCode, String errorMsg) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-1496456444")) {
                    innerSurgeon.surgeon$dispatch("-1496456444", new Object[]{this, errorCode, errorMsg});
                    return;
                }

                fail(buildErrorResult(errorCode, errorMsg), request.callbackId);
            }

            @Override
            public void onProgress(Object data, int progress) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "1068902953")) {
                    innerSurgeon.surgeon$dispatch("1068902953", new Object[]{this, data, progress});
                    return;
                }

            }

            @Override
            public void onDataReceived(Object data) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "621615708")) {
                    innerSurgeon.surgeon$dispatch("621615708", new Object[]{this, data});
                    return;
                }

                // Success carries no payload, only the callback id.
                success(request.callbackId);
            }

        });
        return ActionResponse.furtherResponse();
    }

    @PluginAction
    public ActionResponse createFromAudio(ActionRequest request) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "950150577")) {
            return (ActionResponse) surgeon.surgeon$dispatch("950150577", new Object[]{this, request});
        }
        return createFromMedia(request, false);
    }

    @PluginAction
    public ActionResponse createFromVideo(ActionRequest request) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "693048812")) {
            return (ActionResponse) surgeon.surgeon$dispatch("693048812", new Object[]{this, request});
        }
        return createFromMedia(request, true);
    }

    @PluginAction
    public ActionResponse uploadAudio(ActionRequest request) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "313855724")) {
            return (ActionResponse) surgeon.surgeon$dispatch("313855724", new Object[]{this, request});
        }
        final JSONObject args = request.args;
        if (args == null) {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(2, "No Params"));
        }
        final String title = args.optString("title");
        if (StringUtils.isEmpty(title)) {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(2, "Arg required : title"));
        }
        final String scene = request.args.optString("scene");
        if (StringUtils.isEmpty(scene)) {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(2, "Arg required : scene"));
        }
        // optBoolean yields false when "needProgress" is absent, so progress messages are opt-in.
        boolean needProgress = request.args.optBoolean("needProgress");

        log("uploadAudio, title: " + title + ", scene:" + scene);

        // A new picker replaces any earlier reference without being released, because AudioPicker
        // is only nulled, never destroyed, in this class.
        mAudioPicker = new AudioPicker((Activity) getContext());

        // A default PickConfig is used; unlike video, audio takes no size, duration or compression
        // settings from JS.
        AudioPicker.PickConfig config = new AudioPicker.PickConfig();

        mAudioPicker.pick(config, new AudioPicker.PickCallback() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess(AudioPicker.PickResult result) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-894705524")) {
                    innerSurgeon.surgeon$dispatch("-894705524", new Object[]{this, result});
                    return;
                }

                log("pickAudio success, " + result);

                // Dropping the reference stops onActivityResult from forwarding later results to
                // this finished picker.
                if (mAudioPicker != null) {
                    mAudioPicker = null;
                }

                // Audio is identified by the picked uri, with the path slot null; video fills the
                // path and leaves the uri null. The scene gets the same "jsapi_" prefix as
                // startMinutes, for example "meeting" becomes "jsapi_meeting".
                FileAttachment fileAttachment = new FileAttachment("jsapi_" + scene, title, result.extension, null, result.uri);
                // isVideo false makes the upload result key "audioId", which createFromAudio later
                // reads back.
                upload(fileAttachment, false, needProgress, request);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "2090346975")) {
                    innerSurgeon.surgeon$dispatch("2090346975", new Object[]{this, errCode, errMsg});
                    return;
                }

                log("pickAudio failed, " + errCode + ", " + errMsg);

                if (mAudioPicker != null) {
                    mAudioPicker = null;
                }

                // The picker's numeric error code and message are passed through unchanged; unlike
                // video, -1 is not remapped.
                fail(buildErrorResult(errCode, errMsg), request.callbackId);
            }
        });

        return ActionResponse.furtherResponse();
    }

    @PluginAction
    public ActionResponse uploadVideo(ActionRequest request) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "56753959")) {
            return (ActionResponse) surgeon.surgeon$dispatch("56753959", new Object[]{this, request});
        }
        final JSONObject args = request.args;
        if (args == null) {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(2, "No Params"));
        }
        String title = args.optString("title");
        if (StringUtils.isEmpty(title)) {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(2, "Arg required : title"));
        }
        final String scene = request.args.optString("scene");
        if (StringUtils.isEmpty(scene)) {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(2, "Arg required : scene"));
        }

        String type = request.args.optString("type");
        // Only the exact strings "pick" and "record" pass; a missing type reads as "" and is
        // rejected with code 2.
        if (!"pick".equals(type) && !"record".equals(type)) {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(2, "Arg 'type' invalid"));
        }

        log("uploadVideo, title: " + title + ", scene:" + scene + ", type:" + type);

        int maxDuration = request.args.optInt("maxDuration");
        // Valid durations run from 5 to 7200 (2 * 60 * 60) inclusive. A missing "maxDuration"
        // reads as 0 through optInt and is rejected, as are 4 and 7201.
        if (maxDuration < 5 || maxDuration > 2 * 60 * 60) {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(2, "Arg 'maxDuration' invalid"));
        }
        final boolean needProgress = request.args.optBoolean("needProgress");
        // Compression defaults to on, while needProgress defaults to off; a page must send
        // compress false explicitly to skip it.
        final boolean compress = request.args.optBoolean("compress", true);
        // A copy of title for the pick callback, which reads it after this method has returned.
        final String finalTitle = title;

        // Releasing the old picker first keeps a repeated call from leaving an earlier picker
        // alive alongside the new one.
        if (mVideoPicker != null) {
            mVideoPicker.destroy();
        }
        mVideoPicker = new VideoPicker((Activity) getContext());

        VideoPicker.PickConfig config = new VideoPicker.PickConfig();
        config.maxDuration = maxDuration;
        // The L suffixes keep the product in long arithmetic. With plain ints, 4 * 1024 * 1024 *
        // 1024 is 2^32, which wraps to 0.
        config.maxFileSize = 4L * 1024L * 1024L * 1024L;// 文件不超过 4G
        // "record" opens capture, while "pick" sets false and picks an existing file; the type
        // check above guarantees one of the two.
        config.record = type.equals("record");
        config.compress = compress;

        mVideoPicker.pick(config, new VideoPicker.PickCallback() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess(VideoPicker.PickResult result) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-1210130397")) {
                    innerSurgeon.surgeon$dispatch("-1210130397", new Object[]{this, result});
                    return;
                }

                // The log line tolerates a null result.
                log("pickVideo success, " + (result == null ? null : result.path));
                // The picker is destroyed before the upload starts, so onActivityResult and
                // onDestroy no longer touch it while the upload runs.
                if (mVideoPicker != null) {
                    mVideoPicker.destroy();
                    mVideoPicker = null;
                }
                // The file extension is taken from the suffix of the picked path, and the path,
                // not a uri, identifies the file for upload.
                FileAttachment fileAttachment = new FileAttachment("jsapi_" + scene, finalTitle, FileUtils.getFileNameSuffix(result.path), result.path, null);
                // isVideo true makes the upload result key "videoId", matching what
                // createFromVideo reads.
                upload(fileAttachment, true, needProgress, request);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-93329952")) {
                    innerSurgeon.surgeon$dispatch("-93329952", new Object[]{this, errCode, errMsg});
                    return;
                }

                // The picker's -1 is reported to JS as 16306, and every other code passes through
                // unchanged; the log below shows the remapped value.
                if (errCode == -1) {
                    errCode = 16306;
                }
                log("pickVideo failed, " + errCode + ", " + errMsg);
                if (mVideoPicker != null) {
                    mVideoPicker.destroy();
                    mVideoPicker = null;
                }

                fail(buildErrorResult(errCode, errMsg), request.callbackId);
            }
        });
        return ActionResponse.furtherResponse();
    }

    @PluginAction
    public ActionResponse viewDetail(ActionRequest request) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "752707219")) {
            return (ActionResponse) surgeon.surgeon$dispatch("752707219", new Object[]{this, request});
        }
        if (request == null || request.args == null) {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(2, "No params"));
        }
        String uuid = request.args.optString("uuid");
        if (StringUtils.isEmpty(uuid)) {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(2, "No uuid"));
        }
        FlashMinutesInterface.getInstance().viewDetail(getContext(), uuid);
        return new ActionResponse(ActionResponse.Status.OK);
    }

    @PluginAction
    public ActionResponse getMinutesDetailState(ActionRequest request) throws JSONException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "547606186")) {
            return (ActionResponse) surgeon.surgeon$dispatch("547606186", new Object[]{this, request});
        }
        JSONObject result = TelConfInterface.getInstance().getMinutesDetailState();
        log("getMinutesDetailState , result: " + result);
        return new ActionResponse(ActionResponse.Status.OK, result);
    }

    @PluginAction
    public ActionResponse addWidget(ActionRequest request) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "758416380")) {
            return (ActionResponse) surgeon.surgeon$dispatch("758416380", new Object[]{this, request});
        }
        if (request == null || request.args == null) {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(2, "No params"));
        }

        // The default of -1 for a missing type falls below WIDGET_TYPE_QUICK_TOOL and is rejected
        // here.
        int type = request.args.optInt("type", -1);
        if (type < WIDGET_TYPE_QUICK_TOOL || type > WIDGET_TYPE_TRANSLATE) {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(2, "Invalid type"));
        }

        // For values that pass the range check this mapping is never null, so this second check
        // only matters if the constants and the switch drift apart.
        SmallWidgetType widget = toSmallWidgetType(type);
        if (widget == null) {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(2, "Arg 'type' invalid"));
        }

        log("[addWidget] type: " + type + ", widget: " + widget.name());

        AddWidgetRequest addWidgetRequest = new AddWidgetRequest();
        // The enum constant's name is what the widget request carries; for example type 2 maps to
        // FLASH_TRANSLATE and sends "FLASH_TRANSLATE".
        addWidgetRequest.setWidgetType(widget.name());

        SmallWidgetInterface.getInstance().installSmallWidget(addWidgetRequest, new Callback<Boolean>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess(Boolean result) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-1127734862")) {
                    innerSurgeon.surgeon$dispatch("-1127734862", new Object[]{this, result});
                    return;
                }

                log("[addWidget] success, result: " + result);
                // Boolean.TRUE.equals treats a null result like false, so only an explicit true
                // shows the pending toast and succeeds.
                if (Boolean.TRUE.equals(result)) {
                    DtToastTool.show(ResourceUtils.getString(R.string.dt_flash_widget_add_pending), 0);
                    success(request.callbackId);
                } else {
                    // String.valueOf(3) gives "3", which is not a permission code, so handleError
                    // shows the fail tip as a toast rather than the guide.
                    handleError(String.valueOf(3), ResourceUtils.getString(R.string.dt_small_widget_add_fail_tip));
                }
            }

            @Override
            public void onException(String errorCode, String errorMsg) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "1631438147")) {
                    innerSurgeon.surgeon$dispatch("1631438147", new Object[]{this, errorCode, errorMsg});
                    return;
                }

                handleError(errorCode, errorMsg);
            }

            @Override
            public void onProgress(Boolean value, int progress) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "458853877")) {
                    innerSurgeon.surgeon$dispatch("458853877", new Object[]{this, value, progress});
                    return;
                }

            }

            // Shared by the false-result path and onException. Permission codes open the guide,
            // other non-empty messages are toasted, empty messages show nothing, and in every case
            // the JS callback fails with the original code and message.
            private void handleError(String code, String msg) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "2072535987")) {
                    innerSurgeon.surgeon$dispatch("2072535987", new Object[]{this, code, msg});
                    return;
                }

                log("[addWidget] failed. code: " + code + ", reason: " + msg);
                if (isInstallPermissionDenied(code)) {
                    showShortcutPermissionGuide();
                } else if (!TextUtils.isEmpty(msg)) {
                    DtToastTool.show(msg, 0);
                }

                fail(buildErrorResult(code, msg), request.callbackId);
            }
        });

        return ActionResponse.furtherResponse();
    }

    @PluginAction
    public ActionResponse addShortcut(ActionRequest request) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1574096378")) {
            return (ActionResponse) surgeon.surgeon$dispatch("1574096378", new Object[]{this, request});
        }
        if (request == null || request.args == null) {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(2, "No params"));
        }

        int type = request.args.optInt("type", -1);
        // A missing "type" reads as -1 and, like any other value except 0, fails with code 2.
        if (type != SHORTCUT_TYPE_START_RECORD) {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(2, "Invalid type"));
        }

        MainModuleInterface.getInstance().addPinShortcut(PinShortcut.FLASH_RECORD, new Callback<Void>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess(Void vo) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "1029979553")) {
                    innerSurgeon.surgeon$dispatch("1029979553", new Object[]{this, vo});
                    return;
                }

                log("[addShortcut] success");
                // The success toast and the JS success are both posted to the main handler one
                // second (1000 ms) after the launcher reports success, so the page hears of
                // success only after that delay.
                MainHandler2.getHandler().postDelayed(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        ISurgeon runnableSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(runnableSurgeon, "-1299164928")) {
                            runnableSurgeon.surgeon$dispatch("-1299164928", new Object[]{this});
                            return;
                        }

                        DtToastTool.show(ResourceUtils.getString(R.string.dt_pin_shortcut_add_succ),
                                1);
                        success(request.callbackId);
                    }
                }, 1000L);
            }

            @Override
            public void onException(String errorCode, String errorMsg) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-737995838")) {
                    innerSurgeon.surgeon$dispatch("-737995838", new Object[]{this, errorCode, errorMsg});
                    return;
                }

                log("[addShortcut] failed. code: " + errorCode + ", reason: " + errorMsg);
                // Handled like addWidget's handleError: permission codes show the guide, other
                // non-empty messages are toasted, and the JS callback always fails with the
                // launcher's code and message.
                if (isInstallPermissionDenied(errorCode)) {
                    showShortcutPermissionGuide();
                } else if (!TextUtils.isEmpty(errorMsg)) {
                    DtToastTool.show(errorMsg, 0);
                }

                fail(buildErrorResult(errorCode, errorMsg), request.callbackId);
            }

            @Override
            public void onProgress(Void value, int progress) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "1362076028")) {
                    innerSurgeon.surgeon$dispatch("1362076028", new Object[]{this, value, progress});
                    return;
                }

            }
        });

        return ActionResponse.furtherResponse();
    }

    /**
     * 弹出快记和小工具添加失败时的授权引导弹层
     */
    private void showShortcutPermissionGuide() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "772377415")) {
            surgeon.surgeon$dispatch("772377415", new Object[]{this});
            return;
        }

        // Any Throwable from building or showing the guide is logged and swallowed, so the callers
        // still go on to call fail.
        try {
            new ShortcutPermissionGuide().show();
        } catch (Throwable e) {
            log("[showShortcutPermissionGuide] failed, " + e.getMessage());
        }
    }


    private SmallWidgetType toSmallWidgetType(int type) {
        // Maps the JS widget code to the widget enum; any code other than 0, 1 or 2 yields null.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-532991157")) {
            return (SmallWidgetType) surgeon.surgeon$dispatch("-532991157", new Object[]{this, type});
        }
        switch (type) {
            case WIDGET_TYPE_QUICK_TOOL:
                return SmallWidgetType.FLASH_QUICK_TOOL;
            case WIDGET_TYPE_START:
                return SmallWidgetType.FLASH_START;
            case WIDGET_TYPE_TRANSLATE:
                return SmallWidgetType.FLASH_TRANSLATE;
            default:
                return null;
        }
    }

    @PluginAction
    public ActionResponse presentSharePanel(ActionRequest request) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1759064289")) {
            return (ActionResponse) surgeon.surgeon$dispatch("1759064289", new Object[]{this, request});
        }
        if (request == null || request.args == null) {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(2, "No params"));
        }

        String uuid = request.args.optString("uuid");
        if (StringUtils.isEmpty(uuid)) {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(2, "No uuid"));
        }

        log("presentSharePanel, uuid: " + uuid);

        FlashMinutesInterface.getInstance().showSharePanel((Activity) getContext(), uuid, new ApiEventListener<Object>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onException(String errorCode, String errorMsg) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-1940357118")) {
                    innerSurgeon.surgeon$dispatch("-1940357118", new Object[]{this, errorCode, errorMsg});
                    return;
                }

                log("presentSharePanel failed, " + errorCode + ", " + errorMsg);
                fail(buildErrorResult(errorCode, errorMsg), request.callbackId);
            }

            @Override
            public void onProgress(Object data, int progress) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "1912908455")) {
                    innerSurgeon.surgeon$dispatch("1912908455", new Object[]{this, data, progress});
                    return;
                }

            }

            @Override
            public void onDataReceived(Object data) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "1650975006")) {
                    innerSurgeon.surgeon$dispatch("1650975006", new Object[]{this, data});
                    return;
                }

                log("presentSharePanel success");
                // Success carries no payload; whatever data the panel delivers is not passed on to
                // JS.
                success(request.callbackId);
            }

        });

        return ActionResponse.furtherResponse();
    }

    @PluginAction
    public ActionResponse presentDetailSharePanel(ActionRequest request) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-113409456")) {
            return (ActionResponse) surgeon.surgeon$dispatch("-113409456", new Object[]{this, request});
        }
        if (request == null || request.args == null) {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(2, "No params"));
        }

        String uuid = request.args.optString("uuid");
        if (StringUtils.isEmpty(uuid)) {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(2, "No uuid"));
        }

        String targetLang = request.args.optString("targetLang");
        log("presentDetailSharePanel, uuid: " + uuid + ", targetLang: " + targetLang);
        Bundle bundle = new Bundle();
        // "targetLang" is put into the bundle only when it is non-empty, so an absent value leaves
        // the bundle empty.
        if (!TextUtils.isEmpty(targetLang)) {
            bundle.putString("targetLang", targetLang);
        }
        TelConfInterface.getInstance().showDetailSharePanel((Activity) getContext(), uuid, bundle, new ApiEventListener<Object>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onException(String errorCode, String errorMsg) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "429076867")) {
                    innerSurgeon.surgeon$dispatch("429076867", new Object[]{this, errorCode, errorMsg});
                    return;
                }

                log("presentDetailSharePanel failed, " + errorCode + ", " + errorMsg);
                fail(buildErrorResult(errorCode, errorMsg), request.callbackId);
            }

            @Override
            public void onProgress(Object data, int progress) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-656577944")) {
                    innerSurgeon.surgeon$dispatch("-656577944", new Object[]{this, data, progress});
                    return;
                }

            }

            @Override
            public void onDataReceived(Object data) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-1011188291")) {
                    innerSurgeon.surgeon$dispatch("-1011188291", new Object[]{this, data});
                    return;
                }

                log("presentDetailSharePanel success");
                success(request.callbackId);
            }

        });
        return ActionResponse.furtherResponse();
    }

    @PluginAction
    public ActionResponse selector(ActionRequest request) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "787023210")) {
            return (ActionResponse) surgeon.surgeon$dispatch("787023210", new Object[]{this, request});
        }
        // Only the request itself is checked; request.args goes to showSelector as is, even when
        // null.
        if (request == null) {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(2, "req null"));
        }
        log("selector, args: " + request.args);
        TelConfInterface.getInstance().showSelector(getContext(), request.args, new ApiEventListener<JSONObject>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onException(String errorCode, String errorMsg) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-1052555770")) {
                    innerSurgeon.surgeon$dispatch("-1052555770", new Object[]{this, errorCode, errorMsg});
                    return;
                }

                log("selector failed, " + errorCode + ", " + errorMsg);
                fail(buildErrorResult(errorCode, errorMsg), request.callbackId);
            }

            @Override
            public void onProgress(Object data, int progress) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "224897451")) {
                    innerSurgeon.surgeon$dispatch("224897451", new Object[]{this, data, progress});
                    return;
                }

            }

            @Override
            public void onDataReceived(JSONObject jsonObject) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-2020848320")) {
                    innerSurgeon.surgeon$dispatch("-2020848320", new Object[]{this, jsonObject});
                    return;
                }

                log("selector success, result: " + jsonObject);
                // The selector's JSON is forwarded to JS unchanged as the result.
                success(jsonObject, request.callbackId);
            }
        });
        return ActionResponse.furtherResponse();
    }

    @PluginAction
    public ActionResponse showDetailUserPicker(ActionRequest request) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1496823234")) {
            return (ActionResponse) surgeon.surgeon$dispatch("1496823234", new Object[]{this, request});
        }
        if (request == null || request.args == null) {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(2, "No params"));
        }

        String uuid = request.args.optString("uuid");
        if (StringUtils.isEmpty(uuid)) {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(2, "No uuid"));
        }
        // paragraphId is read as a string and parsed, with -1 as the fallback; a parsed -1 is
        // treated as missing, so "42" passes while an absent key is rejected.
        long paragraphId = BooleanUtils.parseLong(request.args.optString("paragraphId"), -1L);
        if (paragraphId == -1) {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(2, "No paragraphId"));
        }
        // startTime defaults to -1, and any negative value is refused; 0 is accepted.
        long startTime = request.args.optLong("startTime", -1);
        if (startTime < 0) {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(2, "No startTime"));
        }
        boolean onlyGlobalChange = request.args.optBoolean("onlyGlobalChange");

        log("showDetailUserPicker , uuid: " + uuid + ", paragraphId: " + paragraphId + ", startTime: " + startTime + ", onlyGlobalChange: " + onlyGlobalChange);
        // All four values go into the bundle unconditionally, unlike refreshDetail's optional
        // tabId, because each has been validated or defaulted above.
        Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        bundle.putLong("paragraphId", paragraphId);
        bundle.putLong("startTime", startTime);
        bundle.putBoolean("onlyGlobalChange", onlyGlobalChange);
        TelConfInterface.getInstance().showDetailUserPicker(bundle, new ApiEventListener<JSONObject>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onDataReceived(JSONObject jsonObject) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-85188033")) {
                    innerSurgeon.surgeon$dispatch("-85188033", new Object[]{this, jsonObject});
                    return;
                }

                log("showDetailUserPicker success, result: " + jsonObject);
                success(jsonObject, request.callbackId);
            }

            @Override
            public void onException(String errorCode, String errorMsg) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "872977541")) {
                    innerSurgeon.surgeon$dispatch("872977541", new Object[]{this, errorCode, errorMsg});
                    return;
                }

                log("showDetailUserPicker failed, " + errorCode + ", " + errorMsg);
                fail(buildErrorResult(errorCode, errorMsg), request.callbackId);
            }

            @Override
            public void onProgress(Object data, int progress) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-1500583446")) {
                    innerSurgeon.surgeon$dispatch("-1500583446", new Object[]{this, data, progress});
                    return;
                }

            }
        });
        return ActionResponse.furtherResponse();
    }

    @PluginAction
    public ActionResponse showRecordTabRedDot(ActionRequest request) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1652288034")) {
            return (ActionResponse) surgeon.surgeon$dispatch("1652288034", new Object[]{this, request});
        }
        if (request == null || request.args == null) {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(2, "No params"));
        }

        String tabId = request.args.optString("tabId");
        log("showRecordTabRedDot , tabId: " + tabId);
        Bundle bundle = new Bundle();
        // A missing or empty tabId leaves the bundle empty instead of storing "".
        if (!TextUtils.isEmpty(tabId)) {
            bundle.putString("tabId", tabId);
        }
        TelConfInterface.getInstance().showRecordTabRedDot(bundle, null);
        return new ActionResponse(ActionResponse.Status.OK);
    }

    @PluginAction(async = false)
    public ActionResponse isPadDevice(ActionRequest request) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1438506942")) {
            return (ActionResponse) surgeon.surgeon$dispatch("-1438506942", new Object[]{this, request});
        }
        boolean isPad = DeviceUtils.isPad();
        try {
            JSONObject result = new JSONObject();
            result.put("isPad", isPad);
            log("isPadDevice , result: " + result);
            return new ActionResponse(ActionResponse.Status.OK, result);
        } catch (JSONException e) {
            log("isPadDevice failed:" + e.getMessage());
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(3, e.getMessage()));
        }
    }

    @PluginAction
    public ActionResponse showAppStoreReview(ActionRequest request) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-774802572")) {
            return (ActionResponse) surgeon.surgeon$dispatch("-774802572", new Object[]{this, request});
        }
        Activity topActivity = DensityUtils.getActivity(getContext());
        // When no valid Activity is found, the call fails synchronously with code -4 "Invalid
        // context" and no review is shown.
        if (DensityUtils.isActivityValid((topActivity))) {
            log("showAppStoreReview success");
            AppReviewHelper.showReview(topActivity, "flash_minutes_jsapi");
            return new ActionResponse(ActionResponse.Status.OK);
        } else {
            log("showAppStoreReview failed");
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(-4, "Invalid context"));
        }
    }

    @PluginAction(async = false)
    public ActionResponse getCurrentCorpId(ActionRequest request) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "636730913")) {
            return (ActionResponse) surgeon.surgeon$dispatch("636730913", new Object[]{this, request});
        }
        long userId = ContactInterface.getInstance().getCurrentUid();

        String corpId = ContactInterface.getInstance().getCorpId(userId);
        try {
            JSONObject result = new JSONObject();
            result.put("corpId", corpId);
            log("getCurrentCorpId , result: " + result);
            return new ActionResponse(ActionResponse.Status.OK, result);
        } catch (JSONException e) {
            log("getCurrentCorpId failed:" + e.getMessage());
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(3, e.getMessage()));
        }
    }

    private boolean isInstallPermissionDenied(String code) {
        // TextUtils.equals is null-safe, so a null code simply returns false and the caller falls
        // back to the toast branch.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2045175548")) {
            return (Boolean) surgeon.surgeon$dispatch("-2045175548", new Object[]{this, code});
        }
        return TextUtils.equals(ERROR_CODE_PIN_SHORTCUT_DENIED, code) ||
                TextUtils.equals(ERROR_CODE_SHORTCUT_ADD_RESULT_FAIL, code);
    }

    private void log(String msg) {
        // Every log line of this plugin goes through here, so the hook can silence or redirect all
        // of them at once.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1802371113")) {
            surgeon.surgeon$dispatch("-1802371113", new Object[]{this, msg});
            return;
        }

        AppLogger.info("flashminutes", TAG, msg);
    }

    /**
     * Uploads a picked file through the flash-minutes module and reports its id, plus optional
     * progress, to the same JS callback. The isVideo flag picks the result key, and needProgress
     * turns on the throttled progress messages.
     */
    private void upload(final FileAttachment uploadTask, final boolean isVideo, final boolean needProgress, final ActionRequest request) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1200669302")) {
            surgeon.surgeon$dispatch("1200669302", new Object[]{this, uploadTask, isVideo, needProgress, request});
            return;
        }

        FlashMinutesInterface.getInstance().uploadMedia(getContext(), uploadTask, new ApiEventListener<MediaUploadResult>() {
            private static transient ISurgeon $surgeonFlag;

            // Throttle state lives in this listener, so each upload has its own progress history.
            // lastProgressTime 0 marks that nothing has been sent yet.
            public long lastProgressTime = 0;
            // Starts at 0, so a first progress report of 0 is dropped by the equality check below.
            public int lastProgress = 0;

            @Override
            public void onDataReceived(MediaUploadResult data) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-44475468")) {
                    innerSurgeon.surgeon$dispatch("-44475468", new Object[]{this, data});
                    return;
                }

                log("uploadMediaUploadTask success, id:" + data.getId());
                JSONObject result = new JSONObject();
                try {
                    // The key matches what createFromMedia later reads: "videoId" for video
                    // uploads and "audioId" for audio.
                    if (isVideo) {
                        result.put("videoId", data.getId());
                    } else {
                        result.put("audioId", data.getId());
                    }
                    // The final result goes through the two-argument success, whereas progress
                    // messages below use the three-argument form with true.
                    success(result, request.callbackId);
                } catch (JSONException e) {
                    // A JSONException is rethrown unchecked, so the JS callback is neither
                    // succeeded nor failed on this path.
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onException(String errorCode, String errorMsg) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "149805510")) {
                    innerSurgeon.surgeon$dispatch("149805510", new Object[]{this, errorCode, errorMsg});
                    return;
                }

                log("uploadMediaUploadTask failed, " + errorCode + ", " + errorMsg);
                fail(buildErrorResult(errorCode, errorMsg), request.callbackId);
            }

            @Override
            public void onProgress(Object data, int progress) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "220441963")) {
                    innerSurgeon.surgeon$dispatch("220441963", new Object[]{this, data, progress});
                    return;
                }

                // When the page did not ask for progress, all progress is discarded and only the
                // final id or error reaches JS.
                if (!needProgress) {
                    return;
                }
                // A repeated percentage is dropped before the time check, so 40 followed by 40
                // sends one message.
                if (lastProgress == progress) {
                    return;
                }
                // Throttle progress callbacks to one per 200 ms, always reporting 100
                long now = SystemClock.elapsedRealtime();
                // Example: 10 at t=1000 is sent because lastProgressTime is 0; 12 at t=1100 is
                // dropped (100 ms); 15 at t=1250 is sent (250 ms); 100 at t=1300 is sent
                // regardless of the gap.
                if (lastProgressTime == 0 || now - lastProgressTime > 200 || progress == 100) {
                    lastProgressTime = now;
                    lastProgress = progress;
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("progress", progress);
                        // The same value is sent under both keys, "progress" and
                        // "progressInPercent".
                        jsonObject.put("progressInPercent", progress);
                        success(jsonObject, request.callbackId, true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private ActionResponse createFromMedia(ActionRequest request, final boolean isVideo) {
        // Creates minutes from an already uploaded audio or video id. It validates the id key
        // chosen by isVideo and a title, then answers asynchronously with {"uuid": ...}.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-686025903")) {
            return (ActionResponse) surgeon.surgeon$dispatch("-686025903", new Object[]{this, request, isVideo});
        }
        if (request == null || request.args == null) {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(2, "No params"));
        }

        // For video the argument is "videoId", for audio "audioId"; the error text names the
        // missing key, for example "No videoId".
        String idKey = isVideo ? "videoId" : "audioId";
        String id = request.args.optString(idKey);
        if (StringUtils.isEmpty(id)) {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(2, "No " + idKey));
        }
        String title = request.args.optString("title");
        if (StringUtils.isEmpty(title)) {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(2, "No title"));
        }
        // pushMinutesCard defaults to false when absent and is passed into the request with the id
        // and title.
        boolean pushMinutesCard = request.args.optBoolean("pushMinutesCard");

        log("createFromMedia , id: " + id + ", isVideo: " + isVideo + ", pushMinutesCard:" + pushMinutesCard);
        CreateMinutesRequest req = new CreateMinutesRequest(id, title, pushMinutesCard);
        FlashMinutesInterface.getInstance().createFromMedia(getContext(), req, new ApiEventListener<CreateMinutesResult>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onException(String errorCode, String errorMsg) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "1316878215")) {
                    innerSurgeon.surgeon$dispatch("1316878215", new Object[]{this, errorCode, errorMsg});
                    return;
                }

                log("createFlashMinutesFromMedia failed, " + errorCode + ", " + errorMsg);
                fail(buildErrorResult(errorCode, errorMsg), request.callbackId);
            }

            @Override
            public void onProgress(Object data, int progress) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "1950378348")) {
                    innerSurgeon.surgeon$dispatch("1950378348", new Object[]{this, data, progress});
                    return;
                }

            }

            @Override
            public void onDataReceived(CreateMinutesResult data) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "1138201146")) {
                    innerSurgeon.surgeon$dispatch("1138201146", new Object[]{this, data});
                    return;
                }

                log("createFlashMinutesFromMedia success, uuid: " + data.getUuid());
                JSONObject result = new JSONObject();
                try {
                    // Only the new minutes' uuid is returned to JS; a JSONException here is
                    // rethrown unchecked rather than failing the callback.
                    result.put("uuid", data.getUuid());
                    success(result, request.callbackId);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        });

        return ActionResponse.furtherResponse();
    }

}
