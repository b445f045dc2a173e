/*
 * Checks FacePresenterCache's singleton. createPresenter builds a FaceDetectPresenter from a
 * FaceSettingInfo and returns a key, and removePresenter hands the presenter out once. A null
 * FaceSettingInfo gives a null key, and removing with a null key gives null.
 */
package unnamed;

import com.alibaba.dingtalk.facebox.camera.presenter.FaceDetectPresenter;
import com.alibaba.dingtalk.facebox.model.FaceSettingInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** A face detection presenter made ahead is handed out once, by its key. */
@RunWith(RobolectricTestRunner.class)
public class FacePresenterCacheTest {

    @Test
    public void aKeyHandsOutItsPresenterOnceAndNoSettingsMakeNone() {
        FaceSettingInfo info = new FaceSettingInfo();
        info.corpId = "corp1";
        info.targetUserId = "42";
        info.disablePoseFromServer = true;
        FacePresenterCache cache = FacePresenterCache.getInstance();
        String key = cache.createPresenter(info);

        // removePresenter takes the presenter out of the cache, which is why the second call with
        // the same key finds nothing.
        FaceDetectPresenter presenter = cache.removePresenter(key);
        assertNotNull(presenter);
        assertNull(cache.removePresenter(key));
        assertNull(cache.createPresenter(null));
        assertNull(cache.removePresenter(null));
    }
}
