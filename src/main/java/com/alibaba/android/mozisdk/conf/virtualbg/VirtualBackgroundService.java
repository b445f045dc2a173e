package com.alibaba.android.mozisdk.conf.virtualbg;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.client.beautify.BeautyFilterConfigObserver;
import com.alibaba.android.mozisdk.mozi.client.virtualbg.IVBInitListener;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import owt.conference.videoeffect.beautify.BeautyFilterFeature;
import unnamed.BaseConfService;
import unnamed.MainHandler2;

/**
 * The meeting's virtual background: the image (or blur) put behind the user's video, and the
 * background the user chose last, kept on the device for the next meeting. The segmentation that
 * cuts the user out of the picture is set up on first use; it is ready at once, as the device has
 * no segmentation engine that could fail. Reviews of the user's pictures and text-to-image tasks
 * are the meeting server's: without one none arrive.
 */
public class VirtualBackgroundService extends BaseConfService {
    private static final String TAG = "VirtualBackgroundService";
    private static final String PREFS = "tele_conf_settings";
    private static final String KEY_SELECTED = "conf_virtual_bg_selected";

    private final List<IVBInitListener> initListeners = new CopyOnWriteArrayList<>();
    private final List<IVBReviewListener> reviewListeners = new CopyOnWriteArrayList<>();
    private final List<ITextToImageTaskPushListener> textToImageListeners = new CopyOnWriteArrayList<>();
    private final List<BeautyFilterConfigObserver> configObservers = new CopyOnWriteArrayList<>();
    private volatile boolean segmentReady;
    private volatile VBImage image;
    private volatile boolean blurEnabled;
    private Context context;

    @Override
    public void init(@NonNull Context context, @NonNull IConfSession session) {
        super.init(context, session);
        this.context = context;
    }

    /** Sets the segmentation up; the init listeners and the race observers hear that it is ready. */
    public void preInitSegment() {
        if (segmentReady) {
            return;
        }
        segmentReady = true;
        DDLog.info(TAG, "segmentation ready");
        MainHandler2.getHandler().post(() -> {
            for (IVBInitListener listener : initListeners) {
                listener.onInitFinish(true, null);
            }
            for (BeautyFilterConfigObserver observer : configObservers) {
                observer.onRaceConfigChange(BeautyFilterFeature.Race, Boolean.TRUE);
            }
        });
    }

    public boolean isSegmentReady() {
        return segmentReady;
    }

    /** Puts the image behind the user's video; null removes it. An image turns the blur off. */
    public void setVBImage(VBImage image) {
        this.image = image;
        if (image != null) {
            blurEnabled = false;
        }
    }

    public VBImage getVBImage() {
        return image;
    }

    /** Blurs the user's surroundings instead of replacing them. */
    public void setBlurEnabled(boolean enabled) {
        blurEnabled = enabled;
        if (enabled) {
            image = null;
        }
    }

    public boolean isBlurEnabled() {
        return blurEnabled;
    }

    /** Keeps the chosen background (its path or name; "" for none) for the next meeting. */
    public void saveSelectedVirtualBg(String name) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(KEY_SELECTED, name == null ? "" : name).apply();
        }
    }

    /** The background chosen last; "" for none. */
    public String getSelectedVirtualBg() {
        SharedPreferences prefs = prefs();
        return prefs == null ? "" : prefs.getString(KEY_SELECTED, "");
    }

    private SharedPreferences prefs() {
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void addVBInitListener(IVBInitListener listener) {
        if (listener != null && !initListeners.contains(listener)) {
            initListeners.add(listener);
        }
    }

    public void removeVBInitListener(IVBInitListener listener) {
        initListeners.remove(listener);
    }

    public void addVBSecurityReviewListener(IVBReviewListener listener) {
        if (listener != null && !reviewListeners.contains(listener)) {
            reviewListeners.add(listener);
        }
    }

    public void removeVBSecurityReviewListener(IVBReviewListener listener) {
        reviewListeners.remove(listener);
    }

    public void addTextToImageTaskPushListener(ITextToImageTaskPushListener listener) {
        if (listener != null && !textToImageListeners.contains(listener)) {
            textToImageListeners.add(listener);
        }
    }

    public void removeTextToImageTaskPushListener(ITextToImageTaskPushListener listener) {
        textToImageListeners.remove(listener);
    }

    public void addConfigObserver(BeautyFilterConfigObserver observer) {
        if (observer != null && !configObservers.contains(observer)) {
            configObservers.add(observer);
        }
    }

    public void removeConfigObserver(BeautyFilterConfigObserver observer) {
        configObservers.remove(observer);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        initListeners.clear();
        reviewListeners.clear();
        textToImageListeners.clear();
        configObservers.clear();
    }

    /** A background image: a file on the device, or an image of the organisation's by its key. */
    public static final class VBImage {
        public final String path;
        public final String imageKey;
        public long orgId;

        private VBImage(String path, String imageKey) {
            this.path = path;
            this.imageKey = imageKey;
        }

        public static VBImage fromPath(String path) {
            return new VBImage(path, null);
        }

        public static VBImage fromImageKey(String imageKey) {
            return new VBImage(null, imageKey);
        }

        public VBImage setOrgId(long orgId) {
            this.orgId = orgId;
            return this;
        }

        public boolean isLocal() {
            return !TextUtils.isEmpty(path);
        }
    }
}
