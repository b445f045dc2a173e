/*
 * Shows the virtual-background picker for video effects as either a horizontal list or a
 * five-column grid of cards. The user can pick no background, a blur effect, built-in or server
 * images (downloaded on first use), a picture from the album, or an image generated by an
 * assistant web page and delivered over a channel. At view creation the fragment sets up blur
 * support, channel and push listeners, the view model and the adapter; when the activity is
 * created it observes the view model's card list and starts loading. A click is dispatched by card
 * type, and applying a card goes through trackAndApply into setBackground, which hands a path,
 * name or org image key to VirtualBackgroundService and saves the selection. Listeners are
 * attached and detached in matching lifecycle pairs: resume and pause, view creation and
 * destruction, and creation and destroy.
 */
package com.alibaba.android.teleconf.mozi.v3.video.vbackground;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.virtualbg.ITextToImageTaskPushListener;
import com.alibaba.android.mozisdk.conf.virtualbg.IVBReviewListener;
import com.alibaba.android.mozisdk.conf.virtualbg.VirtualBackgroundService;
import com.alibaba.android.mozisdk.mozi.client.beautify.BeautyFilterConfigObserver;
import com.alibaba.android.mozisdk.mozi.client.virtualbg.IVBInitListener;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziTextToImagePushModel;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.teleconf.dialog.TeleCommonAlertDialog;
import com.alibaba.android.teleconf.mozi.biz.videoeffect.IVideoEffectView;
import com.alibaba.android.teleconf.mozi.biz.videoeffect.VideoEffectType;
import com.alibaba.android.teleconf.mozi.v3.conf.running.IBackPressConsumer;
import com.alibaba.android.teleconf.mozi.v3.video.vbackground.model.TeleVBCardType;
import com.alibaba.android.teleconf.mozi.v3.video.vbackground.model.TeleVBViewModel;
import com.alibaba.android.teleconf.mozi.v3.video.vbackground.v2.TeleVBAdapterV2;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.laiwang.photokit.picker.PhotoPickResult;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniSubscriber;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniqueChannel;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import owt.conference.videoeffect.beautify.BeautyFilterFeature;
import owt.conference.videoeffect.beautify.BeautyFilterOption;

import unnamed.ResourceUtils;
import unnamed.DensityUtils;
import unnamed.DefaultFlags;
import unnamed.VBImageFiles;
import unnamed.VBImageDownloader;
import unnamed.DownloadableVBCard;
import unnamed.ConfTracker;
import unnamed.VBMonitor;
import unnamed.VBImageStore;
import unnamed.BlurEffectHelper;
import unnamed.ConfSessionUtils;
import unnamed.ExtensionParser;
import unnamed.RemovableVBCard;
import unnamed.R;
import unnamed.OrgServerVBCard;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import unnamed.AppContextHolder;
import unnamed.FeatureFlags4;
import unnamed.DialogFactory;
import unnamed.VBCard;
import unnamed.ImageSizeUtils;
import unnamed.LogMessageFormatter;
import unnamed.ThreadSchedulers;
import unnamed.LiveRoomChannels;
import unnamed.MainSchedulers;
import unnamed.ThemeUtils;
import unnamed.Router;
import unnamed.MainHandler4;
import unnamed.CastUtils;
import unnamed.BackgroundTask;
import unnamed.PushModelConverter;
import unnamed.ErrorInfo;
import unnamed.ClickGuard;

/**
 * Acts as the click, remove, init, review, activity-result, channel and push listener for itself,
 * so every callback below shares the fields set by the factories and by onViewCreated.
 */
public class TeleVideoEffectVBFragmentV2 extends DingtalkBaseFragment implements View.OnClickListener,
        IBackPressConsumer, TeleVBAdapterV2.OnItemClickListener, TeleVBAdapterV2.OnCardRemoveListener, IVBInitListener,
        IVBReviewListener, IVirtualBackgroundHost.ActivityResultListener, IUniSubscriber, ITextToImageTaskPushListener {

    /**
     * Computed once in create from the session; it decides whether channel and push listeners
     * exist, how the card limit is counted, whether header cards are added, and whether pushes are
     * forwarded.
     */
    public boolean isInConference;
    public String conferenceId;
    public String userId;

    /**
     * Assigned in initViewModel during onViewCreated, so callbacks that build cards must not run
     * before the view exists.
     */
    public TeleVBViewModel viewModel;

    public RecyclerView cardList;
    /**
     * Created in initView; most callbacks read it without a null check, so they depend on the view
     * having been created first.
     */
    public TeleVBAdapterV2 adapter;

    public IVideoEffectView effectView;
    public VirtualBackgroundService backgroundService;

    /**
     * Set lazily in registerListeners and cleared in unregisterListeners; publishing back to the
     * assistant is skipped while it is null.
     */
    public IUniqueChannel channel;

    /**
     * At most one receiver is registered at a time, because registerAlbumReceiver drops the
     * previous one before creating a new one.
     */
    public BroadcastReceiver albumReceiver;

    /**
     * Holds image URLs already downloaded and applied for the assistant, so a repeated request for
     * the same URL is answered with success without downloading again; it is cleared each time the
     * assistant entrance is opened.
     */
    public Set<String> addedImageUrls = new HashSet<String>();

    /**
     * Selects the layout resource, the layout manager and whether divider cards are filtered out;
     * createPreview forces it off.
     */
    public boolean isGridLayout;
    public boolean blurSupported;
    /**
     * Holds the card most recently clicked for download; a download that finishes is applied only
     * if its card is still this one.
     */
    public VBCard selectedCard;
    /**
     * May be null, since createPreview passes no session; getPageName and getPageSpmCnt test for
     * null before reading its state.
     */
    public IConfSession session;

    /**
     * Builds a fragment through create with no session, then overrides the grid setting so the
     * preview always uses the horizontal list layout.
     */
    public static TeleVideoEffectVBFragmentV2 createPreview(IVideoEffectView effectView,
                                                            VirtualBackgroundService backgroundService, String confId,
                                                            String userId, boolean blurSupported) {
        TeleVideoEffectVBFragmentV2 virtualBgFragment = create(effectView, backgroundService, confId, userId,
                blurSupported, null);
        virtualBgFragment.isGridLayout = false;
        return virtualBgFragment;
    }

    /**
     * Static factory that stores the collaborators directly in fields and derives the conference,
     * blur and layout flags from the session and feature flags.
     */
    public static TeleVideoEffectVBFragmentV2 create(IVideoEffectView effectView, VirtualBackgroundService backgroundService,
                                                     String confId, String userId, boolean blurSupported, IConfSession session) {
        TeleVideoEffectVBFragmentV2 virtualBgFragment = new TeleVideoEffectVBFragmentV2();
        virtualBgFragment.effectView = effectView;
        virtualBgFragment.backgroundService = backgroundService;
        virtualBgFragment.isInConference = ConfSessionUtils.isInConference(session);
        virtualBgFragment.conferenceId = confId;
        virtualBgFragment.userId = userId;
        // Blur is on only when all three hold: the caller allows it, the session is in a
        // conference, and the blur-card flag is enabled. For example, if the caller passes true
        // outside a conference, the second test fails and blur stays off.
        virtualBgFragment.blurSupported = !blurSupported || !virtualBgFragment.isInConference || !FeatureFlags4.isBlurCardEnabled() ? false : true;
        virtualBgFragment.session = session;
        virtualBgFragment.isGridLayout = FeatureFlags4.isGridPanelEnabled();
        return virtualBgFragment;
    }

    /**
     * Reacts only to changes of the Race feature and then checks whether the blur card can now be
     * shown. It is registered in onViewCreated only when the race observer flag is on, and removed
     * in onDestroyView.
     */
    public final BeautyFilterConfigObserver beautyConfigObserver = new BeautyFilterConfigObserver() {
        @Override
        public void onRaceConfigChange(BeautyFilterOption key, Object value) {
            if (BeautyFilterFeature.Race != key) {
                return;
            }
            refreshBlurCardIfReady();
        }
    };

    /**
     * Options for the album picker: a single image with no crop, pre-decoded, sent as the
     * original, with videos and function buttons hidden, and the send button labelled with the
     * shared confirm string. The capacity of 16 is only an initial size hint for the bundle.
     */
    public final Bundle buildPickerBundle() {
        Bundle params = new Bundle(16);
        params.putBoolean("is_start_for_result", true);
        params.putBoolean("album_need_crop", false);
        params.putBoolean("album_need_pre_compress", false); //图片预先压缩
        params.putBoolean("album_need_pre_decode", true); //图片预先处理解码bitmap
        params.putBoolean("send_origin_picture", true); //是否发送原图
        params.putBoolean("album_need_save", false); //是否需要保存
        params.putBoolean("video_compress", false); //是否压缩发送视频
        params.putBoolean("album_show_video", false); //是否显示视频
        params.putBoolean("album_hide_function_button", true); //是否隐藏功能按钮
        params.putBoolean("album_single", true);
        String sendButtonName = ResourceUtils.getString(R.string.sure);
        params.putString("intent_key_send_btn_name", sendButtonName);
        return params;
    }

    /**
     * Deletes the card's file on an IO thread and reports on the main thread. It yields false, and
     * so the failure toast, when the path is empty or the file no longer exists; a thrown error is
     * only logged, with no toast.
     */
    public void deleteCardImage(final RemovableVBCard cardImage) {
        BackgroundTask.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (!TextUtils.isEmpty(cardImage.localPath)) {
                    File file = new File(cardImage.localPath);
                    DDLog.info("TeleVBFragment", "delete BgImageName = " + cardImage.localPath + ", getAbsolutePath() = " + file.getAbsolutePath());
                    if (file.exists()){
                        return com.alibaba.wireless.security.aopsdk.replace.java.io.File.delete(file);
                    }
                }
                return false;
            }
        }).subscribeOn(ThreadSchedulers.io()).observeOn(MainSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean success) {
                if (success) {
                    DensityUtils.showToast(R.string.dt_common_delete);
                } else {
                    DensityUtils.showToast(R.string.dt_conf_virtual_card_delete_dialog_fail);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                DDLog.error("TeleVBFragment", "delete BgImageName e : " + throwable.toString());
            }
        });
    }

    /**
     * Drops DIVIDING_LINE cards for the grid layout but keeps null entries and the order of the
     * rest. For example, [NONE, divider, INNER] becomes [NONE, INNER]; a null list returns null,
     * which is passed on to the adapter unchanged.
     */
    public final List<VBCard> filterDividers(@Nullable List<VBCard> originList) {
        if (originList == null) {
            return null;
        }

        List<VBCard> targetList = new ArrayList<>(originList.size());
        for (VBCard card : originList) {
            if (card == null || !TeleVBCardType.DIVIDING_LINE.equals(card.getType())) {
                targetList.add(card);
            }
        }
        return targetList;
    }

    /**
     * Order matters here: the blur helper is initialised before its observer is added, and the
     * adapter created in initView must exist before onActivityCreated starts observing cards.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BlurEffectHelper.init(session);
        if (FeatureFlags4.isRaceObserverEnabled()) {
            BlurEffectHelper.addConfigObserver(session, beautyConfigObserver);
        }
        registerListeners();
        initViewModel();
        initView(view);
    }

    /**
     * Does nothing outside a conference. The null check keeps the channel from being subscribed
     * twice while it is held; unregisterListeners clears it so that a recreated view subscribes
     * again.
     */
    public final void registerListeners() {
        if (!isInConference) {
            return;
        }
        if (channel == null) {
            channel = LiveRoomChannels.getChannel("conf_ai_assistant");
            channel.subscribe("setVirtualBgImage", false, this);
        }
        if (backgroundService != null) {
            backgroundService.addTextToImageTaskPushListener(this);
        }
    }

    /**
     * The LiveData is observed with the fragment as owner, so every emission replaces the
     * adapter's cards while the fragment is active. The load is triggered after the observer is
     * attached, so its result reaches the adapter.
     */
    public final void observeCards() {
        viewModel.getCards().observe(this, new Observer<List<VBCard>>() {
            @Override
            public void onChanged(@Nullable List<VBCard> list) {
                adapter.setCards(isGridLayout ? filterDividers(list) : list);
            }
        });
        refreshCards(getContext());
    }

    /**
     * Both branches stop at 12. In a conference only USER_CUSTOM_PIC cards are counted; otherwise
     * the adapter's custom-card count is used. With 12 user pictures the check is true, and the
     * add button shows the limit dialog instead of opening the album.
     */
    public final boolean isCardLimitReached() {
        if (isInConference) {
            return adapter.getCountOfType(TeleVBCardType.USER_CUSTOM_PIC) >= 12;
        } else {
            return adapter.getCustomCardCount() >= 12;
        }
    }

    /**
     * Passes the current blur availability and selection so the loaded list can include the blur
     * card and mark it as selected.
     */
    public final void refreshCards(Context context) {
        viewModel.loadCards(context, session, isInConference, blurSupported, BlurEffectHelper.isBlurAvailable(session), BlurEffectHelper.isBlurSelected(session));
    }

    /**
     * Returns early when blur is already on. Otherwise it enables blur, then clears the service's
     * image, the saved selection and the org cache so no picture stays applied under the blur, and
     * finally marks blur as selected and highlights the card by its name.
     */
    public final void selectBlurCard(VBCard card) {
        if (BlurEffectHelper.isBlurSelected(session)) {
            // current selected, do nothing
            return;
        }
        BlurEffectHelper.enableBlur(session);
        if (backgroundService != null) {
            backgroundService.setVBImage(null);
            backgroundService.saveSelectedVirtualBg("");
            VBHelper.saveOrgVBCache(Doraemon.getContext(), null);
        }
        BlurEffectHelper.setBlurSelected(session, true);
        adapter.setSelectedName(card.getName());
        ConfTracker.trackClick("clickPicture");
    }

    /**
     * Clears the blur flag before applying, so blur and an image are never both marked as
     * selected, then records whether "none" or a picture was chosen.
     */
    public final void applyCard(VBCard card) {
        BlurEffectHelper.setBlurSelected(session, false);
        trackAndApply(card);
        if (card.getType() == TeleVBCardType.NONE) {
            ConfTracker.trackClick("clickNone");
        } else {
            ConfTracker.trackClick("clickPicture");
        }
        adapter.setSelectedName(card.getName());
    }

    /**
     * 下载图片
     */
    public final void downloadAndApplyCard(final VBCard card) {
        // Recorded before any branch, so if the user taps a card whose download is already
        // running, that download will apply it when it finishes.
        selectedCard = card;
        // When the cast fails the card is not downloadable and is applied at once. A downloadable
        // card that is already downloaded is also applied at once, one still downloading is left
        // alone, and one not yet started begins its download here.
        final DownloadableVBCard downloadable = CastUtils.safeCast(card, DownloadableVBCard.class);
        if (downloadable == null || !downloadable.downloaded) {
            if (downloadable == null || !downloadable.downloading) {
                if (downloadable != null) {
                    ConfTracker.trackClick("downloadPicture");
                    downloadable.downloading = true;
                    adapter.refreshCard(card);
                    // INNER_PIC cards download under the inner-image business type; every other
                    // downloadable card uses the server-image type.
                    String downloadBizType = downloadable.getType() == TeleVBCardType.INNER_PIC ? "vb_inner_image" : "vb_server_image";
                    VBImageDownloader.INSTANCE.download(Doraemon.getContext(), downloadBizType, downloadable.getName(), downloadable.fileKey,  new DDCallback<String>() {
                        @Override
                        public void onFail(ErrorInfo error) {
                            // Both flags are reset so a later tap starts the download again; the
                            // cell is redrawn only while the fragment is alive.
                            downloadable.downloading = false;
                            downloadable.downloaded = false;
                            if (DensityUtils.isFragmentAlive(TeleVideoEffectVBFragmentV2.this)) {
                                adapter.refreshCard(card);
                            }
                        }

                        @Override
                        public void onSuccess(final String s) {
                            // 延迟5秒后更新下载状态
                            MainHandler4.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The card's state is updated even if the fragment is gone.
                                    // For example, if the user taps A and then B while A is
                                    // downloading, selectedCard is B when A finishes, so A's cell
                                    // is only refreshed and B stays applied.
                                    downloadable.localPath = s;
                                    downloadable.downloading = false;
                                    downloadable.downloaded = true;
                                    if (DensityUtils.isFragmentAlive(TeleVideoEffectVBFragmentV2.this)) {
                                        if (selectedCard == downloadable) {
                                            applyCard(card);
                                        } else {
                                            adapter.refreshCard(downloadable);
                                        }
                                    }
                                }
                            }, 5000L);
                        }
                    });
                } else {
                    applyCard(card);
                }
            }
        } else {
            applyCard(card);
        }
    }

    /**
     * The receiver is registered before the album is opened so the result broadcast cannot arrive
     * with nothing listening.
     */
    public final void openAlbum() {
        registerAlbumReceiver();
        Router.openAlbum(getActivity(), AppContextHolder.getInstance().getContext().getPackageName(), buildPickerBundle());
    }

    public final void closeFragment() {
        getFragmentManager().popBackStack();
    }

    /**
     * Posts the check to the view's message queue and reloads only when the activity is alive, the
     * adapter and view model exist, blur is available and no blur card is shown yet. Once the blur
     * card is present, further race changes cause no reload.
     */
    public final void refreshBlurCardIfReady() {
        final View view = getView();
        if (view == null) {
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                if (!DensityUtils.isActivityAlive(getActivity())) {
                    return;
                }
                if (adapter == null || viewModel == null) {
                    return;
                }
                if (!BlurEffectHelper.isBlurAvailable(session)) {
                    return;
                }
                if (adapter.getCountOfType(TeleVBCardType.BLUR_PIC) > 0) {
                    return;
                }
                DDLog.info("TeleVBFragment", "race ready, refresh cards to show blur item");
                refreshCards(getActivity());
            }
        });
    }

    /**
     * A one-shot receiver: both the pick action and the cancel action unregister it before
     * anything else is done.
     */
    public final void registerAlbumReceiver() {
        unregisterAlbumReceiver();
        albumReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (TextUtils.equals(action, "com.workapp.choose.pictire.from.album")) {
                    unregisterAlbumReceiver();
                    String imagePath = null;
                    Bundle albumResult = intent.getExtras();
                    if (albumResult != null) {
                        try {
                            // Only the first picked item is used, matching the single-selection
                            // picker. A failed cast or an empty list lands in the catch block and
                            // shows the load-failed toast.
                            List<PhotoPickResult> list = (List<PhotoPickResult>) albumResult.getSerializable("com.workapp.choose.pictire.from.album.results");
                            imagePath = list.get(0).originUrl;
                            if (TextUtils.isEmpty(imagePath)) {
                                return;
                            }
                            addUserPicture(imagePath);
                        } catch (Exception e) {
                            DDLog.error("TeleVBFragment", "saveUserSelectPicture e : " + e);
                            DensityUtils.showToast(R.string.dt_conf_virtual_load_failed);
                        }
                    }
                } else if (TextUtils.equals(action, "com.workapp.choose.picture.from.album.cancel")) {
                    unregisterAlbumReceiver();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.workapp.choose.pictire.from.album");
        filter.addAction("com.workapp.choose.picture.from.album.cancel");
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).registerReceiver(albumReceiver, filter);
    }

    /**
     * Rejects unsupported formats and images whose size cannot be read, then warns, without
     * stopping, when both sides are under 750 pixels. For example, 600×700 shows the dialog, while
     * 600×800 does not because one side reaches 750. The copy runs on an IO thread and the card is
     * added on the main thread.
     */
    public final void addUserPicture(final String imagePath) {
        if (!VBImageStore.isSupportedFormat(imagePath)) {
            DensityUtils.showToast(R.string.dt_conf_virtual_card_add_pic_format_no_support_toast);
            return;
        }
        Point point = ImageSizeUtils.getImageSize(imagePath);
        if (point.x <= 0 || point.y <= 0) {
            DensityUtils.showToast(R.string.dt_conf_virtual_load_failed);
            return;
        }

        DDLog.info("TeleVBFragment", "set BgImageName w " + point.x + ", h = " + point.y);
        if (point.x < 750 && point.y < 750) {
            showSmallImageDialog();
        }
        BackgroundTask.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                String extName = VBImageFiles.getExtension(imagePath);
                DDLog.info("TeleVBFragment", "set BgImageName extName = " + extName + ", imagePath = " + imagePath);
                String saveDir = VBImageStore.getSaveDir(getContext());
                String fileName = VBImageStore.buildFileName(extName);
                String savePath;
                // With the grid flag the path is joined through File; otherwise the directory and
                // file name are concatenated directly, and no separator is added between them.
                if (FeatureFlags4.isGridPanelEnabled()) {
                    savePath = new File(saveDir, fileName).getAbsolutePath();
                } else {
                    savePath = saveDir + fileName;
                }

                DDLog.debug("TeleVBFragment", "set BgImageName savePath = " + savePath);
                // The sampled copy returns the path actually written. An empty result means no
                // card is created in the main-thread consumer below.
                String realSavePath = VBImageFiles.copyWithSampling(imagePath, savePath, getContext(), isInConference);
                DDLog.debug("TeleVBFragment", "set BgImageName savePath = " + realSavePath + " with sampling");
                return realSavePath;
            }
        }).subscribeOn(ThreadSchedulers.io()).observeOn(MainSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String imageFilePath) {
                if (!TextUtils.isEmpty(imageFilePath)) {
                    VBCard card = viewModel.createUserCard(imageFilePath);
                    // Outside a conference, in list layout, the first custom picture also brings
                    // in the custom header cards; showDeleteDialog removes them again when the
                    // last custom card is deleted.
                    if (!isInConference && !isGridLayout && adapter.getCustomCardCount() == 0) {
                        adapter.addCards(viewModel.getCustomHeaderCards(), false);
                    }
                    adapter.addUserCard(card);
                    // Clears the blur flag, as applyCard does, because the new picture replaces
                    // any blur.
                    BlurEffectHelper.setBlurSelected(session, false);
                    trackAndApply(card);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                DDLog.error("TeleVBFragment", "add BgImageName e : " + throwable.toString());
            }
        });
    }

    /**
     * Replies to the assistant with status 0 for success and 1 for failure. The message is added
     * only when it is non-empty, and nothing is sent while the channel is null.
     */
    public final void publishSetResult(boolean success, String requestId, String msg) {
        if (channel != null) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("requestId", requestId);
            jsonObject.put("status", !success ? 1 : 0);
            if (!TextUtils.isEmpty(msg)) {
                jsonObject.put("msg", msg);
            }
            channel.publish("OnSetVirtualBgImageResult", true, jsonObject);
        }
    }

    /**
     * Applies the card before tracking it. String.valueOf turns a null type, name or path into the
     * text "null" in the tracking arguments rather than failing.
     */
    public void trackAndApply(VBCard card) {
        setBackground(card);
        HashMap<String, String> args = new HashMap<>();
        args.put("type", String.valueOf(card.getType()));
        args.put("bgImageName", String.valueOf(card.getName()));
        args.put("bgImagePath", String.valueOf(card.getPath()));
        ConfTracker.trackSpmEventWithArgs(getPageSpmCnt(), "virtual_background_set", args);
        DDLog.info("TeleVBFragment", LogMessageFormatter.concat("BTN_VIRTUAL_BACKGROUND_ITEM trackArgs:", ExtensionParser.toJsonString(args)));
    }

    /**
     * Does nothing without a service or when the resolved name is empty.
     */
    public final void setBackground(VBCard option) {
        DDLog.info("TeleVBFragment", "set BgImageName = " + option.getName());
        if (backgroundService != null) {
            String setName = null;
            // Image-backed types pass their file path to the service; other types, such as NONE,
            // pass their card name.
            if (option.getType() == TeleVBCardType.USER_CUSTOM_PIC || option.getType() == TeleVBCardType.INNER_PIC
                    || option.getType() == TeleVBCardType.CONF_AI_PIC || option.getType() == TeleVBCardType.CONF_SERVER_PIC) {
                setName = option.getPath();
            } else {
                setName = option.getName();
            }
            if (!TextUtils.isEmpty(setName)) {
                // The NONE card's name is mapped to an empty string, so the else branch below sets
                // a null image and saves an empty selection, which removes the background.
                if (TeleVBCardType.NONE.getCardName().equals(setName)) {
                    setName = "";
                }
                // Org server cards are applied by image key and org id instead of a path, and the
                // local saved selection is emptied. Only a non-zero org id is written to the org
                // cache; an id of zero is tracked as a scheduled-meeting background and not
                // cached.
                if (option.getType() == TeleVBCardType.CONF_SERVER_PIC) {
                    OrgServerVBCard m = (OrgServerVBCard)option;
                    backgroundService.setVBImage(VirtualBackgroundService
                            .VBImage.fromImageKey(m.imageKey).setOrgId(m.orgId));
                    backgroundService.saveSelectedVirtualBg("");
                    if (m.orgId != 0) {
                        VBHelper.saveOrgVBCache(Doraemon.getContext(), new VBHelper.OrgVBCache(m.orgId, m.imageKey));
                        ConfTracker.trackSpmEvent(getPageSpmCnt(), "virtual_background_set_from_org");
                    } else {
                        ConfTracker.trackSpmEvent(getPageSpmCnt(), "virtual_background_set_from_scheduled");
                    }
                } else {
                    backgroundService.setVBImage(StringUtils.isEmpty(setName) ? null : VirtualBackgroundService
                            .VBImage.fromPath(setName));
                    backgroundService.saveSelectedVirtualBg(setName);
                    // Any path-based selection clears the org cache, so only the latest choice is
                    // kept.
                    VBHelper.saveOrgVBCache(Doraemon.getContext(), null);
                }
                DDLog.info("TeleVBFragment", "setSelectedVirtualBg:" + option.getName());
            }
        }
    }

    public final void showLimitDialog() {
        TeleCommonAlertDialog.Builder builder = DialogFactory.createBuilder(getContext());
        builder.setMessage(getContext().getString(R.string.dt_conf_virtual_support_localresource_max_count))
                .setPositiveButton(getContext().getString(R.string.dt_common_i_know), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        if (!builder.isShowing()) {
            builder.show();
        }
    }

    /**
     * On confirm it removes the adapter entry at the given position first, drops the custom header
     * outside a conference when no custom cards remain, and then deletes the file in the
     * background. With the grid flag the dialog uses a highlighted delete button and custom
     * message styling.
     */
    public final void showDeleteDialog(final int position, final RemovableVBCard card) {
        TeleCommonAlertDialog.Builder builder = DialogFactory.createBuilder(getContext());
        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                DDLog.debug("TeleVBFragment", " delete card path = " + card.localPath);
                adapter.removeCard(position);
                if (!isInConference && adapter.getCustomCardCount() == 0) {
                    adapter.removeCustomHeader();
                }
                deleteCardImage(card);
            }
        };
        builder.setMessage(getContext().getString(R.string.dt_conf_virtual_delete_question));
        if (FeatureFlags4.isGridPanelEnabled()) {
            builder.setHighlightButton(getContext().getString(R.string.dt_common_delete), positiveListener);
            builder.setMessageGravity(Gravity.START);
            builder.setMessagePadding(R.dimen.dp24);
            builder.setMessageColor(R.color.ui_common_level1_base_color);
            builder.setMessageTextSize(R.dimen.dp17);
        } else {
            builder.setPositiveButton(getContext().getString(R.string.dt_conf_virtual_delete), positiveListener);
        }
        builder.setNegativeButton(getContext().getString(R.string.dt_common_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        if (!builder.isShowing()) {
            builder.show();
        }
    }

    /**
     * Handles only setVirtualBgImage events on the assistant channel. Without a requestId there is
     * nothing to answer, so the method returns silently; every later failure is answered with
     * status 1.
     */
    @Override
    public void handleEvent(String channelId, String eventType, boolean isFromUI, final String uniqueId, JSONObject value) {
        if (!"conf_ai_assistant".equals(channelId) || !"setVirtualBgImage".equals(eventType)) {
            return;
        }
        if (null == value) {
            return;
        }
        String requestId = "";
        String imageUrl = null;
        try {
            requestId = value.getString("requestId");
            if (TextUtils.isEmpty(requestId)) {
                DDLog.info("TeleVBFragment", "setVirtualBgImage requestId null");
                return;
            }
            JSONArray imageList = value.getJSONArray("imageList");
            if (imageList == null || imageList.size() < 1) {
                DDLog.info("TeleVBFragment", "setVirtualBgImage imageList null");
                publishSetResult(false, requestId, null);
                return;
            }
            imageUrl = imageList.getJSONObject(0).getString("imageUrl");
        } catch (Exception e) {
            DDLog.info("TeleVBFragment", "setVirtualBgImage imageList parse error:" + value.toJSONString());
        }
        if (TextUtils.isEmpty(imageUrl)) {
            DDLog.info("TeleVBFragment", "setVirtualBgImage imageList imageUrl null");
            publishSetResult(false, requestId, null);
            return;
        }

        // A URL already applied in this assistant session is acknowledged at once, without
        // downloading it or adding a duplicate card.
        if (addedImageUrls.contains(imageUrl)) {
            publishSetResult(true, requestId, null);
            return;
        }

        final String imageUrlForCallback = imageUrl;
        final String requestIdForCallback = requestId;
        VBImageStore.download(VBImageStore.getBizType(), VBImageStore.getDownloadDir(getContext()), imageUrl, new DDCallback<String>() {
            @Override
            public void onSuccess(String imageFilePath) {
                DDLog.info("TeleVBFragment", "setVirtualBgImage imageFilePath:" + imageFilePath);
                if (!TextUtils.isEmpty(imageFilePath)) {
                    // The URL is recorded only after a successful save, so a failed download of
                    // the same URL can be requested again.
                    VBCard card = viewModel.createAiCard(imageFilePath);
                    adapter.addAiCard(card);
                    trackAndApply(card);

                    addedImageUrls.add(imageUrlForCallback);
                    publishSetResult(true, requestIdForCallback, null);
                } else {
                    publishSetResult(false, requestIdForCallback, ResourceUtils.getString(R.string.dt_conf_virtual_pic_save_fail));
                }
            }

            @Override
            public void onFail(ErrorInfo error) {
                DDLog.info("TeleVBFragment", "setVirtualBgImage onFail, " + error);
                publishSetResult(false, requestIdForCallback, ResourceUtils.getString(R.string.dt_conf_virtual_pic_save_fail));
            }
        });
    }

    public final void showSmallImageDialog() {
        TeleCommonAlertDialog.Builder builder = DialogFactory.createBuilder(getContext());
        builder.setMessage(getContext().getString(R.string.dt_conf_virtual_imgpix_lessthan_min))
                .setPositiveButton(getContext().getString(R.string.dt_common_i_know), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        if (!builder.isShowing()) {
            builder.show();
        }
    }

    /**
     * Cards are observed here because both the adapter and the view model exist by now. If the
     * host activity implements IVirtualBackgroundHost, the fragment registers for its activity
     * results; onDestroy removes that registration.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        observeCards();
        if (getActivity() instanceof IVirtualBackgroundHost) {
            ((IVirtualBackgroundHost) getActivity()).addActivityResultListener(this);
        }
        getActivity();
    }


    /**
     * Accepts only request code 1000 with resultCode -1, which is Activity.RESULT_OK, and parses
     * the picker result the same way as the album broadcast path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1000 && resultCode == -1 && data != null) {
            Bundle albumResult = data.getExtras();
            if (albumResult != null) {
                try {
                    List<PhotoPickResult> list = (List<PhotoPickResult>) albumResult.getSerializable("com.workapp.choose.pictire.from.album.results");
                    String imagePath = list.get(0).originUrl;
                    if (TextUtils.isEmpty(imagePath)) {
                        return;
                    }
                    addUserPicture(imagePath);
                } catch (Exception e) {
                    DDLog.error("TeleVBFragment", "saveUserSelectPicture e : " + e);
                    DensityUtils.showToast(R.string.dt_conf_virtual_load_failed);
                }
            }
        }
    }

    /**
     * The back press is consumed only while the fragment is visible; otherwise it is left to the
     * host.
     */
    @Override
    public boolean onBackPressed() {
        if (isVisible()) {
            closeFragment();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Repeated fast clicks are ignored so the back stack is not popped more than once.
     */
    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        closeFragment();
    }

    /**
     * Mirrors onActivityCreated and openAlbum: it removes the activity-result registration and any
     * pending album receiver.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() instanceof IVirtualBackgroundHost) {
            ((IVirtualBackgroundHost) getActivity()).removeActivityResultListener(this);
        }
        unregisterAlbumReceiver();
    }

    /**
     * Mirrors onViewCreated by removing the race observer and the channel and push listeners.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BlurEffectHelper.removeConfigObserver(session, beautyConfigObserver);
        unregisterListeners();
    }

    /**
     * Marks the adapter as initialised whether or not init succeeded. On failure it shows a toast
     * only if the activity is alive, and it always reports error code -1 and tracks the failure,
     * including the message when one is given.
     */
    @Override
    public void onInitFinish(boolean success, String msg) {
        DDLog.info("TeleVBFragment", StringUtils.concat("TeleVBFragment onInitFinish:", String.valueOf(success), " ", msg));
        adapter.setInitFinished(true);
        if (!success) {
            if (DensityUtils.isActivityAlive(getActivity())) {
                DtToastTool.show(ResourceUtils.getString(R.string.dt_conf_virtual_load_failed), 0);
            }

            VBMonitor.reportError(-1, msg);
            Map<String, String> args = new HashMap<>();
            if (!TextUtils.isEmpty(msg)) {
                args.put("msg", msg);
            }
            ConfTracker.trackEvent("vb_init_fail", args);
        }
    }

    /**
     * Reloads the cards after the service removes invalid image files, so deleted entries
     * disappear from the list.
     */
    @Override
    public void onInvalidImageFileDeleted() {
        if (!DensityUtils.isActivityAlive(getActivity())) {
            return;
        }

        DDLog.info("TeleVBFragment", "onInvalidImageFileDeleted refresh cards");
        refreshCards(getActivity());
    }

    /**
     * Dispatches by card type. Whatever the branch, including types that match none of them, it
     * then notifies the effect view that the virtual background changed and tracks the click.
     */
    @Override
    public void onItemClick(final VBCard card) {
        if (card.getType() == TeleVBCardType.NONE
                || card.getType() == TeleVBCardType.INNER_PIC
                || card.getType() == TeleVBCardType.USER_CUSTOM_PIC
                || card.getType() == TeleVBCardType.CONF_SERVER_PIC
                || card.getType() == TeleVBCardType.CONF_AI_PIC) {
            downloadAndApplyCard(card);
        } else if (card.getType() == TeleVBCardType.BLUR_PIC) {
            selectBlurCard(card);
        } else if (card.getType() == TeleVBCardType.ADD_MENU) {
            if (!isCardLimitReached()) {
                ConfTracker.trackClick("add");
                openAlbum();
            } else {
                ConfTracker.trackClick("limit");
                showLimitDialog();
            }
        } else if (card.getType() == TeleVBCardType.CONF_AI_ENTRANCE) {
            try {
                // Turns on the default flag when the session supports the assistant, then clears
                // the applied-URL set so images from the new assistant page are downloaded again.
                if (ConfSessionUtils.isAssistantSupported(session) && !DefaultFlags.isEnabled()) {
                    DefaultFlags.enable();
                }
                addedImageUrls.clear();
                ConfTracker.trackClick("addAi");
                FragmentActivity activity = getActivity();
                Bundle openParams = new Bundle();
                // The environment type picks the pre-release or production host. The page URL
                // carries the conference id, the user id and the current theme, and any error
                // while opening it is only logged.
                String envStr = ContactInterface.getInstance().getEnvType() == 1 ? "https://pre-n.meeting.example/" : "https://n.meeting.example/";
                openParams.putString("url", envStr + "portal/apps_in_meeting/index.html?conferenceId=" + conferenceId + "&uid=" + userId + "&scene=virtualBackground" +
                        (ThemeUtils.isLightTheme(getContext()) ? "&theme=light" : "&theme=dark") + "&dt_editor=true&target=panel&navTranslucent=true&newPage=true#/smartAssistant");
                LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(activity, openParams);
            } catch (Exception e) {
                DDLog.error("TeleVBFragment", "CONF_AI_ENTRANCE error, pageUrl:" + e);
            }
        }
        HashMap<String, String> args = new HashMap<>();
        args.put("type", String.valueOf(card.getType()));
        effectView.notifyEffectChanged(VideoEffectType.VirtualBg, true);
        ConfTracker.trackSpmEventWithArgs(getPageSpmCnt(), "virtual_background_item", args);
    }

    /**
     * Together with onResume, this keeps init and security-review callbacks arriving only while
     * the fragment is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (backgroundService != null) {
            backgroundService.removeVBInitListener(this);
            backgroundService.removeVBSecurityReviewListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (backgroundService != null) {
            // Segmentation is pre-initialised before the init listener is added, so the listener
            // receives onInitFinish for that initialisation.
            backgroundService.preInitSegment();
            backgroundService.addVBInitListener(this);
            backgroundService.addVBSecurityReviewListener(this);
        }
    }

    /**
     * Forwards text-to-image pushes to the assistant page as JSON, and only inside a conference.
     * Pushes with no model are logged and dropped.
     */
    @Override
    public void onTextToImageTaskPush(MoziTextToImagePushModel pushModel) {
        if (!isInConference) {
            return;
        }
        if (pushModel == null || pushModel.model == null) {
            DDLog.error("TeleVBFragment", "onTextToImageTaskPush null");
            return;
        }
        if (channel != null) {
            channel.publish("onGenVirtualBgImageResult", true, PushModelConverter.toJson(pushModel));
        }
    }

    /**
     * The grid uses five columns with a fixed bottom gap per item; the list scrolls horizontally
     * with padding and SpacesItemDecoration. The adapter gets its listeners and the service once
     * it is attached.
     */
    public final void initView(View view) {
        cardList = (RecyclerView) view.findViewById(R.id.beautify_panel_list);
        adapter = new TeleVBAdapterV2(isInConference, isGridLayout);
        if (isGridLayout) {
            cardList.setLayoutManager(new GridLayoutManager(getContext(), 5));
            final int bottomSpace = getResources().getDimensionPixelOffset(R.dimen.dp12);
            cardList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                           @NonNull RecyclerView.State state) {
                    outRect.bottom = bottomSpace;
                }
            });
        } else {
            LinearLayoutManager layout = new LinearLayoutManager(getContext());
            layout.setOrientation(RecyclerView.HORIZONTAL);
            cardList.setLayoutManager(layout);
            cardList.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp10), getResources().getDimensionPixelOffset(R.dimen.dp16), 0, 0);
            int leftSpacing = getResources().getDimensionPixelOffset(R.dimen.dp2);
            int rightSpacing = getResources().getDimensionPixelOffset(R.dimen.dp6);
            cardList.addItemDecoration(new SpacesItemDecoration(leftSpacing, rightSpacing));
        }
        cardList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnCardRemoveListener(this);
        adapter.setVirtualBackgroundService(backgroundService);
    }

    /**
     * Does nothing outside a conference, matching registerListeners. Clearing the channel lets a
     * later registerListeners subscribe again.
     */
    public final void unregisterListeners() {
        if (!isInConference) {
            return;
        }
        if (channel != null) {
            channel.unsubscribe("setVirtualBgImage", this);
            channel = null;
        }
        if (backgroundService != null) {
            backgroundService.removeTextToImageTaskPushListener(this);
        }
    }

    public final void unregisterAlbumReceiver() {
        if (albumReceiver != null) {
            LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).unregisterReceiver(albumReceiver);
            albumReceiver = null;
        }
    }

    /**
     * The view model is scoped to this fragment, so the same instance is returned for repeated
     * calls within the fragment's lifetime.
     */
    public final void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(TeleVBViewModel.class);
    }

    /**
     * isGridLayout must already be set when the view is inflated, which the factories guarantee.
     */
    @Override
    public int getLayoutId() {
        return isGridLayout ? R.layout.fragment_tele_vb_panel_grid : R.layout.fragment_tele_beautify_panel_list;
    }

    @Override
    public Map<String, String> getPageArgs() {
        return ConfTracker.buildPageArgs(ConfEngine.getInstance().getCurrentSession());
    }

    /**
     * A running session gives the in-meeting page name; a null session or any other state gives
     * the pre-meeting name.
     */
    @Override
    public String getPageName() {
        if (session != null && session.getState() == IConfSession.ConfState.Running) {
            return "Meetings_Room_SetVirtualBackground";
        }
        return "Meetings_Pre_SetVirtualBackground";
    }

    /**
     * Follows the same running-session test as getPageName to choose the tracking code.
     */
    @Override
    public String getPageSpmCnt() {
        if (session != null && session.getState() == IConfSession.ConfState.Running) {
            return "a21hs.b30270741";
        }

        return "a21hs.b51668623";
    }

    @Override
    public void onRemove(int position, RemovableVBCard card) {
        showDeleteDialog(position, card);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Inner class rather than static, because it reads the fragment's adapter to find the last
     * item. Every item gets leftSpace on its right side, while the last one gets rightSpace
     * instead. For example, with 5 items, positions 0 to 3 use leftSpace and position 4 uses
     * rightSpace.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration{

        public final int leftSpace;
        public final int rightSpace;

        public SpacesItemDecoration(int leftSpace, int rightSpace){
            this.leftSpace = leftSpace;
            this.rightSpace = rightSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {

            outRect.left = 0;
            outRect.right = leftSpace;
            outRect.bottom = 0;
            outRect.top = 0;

            parent.getChildLayoutPosition(view);
            if(parent.getChildLayoutPosition(view) == adapter.getItemCount() - 1){
                outRect.right = rightSpace;
            }
        }
    }
}
