/*
 * Hosts a full-screen photo browser: it builds a BrowserViewModel from the launching intent,
 * attaches a BrowserFragment2 that shows the photos, and turns lifecycle, configuration, back and
 * message changes into BrowserEvent values for the view model. Option menus come from cached
 * plugin lists or, in space mode, from a hand-built adapter whose QR-code item is added later by a
 * background or progressive scan. The scan state is spread over four fields and checked against a
 * generation counter and the page position, so results that arrive after a swipe or a newer scan
 * are dropped. Local broadcasts can close the page or report a sent DING. Window flags and a
 * watermark follow the page config, and on destroy the page broadcasts the images removed while it
 * was open.
 */
package com.alibaba.android.dingtalk.photoui.browser

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.android.dingtalk.circlebase.CircleInterface
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey
import com.alibaba.android.dingtalk.config.base.constant.Module
import com.alibaba.android.dingtalk.photoui.activitys.BaseActivity
import com.alibaba.android.dingtalk.photoui.browser.helper.ConfigRequester
import com.alibaba.android.dingtalk.photoui.moban.IPicViewMenuHost
import com.alibaba.android.dingtalk.photoui.moban.PicViewMenuPlugin
import com.alibaba.android.dingtalk.photoui.moban.PicViewWaterMarkPlugin
import com.alibaba.android.dingtalk.photoui.plugin.AbstractPicViewPlugin
import com.alibaba.android.dingtalk.photoui.plugin.PicViewPluginManager
import com.alibaba.android.dingtalk.photoui.widget.PicOptionsMenuDialog
import com.alibaba.android.dingtalk.photoui.widget.QrCodeSelectDialog
import com.alibaba.android.dingtalk.userbase.ContactInterface
import com.alibaba.android.dingtalk.userbase.OrgInfoHelper
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkbase.tools.DingtalkMenuAdapter
import com.alibaba.android.dingtalkbase.tools.MenuObject
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog
import com.alibaba.android.dingtalkim.base.IMInterface
import com.alibaba.android.dingtalkim.base.model.MessageForwardObject
import com.alibaba.android.rimet.realm.RealmInterface
import com.alibaba.dingtalk.cspacebase.idl.model.CommentIContentModel
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterContainer
import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot
import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue
import com.alibaba.dingtalk.globaltag.base.GlobalTagInterface
import com.alibaba.dingtalk.globaltag.base.model.GlobalTagEntityParam
import com.alibaba.dingtalk.globaltag.base.model.GlobalTagEntityTypeEnum
import com.alibaba.dingtalk.globaltag.base.model.GlobalTagMsgSubTypeEnum
import com.alibaba.dingtalk.globaltag.base.model.GlobalTagSourceEnum
import com.alibaba.dingtalk.launcherbase.MainModuleInterface
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface
import com.alibaba.dingtalk.scanbase.QRCodeInterface
import com.alibaba.dingtalk.scanbase.model.QRCodeMultiResultObject
import com.alibaba.doraemon.usability.ZeroUsability
import com.alibaba.doraemon.utils.CallbackUtils
import com.alibaba.doraemon.utils.CommonUtils
import com.alibaba.laiwang.photokit.browser.EncryptPhotoObjectsFetcher
import com.alibaba.laiwang.photokit.browser.IBrowserFragment
import com.alibaba.laiwang.photokit.browser.PhotoObject
import com.alibaba.laiwang.photokit.browser.PhotoObjectsFetcher
import com.alibaba.laiwang.photokit.browser2.BaseBrowserFragment2
import com.alibaba.laiwang.photokit.browser2.BrowserFragment2
import com.alibaba.laiwang.photokit.browser2.repository.BrowserRepositoryImpl
import com.alibaba.laiwang.photokit.browser2.utils.repeatOnLifecycleState
import com.alibaba.laiwang.photokit.browser2.viewmodel.BrowserViewModel
import com.alibaba.laiwang.photokit.utils.ImageUtils
import com.alibaba.mobileim.kit.photodeal.PhotoDealActivity
import com.alibaba.wukong.Callback
import com.alibaba.wukong.im.IMEngine
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageListener
import com.alibaba.wukong.im.MessageService
import java.util.LinkedHashMap
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import unnamed.AlbumSaveUtils
import unnamed.BrowserEvent
import unnamed.CallbackWrapper
import unnamed.R
import unnamed.CommonTools
import unnamed.ContainerConfigs
import unnamed.ImMessageUtils
import unnamed.IntentConfigParser
import unnamed.LayoutSwitch
import unnamed.PhotoExtras
import unnamed.PhotoLog
import unnamed.PhotoSaveHelper
import unnamed.PicMenuContext
import unnamed.Platform
import unnamed.PrimaryMenuPlugins
import unnamed.QrScanSwitch
import unnamed.ResourceUtils
import unnamed.SecondaryMenuPlugins
import unnamed.SecureSaveSwitch
import unnamed.SlotResolver
import unnamed.StatusBarUtils
import unnamed.WaterMarkUtils

/**
 * The same key is used to look up rawConfig below, so slot resolution such as the waterMark plugin
 * reads the configuration registered under this container name.
 */
@RegisterContainer("im_chat_photo_page_v2")
class PicViewActivityV2 : BaseActivity(), IPicViewMenuHost, AbstractPicViewPlugin.IHost {
    /**
     * Read once at construction and null when no manager or no matching config exists;
     * setRawConfig can replace it later, and getWaterMarkPlugin resolves against whatever is held
     * at call time.
     */
    private var rawConfig: RawConfig? = ContainerConfigs.getManager()?.findConfig("im_chat_photo_page_v2")
    private var broadcastReceiver: BroadcastReceiver? = null
    private var messageListener: MessageListener? = null
    var viewModel: BrowserViewModel? = null
        private set
    var browserFragment: BaseBrowserFragment2? = null
        private set
    private var waterMarkView: ImageView? = null
    /**
     * Only used when LayoutSwitch strict checking is on: it is set while a layout listener is
     * waiting, so further configuration changes don't replace that listener, and cleared when the
     * awaited layout arrives.
     */
    private var layoutAdjusted = false
    private var selectedMessageId: Long? = null
    /**
     * Photos reported through collectRemovedImage, keyed by their id as an int, so a repeated id
     * replaces the earlier entry; read once in onDestroy to build the removal broadcast.
     */
    private val removedImages = SparseArray<PhotoObject>()
    val photoSaver: PhotoSaveHelper = PhotoSaveHelper()
    private val pluginManager = PicViewPluginManager()
    /**
     * First list is primary, second secondary; filled on the first loadMenuContext call and reused
     * for every later menu on this page, so plugin lists are not re-read afterwards.
     */
    private var menuPlugins: Pair<List<PicViewMenuPlugin>, List<PicViewMenuPlugin>>? = null
    /**
     * The scan fields form one state: the running progressive session, the latest non-empty
     * partial result, the page position the scan belongs to (-1 for none) and a counter bumped per
     * scan so callbacks from an older scan can tell they are stale.
     */
    private var scanSession: QRCodeInterface.QRCodeProgressiveScanSession? = null
    private var scanResult: QRCodeMultiResultObject? = null
    private var scanGeneration = 0L
    private var scanPosition: Int = -1
    /**
     * Kept so a new wait can remove the previous listener and onDestroy can detach a listener
     * whose size change never came.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    @Slot(defaultValue = SlotDefaultValue.EMPTY, description = "", value = "waterMark")
    fun getWaterMarkPlugin(): PicViewWaterMarkPlugin? {
        // A null result sends refreshWaterMarkView to its own hide-or-draw branches instead of the
        // plugin overlay.
        return SlotResolver.resolve(rawConfig, "waterMark", this, "", PicViewWaterMarkPlugin::class.java, false)
    }

    public override fun getRawConfig(): RawConfig? {
        return rawConfig
    }

    public override fun setRawConfig(rawConfig: RawConfig?) {
        this.rawConfig = rawConfig
    }

    override fun getFragment(): IBrowserFragment? {
        return browserFragment
    }

    override fun getPhotoObject(): PhotoObject? {
        return viewModel?.currentPhoto
    }

    override fun getPhotoIndex(): Int {
        // Without a view model the index is -1; the getters below likewise default to enabling
        // long press and realm saving rather than failing.
        return viewModel?.currentIndex ?: -1
    }

    override fun getLongPressEnable(): Boolean {
        return viewModel?.isLongPressEnabled ?: true
    }

    override fun getIsRealmCanSave2Phone(): Boolean {
        return viewModel?.isRealmSaveAllowed ?: true
    }

    override fun getIsDisableSave2Phone(): Boolean {
        // Either source disables saving: the config flag, or the current photo's extension merely
        // containing the save_to_phone_enter_hide key, whatever its value. A missing view model or
        // photo counts as not disabled.
        var isDisableSave2Phone = viewModel?.config?.isSave2PhoneDisabled == true
        isDisableSave2Phone = isDisableSave2Phone.or(
            viewModel?.currentPhoto?.extension?.containsKey("save_to_phone_enter_hide") ?: false
        )
        return isDisableSave2Phone
    }

    override fun getPageArgs(): MutableMap<String, String>? {
        return viewModel?.config?.pageArgs
    }

    private fun updateWindowFlags() {
        // FLAG_SECURE is wanted when screenshots are forbidden or privacy mode is on and removed
        // otherwise; each branch tests the current flag first, so the window attributes change
        // only when the state actually differs.
        if (viewModel?.config?.isScreenshotForbidden == true) {
            if (0 == window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        } else if (viewModel?.config?.isPrivacyMode == true) {
            if (0 == window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        } else if (0 != window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }

        // The fullscreen and cutout settings are best effort: a failure is only logged, and the
        // secure-flag work above has already been applied.
        try {
            window.decorView.systemUiVisibility = (window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // From Android P on, this lets the window draw into the display cutout along the
                // short edges.
                window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
            val content = findViewById<View>(contentId)
            if (null != content) {
                // With fitsSystemWindows off, the content view adds no padding for the hidden
                // system bars.
                content.fitsSystemWindows = false
            }
        } catch (t: Throwable) {
            PhotoLog.log(TAG, "updateWindowFlag failed, error=" + t.message)
        }
    }

    private fun initViewModel(isRebuild: Boolean): Boolean {
        // Both objects come from the activity-scoped store; if no repository is obtained the
        // result is false and onCreate finishes the page. The repository and plugin list reach the
        // view model before initialize, which parses the intent and gets isRebuild true when the
        // activity is recreated from saved state.
        val repository = getActivityViewModel(BrowserRepositoryImpl::class.java) ?: return false
        viewModel = getActivityViewModel(BrowserViewModel::class.java)
        viewModel?.setRepository(repository)
        viewModel?.setPlugins(pluginManager.getPlugins())
        // A null view model also yields false.
        return viewModel?.initialize(this, intent, IntentConfigParser(), ConfigRequester(), isRebuild) ?: false
    }

    private fun registerCloseReceiver() {
        // The receiver object is built once and reused; the registration below runs on every call.
        if (broadcastReceiver == null) {
            broadcastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    PhotoLog.log(TAG, "onReceive: " + (intent?.action ?: "null"))
                    if (intent == null) {
                        return
                    }
                    val action: String = intent.action ?: return
                    // Actions are compared ignoring case. A DING result only shows a toast when
                    // its seed extra equals createResultSeed, so results carrying another seed are
                    // ignored.
                    if ("action_ding_create_result".equals(action, ignoreCase = true)) {
                        val dingSeed = intent.getLongExtra("key_ding_create_result_seed", 0L)
                        if (dingSeed == createResultSeed) {
                            CommonTools.showToast(R.string.dt_ding_sent_success)
                        }
                    } else if ("com.alibaba.laiwang.photokit.browser.close".equals(action, ignoreCase = true)) {
                        // forceClose finishes the page unconditionally; otherwise it closes only
                        // when the page has a docRoomId and the broadcast names the same one, so a
                        // page without a room id stays open.
                        if (intent.getBooleanExtra("forceClose", false)) {
                            this@PicViewActivityV2.finish()
                        } else {
                            val tag: String? = viewModel?.config?.docRoomId
                            if (tag != null && tag == intent.getStringExtra("doc_room_id")) {
                                // 只关闭tag关联的页面
                                this@PicViewActivityV2.finish()
                            }
                        }
                    }
                }
            }
        }
        val filter = IntentFilter()
        filter.addAction("action_ding_create_result")
        filter.addAction("com.alibaba.laiwang.photokit.browser.close")
        // LocalBroadcastManager only delivers broadcasts sent inside this app process.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver!!, filter)
    }

    private fun unregisterCloseReceiver() {
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver!!)
        }
    }

    /**
     * Compared against the seed carried by action_ding_create_result broadcasts.
     */
    private var createResultSeed = 0L

    private fun addMessageListener2() {
        // Only onChanged reacts: a non-empty change list goes to viewModel.onMessagesChanged with
        // an empty completion, while added and removed notifications are ignored.
        messageListener = object : MessageListener {
            override fun onAdded(list: List<Message>?, dataType: MessageListener.DataType?) {
                // do nothing.
            }

            override fun onChanged(list: List<Message>?) {
                PhotoLog.log(TAG, "message onChanged: " + (list?.size?.toString() ?: "null"))
                if (list.isNullOrEmpty()) {
                    return
                }
                viewModel?.onMessagesChanged(list) { }
            }

            override fun onRemoved(list: List<Message>?) {
                // do nothing.
            }
        }
        // Paired with removeMessageListener in onDestroy.
        IMEngine.getIMService(MessageService::class.java).addMessageListener(messageListener)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // The index is read before the view model handles ConfigurationChanged, so the index later
        // sent with LayoutChanged is the one shown before the change; 0 is used when there is no
        // view model.
        var position = 0
        if (viewModel != null) {
            position = viewModel!!.currentIndex
        }

        PhotoLog.log(TAG, "onConfigurationChanged")
        viewModel?.sendEvent(BrowserEvent.ConfigurationChanged(newConfig))
        waitForLayoutChange(position)
        super.onConfigurationChanged(newConfig)
    }

    /**
     * 转屏后等待界面更新完毕后再刷新当前正在展示的 photo
     */
    private fun waitForLayoutChange(n: Int) {
        // The decor size is captured now, and the listener waits for a global layout with a
        // different size. By default both dimensions must change, as in a rotation from 1080x2340
        // to 2340x1080; a height change alone, say 2340 to 2000 with the width kept, is ignored.
        // With strict checking either dimension changing is enough.
        val viewTreeObserver: ViewTreeObserver
        val decorView = window?.decorView
        viewTreeObserver = decorView?.viewTreeObserver ?: return
        val height = window.decorView.height
        val width = window.decorView.width
        val isFullScreen = LayoutSwitch.isStrictLayoutCheck()
        // In strict mode a second call while one wait is pending returns before replacing the
        // listener, so the first captured size stays the baseline.
        if (isFullScreen) {
            if (layoutAdjusted) {
                return
            }
            layoutAdjusted = true
        }
        val viewTreeObserver1 = window?.decorView?.viewTreeObserver ?: return
        // Any earlier listener is removed first, so only one wait is active at a time.
        layoutListener?.let { viewTreeObserver1.removeOnGlobalLayoutListener(it) }
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                var result = window.decorView.height != height && window.decorView.width != width
                if (isFullScreen) {
                    result = window.decorView.height != height || window.decorView.width != width
                }
                if (result) {
                    // The listener removes itself once satisfied and resets layoutAdjusted so the
                    // next configuration change can wait again; if no qualifying layout ever
                    // comes, onDestroy detaches it.
                    window?.decorView?.viewTreeObserver?.removeGlobalOnLayoutListener(this)
                    viewModel?.sendEvent(BrowserEvent.LayoutChanged(n))
                    layoutAdjusted = false
                }
            }
        }
        layoutListener = listener
        viewTreeObserver1.addOnGlobalLayoutListener(listener)
    }

    public override fun getPageSpmCnt(): String {
        // pageArgs comes from the view model config; a missing map, a missing key or an empty
        // value falls back to the constant.
        val params: Map<String, String>? = pageArgs
        if (params != null) {
            val pageSpm = params["ut_page_spm"]
            if (!pageSpm.isNullOrEmpty()) {
                return pageSpm
            }
        }
        return PAGE_SPM
    }

    public override fun getPageName(): String {
        // Same lookup as getPageSpmCnt, with the ut_page_name key.
        val params: Map<String, String>? = pageArgs
        if (params != null) {
            val pageName = params["ut_page_name"]
            if (!pageName.isNullOrEmpty()) {
                return pageName
            }
        }
        return PAGE_NAME
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Taken before any setup, so the start time given to the view model includes view model
        // creation and super.onCreate.
        val startingElapsedMs = CommonTools.elapsedTime()
        // Runs before super.onCreate, so the view model already exists when fragments are restored
        // during super.onCreate after recreation; a non-null savedInstanceState marks that
        // rebuild.
        val result = initViewModel(null != savedInstanceState)
        super.onCreate(savedInstanceState)
        // super.onCreate has already run, as Android requires, before this early finish.
        if (!result) {
            PhotoLog.log(TAG, "initViewModel failed")
            finish()
            return
        }
        viewModel?.setStartTime(startingElapsedMs)
        ImageUtils.initScreen(this)
        setContentView(R.layout.activity_gallery)
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycleState(Lifecycle.State.STARTED) {
                onCreateStarted()
            }
        }
        // Passing the config flag means a disabled watermark takes the hide branch, unless a
        // waterMark plugin is configured, which draws either way.
        refreshWaterMarkView(viewModel?.config?.isWaterMarkEnabled == true)
        attachFragment()
        updateWindowFlags()
        // The receiver and message listener registered here are removed again in onDestroy.
        registerCloseReceiver()
        addMessageListener2()
        StatusBarUtils.setStatusBarColor(this, Color.BLACK)
    }

    private fun onCreateStarted() {
    }

    private fun attachFragment() {
        val fm = supportFragmentManager
        // The fragment is created once per activity instance; onNewIntent calls this again, and
        // the isAdded check stops a second add.
        if (browserFragment == null) {
            browserFragment = BrowserFragment2()
        }
        val f = browserFragment
        if (f != null && !f.isAdded) {
            PhotoLog.log(TAG, "attach fragment")
            val oldFragment = fm.findFragmentByTag(TAG_PIC_VIEW_FRAGMENT)
            // After recreation the fragment manager can already hold a restored browser fragment
            // under the tag; replacing it leaves one fragment, the one held in browserFragment.
            if (oldFragment is BaseBrowserFragment2) {
                fm.beginTransaction().replace(R.id.fragment_container, f, TAG_PIC_VIEW_FRAGMENT).commit()
            } else {
                fm.beginTransaction().add(R.id.fragment_container, f, TAG_PIC_VIEW_FRAGMENT).commit()
            }
        }
    }

    private fun refreshWaterMarkView(isAutoRefresh: Boolean) {
        // Three outcomes: a configured plugin draws on a new full-size overlay view; otherwise,
        // when no refresh is asked for, the existing watermark view is hidden; otherwise a
        // watermark is drawn from a nickname and an extra line.
        val picViewWaterMarkPlugin: PicViewWaterMarkPlugin? = getWaterMarkPlugin()
        if (picViewWaterMarkPlugin != null) {
            PhotoLog.log(TAG, "refreshWaterMarkView by picViewWaterMarkPlugin")
            val view = View(this)
            view.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT)
            val contentArea: ViewGroup? = findViewById(R.id.ui_common_base_ui_activity_content)
            // The overlay joins the base content area only if that view exists; the plugin still
            // receives the view either way.
            contentArea?.addView(view)
            picViewWaterMarkPlugin.drawWaterMark(this, view)
        } else if (!isAutoRefresh) {
            PhotoLog.log(TAG, "hide WaterMarkView")
            if (waterMarkView != null) {
                waterMarkView!!.visibility = View.INVISIBLE
            }
        } else {
            val orgId = viewModel?.config?.orgId
            var nick: String? = null
            // Nickname order: the organisation nickname for a positive orgId, then the current
            // user's profile nick when that is empty, then an empty string, so WaterMarkUtils
            // never receives null.
            if (orgId != null && orgId > 0) {
                nick = OrgInfoHelper.getInstance().getOrgNickName(orgId)
            }
            if (TextUtils.isEmpty(nick)) {
                val profile: UserProfileObject? = ContactInterface.getInstance().getCurrentUserProfile()
                if (profile != null) {
                    nick = profile.nick
                }
            }
            if (nick == null) {
                nick = ""
            }
            var corp: String? = OrgInfoHelper.getInstance().getWaterMarkExtra()
            if (corp == null) {
                corp = ""
            }
            PhotoLog.log(TAG, "draw WaterMarkView")
            if (this.isEnableNewWatermarkColor) {
                // The current view is passed in and the returned one kept, so onResume and later
                // refreshes act on the view last drawn.
                waterMarkView = WaterMarkUtils.drawColoredWaterMark(this, waterMarkView, nick, corp,
                        ResourceUtils.getColor(context, R.color.ui_common_stamp_color), 1f, null)
            } else {
                waterMarkView = WaterMarkUtils.drawWaterMark(this, waterMarkView, nick, corp)
            }
        }
    }

    /**
     * Read from the IM module config on each access, defaulting to false.
     */
    private val isEnableNewWatermarkColor: Boolean get() {
        return GaeaConfigInterface.getInstance().getModuleBoolean(Module.IM.value, "enable_new_watermark_color_ft_android",
                false, false)
    }

    public override fun onDestroy() {
        // Removed images take precedence: when any exist the remove broadcast is sent and the
        // videoMeeting close broadcast is skipped. All cleanup runs before super.onDestroy.
        val removedImagesInfo: JSONArray? = buildRemovedImagesJson()
        if (removedImagesInfo != null) {
            val intent = Intent()
            intent.action = "com.alibaba.laiwang.photokit.browser.remove"
            intent.putExtra("com.alibaba.laiwang.photokit.browser.remove.urls", removedImagesInfo.toString())
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        } else if ("videoMeeting" == viewModel?.config?.source) {
            val intent = Intent()
            // This close broadcast carries neither forceClose nor doc_room_id, so under the
            // receiver above no PicViewActivityV2 finishes because of it.
            intent.action = "com.alibaba.laiwang.photokit.browser.close"
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        }

        unregisterCloseReceiver()
        unregisterMessageListener()
        viewModel?.eventMessenger?.unregister(TAG)
        // Detaches a layout wait whose size change never came, so the listener does not outlive
        // the activity.
        layoutListener?.let { window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        layoutListener = null
        // Clears the scan state, so the generation and position checks in the scan callbacks drop
        // any result still in flight.
        cancelQrScan()
        super.onDestroy()
        PhotoLog.log(TAG, "onDestroy")
    }

    private fun buildRemovedImagesJson(): JSONArray? {
        // Null when nothing was removed, which lets onDestroy fall through to the videoMeeting
        // case.
        if (removedImages.size() > 0) {
            val jsonArray = JSONArray()
            try {
                val size = removedImages.size()
                for (i in 0 until size) {
                    val photoObject = removedImages.valueAt(i)
                    val jo = JSONObject()
                    // SparseArray iterates in ascending key order, and each index is the id minus
                    // the number of removed entries before it, giving its position once earlier
                    // removals have shifted the list: removing ids 3 and 5 yields indexes 3 and 4.
                    // A JSONException stops the loop, but the entries built so far are still
                    // returned.
                    jo.put("index", photoObject.id - i)
                    jo.put("url", photoObject.url)
                    jsonArray.put(jo)
                }
            } catch (e: JSONException) {
                PhotoLog.log(TAG, "genRemovedImageJson failed: " + e.message)
            }
            return jsonArray
        }
        return null
    }

    override fun collectRemovedImage(photoObject: PhotoObject?) {
        // A null photo is ignored; if reading the id throws, key 0 is used.
        var index = 0
        if (photoObject != null) {
            try {
                index = photoObject.id.toInt()
            } catch (e: Exception) {
                PhotoLog.log(TAG, "collectRemovedImage failed: " + e.message)
            }
            removedImages.put(index, photoObject)
        }
    }

    private fun unregisterMessageListener() {
        IMEngine.getIMService(MessageService::class.java).removeMessageListener(messageListener)
    }

    private fun onSaveClicked() {
        Platform.getStatistics().ctrlClicked("img_view_page_save")
        // Without a current message id nothing happens. The message is then looked up
        // asynchronously, and all the work below runs in that callback.
        val mid = viewModel?.currentMessageId ?: return
        viewModel?.getMessage(mid) {
            val config = viewModel?.config
            val disableSaveToAlbum = config?.isSaveDisabled == true
            val secureSaveEnabled = SecureSaveSwitch.isEnabled()
            // Secure images go to secureSave only when the secure switch is on, config does not
            // disable saving and the message loaded; every other case prepares the view model for
            // this message and then saves either directly to the album or through the view model.
            if (secureSaveEnabled && !disableSaveToAlbum && it != null && ImMessageUtils.isSecureImage(it)) {
                photoSaver.secureSave(it, this, browserFragment, { _ -> }, null)
            } else {
                viewModel?.prepareSave(it, mid)
                if (AlbumSaveUtils.isDirectSaveEnabled()) {
                    saveMessageImage(it)
                } else {
                    viewModel?.saveToPhone()
                }
            }
        }
    }

    private fun saveMessageImage(message: Message?) {
        val photoObject = viewModel?.currentPhoto
        // The displayed photo is preferred, then the message; only when neither can be saved does
        // this fall back to the view model's saveToPhone.
        if (AlbumSaveUtils.canSavePhoto(photoObject)) {
            saveToAlbum(photoObject, message)
        } else if (AlbumSaveUtils.canSaveMessage(message)) {
            saveToAlbum(photoObject, message)
        } else {
            viewModel?.saveToPhone()
        }
    }

    private fun saveSmallCacheToPhone(messageId: Long) {
        // Fetches the message for the given id, prepares the save, then follows the same
        // photo-then-message fallback as saveMessageImage.
        viewModel?.let { vm ->
            vm.getMessage(messageId) { message ->
                vm.prepareSave(message, messageId)
                saveMessageImage(message)
            }
        }
    }

    private fun saveToAlbum(photoObject: PhotoObject?, message: Message?) {
        Platform.getStatistics().ctrlClicked("chat_image_save_to_album")
        if (photoObject != null) {
            // The photo wins when both are given; the current page index travels with either save.
            viewModel?.let {
                AlbumSaveUtils.savePhoto(this, browserFragment, photoObject, it.currentIndex)
            }
        } else if (message != null) {
            viewModel?.let {
                AlbumSaveUtils.saveMessage(this, browserFragment, message, it.currentIndex)
            }
        }
    }

    private fun openPicList() {
        Platform.getStatistics().ctrlClicked("img_view_page_list")
        viewModel?.let {
            // When the page was opened from the picture list, back returns to that list instead of
            // opening another one.
            if (it.config.isFromPicList) {
                onBackPressed()
            } else {
                val param = Bundle()
                // The list page gets every extra of this page plus intent_key_find_in_chat.
                intent?.extras?.let { extra ->
                    param.putAll(extra)
                }
                param.putBoolean("intent_key_find_in_chat", it.config.isFindInChat)
                val isEncrypt = it.config.isEncrypt
                if (isEncrypt) {
                    // In encrypted mode the list opens with the encrypted fetcher, and only once
                    // fetchCurrentMessage calls back; a missing or wrongly typed extra becomes
                    // null through the safe cast.
                    val fetcher2 = intent?.getSerializableExtra("photoList_fetcher") as? EncryptPhotoObjectsFetcher
                    it.fetchCurrentMessage { _ ->
                        MainModuleInterface.getInstance().openPicListWithFetcher(this, fetcher2, it.currentPhoto, param)
                    }
                } else if (it.config.isSpaceMode) {
                    PhotoLog.log(TAG, "no picList page can't reach here")
                } else {
                    val photoList: Array<PhotoObject>? =
                        intent?.getSerializableExtra("photoList") as? Array<PhotoObject>
                    val photoListFetcher =
                        intent?.getSerializableExtra("photoList_fetcher") as? PhotoObjectsFetcher
                    // An explicit photo array takes precedence over the fetcher; when neither
                    // extra is present the fetcher call gets null.
                    if (photoList != null) {
                        MainModuleInterface.getInstance().openPicListWithPhotos(this, photoList, it.currentPhoto, param)
                    } else {
                        MainModuleInterface.getInstance().openPicListWithFetcher(this, photoListFetcher, it.currentPhoto, param)
                    }
                }
            }
        }
    }

    private fun forwardToChat(
            conversationId: String?,
            forwardKey: String?,
            photoObject: PhotoObject,
            spaceDo: SpaceDo?,
            message: Message?) {
        if (spaceDo != null) {
            // An empty or "0" orgId is filled from the space's organisation when that lookup
            // returns a positive id.
            if (TextUtils.isEmpty(spaceDo.orgId) || "0" == spaceDo.orgId) {
                val oid = SpaceInterface.getInstance().getOrgIdBySpaceId(spaceDo.spaceId)
                if (oid > 0) {
                    spaceDo.orgId = oid.toString()
                }
            }

            // A non-zero orgId from the page config overrides the space's value; otherwise the
            // space's orgId is parsed, and an unparsable value leaves 0. Example: config orgId 0
            // with spaceDo.orgId "17" forwards with 17, while config orgId 9 rewrites
            // spaceDo.orgId to "9".
            val orgIdFromInfo = viewModel?.config?.orgId ?: 0L
            var orgIdFromMessage = 0L
            if (orgIdFromInfo == 0L) {
                try {
                    if (!TextUtils.isEmpty(spaceDo.orgId)) {
                        orgIdFromMessage = java.lang.Long.parseLong(spaceDo.orgId)
                    }
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            } else {
                spaceDo.orgId = orgIdFromInfo.toString()
                orgIdFromMessage = orgIdFromInfo
            }
            val messageForwardObject = MessageForwardObject(
                    forwardKey, orgIdFromMessage, spaceDo, photoObject.orientation)
            messageForwardObject.setMessage(message)
            IMInterface.getInstance().forwardMessage(this, messageForwardObject)
        } else if (photoObject.id > 0) {
            val extension = photoObject.extension
            val originalConversationId = if (extension != null && extension.containsKey("conversation_id")) {
                photoObject.extension["conversation_id"]
            } else {
                conversationId
            }
            val messageForwardObject = MessageForwardObject(
                originalConversationId,
                forwardKey,
                photoObject.id,
                intent.getLongExtra("intent_key_menu_seed", 0L))
            IMInterface.getInstance().forwardMessage(this, messageForwardObject)
        } else {
            PhotoLog.log(TAG, "dt_me_chat_send_myself:fail:null:$photoObject")
        }
    }

    private fun handleSave(
            activity: Activity?,
            activityFragment: IBrowserFragment?,
            message: Message?) {
        // Saving is allowed by canForward, which asks ImMessageUtils.canSave.
        if (canForward(message)) {
            photoSaver.save(activity, activityFragment, message)
        }
    }

    private fun canForward(message: Message?): Boolean {
        // A missing config counts as false for both the screenshot-forbidden and the save-disabled
        // flag.
        return ImMessageUtils.canSave(message, viewModel?.config?.isScreenshotForbidden ?: false,
            viewModel?.config?.isSaveDisabled ?: false)
    }

    private fun showPicViewMenus() {
        browserFragment?.let {
            // A true second flag means space mode, which uses the hand-built space menu instead of
            // plugins; a null context, or one with no primary and no secondary plugins, shows
            // nothing.
            loadMenuContext(it) { context, cloudFileError ->
                if (cloudFileError) {
                    showSpaceMenus()
                } else if (context == null) {
                    PhotoLog.log(TAG, "menuContext is null.")
                } else if (context.primaryPlugins.isNullOrEmpty() && context.secondaryPlugins.isNullOrEmpty()) {
                    PhotoLog.log(TAG, "No matched plugin found.")
                } else {
                    tryShowMenuDialog(context)
                }
            }
        }
    }

    private fun showSpaceMenus() {
        val vm = viewModel ?: return
        val photoObject = vm.currentPhoto ?: return
        // The space menu needs the current photo and a SpaceDo for its id; an expired photo gets
        // no menu.
        val spaceDo = vm.getSpaceDo(photoObject.id) ?: return
        val isFileExpired = vm.isPhotoExpired(photoObject)
        if (isFileExpired) {
            PhotoLog.log(TAG, "showSpaceMenus but photo is expired")
            return
        }
        if (GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.IMAGE_PREVIEW_COMMENT_AND_LIKE_ENTER_CONFIG_ENABLE, false)) {
            vm.loadEnterConfig(photoObject)
        }
        val menuAdapter = DingtalkMenuAdapter(this)
        vm.fetchCurrentMessage { message ->
            val conversationId = message?.conversation()?.conversationId()
            // The QR check starts before the comment and like items are added and shown; if both
            // items are disabled the adapter stays empty, no dialog appears yet, and a later QR
            // hit opens the dialog with just the QR item.
            checkQrCodeAndRefresh(photoObject, menuAdapter, spaceDo, conversationId, message)
            addMenuItems(photoObject, false, menuAdapter, spaceDo, conversationId, message)
        }
    }

    /**
     * Calls back with (null, false) when there is no view model or photo, the config hides all
     * menus, the photo is expired or its extension has all_enters_hide, and with (null, true) only
     * in space mode. Otherwise the context is delivered after the current message is fetched, so
     * the callback can run later.
     */
    private fun loadMenuContext(activityFragment: IBrowserFragment, callback: (PicMenuContext?, Boolean) -> Unit) {
        val vm = viewModel
        if (vm == null) {
            callback(null, false)
            return
        }

        val config = vm.config
        if (config.isSpaceMode) {
            callback(null, true)
            return
        }

        val photo = vm.currentPhoto
        if (photo == null) {
            callback(null, false)
            return
        }

        val expired = vm.isPhotoExpired(photo)
        val allEntersHidden = photo.extension?.containsKey("all_enters_hide") ?: false
        if (config.isAllMenuHidden || expired || allEntersHidden) {
            callback(null, false)
            return
        }

        fun isEnableConfigOptimize(): Boolean {
            return GaeaConfigInterface.getInstance().getBoolean(
                GaeaConfigKey.IMAGE_PREVIEW_COMMENT_AND_LIKE_ENTER_CONFIG_ENABLE,
                false
            )
        }

        // Comment and like hiding is only checked behind the config switch; with the switch off
        // both stay false and the config's own hide flags are ignored.
        var hideComment = false
        var hideLike = false
        if (isEnableConfigOptimize()) {
            val hideCommentMark = photo.extension?.containsKey("comment_enter_hide") ?: false
            val hideLikeMark = photo.extension?.containsKey("like_enter_hide") ?: false
            hideComment = config.isCommentHidden || hideCommentMark
            hideLike = config.isLikeHidden || hideLikeMark
        }

        /*
         * Load plugins.
         */
        if (menuPlugins == null) {
            // A null plugin list becomes empty, so the cached pair never holds null lists.
            val primaryPlugins = PrimaryMenuPlugins.getInstance().getPlugins() ?: emptyList()
            val secondaryPlugins = SecondaryMenuPlugins.getInstance().getPlugins() ?: emptyList()
            menuPlugins = Pair(primaryPlugins, secondaryPlugins)
        }

        viewModel?.fetchCurrentMessage { message ->
            val menuContext = PicMenuContext(this, activityFragment, photo, message, config, vm,
                menuPlugins, hideComment, hideLike)
            callback(menuContext, false)
        }
    }

    override fun tryShowMenuDialog(menuContext: PicMenuContext) {
        // Every item click is routed through dispatchMenuClick to all plugins in the context.
        val dialog = PicOptionsMenuDialog.newInstance(menuContext.primaryPlugins, menuContext.secondaryPlugins)
        menuContext.dialog = dialog
        dialog.setOnMenuItemClickListener {
            dispatchMenuClick(
                menuContext,
                it
            )
        }

        /*
         * Try to load User's profile.
         */
        if (menuContext.photo.uid > 0) {
            // The profile is fetched synchronously on the calling thread and the time taken is
            // reported. When the sync call returns a profile, the dialog opens already bound;
            // otherwise it opens at once and the profile is bound later.
            val upStartTime = SystemClock.elapsedRealtime()
            val user = ContactInterface.getInstance().getUserProfileSync(menuContext.photo.uid)
            val upCost = SystemClock.elapsedRealtime() - upStartTime
            val cMap: MutableMap<String, String> = LinkedHashMap()
            cMap["method_type"] = "sync_method"
            ZeroUsability.reportCustomMeasure(
                "IM",
                "time_consuming_of_get_profile",
                upCost.toDouble(),
                cMap,
                null
            )
            if (user != null) {
                dialog.bindUserProfile(user, menuContext.photo.type, false)
                dialog.showDialog(this)
            } else {
                /*
                 * Show menu immediately, the profile is loaded asynchronously.
                 */
                val time = SystemClock.elapsedRealtime()
                dialog.showDialog(this)
                PhotoLog.log(TAG, "User profile is null by sync method, try async method")
                ContactInterface.getInstance().getUserProfileAsync(
                    menuContext.photo.uid,
                    object : Callback<UserProfileObject?> {
                        override fun onSuccess(returnVal: UserProfileObject?) {
                            val cost = SystemClock.elapsedRealtime() - time
                            val asyncMap: MutableMap<String, String> = LinkedHashMap()
                            asyncMap["method_type"] = "async_method"
                            ZeroUsability.reportCustomMeasure(
                                "IM",
                                "time_consuming_of_get_profile",
                                cost.toDouble(),
                                asyncMap,
                                null
                            )
                            // The late profile is bound only while the activity is still alive;
                            // exceptions and progress are ignored, and the dialog then stays
                            // without a profile.
                            if (returnVal != null && CommonTools.isActivityAlive(this@PicViewActivityV2)) {
                                dialog.bindUserProfile(returnVal, menuContext.photo.type, true)
                            }
                        }

                        override fun onException(code: String?, reason: String?) {}

                        override fun onProgress(data: UserProfileObject?, progress: Int) {}
                    }
                )
            }
        } else {
            // Photos without a positive uid get no profile lookup.
            dialog.showDialog(this)
        }
    }

    /**
     * scanGeneration is left as is; resetting scanPosition to -1 is what makes isQrScanCurrent
     * reject callbacks of a scan started at a real page position.
     */
    private fun cancelQrScan() {
        scanSession?.cancel()
        scanSession = null
        scanResult = null
        scanPosition = -1
    }

    private fun freezeQrResult(): QRCodeMultiResultObject? {
        // Valid only on the page that was scanned; elsewhere it returns null and the scan keeps
        // running.
        if (viewModel?.currentIndex != scanPosition) {
            return null
        }
        val result = scanSession?.freeze()
        scanSession = null
        // A non-empty frozen result beats the last stored partial result, and all scan state is
        // cleared, so a result is handed out only once.
        val qrResult = if (result?.isEmpty == false) result else scanResult
        scanResult = null
        scanPosition = -1
        return qrResult
    }

    private fun isQrScanCurrent(generation: Long, position: Int): Boolean {
        // A callback counts only if no newer scan started, the scan was not cancelled, the user is
        // still on the scanned page and the activity is alive.
        return scanGeneration == generation
            && scanPosition == position
            && viewModel?.currentIndex == position
            && CommonTools.isActivityAlive(this)
    }

    private fun startQrScan(bitmap: Bitmap, callback: ParamsRunnable) {
        val vm = viewModel ?: return
        val position = vm.currentIndex
        cancelQrScan()
        // Each call cancels the previous scan and takes a new generation, which the callbacks
        // below capture together with the page position.
        val generation = ++scanGeneration
        scanPosition = position
        scanResult = null
        scanSession = QRCodeInterface.getInstance().startProgressiveScanWithKey(
            bitmap,
            false,
            null,
            "space_preview",
            object : QRCodeInterface.QRCodeProgressiveDecodeCallback {
                override fun onReady(result: QRCodeMultiResultObject?) {
                    if (!isQrScanCurrent(generation, position)) {
                        // A stale onReady still owns the bitmap, so it frees it before returning.
                        recycleBitmap(bitmap)
                        return
                    }
                    // In progressive mode a non-empty first result is stored and reported right
                    // away and the bitmap is freed, while an empty one falls back to a full decode
                    // that frees the bitmap itself. With the switch off the session is cancelled
                    // and only the full decode reports.
                    if (QrScanSwitch.isProgressiveEnabled()) {
                        if (result?.isEmpty == false) {
                            scanResult = result
                            callback.run(arrayOf(result))
                            recycleBitmap(bitmap)
                        } else {
                            decodeQrFallback(bitmap, generation, position, callback)
                        }
                    } else {
                        cancelQrScan()
                        decodeQrFallback(bitmap, generation, position, callback)
                    }
                }

                override fun onUpdate(result: QRCodeMultiResultObject?) {
                    if (!isQrScanCurrent(generation, position)) {
                        return
                    }
                    if (QrScanSwitch.isProgressiveEnabled()) {
                        // Later partial results only replace scanResult without calling back;
                        // freezeQrResult picks them up when the QR item is clicked.
                        if (result?.isEmpty == false) {
                            scanResult = result
                        }
                    } else {
                        cancelQrScan()
                    }
                }

                override fun onComplete(result: QRCodeMultiResultObject?) {
                    if (!isQrScanCurrent(generation, position)) {
                        return
                    }
                    if (QrScanSwitch.isProgressiveEnabled() && result?.isEmpty == false) {
                        scanResult = result
                    }
                }
            }
        )
    }

    private fun decodeQrFallback(bitmap: Bitmap, generation: Long, position: Int, callback: ParamsRunnable) {
        QrDecoder.decodeQrCode(bitmap) {
            CallbackUtils.runOnUiThread {
                try {
                    // scanPosition is not checked because the non-progressive onReady path cancels
                    // the session, resetting it to -1, before starting this decode; the generation
                    // and page checks still reject results from older scans or another page.
                    if (viewModel?.currentIndex == position
                        && scanGeneration == generation
                        && CommonTools.isActivityAlive(this)) {
                        callback.run(if (it == null) null else arrayOf(it))
                    }
                } finally {
                    // The bitmap is freed whether or not the result was used.
                    recycleBitmap(bitmap)
                }
            }
        }
    }

    private fun recycleBitmap(bitmap: Bitmap?) {
        // Recycling is limited to Android M and later, matching copyCurrentBitmap, which only
        // makes a private copy there; below M the scanned bitmap is the one the fragment displays,
        // so it is left alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && bitmap != null && !bitmap.isRecycled) {
            bitmap.recycle()
        }
    }

    private fun checkQrCodeInMenu(photoObject: PhotoObject?,
                                  menuAdapter: DingtalkMenuAdapter?,
                                  spaceDo: SpaceDo,
                                  conversationId: String?,
                                  message: Message?) {
        val activityFragment = browserFragment ?: return
        if (menuAdapter != null && photoObject != null) {
            // The bitmap is copied on the calling thread; without a bitmap no QR item is looked
            // for.
            val bitmap = copyCurrentBitmap(activityFragment) ?: return
            val callback = ParamsRunnable {
                if (isDestroyed) {
                    return@ParamsRunnable
                }
                // Only exactly one non-null value adds the QR item, which carries that value as
                // extra for handleQrResult; if the adapter was empty no dialog is open yet, so one
                // is shown now, otherwise the open list is refreshed.
                if (it != null && it.size == 1 && it[0] != null) {
                    val needAdd = menuAdapter.getCount() <= 0
                    menuAdapter.addItem(
                        MenuObject(R.string.chat_menu_barcode_identity,
                            R.string.chat_menu_barcode_identity, null, it[0]), false)
                    if (needAdd) {
                        showMenuDialog(photoObject, spaceDo, menuAdapter, conversationId, message)
                    } else {
                        menuAdapter.notifyDataSetChanged()
                    }
                }
            }
            if (QrScanSwitch.isProgressiveEnabled()) {
                startQrScan(bitmap, callback)
            } else {
                // Without progressive scanning the decode runs on a new thread, and the task posts
                // the result back to the UI thread.
                val task = CheckItemForQRCodeThreadTask(callback, this, bitmap)
                CommonTools.newThread("PicViewActivity").start(task)
            }
        }
    }

    private fun checkQrCodeAndRefresh(photoObject: PhotoObject?, menuAdaper: DingtalkMenuAdapter?, spaceDo: SpaceDo, conversationId: String?, message: Message?) {
        if (menuAdaper != null && photoObject != null) {
            // Everything in checkQrCodeAndRefreshTask runs on this new thread: the bitmap copy,
            // the start of a progressive scan or, with that switch off, the decode itself.
            CommonTools.newThread("PicViewActivity").start(
                Runnable {
                    checkQrCodeAndRefreshTask(menuAdaper, photoObject, spaceDo, conversationId, message)
                }
            )
        }
    }

    private fun checkQrCodeAndRefreshTask(menuAdaper: DingtalkMenuAdapter,
                                          photoObject: PhotoObject,
                                          spaceDo: SpaceDo,
                                          conversationId: String?,
                                          message: Message?) {
        val activityFragment = browserFragment ?: return
        val bitmap = copyCurrentBitmap(activityFragment)
        // The copy can be null after an out-of-memory failure, and then no QR item is looked for.
        if (bitmap == null || bitmap.isRecycled) {
            return
        }
        val callback: ParamsRunnable = ParamsRunnable { params ->
            if (CommonTools.isActivityAlive(this)) {
                if (params != null && params.size == 1 && params[0] != null) {
                    val needAdd = menuAdaper.getCount() <= 0
                    menuAdaper.addItem(MenuObject(R.string.chat_menu_barcode_identity,
                        R.string.chat_menu_barcode_identity, null, params[0]), false)
                    PhotoLog.log(TAG, "checkItemForQRCodeAsync refresh list")
                    if (needAdd) {
                        showMenuDialog(photoObject, spaceDo, menuAdaper, conversationId, message)
                    } else {
                        menuAdaper.notifyDataSetChanged()
                    }
                } else {
                    // A failed or empty first decode triggers one more attempt through
                    // checkQrCodeInMenu, which copies the bitmap again and decodes on its own
                    // thread.
                    checkQrCodeInMenu(photoObject, menuAdaper, spaceDo, conversationId, message)
                }
            }
        }
        if (QrScanSwitch.isProgressiveEnabled()) {
            startQrScan(bitmap, callback)
        } else {
            val task = CheckItemForQRCodeThreadTask(callback, this, bitmap)
            task.run()
        }
    }

    private fun showMenuDialog(photoObject: PhotoObject?, spaceDo: SpaceDo,
                               menuAdapter: DingtalkMenuAdapter,
                               conversationId: String?,
                               message: Message?) {
        // An empty adapter shows nothing now; a dialog can still appear later when a QR result is
        // added.
        if (menuAdapter.getCount() > 0) {
            val builder = DDAppCompatAlertDialog.Builder(this)
            builder.setAdapter(menuAdapter) { _, which ->
                val item = menuAdapter.getItem(which) as? MenuObject ?: return@setAdapter
                when (item.id) {
                    // item.extra holds the single decode result stored when the QR item was added.
                    R.string.chat_menu_barcode_identity -> handleQrResult(item.extra)
                    R.string.dt_common_comments -> loadSpaceComment(spaceDo)
                }
            }
            builder.show().setCanceledOnTouchOutside(true)
        } else {
            PhotoLog.log(TAG, "show menu dialog no menu item found")
        }
    }

    /**
     * browserFragment.getShowBitmap(position) 获取的bitmap有可能为空。
     */
    private fun copyCurrentBitmap(activityFragment: IBrowserFragment): Bitmap? {
        // On Android M and later the result is a copy the caller may recycle; below M the
        // displayed bitmap is returned as is. Null when nothing is shown, the bitmap is recycled,
        // or copying fails.
        val vm = viewModel ?: return null
        var bitmap: Bitmap? = activityFragment.getShowBitmap(vm.currentIndex)
        if (bitmap == null || bitmap.isRecycled) {
            PhotoLog.log(TAG, "current bitmap null")
            return null
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // A bitmap without a config is copied as ARGB_8888, and the copy is mutable.
                val config: Bitmap.Config = bitmap.config ?: Bitmap.Config.ARGB_8888
                bitmap = bitmap.copy(config, true)
                if (bitmap == null) {
                    PhotoLog.log(TAG, "checkItemForQRCode bitmap copy null")
                }
            } catch (e: OutOfMemoryError) {
                PhotoLog.log(TAG, "checkItemForQRCode bitmap copy oom")
                val source = bitmap
                bitmap = null
                if (source != null) {
                    try {
                        val width: Int = source.width
                        val height: Int = source.height
                        // On out-of-memory the copy is retried smaller, but only when ImageUtils
                        // gives a sample ratio above 1: with ratio 2 a 4000x3000 bitmap becomes
                        // 2000x1500, while ratio 1 leaves the result null.
                        val sampleRatio: Int = ImageUtils.calculateSampleSize(this, width, height, 0.5f)
                        if (sampleRatio > 1) {
                            PhotoLog.log(TAG, "checkItemForQRCode bitmap sample>1")
                            bitmap = Bitmap.createScaledBitmap(source, width / sampleRatio, height / sampleRatio, false)
                        }
                        if (bitmap == null) {
                            PhotoLog.log(TAG, "checkItemForQRCode bitmap sample null")
                        }
                    } catch (e2: OutOfMemoryError) {
                        PhotoLog.log(TAG, "checkItemForQRCode bitmap sample oom")
                    }
                }
            } catch (e: Throwable) {
                // Any other failure also yields null.
                bitmap = null
                PhotoLog.log(TAG, "checkItemForQRCode bitmap sample exception: " + e.message)
            }
        }
        return bitmap
    }

    private fun addMenuItems(
            photoObject: PhotoObject?,
            needtoDelete: Boolean,
            menuAdapter: DingtalkMenuAdapter,
            spaceDo: SpaceDo,
            conversationId: String?,
            message: Message?) {
        // needtoDelete true suppresses both items, and the photo's extras can disable each one
        // separately; the dialog is shown only if the adapter then holds something.
        if (!needtoDelete && !PhotoExtras.isCommentDisabled(photoObject)) {
            menuAdapter.addItem(
                MenuObject(R.string.dt_common_comments, R.string.dt_common_comments), false
            )
        }
        if (!needtoDelete && !PhotoExtras.isLikeDisabled(photoObject)) {
            menuAdapter.addItem(
                MenuObject(R.string.dt_cspace_file_like, R.string.dt_cspace_file_like), false
            )
        }
        showMenuDialog(photoObject, spaceDo, menuAdapter, conversationId, message)
    }

    private fun getBlockedText(context: Context): String {
        // The text names the organisation of the current realm id.
        val exclusiveOrgId = RealmInterface.getInstance().getRealmId()
        val exclusiveOrgName = OrgInfoHelper.getInstance().getOrgName(exclusiveOrgId)
        return context.resources.getString(R.string.dt_exclusive_security_blocked_text_v2, exclusiveOrgName)
    }

    private fun addGlobalTag(message: Message?) {
        // Only messages with a conversation and a positive id can be tagged; the entity id is
        // built from the message id, "~" and the conversation id, and nothing opens if the tag
        // interface is unavailable.
        if (message?.conversation() != null && message.messageId() > 0) {
            val globalTagParams = GlobalTagEntityParam.Builder()
                .entityType(GlobalTagEntityTypeEnum.ChatMsg.entityType)
                .entityId(CommonUtils.getAppendString(message.messageId(),
                        "~",
                        message.conversation().conversationId()))
                .subType(GlobalTagMsgSubTypeEnum.IM_IMAGE.type)
                .source(GlobalTagSourceEnum.IM_MSG_LIST.source)
                .build()
            val tagInterface: GlobalTagInterface = GlobalTagInterface.getInstance() ?: return
            tagInterface.openTagPanel(this, globalTagParams)
        }
    }

    private fun createSaveCallback(photoObject: PhotoObject?): Callback<String?> {
        // With edit tips enabled, the tip is the photo's own edit tip when realm saving is allowed
        // or there is no view model, and the realm-blocked text otherwise; an empty tip, or the
        // switch off, returns the shared editCallback, which opens the editor without a tip.
        if (ImMessageUtils.isEditTipEnabled()) {
            val vm = viewModel
            val blockedText = if (vm == null || vm.isRealmSaveAllowed) {
                PhotoExtras.getEditTip(photoObject)
            } else {
                getBlockedText(applicationContext)
            }
            if (!TextUtils.isEmpty(blockedText)) {
                return object : Callback<String?> {
                    override fun onSuccess(path: String?) {
                        PhotoDealActivity.startEditWithTip(this@PicViewActivityV2, path, true, blockedText)
                    }

                    override fun onProgress(s: String?, i: Int) {}
                    override fun onException(code: String, reason: String) {
                        PhotoLog.log(TAG, "edit failed: $code, $reason")
                        CommonTools.showErrorToast(code, reason)
                    }
                }
            }
        }
        return editCallback
    }

    /**
     * Shared editor callback; a failure is logged and shown as a toast.
     */
    private val editCallback: Callback<String?> = object : Callback<String?> {
        override fun onSuccess(path: String?) {
            PhotoDealActivity.startEdit(this@PicViewActivityV2, path, true)
        }

        override fun onProgress(s: String?, i: Int) {}
        override fun onException(code: String, reason: String) {
            PhotoLog.log(TAG, "edit failed: $code, $reason")
            CommonTools.showErrorToast(code, reason)
        }
    }

    private val graphicLiteracyCallback: Callback<String?> = object : Callback<String?> {
        override fun onSuccess(path: String?) {
            // Only a non-empty path is sent on, as a one-item list.
            if (!path.isNullOrEmpty()) {
                LightAppRuntimeReverseInterface.getInterfaceImpl()
                    .navToGraphicLiteracyFromIM(this@PicViewActivityV2, mutableListOf(path))
            } else {
                PhotoLog.log(TAG, "fail to get img path")
            }
        }

        override fun onException(code: String, reason: String) {
            CommonTools.showErrorToast(code, reason)
            PhotoLog.log(TAG, "fail to get img path code:$code, reason:$reason")
        }

        override fun onProgress(s: String?, i: Int) {}
    }

    private fun createCloudPrintListener(): ApiEventListener<String?> {
        // The loading dialog is requested before the listener exists and dismissed on either
        // outcome; CallbackWrapper ties the listener to this activity.
        showLoadingDialog()
        return CallbackWrapper.wrap(object : ApiEventListener<String?> {
            override fun onDataReceived(url: String?) {
                dismissLoadingDialog()
                WebViewInterface.getInstance().openUrl(this@PicViewActivityV2, url,
                    getString(R.string.dt_cspace_action_print))
            }

            override fun onException(code: String, reason: String) {
                dismissLoadingDialog()
                CommonTools.showErrorToast(code, reason)
                PhotoLog.log(TAG, "go to cloud print failed, code:$code, reason:$reason")
            }

            override fun onProgress(o: Any, i: Int) {}
        }, ApiEventListener::class.java, this) as ApiEventListener<String?>
    }

    private fun loadSpaceComment(spaceDo: SpaceDo) {
        // Received comments are ignored here and only a failure shows a toast;
        // Platform.wrapUiCallback ties the listener to this activity.
        val listener = Platform.wrapUiCallback(object : ApiEventListener<CommentIContentModel?> {
            override fun onDataReceived(model: CommentIContentModel?) {}
            override fun onException(code: String, reason: String) {
                CommonTools.showErrorToast(code, reason)
            }
            override fun onProgress(o: Any, i: Int) {}
        }, ApiEventListener::class.java, this) as ApiEventListener<CommentIContentModel?>
        SpaceInterface.getInstance().fetchComments(spaceDo.fileId, 0, spaceDo.spaceId, listener)
    }

    override fun isFileExpired(context: AbstractPicViewPlugin.PluginContext?): Boolean {
        // Without a message in the plugin context the file counts as not expired, and so does a
        // missing view model.
        val message = context?.message ?: return false
        return viewModel?.isMessageExpired(message) ?: false
    }

    private fun updatePluginContext(messageId: Long) {
        viewModel?.getMessage(messageId) { message ->
            if (CircleInterface.getInstance().isPluginEnabled()) {
                val pluginContext = AbstractPicViewPlugin.PluginContext(message, this)
                pluginContext.setMediaExtApp(viewModel?.mediaExtAppFlow?.value)
                pluginManager.updateContext(pluginContext)
            }
        }
    }

    private fun dispatchMenuClick(menuContext: PicMenuContext, menuObject: MenuObject?) {
        if (null != menuObject) {
            // Every plugin receives every click and decides for itself whether the item is its
            // own; a null item or an empty plugin list does nothing.
            if (null != menuContext.plugins && menuContext.plugins.isNotEmpty()) {
                for (plugin: PicViewMenuPlugin? in menuContext.plugins) {
                    plugin?.onClick(menuObject, menuContext)
                }
            }
        }
    }

    private fun handleQrResult(rawResult: Any?) {
        // The item's stored extra is the fallback; in progressive mode a result frozen from this
        // page's still-running scan replaces it.
        var optional = rawResult
        if (QrScanSwitch.isProgressiveEnabled()) {
            val resultForQrMenu: Any? = freezeQrResult()
            if (resultForQrMenu != null) {
                optional = resultForQrMenu
            }
            if (optional is QRCodeMultiResultObject) {
                val mRet: QRCodeMultiResultObject = optional
                // With multi-result support and more than one code, a selection dialog is tried;
                // if it reports being shown, the chosen result is handled from its callback and
                // the method stops, otherwise the first code's raw result is handled.
                if (QrScanSwitch.isMultiResultEnabled() && mRet.size() > 1) {
                    val activityFragment = browserFragment
                    val position = viewModel?.currentIndex
                    // The selection dialog gets the on-screen bitmap, not a copy, or null when
                    // there is no fragment or view model.
                    val sourceBitmap =
                        if (activityFragment == null || position == null) null else activityFragment.getShowBitmap(
                            position
                        )
                    if (QrCodeSelectDialog.showSelectProgressive(this, sourceBitmap, mRet, true) { selected ->
                            QRCodeInterface.getInstance().handleScanResult2(this, selected, true, null)
                        }
                    ) {
                        return
                    }
                }
                QRCodeInterface.getInstance().handleScanResult2(this, mRet.first?.rawResult, true, null)
            } else {
                // Any other result type is passed on unchanged.
                QRCodeInterface.getInstance().handleScanResult2(this, optional, true, null)
            }
        } else {
            // Non-progressive mode discards any scan state before using the stored extra.
            cancelQrScan()
            if (optional is QRCodeMultiResultObject) {
                val mRet: QRCodeMultiResultObject = optional
                if (QrScanSwitch.isMultiResultEnabled() && mRet.size() > 1) {
                    val activityFragment = browserFragment
                    val position = viewModel?.currentIndex
                    val sourceBitmap =
                        if (activityFragment == null || position == null) null else activityFragment.getShowBitmap(
                            position
                        )
                    // Same flow as the progressive branch, but with the non-progressive selection
                    // dialog.
                    if (QrCodeSelectDialog.showSelect(this, sourceBitmap, mRet) { selected ->
                            QRCodeInterface.getInstance().handleScanResult2(this, selected, true, null)
                        }
                    ) {
                        return
                    }
                }
                QRCodeInterface.getInstance().handleScanResult2(this, mRet.first?.rawResult, true, null)
            } else {
                QRCodeInterface.getInstance().handleScanResult2(this, optional, true, null)
            }
        }
    }

    override fun dismissLoadingDialog() {
    }

    override fun showLoadingDialog() {
    }

    override fun isFixedOrientation(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        // Re-shows a watermark hidden earlier, as long as the config still enables it.
        if (waterMarkView != null && viewModel?.config?.isWaterMarkEnabled == true && waterMarkView!!.visibility != View.VISIBLE) {
            waterMarkView!!.visibility = View.VISIBLE
        }
        // Each resume refetches the current message and posts it to the view model as
        // MessageLoaded.
        viewModel?.fetchCurrentMessage {
            viewModel?.sendEvent(BrowserEvent.MessageLoaded(it))
        }
    }

    override fun onBackPressed() {
        // When the view model intercepts back, the press becomes a BackPressed event and the
        // activity stays open.
        if (viewModel?.shouldInterceptBack() == true) {
            viewModel?.sendEvent(BrowserEvent.BackPressed)
        } else {
            PhotoLog.log(TAG, "onBackPressed")
            super.onBackPressed()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        PhotoLog.log(TAG, "onNewIntent")
        if (intent == null) return
        // The new intent replaces the old one, so later getIntent reads such as in openPicList and
        // forwardToChat see it; the view model reparses it, and the fragment and window flags are
        // updated, while the watermark, receiver and message listener from onCreate are kept.
        setIntent(intent)
        viewModel?.updateIntent(intent)
        attachFragment()
        updateWindowFlags()
    }

    companion object {
        private const val TAG: String = "PicViewActivityV2"
        private const val PAGE_SPM: String = "a2o5v.12696708"
        private const val PAGE_NAME: String = "Chat_Detail_MWPhotoBrowser"
        private const val TAG_PIC_VIEW_FRAGMENT: String = "pic_view_fragment"
    }

    /**
     * Callers in this class pass either null or a one-element array holding the decode result.
     */
    fun interface ParamsRunnable {
        fun run(params: Array<Any?>?)
    }

    private object QrDecoder {
        fun decodeQrCode(bitmap: Bitmap, callback: (Any?) -> Unit) {
            // With multi-result support the callback is handed to the decoder's own decode call;
            // otherwise decodeBitmap's result goes to the callback right away, on the calling
            // thread.
            if (QrScanSwitch.isMultiResultEnabled()) {
                QRCodeInterface.getInstance()
                    .decode(bitmap, false) { result ->
                        callback.invoke(result)
                    }
                return
            }
            callback.invoke(QRCodeInterface.getInstance().decodeBitmap(bitmap, false))
        }
    }

    /**
     * Decodes its bitmap and posts the outcome to the UI thread, where the callback runs and the
     * bitmap is then recycled, even if the callback throws.
     */
    class CheckItemForQRCodeThreadTask(runnable: ParamsRunnable?, activity: Activity?, qrBitmap: Bitmap?) : PicViewActivityV2Task(runnable, activity) {
        private var qrBitmap: Bitmap? = qrBitmap

        fun recycleQrBitmap() {
            // Recycles only on Android M and later, where the bitmap is a private copy from
            // copyCurrentBitmap; clearing the field there keeps a later call from recycling it
            // twice.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && qrBitmap != null) {
                qrBitmap!!.recycle()
                qrBitmap = null
            }
        }

        override fun run() {
            val bitmap = qrBitmap
            // A null bitmap produces no callback at all.
            if (bitmap != null) {
                QrDecoder.decodeQrCode(bitmap) { rawResult: Any? ->
                    CallbackUtils.runOnUiThread(
                        Runnable {
                            try {
                                if (rawResult != null) {
                                    callback?.run(arrayOf(rawResult))
                                } else {
                                    callback?.run(null)
                                }
                            } finally {
                                recycleQrBitmap()
                            }
                        })
                }
            }
        }
    }

    abstract class PicViewActivityV2Task(runnable: ParamsRunnable?, activity: Activity?) : Runnable {
        protected var callback: ParamsRunnable? = null

        init {
            // 注册callback
            if (null != runnable && null != activity) {
                // callback stays null unless both a runnable and an activity are given, and then
                // the task reports nothing; otherwise the runnable is registered with the platform
                // callback manager against the activity, and the task calls that returned
                // callback, not the raw runnable.
                callback = Platform.getCallbackManager().newCallback(runnable, ParamsRunnable::class.java, activity)
            }
        }
    }
}
