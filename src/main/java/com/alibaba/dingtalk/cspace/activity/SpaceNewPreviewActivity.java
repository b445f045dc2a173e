package com.alibaba.dingtalk.cspace.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.alimei.cspace.db.datasource.DatasourceCenter;
import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.UserEngine;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.widgets.views.ads.AdsBlueGuideView;
import com.alibaba.android.dingtalkbase.widgets.watermark.WaterMarkDrawableV2;
import com.alibaba.android.dingtalkui.popup.DtPopupWindowWithArrow;
import com.alibaba.android.track.inject.ITrackExtractor;
import com.alibaba.dingtalk.cspace.CSpaceCreatorHandler;
import com.alibaba.dingtalk.cspace.favorite.activity.AudioSensorBaseActivity;
import com.alibaba.dingtalk.cspace.functions.preview.FilePreviewContract;
import com.alibaba.dingtalk.cspace.functions.preview.FilePreviewPresenterImpl;
import com.alibaba.dingtalk.cspace.functions.preview.FilePreviewRootView;
import com.alibaba.dingtalk.cspace.functions.preview.localpreview.SpaceLocalPreviewView;
import com.alibaba.dingtalk.cspace.managers.CommentChannelManager;
import com.alibaba.dingtalk.cspace.menus.SpaceMenuHandlerFactory;
import com.alibaba.dingtalk.cspace.menus.SpaceMenuObjectFactory;
import com.alibaba.dingtalk.cspace.menus.SpaceMenuParamModel;
import com.alibaba.dingtalk.cspace.model.DentryExtModel;
import com.alibaba.dingtalk.cspace.model.SpaceOnlinePreviewResultObject;
import com.alibaba.dingtalk.cspace.widget.SpaceEncryptDetailPageView;
import com.alibaba.dingtalk.cspace.widget.SpaceMenuBottomView;
import com.alibaba.dingtalk.cspace.widget.SpaceNewDetailPageView;
import com.alibaba.dingtalk.cspacebase.constants.CSpaceType;
import com.alibaba.dingtalk.cspacebase.constants.EnumCSpaceSourceOperate;
import com.alibaba.dingtalk.cspacebase.constants.EnumCSpaceSourceScene;
import com.alibaba.dingtalk.cspacebase.idl.model.CSpaceSourceParam;
import com.alibaba.dingtalk.cspacebase.model.CSpaceSourceParamObject;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.dingtalk.fileservice.taskmgr.FileServiceException;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.UrlUtil;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniSubscriber;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.ut.mini.UTAnalytics;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.AccountManager;
import unnamed.AndroidUtils;
import unnamed.AppLogger;
import unnamed.BlankContainerPolicy;
import unnamed.ClickTracker;
import unnamed.CloudPathResolver;
import unnamed.CollectionUtils;
import unnamed.ConfigStore;
import unnamed.ConversationIdUtils;
import unnamed.ConversationUtils;
import unnamed.CorpAccessManager;
import unnamed.CrashLogger;
import unnamed.CreatorInfo;
import unnamed.CreatorNickFetcher;
import unnamed.DateFormatter;
import unnamed.DentryLocalPaths;
import unnamed.DentryUtils;
import unnamed.DocPreviewWrapper;
import unnamed.DownloadCenter;
import unnamed.DownloadRecordStore;
import unnamed.DynamicMenuItem;
import unnamed.DynamicMenuManager;
import unnamed.ExternalOpenHelper;
import unnamed.FeatureSwitches;
import unnamed.FileNameHelper;
import unnamed.FilePreviewWebViewWrapper;
import unnamed.FileSizeFormatter;
import unnamed.FileTypeChecker;
import unnamed.ForwardMenuKey;
import unnamed.LifecycleCallbackBinder;
import unnamed.LogMessageBuilder;
import unnamed.MainThreadHandler;
import unnamed.MediaPreviewWrapper;
import unnamed.MenuAnimator;
import unnamed.MenuComparators;
import unnamed.MenuIconMapper;
import unnamed.MenuTracker;
import unnamed.OfficeSupport;
import unnamed.PresenterProxy;
import unnamed.PreviewLog;
import unnamed.PreviewModeChecker;
import unnamed.PreviewTracker;
import unnamed.R;
import unnamed.RedirectWrapper;
import unnamed.ReloginHelper;
import unnamed.ResourceUtils;
import unnamed.SpaceInfoCache;
import unnamed.SpaceMenuController;
import unnamed.SpaceMenuHandler;
import unnamed.SpaceMenuItem;
import unnamed.SpaceSdk;
import unnamed.SpaceTracker;
import unnamed.TrackInfo;
import unnamed.TrackerManager;
import unnamed.UiStyleHelper;
import unnamed.UniSubscriptionManager;
import unnamed.ValueUtils;
import unnamed.ViewHelper;
import unnamed.WatermarkBitmapBuilder;
import unnamed.WatermarkTextUtils;

/**
 * Implements FilePreviewContract.View so the presenter can drive the page, and ITrackExtractor so
 * getTrackInfo can describe it for tracking. The base activity supplies sensorScrollView,
 * initAudioSensor, hideToolbar and refreshScreenshotEnableState, which this class calls.
 */
public class SpaceNewPreviewActivity extends AudioSensorBaseActivity implements FilePreviewContract.View, ITrackExtractor {
    /**
     * Checked by InstrumentAPI.support near the start of every method here. When it reports
     * support for that method's id string, surgeon$dispatch receives the receiver and the
     * arguments, and the original body is skipped (or, where the guard has no return, the body
     * runs as well).
     */
    private static transient ISurgeon $surgeonFlag;

    public static final String TAG = SpaceNewPreviewActivity.class.getSimpleName();

    /**
     * The file being shown. It is set from the intent, replaced by updateDentryModel, and patched
     * in place by rename, path and download events. onCreate finishes the activity when it is
     * null, so later code reads it without checks in most places.
     */
    public DentryModel dentryModel;

    /**
     * Stored by updateDentryExtModel; editorId and canReleaseEditLock are derived from it at the
     * same moment.
     */
    public DentryExtModel dentryExtModel;

    /**
     * Latest matching model from onDentryChanged. It is held until message 1314 copies its name
     * and path onto dentryModel on the handler's thread; message 1316 also reads its path and
     * parent path.
     */
    public DentryModel pendingDentryModel;

    /**
     * Result of the presenter's support check in startOnlinePreview. Message 104 reads it after a
     * download to choose between the open-with tip and the unsupported tip, so it stays false for
     * files that never reached that check.
     */
    public boolean onlinePreviewSupported;

    /**
     * Taken from the intent and then resolved together with dentryModel through ConversationUtils.
     * It is resolved again in both preview paths because the model may have changed after the info
     * request, and it is copied into the menu parameter model.
     */
    public String conversationId;

    /**
     * Intent fallback for the last comment id. It is copied onto dentryModel only when the model's
     * own value is empty.
     */
    public String lastCommentId;

    /**
     * -1 is treated as unknown. onCreate takes the "space_type" extra when present; otherwise it
     * uses the cached value for the space and falls back to 5 for an organisation conversation.
     * Both preview paths replace a remaining -1 with the value derived from the model's belong
     * field.
     */
    public int spaceType;

    /**
     * Starts as "doc_readonly" equal to "1". startPreview recomputes it from the model, and
     * updateReadOnlyView changes it when the presenter reports a new value.
     */
    public boolean readOnly;

    /**
     * Starts as "watermark" equal to "1". startPreview recomputes it from the model and the
     * safe-preview flag. refreshWaterMark draws the watermark only while it is true, and onResume
     * re-shows the view while it is true.
     */
    public boolean watermarkEnabled;

    /**
     * From the intent; updateAdminView may change it later. showOnlinePreview asks the presenter
     * to check admin rights only while it is false. Together with isCreator it decides the encrypt
     * page's extra powers.
     */
    public boolean isSpaceAdmin;

    /**
     * Defaults to 0 when the extra is missing. It goes to the encrypt page as a long and to the
     * menu parameter model as a decimal string.
     */
    public long messageId;

    /**
     * The "normal" default is overwritten in onCreate by the "space_preview_type" extra, which may
     * be null. isSafePreview compares through TextUtils.equals, so null simply counts as not safe.
     */
    public String previewType = "normal";

    /**
     * Any value above 0 makes hasPreviewVersion true. That empties the menu in filterMenuActions
     * and is passed to PreviewModeChecker when choosing local preview.
     */
    public long previewVersion;

    /**
     * From the intent. showWaterMark falls back through corp, file and space lookups when it is 0
     * or below.
     */
    public long orgId;

    /**
     * Derived in updateDentryExtModel. The encrypt page receives it once in onCreate, and the menu
     * parameter model copies it only when first created, so later changes reach neither.
     */
    public long editorId;

    /**
     * True only when an ext model exists, reports that the lock can be released, and its editor
     * differs from the one excluded value in updateDentryExtModel.
     */
    public boolean canReleaseEditLock;

    /**
     * Read from the intent only when the preview type is "safe". startPreview turns the watermark
     * on when it is true and the type is still "safe".
     */
    public boolean spacePreviewWatermark;

    /**
     * Guide bubble whose visibility is recomputed by updateGuideTipVisibility after most menu
     * changes; dismissing it stores a preference so it stays hidden.
     */
    public AdsBlueGuideView guideView;

    /**
     * Full-window image added on top of the decor view to carry the watermark drawable. It exists
     * even when no watermark is drawn; it then just has no background.
     */
    public ImageView watermarkView;

    public SpaceMenuBottomView bottomMenuView;

    /**
     * Shown instead of detailPageView for encrypted files and for a pending audio upload; the two
     * pages are never left visible together by the shown paths.
     */
    public SpaceEncryptDetailPageView encryptDetailPageView;

    /**
     * Created in onCreate on the calling thread's looper and set to null in onDestroy. Result
     * callbacks check it before posting, which is how late presenter answers are dropped.
     */
    public Handler handler;

    public SpaceNewDetailPageView detailPageView;

    public ScrollView scrollView;

    /**
     * Tip view that initConfidentialTip hides and wires to show the confidential-mode explanation;
     * it may be absent from the layout, and that method then does nothing.
     */
    public View confidentialTipView;

    /**
     * Built from the CSpaceSourceParamObject extra and null when it is absent. It shapes the
     * tracking params, and is passed to the presenter, the local preview loaders and the menu
     * parameter model; its sid is added to the more-menu bundle.
     */
    public CSpaceSourceParam sourceParam;

    /**
     * Passed to the encrypt page so it can send a read receipt for the file regardless of its
     * usual rules.
     */
    public boolean forceSendReadForEncryptFile = false;

    /**
     * Menu item with id 10, created once by initDownloadMenuItem. Its title is refreshed when the
     * file size becomes known, and it is swapped in whenever no usable local copy exists.
     */
    public SpaceMenuItem downloadMenuItem = null;

    /**
     * Menu item with id 30, created in onCreate. When the file is printable and the print tip
     * switch is on, it carries a print tip.
     */
    public SpaceMenuItem openWithMenuItem = null;

    public SpaceMenuItem extraMenuItem = null;

    /**
     * Local viewer shown by showLocalPreview. Key events and lifecycle calls are forwarded to it
     * first.
     */
    public SpaceLocalPreviewView localPreviewView;

    /**
     * null means not resolved yet; "" means resolution ran and found nothing, which stops
     * showFileBasicInfo from asking for a space refresh again.
     */
    public String cacheKey = null;

    /**
     * Defaults to true. When false, the online preview waits for the detail page's
     * onHandleSpacePreview instead of starting by itself.
     */
    public boolean autoPreviewFlag = true;

    /**
     * Copied into the menu parameter model when it is first created.
     */
    public String transferSpaceSrc4NativeWebFileCache;

    /**
     * Computed by comparing the model with the current account uid in onCreate and again in
     * showOnlinePreview; ORed with isSpaceAdmin for the encrypt page.
     */
    public boolean isCreator = false;

    /**
     * Created only for an expired file that has a redirect URL, when the new layout is on. It gets
     * the first chance at back presses from the toolbar and at lifecycle calls.
     */
    public RedirectWrapper redirectWrapper = null;

    /**
     * Intent fallback, copied onto dentryModel only when the model's count is 0.
     */
    public long commentCount = 0L;

    /**
     * Set when onRequestDownload reports that download is allowed, and cleared on download errors.
     * Message 104 opens the downloaded file in an external app while it is true.
     */
    public boolean openAfterDownload = false;

    /**
     * Created in onCreate; setPresenter replaces it with a PresenterProxy wrapper when called.
     */
    public FilePreviewContract.Presenter presenter;

    public FilePreviewRootView rootView;

    /**
     * Created on the first loadPreviewUrl and reused after that, so the wrapper type chosen from
     * the extension at that first call stays fixed.
     */
    public FilePreviewWebViewWrapper filePreviewWebViewWrapper = null;

    /**
     * True while the native toolbar and bottom menu are hidden and the web content fills the
     * screen. It is set once in onCreate from BlankContainerPolicy and only cleared by
     * exitBlankContainerMode, which most error and fallback paths call.
     */
    public boolean blankContainerMode = false;

    /**
     * Local broadcast receiver registered in initBroadcastReceiver and unregistered in onDestroy.
     */
    public BroadcastReceiver receiver;

    /**
     * Returned by getPageName; cspacePreviewSubscriber can replace it at runtime.
     */
    public String pageName = "Space_PreviewFile";

    // serverId of the file, or its path when there is none
    public String fileKey = null;

    /**
     * Time-stamp string set on each more-button click and sent as "opId". menuFinishSubscriber
     * ignores finish events that carry any other value, including those from earlier clicks.
     */
    public String opIdPlaceholder;

    /**
     * When true, the download item is clicked automatically once a preview path has shown the
     * menu, and needsNativeShell forces blank mode off.
     */
    public boolean withDownload = false;

    /**
     * Action keys that drive the bottom menu. refreshMenuActions rebuilds the list,
     * filterMenuActions trims it, and it is sorted by priority; bindMenuObjects and
     * hasOperableMenu read it.
     */
    public List<String> menuActions = new ArrayList<>();

    /**
     * onCreate replaces this empty default with the intent list, which is null when the extra is
     * absent; filterMenuActions skips a null list.
     */
    public List<String> menuBlackList = new ArrayList<>();

    /**
     * Same as the black list. When it is not null, only actions it names survive filtering, so an
     * empty list removes every action.
     */
    public List<String> menuWhiteList = new ArrayList<>();

    /**
     * Values 2 and 3 tell the encrypt page that the file was opened from a conversation.
     */
    public int previewMenuMode;

    public boolean burnChat;

    /**
     * Audio length from the intent, given to the encrypt page when a pending audio upload is
     * shown.
     */
    public long duration;

    public View toolBarLayout;

    public View backButton;

    public TextView titleView;

    public TextView subtitleView;

    public IconFontTextView rightButton;

    public IconFontTextView moreButton;

    /**
     * Built once on the first showShareMenuGuide and reused for later calls.
     */
    public DtPopupWindowWithArrow shareGuidePopup;

    /**
     * Created with the controller on the first refreshMenuController; later calls only update a
     * few of its fields.
     */
    public SpaceMenuParamModel menuParamModel;

    public SpaceMenuController menuController;

    /**
     * Set in onCreate by comparing display height and width, and updated on configuration changes.
     * onDestroy requests portrait when it is landscape.
     */
    public int orientation;

    // set when the comment channel hides its bottom bar
    public boolean bottomBarHidden = false;

    /**
     * Copied from the preview result. While true, refreshWaterMark stops drawing the local
     * watermark.
     */
    public boolean serverSupportsWatermark = false;

    /**
     * Set once by demoteDynamicMenu and never reset, so every later setDynamicMenus call is
     * dropped.
     */
    public boolean demoted = false;

    /**
     * Creator nick for the menu. It stays null until the nick fetch succeeds, or becomes the
     * model's raw creator nick when starting the fetch throws.
     */
    public String creatorNameValue = null;

    public final Runnable exitBlankRunnable = new Runnable() {
        @Override
        public void run() {
            if (InstrumentAPI.support($surgeonFlag, "2094615116")) {
                $surgeonFlag.surgeon$dispatch("2094615116", new Object[]{this});
                return;
            }
            // runOnUiThread runs at once on the UI thread and posts otherwise, so the wrapper may
            // run this Runnable from any thread and the mode switch still touches views on the UI
            // thread.
            SpaceNewPreviewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (InstrumentAPI.support($surgeonFlag, "1000907161")) {
                        $surgeonFlag.surgeon$dispatch("1000907161", new Object[]{this});
                        return;
                    }
                    exitBlankContainerMode();
                }
            });
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        if (InstrumentAPI.support($surgeonFlag, "-1456525201")) {
            $surgeonFlag.surgeon$dispatch("-1456525201", new Object[]{this, bundle});
            return;
        }
        super.onCreate(bundle);
        PreviewLog.debug("[preview]onCreate");

        Intent intent = getIntent();

        if (intent != null) {
            // Unless the config switch disables it, extras are unmarshalled with the class loader
            // that loaded DentryModel so getParcelableExtra can rebuild the model. Any Throwable
            // is ignored and the default loader is kept.
            if (!GaeaConfigInterface.getInstance().getBoolean("cspace", "disable_fix_class_loader", false)) {
                try {
                    intent.setExtrasClassLoader(DentryModel.class.getClassLoader());
                } catch (Throwable t) {
                    // ignore
                }
            }

            dentryModel = intent.getParcelableExtra("dentry_model");
            previewMenuMode = intent.getIntExtra("preview_menu_mode", 0);

            isSpaceAdmin = intent.getBooleanExtra("is_space_admin", false);
            orgId = intent.getLongExtra("org_id", 0L);
            messageId = intent.getLongExtra("message_id", 0L);
            conversationId = intent.getStringExtra("conversation_id");
            // getStringArrayListExtra returns null for a missing extra, so both lists may end up
            // null here.
            menuBlackList = intent.getStringArrayListExtra("intent_key_menu_black_list");
            menuWhiteList = intent.getStringArrayListExtra("intent_key_menu_white_list");
            withDownload = intent.getBooleanExtra("intent_key_with_download", false);
            // Resolved before the space type lookup, because the org-conversation fallback below
            // reads this value.
            conversationId = ConversationUtils.resolveConversationId(conversationId, dentryModel);
            duration = intent.getLongExtra("duration", 0L);
            burnChat = intent.getBooleanExtra("burnChat", false);
            // Example: with no "space_type" extra, a cached value of -1 and a conversation id
            // accepted by isOrgConversation, spaceType becomes 5. With the extra present, its
            // value wins even when it is -1.
            if (intent.hasExtra("space_type")) {
                spaceType = intent.getIntExtra("space_type", -1);
            } else {
                if (dentryModel != null) {
                    spaceType = SpaceInfoCache.getInstance().getSpaceType(dentryModel.getSpaceId());
                }
                if (spaceType == -1 && ConversationIdUtils.isOrgConversation(conversationId)) {
                    spaceType = 5;
                }
            }
            autoPreviewFlag = intent.getBooleanExtra("is_auto_preview", true);
            transferSpaceSrc4NativeWebFileCache = intent.getStringExtra("space_transfer_src");
            String docReadOnly = intent.getStringExtra("doc_readonly");
            String watermark = intent.getStringExtra("watermark");
            // Only the exact string "1" turns these flags on; "true", "0" or a missing extra leave
            // them false.
            readOnly = TextUtils.equals(docReadOnly, "1");
            watermarkEnabled = TextUtils.equals(watermark, "1");
            commentCount = intent.getLongExtra("key_dentry_comment_count", 0L);
            lastCommentId = intent.getStringExtra("key_dentry_last_comment_id");
            previewType = intent.getStringExtra("space_preview_type");
            previewVersion = intent.getLongExtra("space_preview_version", 0L);
            // Must follow the previewType assignment, because isSafePreview reads that field;
            // outside safe preview the extra is ignored and the flag stays false.
            if (isSafePreview()) {
                spacePreviewWatermark = intent.getBooleanExtra("space_preview_watermark", false);
            }
            forceSendReadForEncryptFile = intent.getBooleanExtra("intent_key_encrypt_file_force_send_read", false);

            // The current uid is turned into a decimal string because DentryUtils.isCreator
            // compares it with the model as text.
            isCreator = DentryUtils.isCreator(dentryModel, Long.toString(AccountManager.getInstance().getAccount().getCurrentUid()));
            CSpaceSourceParamObject paramObject = (CSpaceSourceParamObject) intent.getSerializableExtra("intent_key_source_param");
            if (paramObject != null) {
                sourceParam = paramObject.toSourceParam();
            }
        }

        // Without a model there is nothing to show, so the activity finishes before any presenter,
        // view or listener is created.
        if (dentryModel == null) {
            finish();
            return;
        }

        // Both branches send the same event name; with a source param it also carries scene, sid,
        // operate and the conversation id.
        if (sourceParam != null) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("scene", sourceParam.scene);
            paramsMap.put("sid", sourceParam.sid);
            paramsMap.put("operate", sourceParam.operate);
            paramsMap.put("cid", conversationId);
            paramsMap.put("orgId", String.valueOf(dentryModel.getOrgId()));
            paramsMap.put("spaceId", dentryModel.getSpaceId());
            paramsMap.put("fileId", dentryModel.getServerId());
            ClickTracker.getInstance().ctrlClicked(TAG, "cspace_chat_msg_preview_click", paramsMap);
        } else {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("orgId", String.valueOf(dentryModel.getOrgId()));
            paramsMap.put("spaceId", dentryModel.getSpaceId());
            paramsMap.put("fileId", dentryModel.getServerId());
            ClickTracker.getInstance().ctrlClicked(TAG, "cspace_chat_msg_preview_click", paramsMap);
        }

        // Starts the preview tracker. Later paths close it through fail codes or finish, depending
        // on how the preview ends.
        TrackerManager.getInstance().start();

        // follow the system auto-rotate setting
        try {
            // A value of 0 means auto-rotate is off and pins portrait; any other value follows the
            // sensor. A failing read is logged and leaves the declared orientation.
            int rotation = Settings.System.getInt(this.getContentResolver(), "accelerometer_rotation", 0);
            if (rotation == 0) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        } catch (Throwable e) {
            CrashLogger.log(SpaceNewPreviewActivity.class.getName(), e.getMessage());
        }

        (presenter = new FilePreviewPresenterImpl(dentryModel, previewVersion, watermarkEnabled, previewType, spacePreviewWatermark, this, this)).setSourceParam(sourceParam);

        // Decided once per page from the model; many later paths call exitBlankContainerMode when
        // the native shell is needed again.
        blankContainerMode = BlankContainerPolicy.isEnabled(dentryModel);
        if (blankContainerMode) {
            PreviewLog.info("[preview]blank container mode on");
        }

        // initToolbar must run after setContentView because it looks up the toolbar views, and
        // before the drag setup below, which needs toolBarLayout.
        setContentView(FeatureSwitches.isNewLayoutEnabled() ? R.layout.cspace_layout_new_preview_detail_v3 : R.layout.cspace_layout_new_preview_detail_v2);
        initToolbar();

        // The bottom menu starts in mode 0, with no more item and without sorting, and edit mode
        // is turned off further down until a preview path enables it.
        bottomMenuView = (SpaceMenuBottomView)findViewById(R.id.switch_to_menu);
        bottomMenuView.setDentryModel(dentryModel);
        bottomMenuView.setShowMore(false);
        bottomMenuView.setForceDisableSortMenuItem(true);
        bottomMenuView.setMode(0);
        if (UiStyleHelper.isNewStyle()) {
            bottomMenuView.setBottomStyle(1);
        }
        localPreviewView = (SpaceLocalPreviewView)findViewById(R.id.local_preview_view);
        detailPageView = (SpaceNewDetailPageView)findViewById(R.id.content);
        detailPageView.setFilePreviewPresenter(presenter);
        detailPageView.setSpaceMenuBottomView(bottomMenuView);
        scrollView = (ScrollView)findViewById(R.id.compose_scrollview);
        rootView = (FilePreviewRootView)findViewById(R.id.root_view);
        // In drag mode the local preview and the scroll view both become drag content, and the
        // menu cannot be dragged above the toolbar.
        if (bottomMenuView.isDraggable()) {
            UiStyleHelper.setupDragContent(localPreviewView);
            UiStyleHelper.setupDragContent(scrollView);
            UiStyleHelper.setupDragMenu(bottomMenuView);
            bottomMenuView.setDragTopLimitView(toolBarLayout);
        }
        // Hides the toolbar and strips the scroll view's relative rules so the content fills the
        // root.
        if (blankContainerMode) {
            setBlankContainerLayout(true);
        }

        watermarkView = new ImageView(this);

        encryptDetailPageView = (SpaceEncryptDetailPageView)findViewById(R.id.content_encrypt);
        encryptDetailPageView.setActivity(this);
        encryptDetailPageView.setConversation(conversationId, messageId);
        encryptDetailPageView.setBurnChat(burnChat);
        encryptDetailPageView.setOrgId(orgId);
        encryptDetailPageView.setReadOnly(readOnly);
        encryptDetailPageView.setAdmin(isSpaceAdmin);
        encryptDetailPageView.setSpaceType(spaceType);
        encryptDetailPageView.setEditLock(editorId, canReleaseEditLock);
        encryptDetailPageView.setPreviewVersion(previewVersion);
        encryptDetailPageView.setFilePreviewPresenter(presenter);
        encryptDetailPageView.setIsForceSendReadForTargetFile(forceSendReadForEncryptFile);

        // Returning false leaves touches unconsumed, so the watermark layer never blocks input to
        // the views beneath it.
        watermarkView.setOnTouchListener(new View.OnTouchListener(){

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (InstrumentAPI.support($surgeonFlag, "647472145")) {
                    return (Boolean) $surgeonFlag.surgeon$dispatch("647472145", new Object[]{this, v, event});
                }
                return false;
            }
        });

        initGuideView();

        // Created without a looper argument, so it uses the looper of the thread running onCreate.
        // Messages handlePreviewMessage declines fall through to the default handling.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (InstrumentAPI.support($surgeonFlag, "1891099503")) {
                    $surgeonFlag.surgeon$dispatch("1891099503", new Object[]{this, msg});
                    return;
                }
                if (!handlePreviewMessage(msg)) {
                    super.handleMessage(msg);
                }
            }
        };

        // The download item is made first; open-with and extra items are created only if they do
        // not exist yet.
        initDownloadMenuItem();
        if (openWithMenuItem == null) {
            openWithMenuItem = new SpaceMenuItem(30, R.string.icon_otherapp,
                    DentryUtils.getOpenWithTitle(dentryModel, UiStyleHelper.isNewStyle() ? R.string.dt_space_open_with_new : R.string.dt_space_open_with));
            if (FeatureSwitches.isPrintTipEnabled() && FileTypeChecker.isPrintable(dentryModel.getExtension())) {
                openWithMenuItem.setTip(ResourceUtils.getString(this, R.string.dt_space_support_print));
            }
        }
        if (extraMenuItem == null) {
            extraMenuItem = SpaceMenuObjectFactory.createMenuObject(50, 1, dentryModel);
        }

        // Falls back to the path when serverId is empty; for example serverId "" and path
        // "/docs/a.pdf" give "/docs/a.pdf". It is set before showEncryptDetailPage below, which
        // reads it.
        fileKey = TextUtils.isEmpty(dentryModel.getServerId())? dentryModel.getPath() : dentryModel.getServerId();
        initBroadcastReceiver();
        initCommentChannel();

        WindowManager windowManager = getWindowManager();
        // Example: a 1920 by 1080 display has height 1080 < width 1920, so orientation starts as
        // landscape; equal sides count as portrait.
        int width = windowManager.getDefaultDisplay().getWidth();
        if (windowManager.getDefaultDisplay().getHeight() < width) {
            orientation = Configuration.ORIENTATION_LANDSCAPE;
        } else {
            orientation = Configuration.ORIENTATION_PORTRAIT;
        }
        // The audio sensor logic from the base class works on this scroll view, so it is assigned
        // before initAudioSensor.
        sensorScrollView = scrollView;
        initAudioSensor();
        ((ViewGroup)getWindow().getDecorView()).addView(watermarkView);
        // keep the watermark above anything added later
        ((ViewGroup)getWindow().getDecorView()).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (InstrumentAPI.support($surgeonFlag, "-1763517136")) {
                    $surgeonFlag.surgeon$dispatch("-1763517136", new Object[]{this, parent, child});
                    return;
                }
                // Re-raises the watermark each time the decor view gains a child, so later
                // overlays do not cover it.
                watermarkView.bringToFront();
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                if (InstrumentAPI.support($surgeonFlag, "775384848")) {
                    $surgeonFlag.surgeon$dispatch("775384848", new Object[]{this, parent, child});
                }
            }
        });

        // Initial page: encrypted files go to the encrypt page; a dirty audio file with local id 0
        // is shown as audio on the same page; everything else gets basic file info and a first
        // menu.
        if (dentryModel.isCrypt()) {
            showEncryptDetailPage();
        } else if (dentryModel.isDirty() && FileTypeChecker.isAudio(dentryModel.getExtension()) && dentryModel.getId() == 0L) {
            encryptDetailPageView.setVisibility(View.VISIBLE);
            detailPageView.dismissLoading();
            detailPageView.setVisibility(View.GONE);
            encryptDetailPageView.setAudioDuration(duration);
            encryptDetailPageView.showAudio(bottomMenuView, dentryModel);
        } else {
            encryptDetailPageView.setVisibility(View.GONE);
            detailPageView.setVisibility(View.VISIBLE);
            showFileBasicInfo();
            refreshBottomMenu(bottomMenuView, false);
            updateBottomMenuVisibility();
            refreshMenuController();
        }
        // Edit mode stays off until showLocalPreview or showOnlinePreview turns it on.
        bottomMenuView.setEditMode(false);
        updateGuideTipVisibility();
        // Blank mode shows the blank loading view instead of status view 1, keeping the native
        // chrome hidden while waiting.
        if (blankContainerMode) {
            detailPageView.showBlankLoading();
        } else {
            detailPageView.showPreviewStatusView(1, "");
        }
        // The answer returns through showInfoFileResult as a handler message, which
        // handlePreviewMessage turns into startPreview or an error page.
        presenter.infoFile();

        // Both subscriptions are removed in onDestroy with the same group and name pairs.
        UniSubscriptionManager.subscribe("cspacePreviewUt", "changePageName", cspacePreviewSubscriber);
        UniSubscriptionManager.subscribe("channel.cspace.menu", "finish", menuFinishSubscriber);
    }

    public final void hideMoreButton() {
        if (InstrumentAPI.support($surgeonFlag, "2050058962")) {
            $surgeonFlag.surgeon$dispatch("2050058962", new Object[]{this});
            return;
        }
        moreButton.setVisibility(View.GONE);
    }

    /**
     * True only in drag mode while both the scroll view and the detail page are visible and the
     * detail page is in reading mode. setBottomMenuVisibility then hides the menu even when
     * VISIBLE was asked. A null view gives false.
     */
    public final boolean shouldHideBottomMenu() {
        if (InstrumentAPI.support($surgeonFlag, "-178154186")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-178154186", new Object[]{this});
        }
        return UiStyleHelper.isDragMode(bottomMenuView)
                && scrollView != null && scrollView.getVisibility() == View.VISIBLE
                && detailPageView != null && detailPageView.getVisibility() == View.VISIBLE
                && detailPageView.isReadingMode();
    }

    /**
     * 重新计算菜单
     */
    public final void refreshMenuActions() {
        if (InstrumentAPI.support($surgeonFlag, "-512452122")) {
            $surgeonFlag.surgeon$dispatch("-512452122", new Object[]{this});
            return;
        }
        if (dentryModel == null) {
            return;
        }

        // Starts from the server's action list. An expired file that is still downloaded gets
        // "action_file_open" added when download is not offered.
        menuActions = SpaceMenuObjectFactory.parseMenuActions(dentryModel.getMenuActions());
        if (DentryLocalPaths.isExpired(dentryModel) && !menuActions.contains("action_file_download")
                && DentryUtils.isDownloaded(dentryModel)) {
            menuActions.add("action_file_open");
        } else if (FeatureSwitches.isTabletMode() && !menuActions.contains("action_file_download")
                && !AndroidUtils.isNetworkAvailable(ResourceUtils.getAppContext()) && DentryUtils.hasLocalFile(dentryModel)) {
            menuActions = new ArrayList<>();
            menuActions.add("action_file_open");
        }
        // Local preview is offered only in the old style, either because the switch is on and
        // download is allowed, or because an expired file is downloaded, and then only when the
        // MIME type can be previewed locally.
        boolean canLocalPreview = !UiStyleHelper.isNewStyle()
                && ((FeatureSwitches.isLocalPreviewBeforeDownloadEnabled() && menuActions.contains("action_file_download"))
                || (DentryLocalPaths.isExpired(dentryModel) && DentryUtils.isDownloaded(dentryModel)));
        if (canLocalPreview && ExternalOpenHelper.canLocalPreview(FileTypeChecker.getMimeType(dentryModel.getName(), null))) {
            menuActions.add("action_file_local_preview");
        }

        // Filtering must precede sorting and binding. Example: ["action_file_share",
        // "action_file_send_to_contact"] with no lists set becomes ["action_file_share"], is then
        // sorted and shown.
        filterMenuActions();
        Collections.sort(menuActions, MenuComparators.byPriority());

        refreshBottomMenu(bottomMenuView, false);
    }

    /**
     * Fills the title, icon and expiry line. It then fetches the creator nick once, while
     * creatorNameValue is null, and resolves the cache key once, refreshing space info when the
     * first resolution comes back empty.
     */
    public final void showFileBasicInfo() {
        if (InstrumentAPI.support($surgeonFlag, "-1585847664")) {
            $surgeonFlag.surgeon$dispatch("-1585847664", new Object[]{this});
            return;
        }
        if (TextUtils.isEmpty(dentryModel.getName())) {
            titleView.setText(getString(R.string.space_file_preview));
        } else {
            titleView.setText(dentryModel.getName());
        }

        // Folders use the folder icon; files get an icon from name and extension, with the org id
        // as a string only when it is above 0.
        int defaultIconRes = TextUtils.equals("folder", dentryModel.getType()) ? R.drawable.cspace_folder_icon
                : FileTypeChecker.getIconRes(dentryModel.getName(), dentryModel.getExtension(),
                dentryModel.getOrgId() > 0L ? String.valueOf(dentryModel.getOrgId()) : null);

        long expireTime  = dentryModel.getExpireTime();
        // The expiry line is shown only for a positive expire time, formatted into the
        // expired-date string; otherwise null is passed.
        String limitDateStr = expireTime > 0L ? getString(R.string.cspace_file_expired_date, DateFormatter.formatDate(expireTime)) : null;

        detailPageView.showFileInfo(dentryModel, defaultIconRes, dentryModel.getName(), limitDateStr);
        PreviewLog.debug("[preview]showFileBasicInfo");
        if (creatorNameValue == null) {
            // The uid comes from the creator email. When that gives 0, the nick itself is parsed
            // as a number, and a non-numeric nick makes Long.parseLong throw, which the catch
            // below handles.
            long cacheCreatorUid = CSpaceCreatorHandler.parseUserId(dentryModel.getCreatorEmail());
            try {
                CreatorNickFetcher.fetch(this, cacheCreatorUid == 0L ?
                        Long.parseLong(dentryModel.getCreatorNick()) : cacheCreatorUid, 0L,
                        ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(
                        new ApiEventListener<CreatorInfo>() {
                            @Override
                            public void onDataReceived(CreatorInfo creatorInfo) {
                                if (InstrumentAPI.support($surgeonFlag, "-1161520721")) {
                                    $surgeonFlag.surgeon$dispatch("-1161520721", new Object[]{this, creatorInfo});
                                    return;
                                }
                                if (creatorInfo != null) {
                                    creatorNameValue = creatorInfo.getNick();
                                }
                            }

                            @Override
                            public void onException(String s, String s1) {
                                if (InstrumentAPI.support($surgeonFlag, "-653653142")) {
                                    $surgeonFlag.surgeon$dispatch("-653653142", new Object[]{this, s, s1});
                                }
                            }

                            @Override
                            public void onProgress(Object o, int i) {
                                if (InstrumentAPI.support($surgeonFlag, "448380943")) {
                                    $surgeonFlag.surgeon$dispatch("448380943", new Object[]{this, o, Integer.valueOf(i)});
                                }
                            }
                        }, ApiEventListener.class, this));
            } catch (Throwable throwable) {
                // Falls back to the raw creator nick so the menu still has a value; a later call
                // will not retry because the field is now non-null.
                creatorNameValue = dentryModel.getCreatorNick();
            }
        }
        // cacheKey is assigned inside the condition. A non-empty key skips the refresh; an empty
        // result asks for a space refresh and resolves again in the callback. A null result keeps
        // the field null, so a later call resolves again.
        if (cacheKey == null && TextUtils.isEmpty(cacheKey = CloudPathResolver.resolve(dentryModel.getSpaceId(), dentryModel.getName(), dentryModel.getPath()))) {
            ApiEventListener listener = ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(
                    new ApiEventListener<List<String>>() {
                        @Override
                        public void onDataReceived(List<String> list) {
                            if (InstrumentAPI.support($surgeonFlag, "-1850820950")) {
                                $surgeonFlag.surgeon$dispatch("-1850820950", new Object[]{this, list});
                                return;
                            }
                            String newCache = CloudPathResolver.resolve(dentryModel.getSpaceId(),
                                    dentryModel.getName(), dentryModel.getPath());
                            if (!TextUtils.isEmpty(newCache)) {
                                cacheKey = newCache;
                            } else {
                                // An empty string marks resolution as done without a key, so later
                                // calls skip the refresh request.
                                cacheKey = "";
                            }
                        }

                        @Override
                        public void onException(String s, String s1) {
                            if (InstrumentAPI.support($surgeonFlag, "1715780843")) {
                                $surgeonFlag.surgeon$dispatch("1715780843", new Object[]{this, s, s1});
                                return;
                            }
                            AndroidUtils.showRpcError(s, s1);
                        }

                        @Override
                        public void onProgress(Object o, int i) {
                            if (InstrumentAPI.support($surgeonFlag, "-2121105456")) {
                                $surgeonFlag.surgeon$dispatch("-2121105456", new Object[]{this, o, Integer.valueOf(i)});
                            }
                        }
                    }, ApiEventListener.class, this);

            SpaceInterface.getInstance().refreshSpaceInfo(this, listener);
        }
    }

    public final void startOnlinePreview() {
        if (InstrumentAPI.support($surgeonFlag, "455387126")) {
            $surgeonFlag.surgeon$dispatch("455387126", new Object[]{this});
            return;
        }
        // 文件上传中不渲染
        if (dentryModel.isDirty()) {
            // A file that is still uploading is never rendered online; the tracker records the
            // failure, blank mode is left and the detail page keeps its current state.
            TrackerManager.getInstance().fail("1020", null);
            if (blankContainerMode) {
                exitBlankContainerMode();
            }
            return;
        }
        // The pair holds the support answer and the tip text shown when the answer is false; a
        // null answer is turned into false by ValueUtils.
        Pair<Boolean, String> onlinePreviewSupportCheck = presenter.isOnlinePreviewSupport();
        onlinePreviewSupported = ValueUtils.toBoolean(onlinePreviewSupportCheck.first);
        if (!onlinePreviewSupported) {
            TrackerManager.getInstance().fail("1021", null);
            showOnlinePreviewNotSupportTips(onlinePreviewSupportCheck.second);
            return;
        }

        detailPageView.setListener(new SpaceNewDetailPageView.Listener() {
            @Override
            public void onCenterActionMenuChanged() {
                if (InstrumentAPI.support($surgeonFlag, "-1944970470")) {
                    $surgeonFlag.surgeon$dispatch("-1944970470", new Object[]{this});
                    return;
                }
                // The center action change only affects menu visibility in the new style.
                if (!UiStyleHelper.isNewStyle()) {
                    return;
                }
                updateBottomMenuVisibility();
            }

            @Override
            public void onHandleSpacePreview() {
                if (InstrumentAPI.support($surgeonFlag, "138145628")) {
                    $surgeonFlag.surgeon$dispatch("138145628", new Object[]{this});
                    return;
                }
                requestOnlinePreview();
            }
        });
        // Needs both auto preview and a network. Otherwise the tracker is finished rather than
        // failed, and status view 2 waits for the user to start the preview.
        if (autoPreviewFlag && AndroidUtils.isNetworkAvailable(this)) {
            requestOnlinePreview();
        } else {
            TrackerManager.getInstance().finish();
            if (blankContainerMode) {
                exitBlankContainerMode();
            }
            detailPageView.showPreviewStatusView(2, null);
        }
    }

    public final void showLocalPreview() {
        if (InstrumentAPI.support($surgeonFlag, "-2070545053")) {
            $surgeonFlag.surgeon$dispatch("-2070545053", new Object[]{this});
            return;
        }

        // Marks the track as a local preview before anything loads, so later tracker results carry
        // this mode.
        setTrackPreviewMode("localPreview");

        localPreviewView.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        detailPageView.dismissLoading();
        localPreviewView.setFilePreviewPresenter(presenter);
        // Tablets without a network use the tablet loader; all other cases use the phone loader.
        if (FeatureSwitches.isTabletMode() && !AndroidUtils.isNetworkAvailable(ResourceUtils.getAppContext())) {
            localPreviewView.loadForTablet(this, dentryModel, dentryModel.getVersionType(), sourceParam);
        } else {
            localPreviewView.loadForPhone(this, dentryModel, dentryModel.getVersionType(), sourceParam);
        }
        // Fills the comment fields from the intent only when the model lacks them, so values from
        // the server take precedence.
        if (dentryModel.getCommentCount() == 0L) {
            dentryModel.setCommentCount(commentCount);
        }
        if (TextUtils.isEmpty(dentryModel.getLastCommentId())) {
            dentryModel.setLastCommentId(lastCommentId);
        }

        if (spaceType == -1) {
            spaceType = CSpaceType.fromBelong(dentryModel.getSpaceTypeBelong());
        }
        conversationId = ConversationUtils.resolveConversationId(conversationId, dentryModel);

        initConfidentialTip();

        refreshWaterMark();

        // Encrypted files also refresh the encrypt page and menu controller, because it shows its
        // own download state.
        if (dentryModel.isCrypt()) {
            encryptDetailPageView.updateDentry(dentryModel);
            encryptDetailPageView.bindMenuBottomView(bottomMenuView);
            refreshMenuController();
        }
        showBottomMenu();

        // Edit mode is turned on before the menu is rebuilt, so the bound items reflect editing.
        bottomMenuView.setEditMode(true);
        refreshBottomMenu(bottomMenuView, true);
        updateGuideTipVisibility();

        // Recomputes actions last, after the menu was shown, so the final list includes local
        // preview and filtering.
        refreshMenuActions();
        // The auto download only fires when item 10 made it into the menu after filtering.
        if (withDownload && bottomMenuView.containsMenuItem(10)) {
            PreviewLog.debug("[preview]withDownload, download");
            bottomMenuView.notifyMenuClick(downloadMenuItem);
        }
    }

    /**
     * Called when the comment channel degrades. The work is posted to the menu view and skipped if
     * the activity is destroyed by then.
     */
    public final void demoteDynamicMenu() {
        if (InstrumentAPI.support($surgeonFlag, "655613280")) {
            $surgeonFlag.surgeon$dispatch("655613280", new Object[]{this});
            return;
        }
        if (bottomMenuView == null) {
            return;
        }
        bottomMenuView.post(new Runnable() {
            @Override
            public void run() {
                if (InstrumentAPI.support($surgeonFlag, "638754073")) {
                    $surgeonFlag.surgeon$dispatch("638754073", new Object[]{this});
                    return;
                }
                if (isDestroyed()) {
                    return;
                }
                if (blankContainerMode) {
                    exitBlankContainerMode();
                }
                // Set before clearing, so any bottom button events already posted are dropped by
                // setDynamicMenus.
                demoted = true;
                DynamicMenuManager manager = DynamicMenuManager.get(SpaceNewPreviewActivity.this);
                if (manager != null) {
                    manager.clear();
                }
                if (bottomMenuView != null) {
                    bottomMenuView.setDynamicMenuObjects(null);
                }
            }
        });
    }

    /**
     * Updates the model, the menu's model and the toolbar title, then the page that is currently
     * shown: the encrypt page for encrypted files, the detail page otherwise.
     */
    public final void renameDentry(String s) {
        if (InstrumentAPI.support($surgeonFlag, "-356589970")) {
            $surgeonFlag.surgeon$dispatch("-356589970", new Object[]{this, s});
            return;
        }
        dentryModel.setName(s);
        bottomMenuView.setDentryModel(dentryModel);
        titleView.setText(s);
        if (dentryModel.isCrypt()) {
            encryptDetailPageView.updateDentry(dentryModel);
        } else {
            detailPageView.setFileName(s);
        }
    }

    /**
     * Runs the online branch of startPreview. Encrypted files stop on the encrypt page, and
     * without corp authorisation they show only the no-auth state. Other files show basic info and
     * start the online preview.
     */
    public final void showOnlinePreview() {
        if (InstrumentAPI.support($surgeonFlag, "-377659947")) {
            $surgeonFlag.surgeon$dispatch("-377659947", new Object[]{this});
            return;
        }
        setTrackPreviewMode("onlinePreview");

        localPreviewView.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);

        // Rebuilds actions before the menu is bound below, so the menu matches the current model.
        refreshMenuActions();

        isCreator = DentryUtils.isCreator(dentryModel, Long.toString(AccountManager.getInstance().getAccount().getCurrentUid()));

        if (dentryModel.getCommentCount() == 0L) {
            dentryModel.setCommentCount(commentCount);
        }
        if (TextUtils.isEmpty(dentryModel.getLastCommentId())) {
            dentryModel.setLastCommentId(lastCommentId);
        }
        if (spaceType == -1) {
            spaceType = CSpaceType.fromBelong(dentryModel.getSpaceTypeBelong());
        }
        conversationId = ConversationUtils.resolveConversationId(conversationId, dentryModel);

        initConfidentialTip();

        if (dentryModel.isCrypt()) {
            // The tracker is finished here because encrypted files never load a web preview.
            TrackerManager.getInstance().finish();

            showEncryptDetailPage();

            if (!CorpAccessManager.getInstance().isCorpAuthorized(dentryModel.getCorpId())) {
                encryptDetailPageView.showNoCorpAuth();
                return;
            }

            encryptDetailPageView.updateDentry(dentryModel);
            refreshMenuController();
            bottomMenuView.setEditMode(true);

            // The state is set a second time only after the first call returns true and the
            // must-show-download flag has been set from the download state.
            if (encryptDetailPageView.updateState(100)) {
                encryptDetailPageView.setMustShowDownload(!DentryUtils.isDownloaded(dentryModel));
                encryptDetailPageView.updateState(100);
            }
        } else {
            // Order matters: basic info runs before startOnlinePreview, and the menu is refreshed
            // after it, so the first bind already sees onlinePreviewSupported.
            detailPageView.setVisibility(View.VISIBLE);
            encryptDetailPageView.setVisibility(View.GONE);
            showBottomMenu();
            initDownloadMenuItem();

            bottomMenuView.setEditMode(true);

            showFileBasicInfo();
            startOnlinePreview();

            refreshBottomMenu(bottomMenuView, true);

            updateGuideTipVisibility();
            refreshMenuController();
        }

        if (withDownload && bottomMenuView.containsMenuItem(10)) {
            PreviewLog.debug("[preview]withDownload, download");
            bottomMenuView.notifyMenuClick(downloadMenuItem);
        }
        // Admin rights are checked only when the intent did not already grant them; the answer
        // arrives in updateAdminView.
        if (!isSpaceAdmin) {
            presenter.checkAdmin();
        }
    }

    /**
     * 使用包装器初始化预览容器并加载预览地址
     * @param previewResultObject
     */
    public final void loadPreviewUrl(SpaceOnlinePreviewResultObject previewResultObject) {
        if (InstrumentAPI.support($surgeonFlag, "-1791056476")) {
            $surgeonFlag.surgeon$dispatch("-1791056476", new Object[]{this, previewResultObject});
            return;
        }
        // A finishing page fails the tracker and does nothing else.
        if (ViewHelper.isFinishing(this)) {
            TrackerManager.getInstance().fail("1030", null);
            return;
        }
        // A missing result or empty URL is reported and leaves blank mode, so the native error
        // page can be seen.
        if (previewResultObject == null || TextUtils.isEmpty(previewResultObject.url)) {
            TrackerManager.getInstance().fail("1999", null);
            PreviewTracker.reportResult(false, dentryModel, false, "20001", "previewUrl", "get empty previewUrl");
            if (blankContainerMode) {
                exitBlankContainerMode();
            }
            detailPageView.showPreviewStatusView(4, null);
            return;
        }

        // The menu learns the preview platform version. The watermark is refreshed here because
        // serverSupportsWatermark was just set from this result.
        bottomMenuView.setPreviewVersion(previewResultObject.previewPlatformVersion);
        refreshWaterMark();
        // Media files get the media wrapper with the URL type, documents get the document wrapper,
        // others the generic one; the choice is made only once per page.
        if (filePreviewWebViewWrapper == null) {
            if (FileTypeChecker.isMedia(dentryModel.getExtension())) {
                filePreviewWebViewWrapper = new MediaPreviewWrapper(dentryModel, previewResultObject.urlType);
            } else if (FileTypeChecker.isDocument(dentryModel.getExtension())) {
                filePreviewWebViewWrapper = new DocPreviewWrapper(dentryModel);
            } else {
                filePreviewWebViewWrapper = new FilePreviewWebViewWrapper(dentryModel);
            }
        }
        // In blank mode the wrapper gets exitBlankRunnable, so the web side can bring back the
        // native shell.
        if (blankContainerMode) {
            filePreviewWebViewWrapper.setBlankMode(true, exitBlankRunnable);
        }

        // A failed init reports "20002", leaves blank mode and shows status view 4, without
        // loading the URL.
        if (!filePreviewWebViewWrapper.init(this, rootView, bottomMenuView, toolBarLayout)) {
            TrackerManager.getInstance().fail("1030", null);
            PreviewTracker.reportResult(false, dentryModel, false, "20002", "previewUrl", "webview init error");

            if (blankContainerMode) {
                exitBlankContainerMode();
            }
            detailPageView.showPreviewStatusView(4, null);
        } else {
            String url = previewResultObject.url;
            // Outside blank mode the URL gains noLoading=1; for example a URL "…/p?id=7" becomes
            // "…/p?id=7&noLoading=1", if UrlUtil.addParam appends that way.
            if (!blankContainerMode) {
                url = UrlUtil.addParam(url, "noLoading", "1");
            }
            // Platform version 2 also gets container info sent on the comment channel and the
            // container id added to the URL.
            if (previewResultObject.previewPlatformVersion == 2) {
                CommentChannelManager.getInstance().sendContainerInfo(this, dentryModel.getCid());
                url = UrlUtil.addParam(url, "dd_space_previewContainerUniqueId",
                        UniSubscriptionManager.getContainerId(this));
            }
            filePreviewWebViewWrapper.load(this, url, detailPageView, scrollView, previewResultObject.newLoading);
        }
    }

    public final void initConfidentialTip() {
        if (InstrumentAPI.support($surgeonFlag, "-2095143285")) {
            $surgeonFlag.surgeon$dispatch("-2095143285", new Object[]{this});
            return;
        }
        // The view may be missing from the layout; then there is nothing to set up.
        if (confidentialTipView == null) {
            return;
        }

        // Always hidden here; the click listener is attached even though the view stays gone until
        // something else shows it.
        ViewHelper.setVisibility(confidentialTipView, View.GONE);
        confidentialTipView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1091428339")) {
                    $surgeonFlag.surgeon$dispatch("1091428339", new Object[]{this, v});
                    return;
                }
                SpaceInterface.getInstance().showConfidentialModeTip(SpaceNewPreviewActivity.this);
            }
        });
    }

    public final void refreshForbidScreenShot() {
        if (InstrumentAPI.support($surgeonFlag, "-1408902059")) {
            $surgeonFlag.surgeon$dispatch("-1408902059", new Object[]{this});
            return;
        }
        // Without a conversation id there is nothing to look up.
        if (dentryModel == null || TextUtils.isEmpty(dentryModel.getCid())) {
            return;
        }
        Callback<Conversation> getConversationCallback = new Callback<Conversation>() {

            @Override
            public void onSuccess(Conversation data) {
                if (InstrumentAPI.support($surgeonFlag, "815338106")) {
                    $surgeonFlag.surgeon$dispatch("815338106", new Object[]{this, data});
                    return;
                }
                if (data == null) {
                    PreviewLog.debug("refreshForbidScreenShot getConversation conversation null");
                    return;
                }
                // Only a true answer changes anything: the flag is written into the intent and the
                // base class re-reads the screenshot state. A false answer never turns the
                // restriction back off.
                boolean isForbiddenScreenShot = ConversationUtils.isForbidScreenShot(data);
                if (isForbiddenScreenShot) {
                    getIntent().putExtra("k_forbiden_screen_shot", true);
                    refreshScreenshotEnableState();
                }
            }

            @Override
            public void onProgress(Conversation conversation, int i) {
                if (InstrumentAPI.support($surgeonFlag, "-2137290853")) {
                    $surgeonFlag.surgeon$dispatch("-2137290853", new Object[]{this, conversation, Integer.valueOf(i)});
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (InstrumentAPI.support($surgeonFlag, "234148206")) {
                    $surgeonFlag.surgeon$dispatch("234148206", new Object[]{this, code, reason});
                    return;
                }
                PreviewLog.debug("refreshForbidScreenShot getConversation failed, code: %s, reason: %s", code, reason);
            }
        };
        // The callback is bound to this activity before the lookup; the last argument is false.
        IMEngine.getIMService(ConversationService.class).getConversation(
                LifecycleCallbackBinder.bind(getConversationCallback, this),
                dentryModel.getCid(), false);

    }

    public final void updateMoreButton() {
        if (InstrumentAPI.support($surgeonFlag, "-31030751")) {
            $surgeonFlag.surgeon$dispatch("-31030751", new Object[]{this});
            return;
        }
        // The more button shows when the menu has more items than the bar holds and the file has
        // not expired; for example 7 items with a maximum of 5 shows it.
        if (bottomMenuView.getAllMenuCount() > bottomMenuView.getBottomMenuMax() && !DentryLocalPaths.isExpired(dentryModel)) {
            moreButton.setVisibility(View.VISIBLE);
        } else {
            hideMoreButton();
        }
    }

    /**
     * Clears all four comment-channel listeners and subscribers, then the dynamic menu. onDestroy
     * calls it so the singleton manager keeps no references to this page.
     */
    public final void unregisterCommentChannel() {
        if (InstrumentAPI.support($surgeonFlag, "-129045125")) {
            $surgeonFlag.surgeon$dispatch("-129045125", new Object[]{this});
            return;
        }
        CommentChannelManager.getInstance().setBottomBarListener(null);
        CommentChannelManager.getInstance().setCommentCountListener(null);
        CommentChannelManager.getInstance().setReadyListener(null);
        CommentChannelManager.getInstance().setDegradeListener(null);
        CommentChannelManager.getInstance().unregisterSubscribers(this);
        unregisterDynamicMenu();
    }

    /**
     * Removes the bottom button listener, unregisters this page's buttons and releases its
     * DynamicMenuManager.
     */
    public final void unregisterDynamicMenu() {
        if (InstrumentAPI.support($surgeonFlag, "-244505668")) {
            $surgeonFlag.surgeon$dispatch("-244505668", new Object[]{this});
            return;
        }
        CommentChannelManager.getInstance().setBottomButtonListener(null);
        CommentChannelManager.getInstance().unregisterBottomButtons(this);

        DynamicMenuManager.release(this);
    }

    /**
     * 文件信息变化时刷新
     *
     * @param dentryModel 最新的文件信息
     */
    public final void onDentryChanged(DentryModel dentryModel) {
        if (InstrumentAPI.support($surgeonFlag, "1483038260")) {
            $surgeonFlag.surgeon$dispatch("1483038260", new Object[]{this, dentryModel});
            return;
        }
        // Late broadcasts for a finishing page are ignored.
        if (ViewHelper.isFinishing(this)) {
            return;
        }
        if (dentryModel == null || this.dentryModel == null) {
            return;
        }

        // Matches on local id, or on a non-empty equal serverId, so a model without a server id
        // can still match by local id.
        if (dentryModel.getId() == this.dentryModel.getId() || (!TextUtils.isEmpty(dentryModel.getServerId())
                && dentryModel.getServerId().equals(this.dentryModel.getServerId()))) {
            // The model is stored in a field and applied through message 1314, so the view changes
            // run on the handler's thread; a second event before handling overwrites the first.
            pendingDentryModel = dentryModel;
            handler.sendEmptyMessage(1314);
        }
    }

    /**
     * 菜单是否能支持点击等交互操作
     *
     * @param actions
     * @return
     */
    public final boolean hasOperableMenu(List<String> actions) {
        if (InstrumentAPI.support($surgeonFlag, "95631451")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("95631451", new Object[]{this, actions});
        }
        // A null or empty list gives false, which hides the bottom menu.
        if (CollectionUtils.isEmpty(actions)) {
            return false;
        }
        // Only download, open and online edit count. A menu with just share, for example, gives
        // false and is hidden.
        return actions.contains("action_file_download") || actions.contains("action_file_open")
                || actions.contains("action_file_online_edit");
    }

    /**
     * 下载按钮的文案
     *
     * @return
     */
    public final String getDownloadMenuTitle() {
        if (InstrumentAPI.support($surgeonFlag, "1579822686")) {
            return (String) $surgeonFlag.surgeon$dispatch("1579822686", new Object[]{this});
        }
        // The new style uses a fixed label. The old style appends the formatted size, for example
        // the download label followed by "(" plus the formatted size and ")".
        if (UiStyleHelper.isNewStyle()) {
            return getString(R.string.dt_space_downlaod_new);
        }
        return StringUtils.concat(getString(R.string.cspace_menu_download),
                "(", FileSizeFormatter.format(dentryModel.getSize()), ")");
    }

    /**
     * 过滤菜单
     */
    public final void filterMenuActions() {
        if (InstrumentAPI.support($surgeonFlag, "889035621")) {
            $surgeonFlag.surgeon$dispatch("889035621", new Object[]{this});
            return;
        }
        // An empty or null list is left as it is.
        if (CollectionUtils.isEmpty(menuActions)) {
            return;
        }
        // Version previews and safe previews get no menu actions at all.
        if (hasPreviewVersion() || isSafePreview()) {
            menuActions.clear();
            return;
        }

        // 发送给朋友和分享互斥
        if (menuActions.contains("action_file_share")) {
            // When share exists, the send and link actions are dropped; when it does not, share is
            // removed, which has no effect.
            menuActions.remove("action_file_send_to_contact");
            menuActions.remove("action_file_send_file_link");
            menuActions.remove("action_file_share_as_link");
        } else {
            menuActions.remove("action_file_share");
        }

        // Print and Wuying actions survive only when their support checks pass.
        if (!OfficeSupport.isPrintSupported()) {
            menuActions.remove("action_file_print");
        }

        if (!FeatureSwitches.isWuyingEnabled() || !OfficeSupport.isWuyingSupported(dentryModel.getOrgId(), dentryModel.getExtension())) {
            menuActions.remove("action_file_open_wuying");
        }

        // 白名单过滤
        if (menuWhiteList != null) {
            // Example: actions [open, share, print] with white list [open] leave [open]; the black
            // list then runs on what remains.
            Iterator<String> iterator = menuActions.iterator();
            while (iterator.hasNext()) {
                String menuItem = iterator.next();
                if (!menuWhiteList.contains(menuItem)) {
                    iterator.remove();
                }
            }
        }

        // 黑名单过滤
        if (menuBlackList != null) {
            // The black list runs after the white list, so an action on both lists is removed.
            Iterator<String> iterator = menuActions.iterator();
            while (iterator.hasNext()) {
                String menuItem = iterator.next();
                if (menuBlackList.contains(menuItem)) {
                    iterator.remove();
                }
            }
        }
    }

    public final void bindMenuObjects(SpaceMenuBottomView view) {
        if (InstrumentAPI.support($surgeonFlag, "826831769")) {
            $surgeonFlag.surgeon$dispatch("826831769", new Object[]{this, view});
            return;
        }
        // With an empty list nothing is bound. The menu stays cleared by resetMenus, and the
        // controller and more button are not refreshed.
        List<String> list = menuActions;
        if (list != null && list.size() > 0) {
            SpaceMenuObjectFactory.bindMenus(SpaceMenuObjectFactory.createMenuObjects(menuActions, 1), view, 1, dentryModel);
            refreshMenuController();
            updateOpenOrDownloadMenu();
            updateMoreButton();
        }
    }

    public final void refreshBottomMenu(SpaceMenuBottomView view, boolean force) {
        if (InstrumentAPI.support($surgeonFlag, "1291664142")) {
            $surgeonFlag.surgeon$dispatch("1291664142", new Object[]{this, view, Boolean.valueOf(force)});
            return;
        }
        if (view == null) {
            return;
        }
        // Clears the view, binds the current actions, then recomputes visibility and layout.
        view.resetMenus();
        bindMenuObjects(view);
        updateBottomMenuVisibility();
        bottomMenuView.refreshMenuLayout();
        // The forward button is shown only when item 211 exists. Its color is the disabled color
        // when a share disable reason exists; otherwise it is normal and the share guide may
        // appear.
        if (bottomMenuView.findMenuItem(211) != null) {
            if (rightButton != null) {
                rightButton.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(DentryLocalPaths.getDisableReason(dentryModel, "share"))) {
                    rightButton.setTextColor(ResourceUtils.getColor(R.color.ui_common_action_icon_disable_color));
                } else {
                    rightButton.setTextColor(ResourceUtils.getColor(R.color.ui_common_action_icon_color));
                    showShareMenuGuide(rightButton);
                }
            }
        }
    }

    public final void requestOnlinePreview() {
        if (InstrumentAPI.support($surgeonFlag, "760455606")) {
            $surgeonFlag.surgeon$dispatch("760455606", new Object[]{this});
            return;
        }
        // Shows status view 3, starts the preview trace, then asks the presenter; the answer comes
        // back through showGetOnLinePreviewUrlResult.
        detailPageView.showPreviewStatusView(3, null);
        PreviewTracker.startOnlinePreview(dentryModel);
        presenter.getOnlinePreviewUrl();
    }

    public final void updateOpenOrDownloadMenu() {
        if (InstrumentAPI.support($surgeonFlag, "-980162487")) {
            $surgeonFlag.surgeon$dispatch("-980162487", new Object[]{this});
            return;
        }
        // Offline tablets decide by whether a local file exists, since no download can run.
        if (FeatureSwitches.isTabletMode() && !AndroidUtils.isNetworkAvailable(ResourceUtils.getAppContext())) {
            if (DentryUtils.hasLocalFile(dentryModel)) {
                bottomMenuView.replaceMenuItem(10, openWithMenuItem);
            } else {
                bottomMenuView.replaceMenuItem(30, downloadMenuItem);
            }
        } else {
            String localPath = DentryLocalPaths.getEffectivePath(dentryModel);
            // Without a download record or a local path, the slot becomes the download item and
            // nothing else changes.
            if (!DentryUtils.isDownloaded(dentryModel) || TextUtils.isEmpty(localPath)) {
                bottomMenuView.replaceMenuItem(30, downloadMenuItem);
                return;
            }
            // When the recorded file is gone, the download item is restored and the download
            // record is reset to no path and size 0.
            if (!new File(localPath).exists()) {
                bottomMenuView.replaceMenuItem(30, downloadMenuItem);
                DownloadRecordStore.getInstance(SpaceSdk.getAccountName()).updateDownloadInfo(dentryModel.getId(), null, 0L);
            }
            bottomMenuView.replaceMenuItem(10, openWithMenuItem);
        }
    }

    public final void setTrackPreviewMode(String mode) {
        if (InstrumentAPI.support($surgeonFlag, "1383162107")) {
            $surgeonFlag.surgeon$dispatch("1383162107", new Object[]{this, mode});
            return;
        }
        // Does nothing when no trace is active.
        TrackInfo trackInfo = TrackerManager.getInstance().getTrackInfo();
        if (trackInfo != null) {
            trackInfo.previewMode = mode;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (InstrumentAPI.support($surgeonFlag, "1012578229")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("1012578229", new Object[]{this, event});
        }
        // The local viewer gets the first chance at key events; only unconsumed events reach the
        // activity.
        if (localPreviewView != null && localPreviewView.dispatchKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public Bundle getTrackInfo() {
        if (InstrumentAPI.support($surgeonFlag, "-1277876447")) {
            return (Bundle)$surgeonFlag.surgeon$dispatch("-1277876447", new Object[]{this});
        } else if (this.dentryModel != null && TextUtils.equals("file", this.dentryModel.getType())) {
            Bundle bundle = new Bundle();
            bundle.putInt("container_type", 5);
            bundle.putString("title", this.dentryModel.getName());

            try {
                bundle.putString("url", StringUtils.concat("https://share.example", "/page/yunpan?route=previewDentry", "&spaceId=", URLEncoder.encode(this.dentryModel.getSpaceId(), "utf-8"), "&fileId=", URLEncoder.encode(this.dentryModel.getServerId(), "utf-8"), "&fileName=", URLEncoder.encode(this.dentryModel.getName(), "utf-8"), "&type=", URLEncoder.encode(this.dentryModel.getType(), "utf-8")));
                return bundle;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public void updateDentryModel(DentryModel dentryModel) {
        if (InstrumentAPI.support($surgeonFlag, "1301170885")) {
            $surgeonFlag.surgeon$dispatch("1301170885", new Object[]{this, dentryModel});
            return;
        }
        // Replaces the model object itself, so the menu view is rebound and the screenshot
        // restriction re-checked for the new conversation.
        this.dentryModel = dentryModel;
        bottomMenuView.setDentryModel(dentryModel);
        refreshForbidScreenShot();
    }

    @Override
    public void updateDentryExtModel(DentryExtModel dentryExtModel) {
        if (InstrumentAPI.support($surgeonFlag, "434204428")) {
            $surgeonFlag.surgeon$dispatch("434204428", new Object[]{this, dentryExtModel});
            return;
        }
        this.dentryExtModel = dentryExtModel;
        // A null ext model gives editor 0 and no releasable lock.
        this.editorId = dentryExtModel == null ? 0L : dentryExtModel.getEditor();
        this.canReleaseEditLock = this.editorId != 11669249L && this.dentryExtModel != null && this.dentryExtModel.canReleaseEditLock();
    }

    public final boolean hasPreviewVersion() {
        if (InstrumentAPI.support($surgeonFlag, "-1385345354")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-1385345354", new Object[]{this});
        }
        // Zero and negative versions both count as having no preview version.
        return (previewVersion > 0L);
    }

    public final boolean isSafePreview() {
        if (InstrumentAPI.support($surgeonFlag, "1916227163")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("1916227163", new Object[]{this});
        }
        return TextUtils.equals(previewType, "safe");
    }

    public final void initToolbar() {
        if (InstrumentAPI.support($surgeonFlag, "-687301830")) {
            $surgeonFlag.surgeon$dispatch("-687301830", new Object[]{this});
            return;
        }

        // The base toolbar is hidden because this layout carries its own toolbar views, looked up
        // next.
        hideToolbar();

        toolBarLayout = findViewById(R.id.ll_tool_bar);
        backButton = findViewById(R.id.if_back);
        titleView = (TextView)findViewById(R.id.tv_title);
        subtitleView = (TextView)findViewById(R.id.tv_subtitle);
        moreButton = (IconFontTextView)findViewById(R.id.ift_more);
        rightButton = (IconFontTextView) findViewById(R.id.iftv_right);
        confidentialTipView = findViewById(R.id.v_confidential_mode_tip);

        initToolbarIcons();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (InstrumentAPI.support($surgeonFlag, "-2047555331")) {
                    $surgeonFlag.surgeon$dispatch("-2047555331", new Object[]{this, view});
                    return;
                }
                // An active redirect page may consume back first, before tracking and finishing.
                if (redirectWrapper != null && redirectWrapper.handleBack()) {
                    return;
                }

                Map<String, String> paramsMap = new HashMap<>();

                if (dentryModel != null) {
                    paramsMap.put("fileExtension", dentryModel.getExtension());
                }
                SpaceTracker.trackEvent("space_preview_top_left_back_click", paramsMap);
                finish();
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (InstrumentAPI.support($surgeonFlag, "237308124")) {
                    $surgeonFlag.surgeon$dispatch("237308124", new Object[]{this, view});
                    return;
                }

                MenuTracker.trackClick("More");
                Bundle bundle = new Bundle();
                // Each click makes a new opId, so menuFinishSubscriber acts only on results from
                // the latest menu opened here.
                opIdPlaceholder = String.valueOf(AndroidUtils.currentTimeMillis());
                bundle.putString("spaceId", dentryModel.getSpaceId());
                bundle.putString("dentryId", dentryModel.getServerId());
                bundle.putString("scene", EnumCSpaceSourceScene.DRIVE.getValue());
                bundle.putString("operate", EnumCSpaceSourceOperate.PREVIEW.getValue());
                bundle.putString("opId", opIdPlaceholder);
                if (sourceParam != null) {
                    bundle.putString("sid", sourceParam.sid);
                }
                // The menu opens as a mini app page with the file, scene, operate and opId in the
                // bundle.
                boolean opened = SpaceSdk.openMiniApp(SpaceNewPreviewActivity.this, "YOUR_MINI_APP_ID",
                        "/pages/index/index", "percent67", true, bundle, null, null, null, true);
                // Without the mini app container, the menus the bar cannot hold are listed by the
                // bar's own "more" dialog.
                if (!opened && bottomMenuView.isOverflowReady()) {
                    bottomMenuView.openMoreDialog();
                }
            }
        });

        if (rightButton != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (InstrumentAPI.support($surgeonFlag, "-1569381258")) {
                        $surgeonFlag.surgeon$dispatch("-1569381258", new Object[]{this, v});
                        return;
                    }
                    // The forward handler receives the current menu parameter model, which is only
                    // filled once refreshMenuController has run.
                    SpaceMenuHandler spaceMenuHandler = SpaceMenuHandlerFactory.getHandler(ForwardMenuKey.get());
                    if (spaceMenuHandler != null) {
                        spaceMenuHandler.onMenuClick(SpaceNewPreviewActivity.this, menuParamModel, null);
                    }
                }
            });
        }
    }

    public final void initGuideView() {
        if (InstrumentAPI.support($surgeonFlag, "1120851595")) {
            $surgeonFlag.surgeon$dispatch("1120851595", new Object[]{this});
            return;
        }
        guideView = (AdsBlueGuideView)findViewById(R.id.first_guide_support);
        guideView.setContent(ResourceUtils.getString(R.string.dt_cspace_yida_menu_guide));
        View.OnClickListener defaultClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "-37451490")) {
                    $surgeonFlag.surgeon$dispatch("-37451490", new Object[]{this, v});
                    return;
                }
                // Both the bubble and its button store false under the tip key and hide the guide.
                ConfigStore.putBoolean(SpaceNewPreviewActivity.this, "space_yi_da_tip_pref_key", false);
                ViewHelper.setVisibility(guideView, View.GONE);
            }
        };
        guideView.setOnClickListener(defaultClickListener);
        guideView.setButtOnClickListener(defaultClickListener);
    }

    /**
     * 注册评论频道的各类监听
     */
    public final void initCommentChannel() {
        if (InstrumentAPI.support($surgeonFlag, "-1226957426")) {
            $surgeonFlag.surgeon$dispatch("-1226957426", new Object[]{this});
            return;
        }

        // Registers the subscribers first, then the count, ready and degrade listeners, and
        // finally the bottom bar and button listeners, which only apply in the new style.
        CommentChannelManager.getInstance().registerSubscribers(this);
        CommentChannelManager.getInstance().setCommentCountListener(new CommentChannelManager.ICommentCountListener() {
            @Override
            public void onCountChanged(int count) {
                if (InstrumentAPI.support($surgeonFlag, "1725991111")) {
                    $surgeonFlag.surgeon$dispatch("1725991111", new Object[]{this, Integer.valueOf(count)});
                    return;
                }
                dentryModel.setCommentCount(count);
                // Example: count 3 puts "3" into the comment count format for item 80; count 0
                // restores the plain comments title.
                if (count > 0) {
                    bottomMenuView.setMenuItemTitle(80,
                            String.format(getString(R.string.dt_cspace_detail_filecomment_count), String.valueOf(count)));
                } else {
                    bottomMenuView.setMenuItemTitle(80,
                            getString(R.string.dt_common_comments));
                }
            }
        });
        CommentChannelManager.getInstance().setReadyListener(new CommentChannelManager.IReadyListener() {
            @Override
            public void onReady() {
                if (InstrumentAPI.support($surgeonFlag, "-602085401")) {
                    $surgeonFlag.surgeon$dispatch("-602085401", new Object[]{this});
                    return;
                }
                bottomMenuView.setNewCommentReady(true);
            }
        });
        CommentChannelManager.getInstance().setDegradeListener(new CommentChannelManager.IDegradeListener() {
            @Override
            public void onDegrade() {
                if (InstrumentAPI.support($surgeonFlag, "1957421493")) {
                    $surgeonFlag.surgeon$dispatch("1957421493", new Object[]{this});
                    return;
                }
                // Version -2 is given to the menu before demotion, and demotion then drops dynamic
                // menus for the rest of the page.
                bottomMenuView.setPreviewVersion(-2);
                demoteDynamicMenu();
            }
        });

        registerBottomBarListener();
        registerBottomButtonListener();
    }

    /**
     * 监听全屏导航的显示隐藏
     */
    public final void registerBottomBarListener() {
        if (InstrumentAPI.support($surgeonFlag, "-1392485531")) {
            $surgeonFlag.surgeon$dispatch("-1392485531", new Object[]{this});
            return;
        }

        // Old-style pages never follow the bottom bar.
        if (!UiStyleHelper.isNewStyle()) {
            return;
        }

        CommentChannelManager.getInstance().setBottomBarListener(new CommentChannelManager.IBottomBarListener() {
            @Override
            public void onVisibilityChanged(boolean show) {
                if (InstrumentAPI.support($surgeonFlag, "-925572182")) {
                    $surgeonFlag.surgeon$dispatch("-925572182", new Object[]{this, Boolean.valueOf(show)});
                    return;
                }
                // The channel may call from any thread, so the change is moved to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (InstrumentAPI.support($surgeonFlag, "457991631")) {
                            $surgeonFlag.surgeon$dispatch("457991631", new Object[]{this});
                            return;
                        }
                        // Ignored in blank mode because the menu is hidden there anyway.
                        if (blankContainerMode) {
                            return;
                        }
                        // Repeated states are skipped; for example two hide events in a row change
                        // bottomBarHidden once and update visibility once.
                        if (bottomBarHidden == !show) {
                            return;
                        }
                        bottomBarHidden = !show;
                        updateBottomMenuVisibility();
                    }
                });
            }
        });
    }

    public final void registerBottomButtonListener() {
        if (InstrumentAPI.support($surgeonFlag, "1978667599")) {
            $surgeonFlag.surgeon$dispatch("1978667599", new Object[]{this});
            return;
        }

        // Dynamic buttons exist only in the new style.
        if (!UiStyleHelper.isNewStyle()) {
            return;
        }

        CommentChannelManager.getInstance().setBottomButtonListener(new CommentChannelManager.IBottomButtonListener() {
            @Override
            public void onBottomButtonsChanged(final JSONObject jsonObject) {
                if (InstrumentAPI.support($surgeonFlag, "34349713")) {
                    $surgeonFlag.surgeon$dispatch("34349713", new Object[]{this, jsonObject});
                    return;
                }
                if (bottomMenuView == null) {
                    return;
                }

                // Posted to the menu view so parsing and binding run on the UI thread.
                bottomMenuView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (InstrumentAPI.support($surgeonFlag, "-1338959728")) {
                            $surgeonFlag.surgeon$dispatch("-1338959728", new Object[]{this});
                            return;
                        }
                        // Events that arrive in blank mode are dropped, not queued, so buttons
                        // sent then are never shown.
                        if (blankContainerMode) {
                            return;
                        }
                        setDynamicMenus(jsonObject);
                    }
                });
            }
        });
        CommentChannelManager.getInstance().registerBottomButtons(this);
    }

    public final void setDynamicMenus(JSONObject jsonObject) {
        if (InstrumentAPI.support($surgeonFlag, "-432138807")) {
            $surgeonFlag.surgeon$dispatch("-432138807", new Object[]{this, jsonObject});
            return;
        }

        // A missing menu view or a destroyed activity ends the call.
        if (bottomMenuView == null || isDestroyed()) {
            return;
        }

        if (demoted) {
            PreviewLog.debug("[DynamicMenu]drop set after demote");
            return;
        }

        DynamicMenuManager manager = DynamicMenuManager.get(this);
        if (manager == null) {
            return;
        }

        // The manager parses the JSON; null entries are skipped, and each item becomes a menu item
        // with a mapped icon and its disabled flag.
        List<DynamicMenuItem> items = manager.parse(jsonObject);

        List<SpaceMenuItem> list = new ArrayList<>();
        for (DynamicMenuItem item : items) {
            if (item == null) {
                continue;
            }
            SpaceMenuItem menu = SpaceMenuItem.create(item.key, item.title, MenuIconMapper.map(item.icon));
            menu.setDisabled(item.disabled);
            list.add(menu);
        }

        // The whole dynamic list is replaced on every call, so an empty result removes earlier
        // dynamic items.
        bottomMenuView.setDynamicMenuObjects(list);
    }

    /**
     * true hides the toolbar and removes the scroll view's vertical rules so it fills the root.
     * false restores the toolbar and pins the scroll view below it: to the parent bottom in drag
     * mode, or above the bottom menu otherwise.
     */
    public final void setBlankContainerLayout(boolean isNoNeedLoadScrollView) {
        if (InstrumentAPI.support($surgeonFlag, "894039677")) {
            $surgeonFlag.surgeon$dispatch("894039677", new Object[]{this, Boolean.valueOf(isNoNeedLoadScrollView)});
            return;
        }
        ViewHelper.setVisibility(toolBarLayout, isNoNeedLoadScrollView ? View.GONE : View.VISIBLE);

        // 修正scrollView的位置
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
        if (isNoNeedLoadScrollView) {
            lp.removeRule(RelativeLayout.ABOVE);
            lp.removeRule(RelativeLayout.BELOW);
            lp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else if (bottomMenuView.isDraggable()) {
            lp.removeRule(RelativeLayout.ABOVE);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.BELOW, toolBarLayout.getId());
        } else {
            lp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.ABOVE, bottomMenuView.getId());
            lp.addRule(RelativeLayout.BELOW, toolBarLayout.getId());
        }
        scrollView.setLayoutParams(lp);
    }

    public final void initToolbarIcons() {
        if (InstrumentAPI.support($surgeonFlag, "-241983439")) {
            $surgeonFlag.surgeon$dispatch("-241983439", new Object[]{this});
            return;
        }
        // Only the new style swaps in the outlined forward and more icons.
        if (!UiStyleHelper.isNewStyle()) {
            return;
        }
        if (rightButton != null) {
            rightButton.setText(R.string.ding_icons_Forward_L_outlined);
        }
        if (moreButton != null) {
            moreButton.setText(R.string.ding_icons_More_L_outlined);
        }
    }

    /**
     * 消息处理
     *
     * @param msg
     */
    public final boolean handlePreviewMessage(Message msg) {
        if (InstrumentAPI.support($surgeonFlag, "2044213664")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("2044213664", new Object[]{this, msg});
        }
        // Messages for a finishing page are declined, so the default handling runs.
        if (ViewHelper.isFinishing(this)) {
            return false;
        }
        // A handled message returns true, and unless a branch returned early, menu visibility is
        // recomputed at the end. Early returns skip that step.
        switch (msg.what) {
            case 100: {
                // Message 100 carries the preview result in its data bundle; a missing bundle
                // passes null, which loadPreviewUrl reports as an empty URL.
                Bundle data = msg.getData();
                loadPreviewUrl(data != null
                        ? (SpaceOnlinePreviewResultObject) data.getParcelable("intent_key_preview_result")
                        : null);
                break;
            }
            // Message 101 leaves blank mode and shows status view 4.
            case 101:
                if (blankContainerMode) {
                    exitBlankContainerMode();
                }
                detailPageView.showPreviewStatusView(4, null);
                break;
            // Message 102: a downloaded file gets the open-with tip, otherwise the too-large tip.
            case 102:
                if (blankContainerMode) {
                    exitBlankContainerMode();
                }
                if (DentryUtils.isDownloaded(dentryModel)) {
                    detailPageView.showOpenWithTip();
                } else {
                    detailPageView.showUnsupportedTip(getString(R.string.cspace_preview_too_large));
                }
                break;
            // Message 104 follows a finished download. Encrypted files update their page and
            // return early, showing a path toast only on scoped storage when the decrypted copy
            // exists.
            case 104: {
                bottomMenuView.dismissDownloadToast();
                if (dentryModel.isCrypt()) {
                    encryptDetailPageView.updateDentry(dentryModel);
                    encryptDetailPageView.updateState(200);

                    if (AndroidUtils.useScopedStorage()) {
                        String localCryptPath = DentryLocalPaths.getCryptLocalPath(dentryModel);
                        if (!TextUtils.isEmpty(localCryptPath) && new File(localCryptPath).exists()) {
                            String fileName = FileNameHelper.getDownloadFileName(dentryModel.getServerId());
                            if (!TextUtils.isEmpty(fileName)) {
                                AndroidUtils.showToast(getString(R.string.cspace_file_download_path, fileName), 1);
                            }
                        }
                    }

                    // An earlier allowed download request opens the file externally with its MIME
                    // type and effective local path.
                    if (openAfterDownload) {
                        ExternalOpenHelper.open(this,
                                FileTypeChecker.getMimeType(dentryModel.getName(), null),
                                DentryLocalPaths.getEffectivePath(dentryModel));
                    }
                    return true;
                }
                // For plain files the slot shows open-with only when the local file really exists;
                // a missing file resets the record and shows download.
                boolean hasLocalFile = false;
                if (DentryUtils.isDownloaded(dentryModel)) {
                    File file = new File(DentryLocalPaths.getLocalPath(dentryModel));
                    if (file.exists()) {
                        if (AndroidUtils.useScopedStorage()) {
                            String fileName = FileNameHelper.getDownloadFileName(dentryModel.getServerId());
                            if (!TextUtils.isEmpty(fileName)) {
                                AndroidUtils.showToast(getString(R.string.cspace_file_download_path, fileName), 1);
                            }
                        } else {
                            AndroidUtils.showToast(getString(R.string.cspace_file_download_path, file.getPath()), 1);
                        }
                        bottomMenuView.replaceMenuItem(10, openWithMenuItem);
                        hasLocalFile = true;
                    } else {
                        bottomMenuView.replaceMenuItem(30, downloadMenuItem);
                        DownloadRecordStore.getInstance(SpaceSdk.getAccountName()).updateDownloadInfo(dentryModel.getId(), null, 0L);
                    }
                } else {
                    bottomMenuView.replaceMenuItem(30, downloadMenuItem);
                }
                // When online preview was not supported and the file has not expired, the page now
                // says whether it can be opened with another app.
                if (!onlinePreviewSupported && !DentryLocalPaths.isExpired(dentryModel)) {
                    if (hasLocalFile) {
                        detailPageView.showOpenWithTip();
                    } else {
                        detailPageView.showUnsupportedTip(getString(R.string.dt_space_unable_to_preview_pls_download_and_open_it_with_other_apps));
                    }
                }
                if (openAfterDownload) {
                    ExternalOpenHelper.open(this,
                            FileTypeChecker.getMimeType(dentryModel.getName(), null),
                            DentryLocalPaths.getEffectivePath(dentryModel));
                }
                break;
            }
            // Message 106: an expired file shows either a redirect page or the expired error; any
            // other file starts the preview.
            case 106:
                if (DentryLocalPaths.isExpired(dentryModel)) {
                    if (blankContainerMode) {
                        exitBlankContainerMode();
                    }
                    // With the new layout and a redirect URL, the redirect page replaces the error
                    // and the method returns early.
                    if (FeatureSwitches.isNewLayoutEnabled() && !TextUtils.isEmpty(dentryModel.getRedirectUrl())) {
                        (redirectWrapper = new RedirectWrapper()).init(this, rootView, bottomMenuView, toolBarLayout);
                        redirectWrapper.load(dentryModel.getRedirectUrl(), detailPageView, scrollView);
                        return true;
                    }
                    // Files deleted on expiry use the deleted text; other expired files use the
                    // general expiry text.
                    String expireStr = dentryModel.isExpireDeleted() ? ResourceUtils.getString(R.string.cspace_deleted_file_expired)
                            : ResourceUtils.getString(R.string.dt_file_preview_expire_tips);

                    detailPageView.showErrorStatus(FileTypeChecker.getIconRes(dentryModel.getName(), dentryModel.getExtension(),
                            dentryModel.getOrgId() > 0L ? String.valueOf(dentryModel.getOrgId()) : null),
                            dentryModel.getName(),
                            expireStr,
                            112);

                    // Actions are recomputed so an expired file can still offer saving to the
                    // drive.
                    refreshMenuActions();
                    if (menuActions != null && menuActions.contains("action_file_save_to_ding_drive")) {
                        detailPageView.showSaveToDriveButton();
                    }
                    break;
                }
                startPreview();
                break;
            case 107: {
                if (blankContainerMode) {
                    exitBlankContainerMode();
                }
                String errorText1;
                // Message 107 uses a non-empty string payload as the error text, otherwise the
                // generic info error.
                if (msg.obj instanceof String && !TextUtils.isEmpty((String)msg.obj)) {
                    errorText1 = (String)msg.obj;
                } else {
                    errorText1 = getString(R.string.cspace_info_error);
                }

                // Encrypted files show the error on the encrypt page and return early.
                if (dentryModel.isCrypt()) {
                    showEncryptDetailPage();
                    encryptDetailPageView.showErrorStatus(errorText1, 107);
                    return true;
                }

                detailPageView.showErrorStatus(FileTypeChecker.getIconRes(dentryModel.getName(), dentryModel.getExtension(),
                                dentryModel.getOrgId() > 0L ? String.valueOf(dentryModel.getOrgId()) : null),
                                dentryModel.getName(),
                                errorText1,
                                107);
                break;
            }
            case 108: {
                if (blankContainerMode) {
                    exitBlankContainerMode();
                }
                // Message 108 always uses the no-auth text.
                String errString2 = getString(R.string.cspace_no_auth);

                if (dentryModel.isCrypt()) {
                    showEncryptDetailPage();
                    encryptDetailPageView.showErrorStatus(errString2, 108);
                    return true;
                }

                detailPageView
                        .showErrorStatus(FileTypeChecker.getIconRes(dentryModel.getName(), dentryModel.getExtension(),
                                dentryModel.getOrgId() > 0L ? String.valueOf(dentryModel.getOrgId()) : null),
                                dentryModel.getName(),
                                errString2,
                                108);
                break;
            }
            case 109: {
                if (blankContainerMode) {
                    exitBlankContainerMode();
                }
                // Message 109 always uses the not-exist text.
                String errString3 = getString(R.string.cspace_file_donot_exist);

                if (dentryModel.isCrypt()) {
                    showEncryptDetailPage();
                    encryptDetailPageView.showErrorStatus(errString3, 109);
                    return true;
                }

                detailPageView
                        .showErrorStatus(FileTypeChecker.getIconRes(dentryModel.getName(), dentryModel.getExtension(),
                                String.valueOf(dentryModel.getOrgId())),
                                dentryModel.getName(),
                                errString3,
                                109);
                break;
            }
            case 110: {
                if (blankContainerMode) {
                    exitBlankContainerMode();
                }
                String errString4;
                // Message 110 uses any string payload, even an empty one; only a non-string
                // payload falls back to the not-exist text.
                if (msg.obj instanceof String) {
                    errString4 = (String) msg.obj;
                } else {
                    errString4 = getString(R.string.cspace_file_donot_exist);
                }
                if (dentryModel.isCrypt()) {
                    showEncryptDetailPage();
                    encryptDetailPageView.showErrorStatus(errString4, 110);
                    return true;
                }

                detailPageView
                        .showErrorStatus(FileTypeChecker.getIconRes(dentryModel.getName(), dentryModel.getExtension(),
                                dentryModel.getOrgId() > 0L ? String.valueOf(dentryModel.getOrgId()) : null),
                                dentryModel.getName(),
                                errString4,
                                110);
                break;
            }
            case 111: {
                // 无网络时使用本地记录刷新菜单
                if (!AndroidUtils.isNetworkAvailable(ResourceUtils.getAppContext())) {
                    // Without a network, the local record supplies the local paths, so the menu
                    // can still offer opening a downloaded copy.
                    DentryModel newInfo = DatasourceCenter.getDentryDatasouce().getDentryModel(SpaceSdk.getAccountName(),
                            dentryModel.getSpaceId(), dentryModel.getServerId());
                    if (newInfo != null) {
                        dentryModel.setLocalUrl(DentryLocalPaths.getLocalPath(newInfo));
                        dentryModel.setCryptLocalUrl(DentryLocalPaths.getCryptLocalPath(newInfo));
                    }
                    // Tablets need a local file; phones need a download record. Without it the
                    // actions become an empty list and the menu hides.
                    boolean ableLocal = FeatureSwitches.isTabletMode() ? DentryUtils.hasLocalFile(dentryModel) : DentryUtils.isDownloaded(dentryModel);
                    if (ableLocal) {
                        menuActions = new ArrayList<>();
                        menuActions.add("action_file_open");
                        filterMenuActions();
                        Collections.sort(menuActions, MenuComparators.byPriority());
                    } else {
                        menuActions = Collections.emptyList();
                    }
                    refreshBottomMenu(bottomMenuView, false);
                }
                // An offline tablet that would preview locally starts the preview instead of
                // showing the network error.
                if (FeatureSwitches.isTabletMode() && !AndroidUtils.isNetworkAvailable(ResourceUtils.getAppContext())
                        && PreviewModeChecker.isLocalPreview(dentryModel, hasPreviewVersion())) {
                    startPreview();
                    return true;
                }
                String errString6 = getString(R.string.dt_cspace_network_error_tip);
                if (dentryModel.isCrypt()) {
                    showEncryptDetailPage();
                    encryptDetailPageView.showErrorStatus(errString6, 111);
                    return true;
                }

                detailPageView.showErrorStatus(FileTypeChecker.getIconRes(dentryModel.getName(), dentryModel.getExtension(),
                        dentryModel.getOrgId() > 0L ? String.valueOf(dentryModel.getOrgId()) : null),
                        dentryModel.getName(),
                        errString6,
                        111);
                break;
            }
            // Message 1314 applies the held rename. Without a held model it is declined.
            case 1314:
                if (pendingDentryModel == null) {
                    return false;
                }

                // Only name and path are copied; other fields of the held model are ignored.
                dentryModel.setName(pendingDentryModel.getName());
                dentryModel.setPath(pendingDentryModel.getPath());
                bottomMenuView.setDentryModel(dentryModel);

                if (dentryModel.isCrypt()) {
                    encryptDetailPageView.updateDentry(dentryModel);
                } else {
                    titleView.setText(pendingDentryModel.getName());
                    detailPageView.setFileName(pendingDentryModel.getName());
                }
                break;
            // Messages 1315 to 1319 finish the page or show rename, delete and move error toasts.
            case 1315:
                finish();
                break;
            case 1316:
                dentryModel.setPath(pendingDentryModel.getPath());
                dentryModel.setParentPath(pendingDentryModel.getParentPath());
                break;
            case 1317:
                AndroidUtils.showToast(R.string.cspace_rename_error);
                break;
            case 1318:
                AndroidUtils.showToast(R.string.delete_error);
                break;
            case 1319:
                AndroidUtils.showToast(R.string.cspace_repath_error);
                break;
            default:
                return false;
        }
        // Shared tail for handled messages: visibility depends on the actions and state just
        // changed.
        updateBottomMenuVisibility();
        return true;
    }

    public final void initBroadcastReceiver() {
        if (InstrumentAPI.support($surgeonFlag, "-2066226102")) {
            $surgeonFlag.surgeon$dispatch("-2066226102", new Object[]{this});
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (InstrumentAPI.support($surgeonFlag, "2125155648")) {
                    $surgeonFlag.surgeon$dispatch("2125155648", new Object[]{this, context, intent});
                    return;
                }
                // The receiver handles five actions, all for the file on this page; other files
                // are filtered by id where the action carries one.
                if (intent == null) {
                    return;
                }

                String action = intent.getAction();

                // Rename broadcasts go through onDentryChanged, which checks that they match this
                // file.
                if (TextUtils.equals("com.alibaba.dingtalk.space.rename", action)) {
                    DentryModel model = (DentryModel)intent.getParcelableExtra("dentry_model");
                    if (model != null) {
                        onDentryChanged(model);
                    }
                } else if (TextUtils.equals("com.alibaba.alimei_sdk.RELOGIN_ACTION", action)) {
                    AppLogger.info("CSpace", TAG, LogMessageBuilder.build("sdkrelogin", "spacepre", "token invalid or token expired", null));
                    ReloginHelper.relogin(intent.getStringExtra("accountName"), null);
                } else if (TextUtils.equals("action_comment_count_change", action)) {
                    // Encrypted files pass the count to their page. Plain files update item 80
                    // only for positive counts, so a count of 0 leaves the current title.
                    long countExtra = intent.getLongExtra("intent_key_comment_count", 0L);
                    if (dentryModel.isCrypt()) {
                        if (encryptDetailPageView != null) {
                            encryptDetailPageView.updateCommentCount(countExtra);
                        }
                    } else if (countExtra > 0L) {
                        bottomMenuView.setMenuItemTitle(80,
                                String.format(getString(R.string.dt_cspace_detail_filecomment_count), String.valueOf(countExtra)));
                    }
                } else if (TextUtils.equals("com.alibaba.dingtalk.cspace.online.edit.finish", action)) {
                    // When online editing of this file ends, the page closes.
                    String spaceId = intent.getStringExtra("intent_key_space_id");
                    String fileId = intent.getStringExtra("intent_key_file_id");
                    if (dentryModel != null && TextUtils.equals(spaceId, dentryModel.getSpaceId())
                            && TextUtils.equals(fileId, dentryModel.getServerId())) {
                        finish();
                    }
                } else if (TextUtils.equals("action_download_finished", action)) {
                    // A finished download for this file stores the path in the encrypted or plain
                    // field, clears the toast and shows open-with.
                    String spaceId = intent.getStringExtra("spaceId");
                    String dentryId = intent.getStringExtra("dentryId");
                    String path = intent.getStringExtra("path");
                    if (dentryModel != null && TextUtils.equals(spaceId, dentryModel.getSpaceId())
                            && TextUtils.equals(dentryId, dentryModel.getServerId()) && bottomMenuView != null) {
                        if (dentryModel.isCrypt()) {
                            dentryModel.setCryptLocalUrl(path);
                        } else {
                            dentryModel.setLocalUrl(path);
                        }
                        bottomMenuView.dismissDownloadToast();
                        bottomMenuView.replaceMenuItem(10, openWithMenuItem);
                    }
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.alibaba.dingtalk.space.rename");
        intentFilter.addAction("com.alibaba.alimei_sdk.RELOGIN_ACTION");
        intentFilter.addAction("action_comment_count_change");
        intentFilter.addAction("com.alibaba.dingtalk.cspace.online.edit.finish");
        intentFilter.addAction("action_download_finished");
        // Registered with the local broadcast manager, so only broadcasts from this process
        // arrive.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
    }

    public final void startPreview() {
        if (InstrumentAPI.support($surgeonFlag, "-1573730952")) {
            $surgeonFlag.surgeon$dispatch("-1573730952", new Object[]{this});
            return;
        }

        // Watermark is on when the model needs one, or in safe preview with the watermark flag;
        // read-only comes from the model.
        watermarkEnabled = DentryUtils.needWaterMark(dentryModel)
                || (TextUtils.equals(previewType, "safe")
                        && spacePreviewWatermark);
        readOnly = DentryUtils.isReadOnly(dentryModel);

        // Blank mode is left before branching when the file needs native chrome: local preview,
        // encrypted, leak protection, burn chat, auto download or safe preview.
        if (blankContainerMode && needsNativeShell()) {
            exitBlankContainerMode();
        }

        // Both branches use the same check as needsNativeShell, so blank mode and the chosen path
        // agree.
        if (PreviewModeChecker.isLocalPreview(dentryModel, hasPreviewVersion())) {
            showLocalPreview();
        } else {
            showOnlinePreview();
        }

        updateReadOnlyView(readOnly);
        updateWaterMarkView(watermarkEnabled);

        // Leak-protected files show a subtitle; all others hide it.
        if (dentryModel.isLeakProtection()) {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(R.string.dt_space_leak_protection_title);
        } else {
            subtitleView.setVisibility(View.GONE);
        }
    }

    public final void showEncryptDetailPage() {
        if (InstrumentAPI.support($surgeonFlag, "252620929")) {
            $surgeonFlag.surgeon$dispatch("252620929", new Object[]{this});
            return;
        }
        detailPageView.setVisibility(View.GONE);
        encryptDetailPageView.setVisibility(View.VISIBLE);
        // Admins and creators get extra powers; menu modes 2 and 3 mark the page as opened from a
        // conversation.
        encryptDetailPageView.setMorePower(isSpaceAdmin | isCreator);
        encryptDetailPageView.setIsFromConversation(previewMenuMode == 2 || previewMenuMode == 3);
        // The chained binds give the page the model, the title view and the menu before its state
        // is set.
        encryptDetailPageView
                .bindDentry(dentryModel)
                .bindTitleView(titleView)
                .bindMenuBottomView(bottomMenuView);
        encryptDetailPageView.updateState(100);
        refreshMenuController();
        // A model without a local id but with a file key loads from the local file.
        if (dentryModel.getId() == 0L && !TextUtils.isEmpty(fileKey)) {
            encryptDetailPageView.loadLocalFile();
        }
    }

    public final void refreshMenuController() {
        if (InstrumentAPI.support($surgeonFlag, "252262675")) {
            $surgeonFlag.surgeon$dispatch("252262675", new Object[]{this});
            return;
        }
        // Later calls copy the changing fields into the existing model and refresh the controller;
        // fields set only at creation, such as cacheKey and editorUid, keep their first values.
        if (menuParamModel != null && menuController != null) {
            menuParamModel.dentryModel = dentryModel;
            menuParamModel.conversationId = conversationId;
            menuParamModel.spaceType = spaceType;
            menuParamModel.creatorNick = creatorNameValue;
            menuController.refresh();
            if (FeatureSwitches.isNewLayoutEnabled()) {
                updateBottomMenuVisibility();
            }
            return;
        }
        menuParamModel = new SpaceMenuParamModel();
        menuParamModel.cacheKey = cacheKey;
        menuParamModel.transferSrc = transferSpaceSrc4NativeWebFileCache;
        menuParamModel.creatorNick = creatorNameValue;
        menuParamModel.conversationId = conversationId;
        menuParamModel.dentryModel = dentryModel;
        menuParamModel.messageId = String.valueOf(messageId);
        menuParamModel.orgId = orgId;
        menuParamModel.spaceType = spaceType;
        menuParamModel.fromPreview = true;
        menuParamModel.menuMode = 1;
        menuParamModel.editorUid = editorId;
        menuParamModel.burnChat = burnChat;
        menuParamModel.sourceParam = sourceParam;
        menuParamModel.listener = new SpaceMenuParamModel.Listener() {
            @Override
            public void onDownloading(long fileSize) {
                if (InstrumentAPI.support($surgeonFlag, "332469206")) {
                    $surgeonFlag.surgeon$dispatch("332469206", new Object[]{this, Long.valueOf(fileSize)});
                    return;
                }
                // Progress is the bytes so far against the model's size.
                bottomMenuView.updateDownloadProgress(fileSize, dentryModel.getSize());
            }

            @Override
            public void onRequestDownload(boolean hasAllowDownload) {
                if (InstrumentAPI.support($surgeonFlag, "1120045251")) {
                    $surgeonFlag.surgeon$dispatch("1120045251", new Object[]{this, Boolean.valueOf(hasAllowDownload)});
                    return;
                }
                // A download request clicks item 10 when it exists; an allowed request also sets
                // openAfterDownload so message 104 opens the file.
                SpaceMenuItem downloadMenuObject = bottomMenuView.findMenuItem(10);
                if (downloadMenuObject != null) {
                    bottomMenuView.notifyMenuClick(downloadMenuObject);
                }
                if (hasAllowDownload){
                    openAfterDownload = true;
                }
            }

            @Override
            public void onDecrypting() {
                if (InstrumentAPI.support($surgeonFlag, "1882734573")) {
                    $surgeonFlag.surgeon$dispatch("1882734573", new Object[]{this});
                    return;
                }
                encryptDetailPageView.updateState(300);
            }

            @Override
            public void onDownloadStart() {
                if (InstrumentAPI.support($surgeonFlag, "-1337608818")) {
                    $surgeonFlag.surgeon$dispatch("-1337608818", new Object[]{this});
                    return;
                }
                // Start feedback goes to the encrypt page, or to the detail page unless the file
                // has expired.
                if (dentryModel.isCrypt()) {
                    encryptDetailPageView.onDownloadStart();
                } else if (!DentryLocalPaths.isExpired(dentryModel)) {
                    detailPageView.onDownloadStart();
                }
            }

            @Override
            public void downloadError(String code, String reason) {
                if (InstrumentAPI.support($surgeonFlag, "-1358883907")) {
                    $surgeonFlag.surgeon$dispatch("-1358883907", new Object[]{this, code, reason});
                    return;
                }
                // Any error cancels the pending external open and resets the page's download
                // state.
                openAfterDownload = false;
                if (dentryModel.isCrypt()) {
                    encryptDetailPageView.setMustShowDownload(!DentryUtils.isDownloaded(dentryModel));
                    encryptDetailPageView.updateState(100);
                } else {
                    detailPageView.onDownloadError();
                }
                // Code "6000001" ends here with no toast.
                if (TextUtils.equals(code, "6000001")) {
                    return;
                }

                // Example trace: code "13000304" with an empty reason fails the first 13000304
                // branch and the server message branch. With the switch on it reaches the second
                // 13000304 branch and shows nothing; with the switch off it shows the generic
                // failure toast.
                if (TextUtils.equals(code, "8000000")) {
                    AndroidUtils.showToast(R.string.dt_file_decrypt_error_common);
                } else if (TextUtils.equals(code, "13000304")
                        && !TextUtils.isEmpty(reason)) {
                    AndroidUtils.showToast(reason);
                } else if (TextUtils.equals(code, "1700000")
                        && !TextUtils.isEmpty(reason)) {
                    AndroidUtils.showToast(reason);
                } else if (TextUtils.equals(code, "13026008")
                        && !TextUtils.isEmpty(reason)) {
                    AndroidUtils.showToast(reason);
                } else if (TextUtils.equals(code, FileServiceException.Error.NO_SPACE_LEFT.getErrorCode())
                        && !TextUtils.isEmpty(reason)) {
                    AndroidUtils.showToast(reason);
                } else if (DentryUtils.isServerMessageError(code)
                        && !TextUtils.isEmpty(reason)) {
                    AndroidUtils.showToast(reason);
                } else if (TextUtils.equals(code, "13000304") && FeatureSwitches.isForbidDownloadToastEnabled()) {
                    if (!TextUtils.isEmpty(reason)) {
                        AndroidUtils.showToast(reason);
                    }
                } else {
                    AndroidUtils.showToast(R.string.cspace_download_failed);
                }

            }

            @Override
            public void downloadFinish(String localPath) {
                if (InstrumentAPI.support($surgeonFlag, "-1561482480")) {
                    $surgeonFlag.surgeon$dispatch("-1561482480", new Object[]{this, localPath});
                    return;
                }
                // Encrypted files record the decrypted path before message 104 reads it.
                if (dentryModel.isCrypt()) {
                    dentryModel.setCryptStatus(true);
                    dentryModel.setCryptLocalUrl(localPath);
                }
                handler.sendEmptyMessage(104);
            }
        };
        (menuController = new SpaceMenuController(this, menuParamModel, bottomMenuView)).refresh();
        // The new layout recomputes visibility after every controller refresh.
        if (FeatureSwitches.isNewLayoutEnabled()) {
            updateBottomMenuVisibility();
        }
    }

    public final void showNetworkError() {
        if (InstrumentAPI.support($surgeonFlag, "-191569788")) {
            $surgeonFlag.surgeon$dispatch("-191569788", new Object[]{this});
            return;
        }
        // Same error as message 111, used when switching to online preview while offline.
        String errorMessage = getString(R.string.dt_cspace_network_error_tip);
        if (dentryModel.isCrypt()) {
            showEncryptDetailPage();
            encryptDetailPageView.showErrorStatus(errorMessage, 111);
            return;
        }

        detailPageView.showErrorStatus(
                FileTypeChecker.getIconRes(dentryModel.getName(), dentryModel.getExtension(),
                dentryModel.getOrgId() > 0L ? String.valueOf(dentryModel.getOrgId()) : null),
                dentryModel.getName(),
                errorMessage,
                111);
    }

    public final void showShareMenuGuide(View anchor) {
        if (InstrumentAPI.support($surgeonFlag, "-435862899")) {
            $surgeonFlag.surgeon$dispatch("-435862899", new Object[]{this, anchor});
            return;
        }
        // The guide shows only when the switch allows it, outside blank mode, and until the shown
        // flag is stored.
        if (FeatureSwitches.isShareGuideDisabled()) {
            return;
        }
        if (blankContainerMode) {
            return;
        }
        if (ConfigStore.getBoolean("pref_key_has_share_location_tip_shown", false)) {
            return;
        }
        // Built once with its arrow sizes, offset and anchor; later calls just show it again.
        if (shareGuidePopup == null) {
            (shareGuidePopup = new DtPopupWindowWithArrow(this) {
                @Override
                public View createContentView(ViewGroup viewGroup) {
                    if (InstrumentAPI.support($surgeonFlag, "1732092804")) {
                        return (View) $surgeonFlag.surgeon$dispatch("1732092804", new Object[]{this, viewGroup});
                    }
                    return LayoutInflater.from(SpaceNewPreviewActivity.this).inflate(R.layout.cspace_share_guide_layout, null);
                }
            }).setBgColor(ResourceUtils.getColor(R.color.cspace_bg_notice_color));
            shareGuidePopup.setArrowWidth(AndroidUtils.dp2px(this, 6.0F));
            shareGuidePopup.setArrowHeight(AndroidUtils.dp2px(this, 4.0F));
            shareGuidePopup.setYOffset(-AndroidUtils.dp2px(this, 4.0F));
            shareGuidePopup.setAnchorView(anchor);
            shareGuidePopup.setArrowGravity(5);
            shareGuidePopup.setOnContentClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (InstrumentAPI.support($surgeonFlag, "-1294621644")) {
                        $surgeonFlag.surgeon$dispatch("-1294621644", new Object[]{this, view});
                        return;
                    }
                    shareGuidePopup.dismiss();
                }
            });
            shareGuidePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (InstrumentAPI.support($surgeonFlag, "1121937821")) {
                        $surgeonFlag.surgeon$dispatch("1121937821", new Object[]{this});
                        return;
                    }
                    // The flag is stored on dismiss, so the guide stops appearing after the first
                    // time it is closed.
                    ConfigStore.putBoolean("pref_key_has_share_location_tip_shown", true);
                }
            });
            shareGuidePopup.build();
            if (shareGuidePopup.getPopupWindow() != null) {
                shareGuidePopup.getPopupWindow().setOutsideTouchable(true);
            }
        }

        // A failure to show, for example while the window is not ready, is logged and ignored.
        try {
            shareGuidePopup.show();
        } catch (Exception e) {
            PreviewLog.debug("showShareMenuGuide error: %s", CommonUtils.getStackMsg(e));
        }
    }

    // 水印设置
    public final void refreshWaterMark() {
        if (InstrumentAPI.support($surgeonFlag, "-2137768209")) {
            $surgeonFlag.surgeon$dispatch("-2137768209", new Object[]{this});
            return;
        }
        // The server watermark takes precedence, and nothing is drawn while watermarks are off.
        if (serverSupportsWatermark) {
            return;
        }

        if (watermarkEnabled) {
            showWaterMark(this, watermarkView, dentryModel, orgId);
        }
    }

    public final void setBottomMenuVisibility(int visibility) {
        if (InstrumentAPI.support($surgeonFlag, "1810179245")) {
            $surgeonFlag.surgeon$dispatch("1810179245", new Object[]{this, Integer.valueOf(visibility)});
            return;
        }
        // Hidden bottom bar and blank mode both force GONE, whatever the caller asked for.
        if (bottomBarHidden) {
            visibility = View.GONE;
        }

        if (blankContainerMode) {
            visibility = View.GONE;
        }

        // Drag-mode reading hides only the menu view; the wrapper below is told the requested
        // visibility, not this result.
        int menuVisibility = shouldHideBottomMenu() ? View.GONE : visibility;
        ViewHelper.setVisibility(bottomMenuView, menuVisibility);
        updateGuideTipVisibility();

        if (filePreviewWebViewWrapper != null) {
            filePreviewWebViewWrapper.setBottomMenuHidden(visibility != View.VISIBLE);
        }
    }

    public final void initDownloadMenuItem() {
        if (InstrumentAPI.support($surgeonFlag, "674553008")) {
            $surgeonFlag.surgeon$dispatch("674553008", new Object[]{this});
            return;
        }
        if (this.downloadMenuItem == null) {
            this.downloadMenuItem = new SpaceMenuItem(10, R.string.icon_download, getDownloadMenuTitle());
            // A download disable reason creates the item disabled.
            if (!TextUtils.isEmpty(DentryLocalPaths.getDisableReason(dentryModel, "download"))) {
                downloadMenuItem.setDisabled(true);
            }
        } else if (dentryModel.getSize() > 0L) {
            String title = downloadMenuItem.name;
            downloadMenuItem.name = getDownloadMenuTitle();
            if (!title.equals(downloadMenuItem.name) && bottomMenuView != null) {
                bottomMenuView.setMenuItemTitle(downloadMenuItem.menuId, downloadMenuItem.name);
            }
        }
    }

    /**
     * Shows the guide only when the menu is visible, overflows, contains item 213 and DentryUtils
     * allows it; every other case hides the guide.
     */
    public final void updateGuideTipVisibility() {
        boolean isShowGuideTip = false;
        if (InstrumentAPI.support($surgeonFlag, "1500518002")) {
            $surgeonFlag.surgeon$dispatch("1500518002", new Object[]{this});
            return;
        }
        // 菜单超出底部可显示数量且含有添加到应用分类菜单时才显示提示
        if (bottomMenuView != null && bottomMenuView.getVisibility() == View.VISIBLE
                && bottomMenuView.getAllMenuCount() > bottomMenuView.getBottomMenuMax()
                && bottomMenuView.containsMenuItem(213)
                && DentryUtils.canShowAppCategoryGuide(this, dentryModel, bottomMenuView)) {
                isShowGuideTip = true;
        }
        ViewHelper.setVisibility(guideView, isShowGuideTip ? View.VISIBLE : View.GONE);
    }

    /**
     * Any one condition is enough; startPreview uses it to decide whether blank mode must end.
     */
    public final boolean needsNativeShell() {
        if (InstrumentAPI.support($surgeonFlag, "-221027677")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-221027677", new Object[]{this});
        }
        return PreviewModeChecker.isLocalPreview(dentryModel, hasPreviewVersion())
                || dentryModel.isCrypt()
                || dentryModel.isLeakProtection()
                || this.burnChat
                || withDownload
                || isSafePreview();
    }

    public final void showBottomMenu() {
        if (InstrumentAPI.support($surgeonFlag, "-2058302715")) {
            $surgeonFlag.surgeon$dispatch("-2058302715", new Object[]{this});
            return;
        }

        // Blank mode keeps the menu hidden; the new style applies the visibility rules, the old
        // style animates the menu in.
        if (blankContainerMode) {
            return;
        }

        if (UiStyleHelper.isNewStyle()) {
            setBottomMenuVisibility(View.VISIBLE);
        } else {
            MenuAnimator.setVisibility(bottomMenuView, View.VISIBLE);
        }
    }

    public final void exitBlankContainerMode() {
        if (InstrumentAPI.support($surgeonFlag, "862496082")) {
            $surgeonFlag.surgeon$dispatch("862496082", new Object[]{this});
            return;
        }
        // A second call does nothing because the flag is already false.
        if (!blankContainerMode) {
            return;
        }
        blankContainerMode = false;
        PreviewLog.info("[preview]exit blank container mode, restore native shell");

        // Restores the toolbar and scroll view layout, tells the wrapper, dismisses loading and
        // recomputes menu visibility.
        setBlankContainerLayout(false);
        if (filePreviewWebViewWrapper != null) {
            filePreviewWebViewWrapper.exitBlankMode();
        }
        detailPageView.dismissLoading();
        updateBottomMenuVisibility();
    }

    @Override
    public void updateWaterMarkView(final boolean isAddWaterMark) {
        if (InstrumentAPI.support($surgeonFlag, "-1366203670")) {
            $surgeonFlag.surgeon$dispatch("-1366203670", new Object[]{this, Boolean.valueOf(isAddWaterMark)});
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (InstrumentAPI.support($surgeonFlag, "1551533090")) {
                    $surgeonFlag.surgeon$dispatch("1551533090", new Object[]{this});
                    return;
                }
                // Acts only on an active page and only on a change; a change to false just updates
                // the flag.
                if (isActive()) {
                    if (watermarkEnabled != isAddWaterMark) {
                        watermarkEnabled = isAddWaterMark;
                        if (isAddWaterMark) {
                            showWaterMark(SpaceNewPreviewActivity.this, watermarkView, dentryModel, orgId);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void updateAdminView(final boolean isAdmin) {
        if (InstrumentAPI.support($surgeonFlag, "-1990856779")) {
            $surgeonFlag.surgeon$dispatch("-1990856779", new Object[]{this, Boolean.valueOf(isAdmin)});
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (InstrumentAPI.support($surgeonFlag, "442240568")) {
                    $surgeonFlag.surgeon$dispatch("442240568", new Object[]{this});
                    return;
                }
                // On a change, encrypted files rebind their menu; others rebuild the bottom menu,
                // and visibility is recomputed.
                if (isActive()) {
                    if (isSpaceAdmin != isAdmin) {
                        isSpaceAdmin = isAdmin;
                        if (dentryModel.isCrypt()) {
                            if (encryptDetailPageView != null) {
                                encryptDetailPageView.setAdmin(isSpaceAdmin);
                                encryptDetailPageView.bindMenuBottomView(bottomMenuView);
                                refreshMenuController();
                            }
                        } else {
                            refreshBottomMenu(bottomMenuView, true);
                        }
                        updateBottomMenuVisibility();
                    }
                }
            }
        });
    }

    @Override
    public void updateReadOnlyView(final boolean isReadOnly) {
        if (InstrumentAPI.support($surgeonFlag, "-1750700476")) {
            $surgeonFlag.surgeon$dispatch("-1750700476", new Object[]{this, Boolean.valueOf(isReadOnly)});
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (InstrumentAPI.support($surgeonFlag, "-935979743")) {
                    $surgeonFlag.surgeon$dispatch("-935979743", new Object[]{this});
                    return;
                }
                // On a change, the confidential tip is reset and the menu rebuilt for the new
                // read-only state.
                if (isActive()) {
                    if (readOnly != isReadOnly) {
                        readOnly = isReadOnly;
                        initConfidentialTip();
                        if (dentryModel.isCrypt()) {
                            if (encryptDetailPageView != null) {
                                encryptDetailPageView.setReadOnly(readOnly);
                                encryptDetailPageView.bindMenuBottomView(bottomMenuView);
                                refreshMenuController();
                            }
                        } else {
                            refreshBottomMenu(bottomMenuView, true);
                        }
                        updateBottomMenuVisibility();
                    }
                }
            }
        });
    }

    /**
     * Draws the watermark onto the given view; a null context, view or model does nothing.
     */
    public static void showWaterMark(Context context, ImageView waterMarkView, DentryModel dentry, long orgId) {
        if (InstrumentAPI.support($surgeonFlag, "-817065271")) {
            $surgeonFlag.surgeon$dispatch("-817065271", new Object[]{context, waterMarkView, dentry, Long.valueOf(orgId)});
            return;
        }
        if (context == null || waterMarkView == null || dentry == null) {
            return;
        }
        String orgName = null;
        // The org id falls back in order: the given value, the corp lookup, the file's org, then
        // the space cache; a value above 0 stops the chain.
        if (orgId <= 0L) {
            orgId = ContactInterface.getInstance().getOrgIdByCorpId(dentry.getCorpId());
        }
        if (orgId <= 0L) {
            orgId = dentry.getOrgId();
        }
        if (orgId <= 0L) {
            orgId = SpaceInfoCache.getInstance().getOrgId(dentry.getSpaceId());
        }

        String text = "";
        String nick;

        // With an org, the org nick is used, then the profile nick, then "". Without one, the
        // profile nick is used and the org name becomes the default logo text.
        if (orgId > 0L) {
            nick = UserEngine.getInstance().getOrgNick(orgId);
            if (TextUtils.isEmpty(nick)) {
                UserProfileObject profile = ContactInterface.getInstance().getCurrentUserProfile();
                if (profile != null) {
                    nick = profile.nick;
                } else {
                    nick = "";
                }
            }
            OrgEmployeeObject orgEmp = ContactInterface.getInstance().getOrgEmployee(orgId);
            if (orgEmp != null) {
                orgName = orgEmp.orgName;
            }
        } else {
            UserProfileObject profile = ContactInterface.getInstance().getCurrentUserProfile();
            nick = profile != null ? profile.nick : "";
            orgName = ResourceUtils.getString(R.string.water_logo);
        }

        // An empty org name from the employee record also becomes the default logo text.
        if (TextUtils.isEmpty(orgName)) {
            orgName = ResourceUtils.getString(R.string.water_logo);
        }

        String userCode = UserEngine.getInstance().getUserCode();

        Resources resources = context.getResources();
        // Before Jelly Bean a tiled bitmap is used; otherwise a rotated two-line drawable.
        if (!AndroidUtils.isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN)) {
            Bitmap bitmap = WatermarkBitmapBuilder.build(context, orgName, nick, userCode, resources.getColor(R.color.ui_common_level4_text_color),
                    resources.getColor(R.color.window_background));
            BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
            bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            setViewBackground(waterMarkView, bitmapDrawable);
        } else {
            WaterMarkDrawableV2 drawable = new WaterMarkDrawableV2(context);
            if (nick != null) {
                text = nick;
            }
            // Spaces are trimmed and a nick longer than 6 keeps its head or tail. Example:
            // "abcdefghij" becomes "abcdef" with keepHead, or "efghij" without.
            if (!TextUtils.isEmpty(text)) {
                text = WatermarkTextUtils.trimSpaces(text);
                if (text.length() > 6) {
                    if (WatermarkTextUtils.keepHead(text)) {
                        text = text.substring(0, 6);
                    } else {
                        text = text.substring(text.length() - 6);
                    }
                }
            }
            // The last 4 characters of the user code are appended. Example: "abcdef" plus code
            // "A12345" gives "abcdef2345"; shorter codes are appended whole.
            if (!TextUtils.isEmpty(userCode)) {
                if (userCode.length() > 4) {
                    text = text + userCode.substring(userCode.length() - 4);
                } else {
                    text = text + userCode;
                }
            }

            // Two lines, the org name then the nick and code, at size 39 and rotated 33 degrees.
            drawable.setTexts(Arrays.asList(new String[]{orgName, text}));
            drawable.setTextColor(resources.getColor(R.color.ui_common_level4_text_color));
            drawable.setTextSize(39);
            drawable.setRotateRadians(Math.toRadians(33.0));
            setViewBackground(waterMarkView, drawable);
        }

        // Half transparency lets the content show through.
        waterMarkView.setVisibility(View.VISIBLE);
        waterMarkView.setAlpha(0.5f);
    }

    public static void setViewBackground(View view, Drawable drawable) {
        if (InstrumentAPI.support($surgeonFlag, "-1275786500")) {
            $surgeonFlag.surgeon$dispatch("-1275786500", new Object[]{view, drawable});
            return;
        }
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    public final void updateBottomMenuVisibility() {
        if (InstrumentAPI.support($surgeonFlag, "1094488635")) {
            $surgeonFlag.surgeon$dispatch("1094488635", new Object[]{this});
            return;
        }

        // Needs both the menu view and a model.
        if (bottomMenuView == null) {
            return;
        }
        if (dentryModel == null) {
            return;
        }

        // Safe preview hides the guide, menu and more button regardless of the actions.
        if (isSafePreview()) {
            ViewHelper.setVisibility(guideView, View.GONE);
            setBottomMenuVisibility(View.GONE);
            hideMoreButton();
            return;
        }

        // The menu is visible only with an operable action, subject to the overrides in
        // setBottomMenuVisibility.
        setBottomMenuVisibility(hasOperableMenu(menuActions) ? View.VISIBLE : View.GONE);
        updateMoreButton();
    }

    @Override
    public void onBackPressed() {
        if (InstrumentAPI.support($surgeonFlag, "34688142")) {
            $surgeonFlag.surgeon$dispatch("34688142", new Object[]{this});
            return;
        }
        // The web wrapper, then the redirect page, may consume back before the activity handles
        // it.
        if (filePreviewWebViewWrapper != null && filePreviewWebViewWrapper.handleBack()) {
            return;
        }

        if (redirectWrapper != null && redirectWrapper.handleBack()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (InstrumentAPI.support($surgeonFlag, "1914400493")) {
            $surgeonFlag.surgeon$dispatch("1914400493", new Object[]{this, newConfig});
            return;
        }
        if (newConfig == null) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // Records orientation for onDestroy and passes the change to the wrapper, the detail page
        // and the menu.
        orientation = newConfig.orientation;
        if (filePreviewWebViewWrapper != null) {
            filePreviewWebViewWrapper.onConfigurationChanged(newConfig);
        }
        if (detailPageView != null) {
            detailPageView.onConfigurationChanged(newConfig);
        }
        if (bottomMenuView != null) {
            bottomMenuView.handleConfigurationChange(newConfig);
        }
    }

    @Override
    public void onStop() {
        if (InstrumentAPI.support($surgeonFlag, "210424447")) {
            $surgeonFlag.surgeon$dispatch("210424447", new Object[]{this});
            return;
        }
        super.onStop();
        // Stop, pause, restart and resume are forwarded to whichever wrappers and views exist.
        if (localPreviewView != null) {
            localPreviewView.onStop();
        }
    }

    @Override
    public void onPause() {
        if (InstrumentAPI.support($surgeonFlag, "1788386547")) {
            $surgeonFlag.surgeon$dispatch("1788386547", new Object[]{this});
            return;
        }
        super.onPause();
        if (filePreviewWebViewWrapper != null) {
            filePreviewWebViewWrapper.onPause();
        }
        if (redirectWrapper != null) {
            redirectWrapper.onPause();
        }
        if (localPreviewView != null) {
            localPreviewView.onPause();
        }
    }

    @Override
    public void onRestart() {
        if (InstrumentAPI.support($surgeonFlag, "-1022458566")) {
            $surgeonFlag.surgeon$dispatch("-1022458566", new Object[]{this});
            return;
        }
        super.onRestart();
        if (localPreviewView != null) {
            localPreviewView.onRestart();
        }
    }

    @Override
    public void onResume() {
        if (InstrumentAPI.support($surgeonFlag, "1253194612")) {
            $surgeonFlag.surgeon$dispatch("1253194612", new Object[]{this});
            return;
        }
        super.onResume();
        if (filePreviewWebViewWrapper != null) {
            // A wrapper resume longer than 1000 ms is logged with its cost.
            long start = AndroidUtils.currentTimeMillis();
            filePreviewWebViewWrapper.onResume();
            long cost = AndroidUtils.currentTimeMillis() - start;
            if (cost > 1000L) {
                PreviewLog.debug("[SpaceNewPreviewActivity]filePreviewWebViewWrapper onResume cost: %d", cost);
            }
        }
        if (redirectWrapper != null) {
            redirectWrapper.onResume();
        }
        if (localPreviewView != null) {
            localPreviewView.onResume();
        }
        // Re-shows the watermark layer after returning, when watermarks are on.
        if (watermarkEnabled) {
            ViewHelper.setVisibility(watermarkView, View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        if (InstrumentAPI.support($surgeonFlag, "-2082162833")) {
            $surgeonFlag.surgeon$dispatch("-2082162833", new Object[]{this});
            return;
        }
        // Landscape pages request portrait on exit; with the switch on, a failure there is caught
        // and logged.
        if (FeatureSwitches.isSafeOrientationResetEnabled()) {
            try {
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } catch (Exception e) {
                PreviewLog.debug("SpaceNewPreviewActivity Failed to set orientation: " + e.getMessage());
            }
        } else {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        // Downloads still running for this model are cancelled, except when the upload status is
        // 4.
        if (dentryModel != null && dentryModel.getUploadStatus() != 4) {
            DownloadCenter.getInstance().cancelDownload(dentryModel);
        }

        PreviewTracker.endTrace(dentryModel);
        PreviewTracker.commitStay(dentryModel);
        // Clearing the handler makes later presenter callbacks stop posting.
        handler = null;

        if (localPreviewView != null) {
            localPreviewView.onDestroy();
        }
        if (detailPageView != null) {
            detailPageView.onDestroy();
        }
        if (filePreviewWebViewWrapper != null) {
            filePreviewWebViewWrapper.onDestroy();
        }
        if (redirectWrapper != null) {
            redirectWrapper.onDestroy();
        }
        // Unregisters the receiver and the comment channel, then both subscriptions, before the
        // base class is destroyed.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
        unregisterCommentChannel();
        PreviewTracker.endTrace(dentryModel);
        UniSubscriptionManager.unsubscribe("cspacePreviewUt", "changePageName", cspacePreviewSubscriber);
        UniSubscriptionManager.unsubscribe("channel.cspace.menu", "finish", menuFinishSubscriber);
        super.onDestroy();
    }

    @Override
    public void showError(String code, String message) {
        if (InstrumentAPI.support($surgeonFlag, "706598675")) {
            $surgeonFlag.surgeon$dispatch("706598675", new Object[]{this, code, message});
            return;
        }
        // Errors for an inactive page are dropped; otherwise the message is shown as a toast.
        if (!isActive()) {
            return;
        }
        AndroidUtils.showToast(message);
    }

    @Override
    public void showGetOnLinePreviewUrlResult(SpaceOnlinePreviewResultObject previewResultObject) {
        if (InstrumentAPI.support($surgeonFlag, "2055944368")) {
            $surgeonFlag.surgeon$dispatch("2055944368", new Object[]{this, previewResultObject});
            return;
        }
        // Every outcome is posted to the handler so view work runs on its thread. An inactive page
        // or a missing handler just fails the tracker.
        if (isActive() && handler != null) {
            if (previewResultObject == null) {
                TrackerManager.getInstance().fail("1025", null);
                handler.sendEmptyMessage(101);
                AppLogger.info("CSpace", TAG,
                        LogMessageBuilder.build("SpacePreviewActivity.showGetOnLinePreviewUrlResult", "", "(previewResultObject is null)",
                        null, dentryModel));
                return;
            }
            // Stored before message 100 is posted, so loadPreviewUrl sees the server watermark
            // flag when it refreshes the watermark.
            serverSupportsWatermark = previewResultObject.serverSupportWaterMark;
            if (!TextUtils.isEmpty(previewResultObject.url)) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("intent_key_preview_result", previewResultObject);
                Message message = handler.obtainMessage();
                message.what = 100;
                message.setData(bundle);
                handler.sendMessage(message);
                return;
            }
            TrackerManager.getInstance().fail("1026", null);
            AppLogger.info("CSpace", TAG,
                    LogMessageBuilder.build("SpacePreviewActivity.showGetOnLinePreviewUrlResult", previewResultObject.errorCode,
                    previewResultObject.errorMessage, null, dentryModel));
            PreviewTracker.reportResult(false, dentryModel, false, previewResultObject.errorCode, "previewUrl",
                    previewResultObject.errorMessage);
            // Error code "200001" goes to message 102, the open-with or too-large tip; any other
            // error goes to message 101.
            if ("200001".equals(previewResultObject.errorCode)) {
                handler.sendEmptyMessage(102);
            } else {
                handler.sendEmptyMessage(101);
            }
            return;
        }
        TrackerManager.getInstance().fail("1024", null);
    }

    @Override
    public void showInfoFileResult(int what, String obj) {
        if (InstrumentAPI.support($surgeonFlag, "-1751013551")) {
            $surgeonFlag.surgeon$dispatch("-1751013551", new Object[]{this, Integer.valueOf(what), obj});
            return;
        }
        // Posts the result code as the message's what, with the string as its payload; an inactive
        // page or missing handler drops it.
        if (!isActive()) {
            return;
        }
        if (handler == null) {
            return;
        }
        Message message = handler.obtainMessage();
        message.what = what;
        message.obj = obj;
        handler.sendMessage(message);
    }

    @Override
    public void showOnlinePreviewNotSupportTips(final String tips) {
        if (InstrumentAPI.support($surgeonFlag, "-1611430776")) {
            $surgeonFlag.surgeon$dispatch("-1611430776", new Object[]{this, tips});
            return;
        }
        if (isActive() && detailPageView != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (InstrumentAPI.support($surgeonFlag, "871474720")) {
                        $surgeonFlag.surgeon$dispatch("871474720", new Object[]{this});
                        return;
                    }
                    // Runs on the UI thread. It leaves blank mode, then shows open-with for
                    // downloaded files or the given tip.
                    if (blankContainerMode) {
                        exitBlankContainerMode();
                    }
                    if (DentryUtils.isDownloaded(dentryModel)) {
                        detailPageView.showOpenWithTip();
                    } else {
                        detailPageView.showUnsupportedTip(tips);
                    }
                }
            });
        }
    }

    @Override
    public void switchToOnlinePreview() {
        if (InstrumentAPI.support($surgeonFlag, "1458676676")) {
            $surgeonFlag.surgeon$dispatch("1458676676", new Object[]{this});
            return;
        }
        if (!isActive()) {
            return;
        }
        // An offline tablet cannot preview online, so the local view is hidden and the network
        // error and menu are shown instead.
        if (FeatureSwitches.isTabletMode() && !AndroidUtils.isNetworkAvailable(ResourceUtils.getAppContext())) {
            if (localPreviewView != null) {
                localPreviewView.setVisibility(View.GONE);
            }
            scrollView.setVisibility(View.VISIBLE);
            showNetworkError();
            refreshBottomMenu(bottomMenuView, false);
            return;
        }
        if (detailPageView != null) {
            detailPageView.showLoading("");
        }
        showOnlinePreview();
    }

    @Override
    public void dismissLoading() {
        if (InstrumentAPI.support($surgeonFlag, "-2111126258")) {
            $surgeonFlag.surgeon$dispatch("-2111126258", new Object[]{this});
        }
    }

    @Override
    public void setPresenter(FilePreviewContract.Presenter presenter) {
        if (InstrumentAPI.support($surgeonFlag, "-1803236344")) {
            $surgeonFlag.surgeon$dispatch("-1803236344", new Object[]{this, presenter});
            return;
        }
        // The presenter is wrapped in a PresenterProxy before storing.
        this.presenter = PresenterProxy.wrap(presenter);
    }

    @Override
    public String getPageName() {
        if (InstrumentAPI.support($surgeonFlag, "-1949393946")) {
            return (String) $surgeonFlag.surgeon$dispatch("-1949393946", new Object[]{this});
        }
        return pageName;
    }

    @Override
    public String getPageSpmCnt() {
        if (InstrumentAPI.support($surgeonFlag, "-94980108")) {
            return (String) $surgeonFlag.surgeon$dispatch("-94980108", new Object[]{this});
        }
        return "sp9xc.pfx31";
    }

    @Override
    public boolean isActive() {
        if (InstrumentAPI.support($surgeonFlag, "191000340")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("191000340", new Object[]{this});
        }
        // Used as the guard by most presenter callbacks.
        return AndroidUtils.isActivityActive(this);
    }

    @Override
    public boolean isFixedOrientation() {
        if (InstrumentAPI.support($surgeonFlag, "-1632477346")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-1632477346", new Object[]{this});
        }
        return true;
    }

    @Override
    public void showLoading() {
        if (InstrumentAPI.support($surgeonFlag, "1898868043")) {
            $surgeonFlag.surgeon$dispatch("1898868043", new Object[]{this});
        }
    }

    /**
     * 更新页面名称及corpId埋点属性
     */
    public IUniSubscriber cspacePreviewSubscriber = new IUniSubscriber() {
        @Override
        public void handleEvent(String group, String name, boolean success, String errorCode, JSONObject data) {
            if (InstrumentAPI.support($surgeonFlag, "-1190088116")) {
                $surgeonFlag.surgeon$dispatch("-1190088116", new Object[]{this, group, name, Boolean.valueOf(success), errorCode, data});
                return;
            }
            // Takes a new page name and an optional corpId from the event. An empty page name
            // leaves everything unchanged; otherwise the analytics tracker gets the new name, and
            // a non-empty corpId is added to the page properties.
            if (TextUtils.equals(group, "cspacePreviewUt") && TextUtils.equals(name, "changePageName")) {
                if (data == null) {
                    return;
                }
                String tempPageName = data.getString("pageName");
                if (TextUtils.isEmpty(tempPageName)) {
                    return;
                }
                pageName = tempPageName;
                UTAnalytics.getInstance().getDefaultTracker().updatePageName(SpaceNewPreviewActivity.this, pageName);
                String corpId = data.getString("corpId");
                if (!TextUtils.isEmpty(corpId)) {
                    Map<String, String> properties = UTAnalytics.getInstance().getDefaultTracker().getPageProperties(SpaceNewPreviewActivity.this);
                    properties.put("corpId", corpId);
                    UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(SpaceNewPreviewActivity.this, properties);
                }
            }
        }
    };

    public IUniSubscriber menuFinishSubscriber = new IUniSubscriber() {
        /**
         * 菜单操作完成后处理删除和重命名
         *
         * @param group
         * @param name
         * @param success
         * @param errorCode
         * @param data
         */
        @Override
        public void handleEvent(String group, String name, boolean success, String errorCode,
                                JSONObject data) {
            if (InstrumentAPI.support($surgeonFlag, "-1130867379")) {
                $surgeonFlag.surgeon$dispatch("-1130867379", new Object[]{this, group, name, Boolean.valueOf(success), errorCode, data});
                return;
            }

            if (TextUtils.equals("channel.cspace.menu", group) && TextUtils
                    .equals("finish", name)) {

                if (data == null) {
                    return;
                }
                // 只处理本页面发起的操作
                String spaceId;
                String dentryId;
                String actionName;
                // A missing or different opId, or a different file, ends handling.
                String dataOpId = data.getString("opId");
                if (dataOpId == null || !dataOpId.equals(opIdPlaceholder)) {
                    return;
                }
                spaceId = data.getString("spaceId");
                dentryId = data.getString("dentryId");

                if (!TextUtils.equals(spaceId, dentryModel.getSpaceId()) || !TextUtils
                        .equals(dentryId, dentryModel.getServerId())) {
                    return;
                }

                final JSONObject context = data.getJSONObject("context");
                if (context == null) {
                    return;
                }

                // Only a context whose "isSuccess" is true counts; false, null or a missing
                // context end here.
                Boolean isAction = context.getBoolean("isSuccess");
                if (!Boolean.TRUE.equals(isAction)) {
                    return;
                }

                actionName = data.getString("action");
                // Delete and rename are posted to the main thread; delete closes the page, rename
                // applies a non-empty new name.
                if (TextUtils.equals(actionName, "delete")) {
                    MainThreadHandler.get().post(new Runnable() {
                        @Override
                        public void run() {
                            if (InstrumentAPI.support($surgeonFlag, "1701971739")) {
                                $surgeonFlag.surgeon$dispatch("1701971739", new Object[]{this});
                                return;
                            }
                            finish();
                        }
                    });
                } else if (TextUtils.equals(actionName, "rename")) {
                    MainThreadHandler.get().post(new Runnable() {
                        @Override
                        public void run() {
                            if (InstrumentAPI.support($surgeonFlag, "-105482724")) {
                                $surgeonFlag.surgeon$dispatch("-105482724", new Object[]{this});
                                return;
                            }
                            String newName = context.getString("newName");
                            if (!TextUtils.isEmpty(newName)) {
                                renameDentry(newName);
                            }
                        }
                    });
                }
            }
        }
    };
}
