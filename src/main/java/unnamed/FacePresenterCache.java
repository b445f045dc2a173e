/*
 * Process-wide cache that builds a face detect presenter from a FaceSettingInfo, keeps it under a
 * string key, and gives it back once by that key. createPresenter must run before removePresenter,
 * and each presenter can be taken out only once.
 */
package unnamed;

import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.alibaba.dingtalk.facebox.camera.presenter.FaceDetectPresenter;
import com.alibaba.dingtalk.facebox.model.FaceSettingInfo;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps face detect presenters under a generated key until they are taken out.
 */
public class FacePresenterCache {
    private static transient ISurgeon $surgeonFlag;
    public static volatile FacePresenterCache instance;
    /**
     * A concurrent map, so creates and removes from different threads need no extra locking.
     */
    public final Map<String, FaceDetectPresenter> presenters = new ConcurrentHashMap<>();

    public static FacePresenterCache getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        // When the surgeon flag supports this id, it supplies the result and the local body is
        // skipped.
        if (InstrumentAPI.support(surgeon, "1585041379")) {
            return (FacePresenterCache) surgeon.surgeon$dispatch("1585041379", new Object[0]);
        }
        if (instance == null) {
            synchronized (FacePresenterCache.class) {
                if (instance == null) {
                    instance = new FacePresenterCache();
                }
            }
        }
        return instance;
    }

    @Nullable
    public String createPresenter(FaceSettingInfo faceSettingInfo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-150893234")) {
            return (String) surgeon.surgeon$dispatch("-150893234", new Object[]{this, faceSettingInfo});
        } else if (faceSettingInfo == null) {
            return null;
        } else {
            // The key is the boot-relative clock in milliseconds as text, so a second call in the
            // same millisecond gets the same key and its presenter replaces the first.
            String key = String.valueOf(SystemClock.elapsedRealtime());
            // The presenter is built on the host from AppContextHolder with the setting's corp,
            // target user, group and pose flag.
            this.presenters.put(key, new FaceDetectPresenter(AppContextHolder.getInstance().host(), faceSettingInfo.corpId, faceSettingInfo.targetUserId, faceSettingInfo.groupId, faceSettingInfo.disablePoseFromServer, true, false));
            return key;
        }
    }

    @Nullable
    public FaceDetectPresenter removePresenter(String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "969407339")) {
            return (FaceDetectPresenter) surgeon.surgeon$dispatch("969407339", new Object[]{this, key});
        } else if (key == null) {
            return null;
        } else {
            // Removal hands the presenter over, so a second call with the same key returns null.
            return this.presenters.remove(key);
        }
    }
}
